/*
 * Robolectric tests of the settings screen, opened from the main page's settings button. The first
 * test moves both seek bars and toggles all six switches, then checks the labels, the window flag,
 * the theme toast and the values written to shared preferences when the screen is closed. The
 * second sets a running test on the shared state first and expects a warning toast when question
 * shuffle is toggled. The third expects the reviews button to grant achievement 31 and start a
 * view intent to the app link. Each test calls start() before it looks up any view.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.screens.MainFragment;
import app.screens.SettingsFragment;

public class SettingsTest extends AppHarness {

    /**
     * SwitchCompat.toggle() goes through setChecked, so the switch's change listener runs as it
     * would for a tap.
     */
    private void toggle(int id) {
        ((SwitchCompat) view(id)).toggle();
    }

    @Test
    public void eachControlChangesItsValueAndCloseSaves() {
        start();
        click(R.id.button_code_settings);
        assertTrue(screen() instanceof SettingsFragment);
        // These are the labels with no saved settings: build version 1.0 and volume 75%.
        assertEquals("Версия сборки: 1.0", text(R.id.setup_version_code));
        assertEquals("Громкость (75%)", text(R.id.setup_volume));
        ((SeekBar) view(R.id.setup_volume_progress)).setProgress(30);
        assertEquals("Громкость (30%)", text(R.id.setup_volume));
        ((SeekBar) view(R.id.setup_font_progress)).setProgress(8);
        // Progress 8 is shown as 23 pt, and 23 is also the value expected in preferences after
        // close, not the raw progress.
        assertEquals("Размер шрифта: 23 пт", text(R.id.setup_font));
        // Each switch is flipped once from its starting state, so every expected preference below
        // is the opposite of that switch's start.
        for (int id : new int[] {R.id.switch_gruppe_achieves, R.id.switch_shuffle_answer, R.id.switch_shuffle_quest,
                R.id.switch_animation, R.id.switch_black_theme, R.id.switch_screen_on}) {
            toggle(id);
        }
        // The keep-screen-on flag is already cleared here, before close, so the switch acts on the
        // window at once.
        assertEquals(0, container.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The latest toast must be the theme one, so toggling the screen switch after it shows no
        // other toast.
        assertEquals(container.getString(R.string.toast_change_theme), ShadowToast.getTextOfLatestToast());
        click(R.id.button_close);
        assertTrue(screen() instanceof MainFragment);
        // Every read uses a default that differs from the expected value, so a key that was never
        // written fails the assert.
        assertEquals(30, prefs().getInt("volume", 0));
        assertEquals(23, prefs().getInt("fontSize", 0));
        assertFalse(prefs().getBoolean("sort_achieves", true));
        assertFalse(prefs().getBoolean("shuffle_answer", true));
        assertTrue(prefs().getBoolean("shuffle_quest", false));
        assertFalse(prefs().getBoolean("animation", true));
        assertTrue(prefs().getBoolean("dark_theme", false));
        // None of the six switches is named for auto theme, yet close must store it as false.
        assertFalse(prefs().getBoolean("auto_dark_theme", true));
        assertFalse(prefs().getBoolean("screen_on", true));
    }

    @Test
    public void shufflingQuestionsDuringATestWarns() {
        start();
        // The testing flag is set directly on the state, standing in for a test in progress.
        state.testing = true;
        click(R.id.button_code_settings);
        toggle(R.id.switch_shuffle_quest);
        assertEquals(container.getString(R.string.toast_nevozmozno_ispolzovat), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewsGrantsItsAchievementAndOpensTheLink() {
        start();
        click(R.id.button_code_settings);
        assertEquals(View.GONE, view(R.id.button_other_app).getVisibility());
        click(R.id.button_reviews);
        assertTrue(state.getAchieve(31).achieved);
        assertEquals(View.VISIBLE, view(R.id.achievements).getVisibility());
        // getNextStartedActivity returns the next recorded intent, or null if the click started
        // none.
        Intent link = shadowOf(container).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(container.getString(R.string.app_link), link.getDataString());
    }
}
