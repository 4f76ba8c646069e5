/*
 * Saves the RespectFragment's game through saveState before asking its container to show the
 * SETTINGS screen; the save always runs first.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class SettingsClickListener2 implements View.OnClickListener {

    public final RespectFragment owner;

    public SettingsClickListener2(RespectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.game.saveState();
        owner.container.showScreen(StartContainer.Screen.SETTINGS);
    }
}
