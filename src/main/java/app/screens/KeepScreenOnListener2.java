/*
 * Reacts to a settings switch by storing its checked state in the animation flag, then adding or
 * clearing the window's keep-screen-on flag.
 */
package app.screens;

import android.view.Window;
import android.widget.CompoundButton;

import ru.zenvitra.football_test.StartContainer;

public class KeepScreenOnListener2 implements CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public KeepScreenOnListener2(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        fragment.state.helper.playEffect(1);

        fragment.state.animation = isChecked;

        // The window flag follows state.screenOn as it currently stands, not the switch's checked
        // value.
        boolean value = fragment.state.screenOn;
        StartContainer activity = fragment.container;
        Window window = activity.getWindow();
        if (value) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }
}
