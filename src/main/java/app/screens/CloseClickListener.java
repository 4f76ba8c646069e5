/*
 * Closes the settings screen: plays a click, saves the settings held in GameState, then shows the
 * main page, so changes are stored before the screen switches.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class CloseClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public CloseClickListener(SettingsFragment sf) {
        this.settingsFragment = sf;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.state.helper.playEffect(1);
        settingsFragment.state.saveState();
        settingsFragment.container.showScreen(StartContainer.Screen.MAIN_PAGE);
    }
}
