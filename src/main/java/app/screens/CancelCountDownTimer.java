/*
 * Runs the countdown behind the main screen's reset button and, when it runs out, wipes the
 * current test. Each tick plays a sound, lowers the shared counter and shows it in the button
 * label. onFinish clears progress and the per-question answer flags, both in memory and in
 * SharedPreferences. It then saves state, re-enables play and redraws the statistics through
 * MainFragment.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import app.achievements.CountdownTimer;
import ru.zenvitra.football_test.R;

public class CancelCountDownTimer extends CountDownTimer {

    public final MainFragment fragment;
    /**
     * A one-element array, so the count is shared with whoever created the timer; MainFragment
     * passes {4}.
     */
    public final int [] seconds;
    public final Button button;

    public CancelCountDownTimer (MainFragment f,
                          long millisInFuture,
                          long countDownInterval,
                          int[] t,
                          Button b) {

        super (millisInFuture, countDownInterval);

        fragment = f;
        seconds = t;
        button = b;

    }

    @Override
    public void onTick(long millisUntilFinished) {

        fragment.game.helper.playEffect(3);

        seconds[0] = seconds[0] - 1;

        String text = fragment.getResources().getString(R.string.text_otmena) + " (" + seconds[0] + ")";
        button.setText(text);

        // Starting from {4}, the ticks show 3, 2, 1 and then 0, and on reaching 0 the reset runs
        // without waiting for the timer's own finish.
        if (seconds[0] < 1) this.onFinish();

    }

    @Override
    public void onFinish() {
        // Cancelling first stops further ticks, and the timer's own finish call, after a reset
        // that was triggered from onTick.
        this.cancel();

        View inflater = fragment.rootView;
        CountdownTimer cT = fragment.game.progress;

        cT.questIndex = 0;
        cT.hintsUsed = 0;
        cT.elapsed = 0;
        fragment.setResetButton(button, null);

        if (fragment.game.prefs == null)
            fragment.game.prefs = fragment.game.context.getSharedPreferences(
                    "football_test", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = fragment.game.prefs.edit();
        // The loop runs over questions.size() but indexes answerStates, so answerStates must hold
        // at least one entry per question.
        for (int i = 0; i < fragment.game.questions.size(); i++) {

            fragment.game.answerStates.elementAt (i).answered = false;
            fragment.game.answerStates.elementAt (i).correct = false;

            editor.putBoolean("otvecheno" + i, false);
            editor.putBoolean("pravilno" + i, false);
        }
        editor.apply();

        fragment.game.progress.points = 70.0F;
        fragment.game.progress.questIndex = 0;
        fragment.game.testing = false;
        fragment.game.saveState();
        fragment.game.resultCode = "";
        fragment.game.answerSequence = "";

        fragment.game.blockStartButton = false;
        Button button_play = fragment.rootView.findViewById(R.id.button_play);
        button_play.setEnabled(true);

        fragment.updateStats(inflater);

        fragment.game.helper.playEffect(2);

    }
}
