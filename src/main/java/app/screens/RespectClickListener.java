/*
 * After a click sound, saves the settings held in GameState and opens the RESPECT screen.
 * SettingsFragment binds it to a button it hides and disables.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class RespectClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public RespectClickListener(SettingsFragment sf) {
        this.settingsFragment = sf;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.state.helper.playEffect(1);
        settingsFragment.state.saveState();
        settingsFragment.container.showScreen(StartContainer.Screen.RESPECT);
    }
}
