/*
 * Handles a second press on the reset button while its countdown runs: it cancels the fragment's
 * timer and restores the button through setResetButton.
 */
package app.screens;

import android.view.View;
import android.widget.Button;

public class ResetClickListener implements View.OnClickListener {

    public final MainFragment fragment;
    public final Button button;

    public ResetClickListener (MainFragment f, Button b) {
        fragment = f;
        button = b;
    }

    @Override
    public void onClick(View v) {

        fragment.game.helper.playEffect(1);

        fragment.setResetButton (button, fragment.timer);
    }
}
