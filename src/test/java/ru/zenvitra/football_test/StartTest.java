/*
 * Robolectric tests of launch and navigation. They check that the splash screen forwards to
 * StartContainer and finishes, and the main page's defaults. They check that saved theme and
 * screen preferences take effect on the next start, and that restoring from saved instance state
 * lands on the main page. Further tests cover where back leads from each screen and that a test in
 * progress, with its answers and volume, survives a restart. Most steps call idle() after a
 * navigation call, so the posted fragment change has run before screen() is read.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.screens.AchievementsFragment;
import app.screens.AllResultsFragment;
import app.screens.MainFragment;
import app.screens.OtherAppsFragment;
import app.screens.QuestFragment;
import app.screens.RatingFragment;
import app.screens.RespectFragment;
import app.screens.ResultFragment;
import app.screens.SettingsFragment;

public class StartTest extends AppHarness {

    /**
     * This reads the window of the current container, so it must be called after each start(),
     * which replaces the container.
     */
    private int flags() {
        return container.getWindow().getAttributes().flags;
    }

    @Test
    public void splashLeadsToTheMainPage() {
        // setup() runs create, start and resume, and the splash records its next intent during
        // that.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartContainer.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // After the splash check, start() opens a fresh StartContainer directly.
        start();
        assertTrue(screen() instanceof MainFragment);
        assertEquals("ФУТБОЛЬНЫЙ ТЕСТ", text(R.id.text_name_block_01));
        assertEquals("Начать тест", text(R.id.button_play));
        // On a fresh start, one statistic shows 0 and another shows a dash.
        assertEquals("0", text(R.id.stat_text01));
        assertEquals("-", text(R.id.stat_text03));
        // By default the screen is kept on and the status bar uses the accent colour.
        assertNotEquals(0, flags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ContextCompat.getColor(container, R.color.accent), container.getWindow().getStatusBarColor());
    }

    @Test
    public void savedThemeAndScreenFlagApply() {
        start();
        // commit() writes synchronously, so the second start() reads these values. Auto theme is
        // turned off here so that the saved dark theme is applied.
        prefs().edit().putBoolean("dark_theme", true).putBoolean("auto_dark_theme", false)
                .putBoolean("screen_on", false).commit();
        start();
        assertEquals(0, flags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ContextCompat.getColor(container, R.color.primary_dark), container.getWindow().getStatusBarColor());
        TypedValue background = new TypedValue();
        // The true argument resolves references, so data holds the colour itself.
        container.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertEquals(ContextCompat.getColor(container, R.color.dark_background), background.data);
        // The cast assumes the decor background is a ColorDrawable and throws ClassCastException
        // otherwise.
        ColorDrawable window = (ColorDrawable) container.getWindow().getDecorView().getBackground();
        assertEquals(ContextCompat.getColor(container, R.color.dark_background), window.getColor());
    }

    @Test
    public void aRestoreAfterTheProcessEndedOpensTheMainPage() {
        start();
        click(R.id.button_code_result);
        Bundle saved = new Bundle();
        // The bundle holds what the container saved while the result screen was open.
        controller.saveInstanceState(saved);
        // setup(saved) hands the bundle to the new activity's create and restore callbacks, yet
        // the expected screen is the main page, not the result.
        controller = Robolectric.buildActivity(StartContainer.class).setup(saved);
        container = controller.get();
        idle();
        assertTrue(screen() instanceof MainFragment);
    }

    @Test
    public void backGoesWhereTheContainerSays() {
        start();
        // Each row pairs the screen to show with the fragment expected after back. Every row
        // begins with showScreen, so it does not depend on the row before. The respect screen's
        // row expects RespectFragment again, so back there stays on the same screen.
        Object[][] steps = {
                {StartContainer.Screen.SETTINGS, MainFragment.class},
                {StartContainer.Screen.ALL_RESULT, MainFragment.class},
                {StartContainer.Screen.ACHIEVEMENTS, AllResultsFragment.class},
                {StartContainer.Screen.APP_IN_GOOGLE_PLAY, SettingsFragment.class},
                {StartContainer.Screen.MAIN_HELP, MainFragment.class},
                {StartContainer.Screen.RESPECT, RespectFragment.class},
        };
        for (Object[] step : steps) {
            container.showScreen((StartContainer.Screen) step[0]);
            idle();
            container.onBackPressed();
            idle();
            assertEquals(step[1], screen().getClass());
        }
        container.showScreen(StartContainer.Screen.MAIN_PAGE);
        idle();
        // From the first question, back is expected to leave the question screen in place.
        toFirstQuestion();
        container.onBackPressed();
        idle();
        assertTrue(screen() instanceof QuestFragment);
        container.showScreen(StartContainer.Screen.MAIN_PAGE);
        idle();
        // There is no idle() before the check, so finishing must be requested inside onBackPressed
        // itself.
        container.onBackPressed();
        assertTrue(container.isFinishing());
    }

    @Test
    public void backFromTheRatingReturnsToTheResult() {
        start();
        // This runs a whole test, with six arguments matching the six questions, to reach the
        // result screen.
        finishTest(true, true, true, true, true, true);
        click(R.id.result_button_rating);
        assertTrue(screen() instanceof RatingFragment);
        container.onBackPressed();
        idle();
        assertTrue(screen() instanceof ResultFragment);
    }

    @Test
    public void stateIsKeptAcrossARestart() {
        start();
        toFirstQuestion();
        // Two answers are given, one with true and one with false. The state is expected to record
        // them as answerSequence "10" and questIndex 2.
        answer(true);
        click(answerButton(false));
        // The volume is changed on the state and saved by hand, so the restart must read it back
        // as 40.
        state.volume = 40;
        state.saveState();
        // finish() ends this container before start() builds a new one from the saved state.
        container.finish();
        start();
        assertEquals("2", text(R.id.current_test_01));
        assertEquals("1", text(R.id.current_test_02));
        // With a test under way, the play button reads continue instead of start.
        assertEquals("Продолжить", text(R.id.button_play));
        assertEquals("10", state.answerSequence);
        assertEquals(2, state.progress.questIndex);
        assertEquals(40, state.volume);
        assertFalse(state.showHelp);
        click(R.id.button_play);
        // Index 2 is shown as question 3, since the caption counts from one.
        assertEquals("Вопрос №3 из 6", text(R.id.text_caption));
    }
}
