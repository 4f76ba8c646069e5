/*
 * Counts down the cancel-test confirmation. Each tick plays a sound and shows the seconds left on
 * the cancel button, and running out returns to the main page.
 */
package app.screens;

import android.os.CountDownTimer;
import android.widget.Button;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

public class CancelCountdownTimer extends CountDownTimer {
    public final QuestFragment questFragment;
    /**
     * One-element array, so the remaining seconds can be decremented in place on each tick.
     */
    public final int[] seconds;
    public final Button cancelButton;

    public CancelCountdownTimer(final QuestFragment qf, final long millisInFuture,
                                final long countDownInterval, final int[] seconds,
                                final Button cancelButton) {
        super(millisInFuture, countDownInterval);
        this.questFragment = qf;
        this.seconds = seconds;
        this.cancelButton = cancelButton;
    }

    @Override
    public void onFinish() {
        cancel();
        questFragment.state.helper.playEffect(4);
        questFragment.container.showScreen(StartContainer.Screen.MAIN_PAGE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        questFragment.state.helper.playEffect(3);
        seconds[0] -= 1;
        // Starting from 4, the fourth tick reaches 0 and ends early through onFinish, whose
        // cancel() stops further ticks.
        if (seconds[0] < 1)
            onFinish();
        String lbl = questFragment.getResources().getString(R.string.text_otmena) + " (" + seconds[0] + ")";
        cancelButton.setText(lbl);
    }
}
