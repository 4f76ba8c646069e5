package ru.zenvitra.football_test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.quiz.session.GameState;
import app.screens.QuestFragment;

/** Starts the program as it starts itself and drives it through its own views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    protected ActivityController<StartContainer> controller;
    protected StartContainer container;
    protected GameState state;

    /**
     * SplashActivity, then the StartContainer it starts, on the main page. Robolectric does not
     * create the manifest's content providers as Android does, so Picasso's is set up here.
     */
    protected StartContainer start() {
        Robolectric.setupContentProvider(PicassoProvider.class, "ru.zenvitra.football_test.com.squareup.picasso");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric records the intent SplashActivity starts instead of launching it. Building
        // from that intent keeps what SplashActivity put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(StartContainer.class, next).setup();
        container = controller.get();
        state = container.state;
        // Runs posted work so the main page is on screen before a test looks at it.
        idle();
        return container;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void pass(long millis) {
        // Advances the looper's clock, so delayed posts and countdown ticks due within millis
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Fragment screen() {
        // The fragment now in the container; screens replace one another there.
        return container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected <T extends View> T view(int id) {
        // Looks only inside the current screen, so ids of a screen already left are not found.
        return screen().requireView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        // Idles after each click so any screen change it posts has happened before the next
        // lookup.
        idle();
    }

    protected SharedPreferences prefs() {
        // The store the app writes its keys to; the tests read reward, data and number keys from
        // it.
        return container.getSharedPreferences("football_test", 0);
    }

    /** From the main page: play, wait out the help countdown, continue to the first question. */
    protected void toFirstQuestion() {
        click(R.id.button_play);
        // The help screen's close button continues only after its countdown; 11 s covers it.
        pass(11000);
        click(R.id.button_close);
    }

    /** The answer button of the question on screen that is right, or a wrong one. */
    protected int answerButton(boolean right) {
        QuestFragment quest = (QuestFragment) screen();
        int[] buttons = {R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04};
        for (int i = 0; i < 4; i++) {
            // A count above zero marks the right answer. The button is looked up each time because
            // shuffling moves it.
            if ((quest.answers.get(i).count > 0) == right) {
                return buttons[i];
            }
        }
        throw new AssertionError("no such answer");
    }

    /** Answers the question on screen and goes on to the next one (or the result). */
    protected void answer(boolean right) {
        click(answerButton(right));
        click(R.id.button_continue);
    }

    /** Plays a whole test with these answers, 95 seconds long, up to its result screen. */
    protected void finishTest(boolean... answers) {
        toFirstQuestion();
        // Set once the first question shows, so every run reports 01:35 on its result screen.
        state.progress.elapsed = 95000;
        for (boolean right : answers) {
            answer(right);
        }
    }
}
