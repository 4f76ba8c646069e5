/*
 * Applies the shuffle-questions checkbox. It plays effect 1 and stores the checked value in the
 * settings screen's state. If shuffling is turned on while state.testing is set, it also shows a
 * long toast, kept in screen.toast.
 */
package app.screens;

import android.widget.CompoundButton;
import android.widget.Toast;

import ru.zenvitra.football_test.R;

public class CheckToastListener  implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment screen;

    public CheckToastListener(SettingsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        screen.state.helper.playEffect(1);
        screen.state.shuffleQuestions = b;
        if (screen.state.shuffleQuestions && screen.state.testing) {
            screen.toast = Toast.makeText(screen.container.getApplicationContext(),
                    screen.getResources().getString(R.string.toast_nevozmozno_ispolzovat), Toast.LENGTH_LONG);
            screen.toast.show();
        }
    }
}
