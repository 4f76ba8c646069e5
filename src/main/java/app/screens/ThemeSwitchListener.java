/*
 * Applies the dark-theme switch: plays a click, stores the choice and turns automatic dark theme
 * off so the manual choice is kept. It then saves state and shows a long toast with the
 * toast_change_theme text.
 */
package app.screens;

import android.widget.CompoundButton;
import android.widget.Toast;

import ru.zenvitra.football_test.R;

public class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;

    public ThemeSwitchListener(SettingsFragment sf) {
        this.settingsFragment = sf;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingsFragment.state.helper.playEffect(1);
        settingsFragment.state.darkTheme = isChecked;
        settingsFragment.state.autoDarkTheme = false;
        settingsFragment.state.saveState();
        Toast.makeText(settingsFragment.container.getApplicationContext(),
                settingsFragment.getResources().getString(R.string.toast_change_theme),
                Toast.LENGTH_LONG).show();
    }
}
