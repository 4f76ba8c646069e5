/*
 * Closes the other-apps list by saving the game state first and then showing the settings screen
 * through the container.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class SettingsClickListener implements View.OnClickListener {

    public final OtherAppsFragment fragment;

    public SettingsClickListener(OtherAppsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {

        fragment.game.saveState();
        fragment.container.showScreen(StartContainer.Screen.SETTINGS);

    }
}
