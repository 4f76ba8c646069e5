/*
 * Returns false for every key, so each key event goes on to the view's normal handling.
 */
package app.screens;

import android.view.KeyEvent;
import android.view.View;

public class NoOpKeyListener implements View.OnKeyListener {

    public NoOpKeyListener(AllResultsFragment fragment) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

}
