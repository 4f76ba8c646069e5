/*
 * Applies the keep-screen-on checkbox. It plays effect 1, stores the value in state.screenOn, and
 * adds or clears FLAG_KEEP_SCREEN_ON on the container's window, so the change takes effect at
 * once.
 */
package app.screens;

import android.view.WindowManager;
import android.widget.CompoundButton;

public class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment screen;

    public KeepScreenOnListener(SettingsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        screen.state.helper.playEffect(1);
        screen.state.screenOn = b;
        if (b) {
            screen.container.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            screen.container.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
