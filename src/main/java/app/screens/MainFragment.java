/*
 * Main quiz screen: it shows the player's name and the current-test and all-time statistics, and
 * it holds the play, settings, results and reset buttons over a GameState shared with the other
 * screens. onCreateView and onResume both start the ad banner poll and wire the buttons, and
 * onPause stops the poll and any running reset countdown. Play either starts a fresh test,
 * building and saving a question order, or resumes one by reading that order back from
 * SharedPreferences. Reset starts a CancelCountDownTimer that clears the test unless the button is
 * pressed again.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.ads2.BannerLoader;
import app.achievements.CountdownTimer;
import app.achievements.Flags;
import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;
import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class MainFragment extends Fragment {

    public View rootView;
    /**
     * Reset countdown, null when none is running; it is cancelled before play, before settings,
     * and on pause or resume.
     */
    public CountDownTimer timer;
    /**
     * Ad poll timer, set by startAdRotation; onCreateView calls that method, so onPause can cancel
     * this timer without a null check.
     */
    public CountDownTimer bannerTimer;
    public StartContainer container;
    public GameState game;

    public MainFragment (StartContainer container, GameState state) {
        this.container = container;
        this.game = state;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance is called before the superclass onCreate, so its effect is in place when the
        // fragment's state is restored.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_main,container,false);

        startAdRotation ();

        setupButtons (rootView);

        return rootView;

    }

    @Override
    public void onPause() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        bannerTimer.cancel();

        super.onPause();
    }

    @Override
    public void onResume() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        startAdRotation ();
        // The buttons are rewired on each resume so their labels and enabled states match a
        // GameState that other screens may have changed.
        setupButtons (rootView);

        super.onResume();
    }

    /**
     * Polls every 5 seconds for up to 50 seconds, which gives 10 ticks at most. A new poll stops
     * the one before, and onPause stops it, so none moves the banner into a discarded layout.
     */
    public void startAdRotation () {

        // Copied into finals so the anonymous timer can read them.
        final BannerLoader local_loader = game.network;
        final LinearLayout local_adv_linear = rootView.findViewById(R.id.linear_advert);

        // polls the loader until its banner can be placed into the layout
        if (bannerTimer != null) bannerTimer.cancel();
        bannerTimer = new CountDownTimer(50000, 5000) {

            public void onTick(long millisUntilFinished) {

                switch (local_loader.state) {


                    case AD_LOAD:
                        RelativeLayout banner = local_loader.bannerView;
                        if (banner != null) {
                            // A view can have only one parent, so the banner is detached from the
                            // layout it was last added to before addView.
                            if (banner.getParent() != null) {
                                ((ViewGroup) banner.getParent()).removeView(banner);
                            }
                            local_adv_linear.addView(local_loader.bannerView);
                            // Once the banner is placed, polling stops; if AD_LOAD never arrives
                            // with a banner, polling ends after 50 seconds with nothing placed.
                            this.cancel ();
                        }
                        break;

                    case AD_ERROR:

                        // A failed load asks the loader to retry. The poll continues and may catch
                        // a later AD_LOAD state.
                        local_loader.scheduleReload();
                        break;

                }

            }
            public void onFinish() {
            }
        }.start();

    }

    public final void setupButtons (final View inflater){

        LockableNestedScrollView myScrollView = inflater.findViewById(R.id.nestedScroll);
        myScrollView.setScrollingEnabled(true);

        TextView name_block = inflater.findViewById(R.id.text_name_block_01);
        // The name is upper-cased with the default locale.
        name_block.setText(game.settings.name.toUpperCase());

        final Button button_play = inflater.findViewById(R.id.button_play);
        button_play.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                game.helper.playEffect(1);

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                game.helper.playEffect(1);

                // Not in a test, so a new one starts: points go back to 70, the flags are cleared
                // and the attempt counter rises by one.
                if (!game.testing){

                    game.progress.points = 70.0F;
                    game.finishQuest = false;
                    game.resultReceived = false;
                    game.answerSequence = "";

                    ArrayList<Integer> ML = new ArrayList<>();
                    // answerStates is indexed by the question count, so it must hold at least one
                    // entry per question.
                    for(int i = 0; i < game.questions.size(); i++) {

                        game.answerStates.elementAt(i).answered = false;
                        game.answerStates.elementAt(i).correct = false;

                    }

                    game.totalAttempts += 1;

                    game.progress.elapsed = 0;
                    game.progress.answered = 0;

                    for(int i = 0; i < game.questions.size(); i++) {

                        ML.add(i);
                    }

                    // Without shuffling, the order is 0, 1, ..., n-1; with shuffling, it is a
                    // random permutation, for example [2, 0, 1] for three questions.
                    if (game.shuffleQuestions) Collections.shuffle(ML);

                    if (game.prefs == null) game.prefs = game.context.getSharedPreferences(
                            "football_test", Context.MODE_PRIVATE);

                    SharedPreferences.Editor editor = game.prefs.edit();

                    // stores the question order and the per-question answer flags
                    game.order = new ArrayList<>();
                    // Slot k stores the question shown k-th under number+k; the answer flags are
                    // stored by slot and are all false at this point.
                    for (int k = 0; k < ML.size(); k++) {

                        editor.putInt("number" + k, ML.get(k));
                        game.order.add(ML.get(k));
                        editor.putBoolean("otvecheno" + k, game.answerStates.elementAt(k).answered);
                        editor.putBoolean("pravilno" + k,  game.answerStates.elementAt(k).correct);
                    }
                    editor.apply();

                } else {

                    // Already in a test, so it resumes by reading the saved order back, one
                    // number+k key per question, with missing keys giving 0.
                    if (game.prefs == null) game.prefs = game.context.getSharedPreferences(
                            "football_test", Context.MODE_PRIVATE);

                    game.order = new ArrayList<>();

                    // Any saved order of two or more questions sums to more than 0 (for example,
                    // 0+1+2 = 3), so a sum of 0 means nothing was stored. With one question, the
                    // saved [0] and the fallback agree.
                    int sum=0;
                    for (int k = 0; k < game.questions.size(); k++) {

                        int temp = game.prefs.getInt ("number" + k, 0);
                        game.order.add(temp);
                        sum += game.order.get (k);

                    }

                    // no stored order: fall back to the natural order
                    if (sum == 0) {
                        for (int k = 0; k < game.questions.size(); k++) {

                            game.order.set(k, k);
                        }
                    }
                }

                // The test is marked as running and saved before the screen switch, so a later
                // visit resumes it rather than restarting.
                game.testing = true;
                game.saveState();

                // The help screen comes first when showHelp is set; otherwise play goes straight
                // to the questions.
                if (game.showHelp) container.showScreen(StartContainer.Screen.MAIN_HELP);
                else container.showScreen(StartContainer.Screen.QUEST);

            }
        });

        final Button button_settings = inflater.findViewById(R.id.button_code_settings);
        button_settings.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                game.helper.playEffect(1);

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                container.showScreen(StartContainer.Screen.SETTINGS);

            }
        });

        final Button button_reset = inflater.findViewById(R.id.button_restart);
        setResetButton (button_reset, null);
        // While blocked, play is disabled and reset is enabled, until the countdown's finish
        // clears the flag and re-enables play.
        if (game.blockStartButton) {
            button_play.setEnabled(false);
            button_reset.setEnabled(true);
        }

        final Button button_results = inflater.findViewById(R.id.button_code_result);
        button_results.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game.helper.playEffect(1);

                container.showScreen(StartContainer.Screen.ALL_RESULT);
            }
        });

        updateStats (inflater);
    }

    /**
     * Fills in the current-test and all-time statistics and sets play and reset according to
     * game.testing; CancelCountDownTimer calls it again after a reset.
     */
    public void updateStats (View inflater) {

        TextView current_01 = inflater.findViewById(R.id.current_test_01); //--Answered
        TextView current_02 = inflater.findViewById(R.id.current_test_02); //--Correct
        TextView current_03 = inflater.findViewById(R.id.current_test_03); //--Percent correct
        TextView current_04 = inflater.findViewById(R.id.current_test_04); //--Average time
        TextView current_05 = inflater.findViewById(R.id.current_test_05); //--Hints used

        CountdownTimer cT = game.progress;

        int countCorrect = game.countCorrectAnswers(); //--corrected

        int countAnswers = 0; //--answered but wrong
        Iterator<Flags> image_iter2 = game.answerStates.iterator();
        while (image_iter2.hasNext()){
            Flags locals = image_iter2.next();
            if (locals.answered){
                if (!locals.correct) countAnswers += 1;
            }
        }
        // Answered count is the wrong answers (answered but not correct) plus the correct ones.
        countAnswers+=countCorrect;
        current_01.setText("" + countAnswers);


        if (countAnswers == 0) {
            game.answerSequence = "";
        }

        countCorrect = game.countCorrectAnswers(); //--corrected

        current_02.setText("" + countCorrect);

        int over100 = 0;
        // This is one hundredth of the answered count; dividing the correct count by it gives the
        // percent, truncated by the int cast. For example, 1 correct out of 2 gives 0.02 and then
        // 50.
        float countOrig = (float) countAnswers / 100;
        // Equal counts show 100 without dividing; this also covers 0 of 0, which then shows "-"
        // below.
        if (countCorrect == countAnswers) {
            over100 = 100;
        } else {
            over100 = (int) (countCorrect / countOrig);
        }
        if (countAnswers > 0) current_03.setText("" + over100 + "%");
        else current_03.setText("-");

        String time_show="-";
        if (cT.answered > 0){
            // elapsed is divided by answered and then by 1000 before formatting. Example:
            // 90000 over 3 gives 30.
            time_show = cT.formatTime(cT.elapsed / cT.answered / 1000);
        }
        current_04.setText(""+time_show);

        current_05.setText("" + cT.hintsUsed); //--Hints used

        Button play = rootView.findViewById(R.id.button_play);
        Button reset = rootView.findViewById(R.id.button_restart);
        // During a test, play reads continue and reset is usable; otherwise reset stays disabled
        // until a test starts.
        if (game.testing){
            play.setText(getResources().getString(R.string.action_continue));
            reset.setEnabled(true);
        }
        else{
            play.setText(getResources().getString(R.string.action_play_pause));
            play.setEnabled(true);
            reset.setEnabled(false);
        }

        TextView current_value = rootView.findViewById(R.id.stat_text01);
        current_value.setText(""+game.totalAttempts);
        current_value = rootView.findViewById(R.id.stat_text02);
        current_value.setText(""+game.totalFinished);
        current_value = rootView.findViewById(R.id.stat_text03);
        current_value.setText(""+cT.formatTime(game.totalTime / 1000));

        long value = 0;
        // All-time average: integer division drops remainders, so totalTime 125000 over 4 answers
        // gives 31. With no answers, the value stays 0.
        if (game.totalAnswers > 0) value = game.totalTime / (long) game.totalAnswers / 1000;
        current_value = rootView.findViewById(R.id.stat_text04);
        current_value.setText(""+cT.formatTime(value));

        current_value = rootView.findViewById(R.id.stat_text05);
        current_value.setText(""+game.total5050);
    }

    /**
     * Restores reset to its idle look and arms it. A press dims the button, starts a 5-second
     * countdown from 4 and swaps in ResetClickListener, which comes back here with the running
     * timer to cancel it. Pass the timer to cancel, or null.
     */
    public void setResetButton(final Button reset, CountDownTimer t){

        if (t != null) t.cancel();
        reset.setAlpha(1.0f);
        String text = getResources().getString(R.string.action_reset);
        reset.setText (text);
        reset.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                game.helper.playEffect(1);

                reset.setAlpha(0.8f);

                // An array, so the countdown can lower the count in place.
                int[] seconds = {4};
                timer = new CancelCountDownTimer(MainFragment.this, 5000, 1000, seconds, reset).start();
                reset.setOnClickListener (new ResetClickListener(MainFragment.this, reset));

            }
        });
    }
}
