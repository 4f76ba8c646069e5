/*
 * Checks the screens reached from a result: copying the result code and the missed questions, the
 * list of missed answers, the rating table, and the saved-results screen that reopens a result by
 * picking it or by typing its code. Results come from finishTest, so each test first plays a full
 * six-question round. Copy actions are checked by reading the system clipboard back.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.screens.AllResultsFragment;
import app.screens.RatingFragment;
import app.screens.ResultFragment;
import app.screens.WrongAnswerFragment;

public class ResultScreensTest extends AppHarness {

    /**
     * Reads the first item of the primary clip as text. It throws if nothing is on the clipboard,
     * so call it only after a copy.
     */
    private String clipboard() {
        ClipboardManager manager = (ClipboardManager) container.getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void resultActionsCopyShowWrongAnswersAndRate() {
        start();
        finishTest(true, false, true, true, true, true);
        String code = state.resultCode;
        click(R.id.result_button_copy);
        assertEquals(code, clipboard());
        assertTrue(state.getAchieve(30).achieved);

        // The copied missed-question text starts with the question numbered 1 and ends with the
        // link_to_app string.
        click(R.id.wrong_answer_сopy);
        assertTrue(clipboard().startsWith("1. Сколько длится основное время"));
        assertTrue(clipboard().endsWith(container.getString(R.string.link_to_app)));
        click(R.id.wrong_answer_view);
        assertTrue(screen() instanceof WrongAnswerFragment);
        assertTrue(text(R.id.text_wrong_answer).contains("c) 90 минут"));
        // The first question, answered right in this round, offers "11", and that text must not
        // appear among the missed ones.
        assertFalse(text(R.id.text_wrong_answer).contains("11"));
        click(R.id.button_close);
        assertTrue(screen() instanceof ResultFragment);

        // 5 of 6 right, 8 of 10 points: 81% sits in the 75-89% row, the third from the top
        for (int i = 0; i < 8; i++) {
            // Filling the eight rating slots with 1 to 8 gives known counts for each row of the
            // rating table.
            state.ratingPositions.set(i, i + 1);
        }
        click(R.id.result_button_rating);
        assertTrue(screen() instanceof RatingFragment);
        assertEquals("3 место", text(R.id.data_less90));
        assertEquals("Выше вас: 3", text(R.id.up_data_less90));
        assertEquals("Ниже вас: 30", text(R.id.down_data_less90));
        assertEquals("5", text(R.id.data_less60));
        // The count 5 takes "человек" while another row takes "человека", so the table's numbers
        // go through the plural choice.
        assertEquals("человек", text(R.id.down_data_less60));
        assertEquals("человека", text(R.id.down_data_less100));
        assertEquals(state.settings.less90, text(R.id.recommendation));
        click(R.id.button_close);
        assertTrue(screen() instanceof ResultFragment);
    }

    @Test
    public void savedResultsOpenByPickOrByCode() {
        start();
        finishTest(true, true, true, true, true, true);
        String code = state.resultCode;
        // Close on the result leads to the main page, from which the saved-results screen is
        // opened.
        click(R.id.button_close);
        click(R.id.button_code_result);
        assertTrue(screen() instanceof AllResultsFragment);
        RadioButton first = view(R.id.o1);
        assertEquals(state.results.get(0).date + " (результат 100%)", first.getText().toString());
        assertEquals(View.GONE, view(R.id.o2).getVisibility());
        // Checking a saved entry copies its code into the text field, so code_view then opens that
        // same result.
        first.setChecked(true);
        assertEquals(code, ((EditText) view(R.id.editText)).getText().toString());
        click(R.id.code_view);
        assertTrue(screen() instanceof ResultFragment);
        assertTrue(text(R.id.result_code_of_result).endsWith(code));
        assertEquals("100%", text(R.id.data04));
        // Closing a result opened from this screen returns to AllResultsFragment rather than to
        // the main page.
        click(R.id.button_close);
        assertTrue(screen() instanceof AllResultsFragment);

        ((RadioButton) view(R.id.input_code)).setChecked(true);
        ((EditText) view(R.id.editText)).setText(code.substring(0, 10) + " " + code.substring(10));
        click(R.id.code_view);
        assertEquals(container.getString(R.string.text_bad_code), ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.editText)).setText(code);
        click(R.id.code_view);
        assertTrue(screen() instanceof ResultFragment);
        assertEquals("6", text(R.id.data02));
    }

    @Test
    public void wrongOrEmptyCodeGivesTheBadCodeMessage() {
        start();
        click(R.id.button_code_result);
        ((EditText) view(R.id.editText)).setText("");
        click(R.id.code_view);
        assertEquals(container.getString(R.string.text_bad_code), ShadowToast.getTextOfLatestToast());
        assertTrue(state.getAchieve(29).achieved);
        assertTrue(prefs().getBoolean("reward29", false));
        ((EditText) view(R.id.editText)).setText("IOUAJ.DATYQ.NB-3-RSIOUAJ.D-HNQ6");
        click(R.id.code_view);
        // The second bad code shows a second toast and keeps the saved-results screen on top.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(screen() instanceof AllResultsFragment);
        // a second achievement while the first one still slides in is shown after it
        pass(1000);
        click(R.id.code_copy);
        pass(5000);
        assertEquals("Получено достижение: " + state.getAchieve(30).name, text(R.id.achieve_caption));
    }

    @Test
    public void codeIsCopiedAndTheAppShared() {
        start();
        ClipboardManager manager = (ClipboardManager) container.getSystemService(Context.CLIPBOARD_SERVICE);
        // A URI clip is placed on the clipboard first, so the later text comparison shows that the
        // copy replaced it.
        manager.setPrimaryClip(ClipData.newRawUri("link", Uri.parse(container.getString(R.string.app_link))));
        click(R.id.button_code_result);
        ((EditText) view(R.id.editText)).setText("IOUAJ.DATQY.NB-3-RSIOUAJ.D-HNQ6");
        click(R.id.code_copy);
        assertEquals("IOUAJ.DATQY.NB-3-RSIOUAJ.D-HNQ6", clipboard());
        assertTrue(prefs().getBoolean("reward30", false));
        click(R.id.button_app_share);
        // The share button starts a chooser. The ACTION_SEND intent sits inside it under
        // EXTRA_INTENT, and its text ends with the app link.
        Intent chooser = shadowOf(container).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(container.getString(R.string.app_link)));
    }
}
