/*
 * Plays the quiz through its screens as a user would: main page, help with its countdown,
 * questions, the per-answer screens and the result. Each step clicks a view, lets the main looper
 * run, and then checks the fragment on top, its texts, the GameState counters and the stored
 * preferences. The order of clicks matters, because a countdown started by one click is stopped or
 * completed by the next click or by looper time passing.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;

import org.junit.Test;

import app.ads.InterstitialListener;
import app.screens.HelpFragment;
import app.screens.MainFragment;
import app.screens.QuestFragment;
import app.screens.QuestionResultFragment;
import app.screens.ResultFragment;
import app.screens.RightAnswerFragment;

public class QuizFlowTest extends AppHarness {

    @Test
    public void playStartsANewTestWithHelpFirst() {
        start();
        click(R.id.button_play);
        assertTrue(screen() instanceof HelpFragment);
        assertTrue(state.testing);
        assertEquals(1, state.totalAttempts);
        assertEquals(0, prefs().getInt("number0", -1));
        assertEquals(5, prefs().getInt("number5", -1));
        assertTrue(text(R.id.button_close).startsWith("Подождите"));
        // A click on close while the help countdown runs leaves the help screen in place. Only
        // after 11 seconds of looper time does the button read "Продолжить" and lead to the first
        // question, after which "helpToScreen" is stored as false.
        click(R.id.button_close);
        assertTrue(screen() instanceof HelpFragment);
        pass(11000);
        assertEquals("Продолжить", text(R.id.button_close));
        click(R.id.button_close);
        assertTrue(screen() instanceof QuestFragment);
        assertFalse(prefs().getBoolean("helpToScreen", true));
    }

    @Test
    public void questionShowsCountPointsAnswersAndStats() {
        start();
        // With shuffling off, the answers keep their file order, so the text of btn03 and the
        // other fields have fixed values that can be asserted.
        state.shuffleAnswers = false;
        toFirstQuestion();
        assertEquals("Вопрос №1 из 6", text(R.id.text_caption));
        assertEquals("(1 балл)", text(R.id.text_ball));
        assertEquals("11", text(R.id.btn03));
        assertEquals("Правило 3", text(R.id.text_code));
        assertEquals("10", text(R.id.text_data_01));
        assertEquals("3", text(R.id.text_data_02));
        assertEquals("0/10", text(R.id.text_data_04));
        // Points are lowered to 10 before answering. The next question's screen then shows "(2
        // балла)" and hides the code, image, licence and 50/50 button.
        state.progress.points = 10;
        answer(true);
        assertEquals("(2 балла)", text(R.id.text_ball));
        int[] parts = {R.id.text_code, R.id.image_quest, R.id.text_license, R.id.button_50_50};
        for (int id : parts) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        // the same screen shows a question that has them all once it comes back to it
        state.progress.questIndex = 0;
        state.progress.points = 70;
        // Pausing and resuming the activity redraws the question screen from the new questIndex
        // and points, which brings back all four parts.
        controller.pause().resume();
        for (int id : parts) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        click(R.id.button_50_50);
        // After the hint hides two answers, a pause and resume shows all four again, so the hidden
        // set does not survive a redraw.
        controller.pause().resume();
        for (int id : new int[] {R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
    }

    @Test
    public void rightAnswerShowsItsCommentAndContinues() {
        start();
        toFirstQuestion();
        // A right answer to the first question writes "1" into answerSequence. The next test shows
        // that a wrong one writes "0".
        click(answerButton(true));
        assertTrue(screen() instanceof RightAnswerFragment);
        assertEquals("Правильно! (1/6)", text(R.id.text_caption));
        assertEquals("Верно: десять полевых игроков и вратарь.", text(R.id.text_comment_right));
        assertEquals("Правило 3: игроки", text(R.id.text_code));
        assertEquals("1", state.answerSequence);
        click(R.id.button_continue);
        assertTrue(screen() instanceof QuestFragment);
        assertEquals("Вопрос №2 из 6", text(R.id.text_caption));
    }

    @Test
    public void wrongAnswerShowsTheInterstitialThenTheWrongAnswerScreen() {
        start();
        toFirstQuestion();
        assertTrue(container.interstitialAd.isLoaded());
        boolean[] closed = {false};
        // The subclass only records the dismissal and then hands over to the normal listener. This
        // lets the test see that the interstitial was shown and closed before the result screen
        // appeared.
        container.interstitialAd.setInterstitialAdEventListener(new InterstitialListener(container) {
            @Override
            public void onAdDismissed() {
                closed[0] = true;
                super.onAdDismissed();
            }
        });
        click(answerButton(false));
        assertTrue(closed[0]);
        assertTrue(screen() instanceof QuestionResultFragment);
        assertEquals("Неправильно (1/6)", text(R.id.text_caption));
        assertEquals("Правило 3: не меньше семи игроков", text(R.id.text_code));
        assertEquals("0", state.answerSequence);
        click(R.id.button_continue);
        assertTrue(screen() instanceof QuestFragment);
    }

    @Test
    public void fiftyFiftyHidesTwoWrongAnswersForItsCost() {
        start();
        toFirstQuestion();
        // In this run exactly two of the four buttons end up hidden and the right one stays
        // visible. Points end at 49, both hint counters become 1, and the hint button hides
        // itself.
        click(R.id.button_50_50);
        int hidden = 0;
        for (int id : new int[] {R.id.btn01, R.id.btn02, R.id.btn03, R.id.btn04}) {
            hidden += view(id).getVisibility() == View.GONE ? 1 : 0;
        }
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, view(answerButton(true)).getVisibility());
        assertEquals(49, state.progress.points, 0.01);
        assertEquals(1, state.total5050);
        assertEquals(1, state.progress.hintsUsed);
        assertEquals(View.GONE, view(R.id.button_50_50).getVisibility());
        // A wrong answer after the hint raises pressed5050AndWrong, which the achievement checks
        // read.
        click(answerButton(false));
        assertEquals(1, state.pressed5050AndWrong);
    }

    @Test
    public void cancelAndResetCountdownsActAndStop() {
        start();
        toFirstQuestion();
        // The first click starts a cancel countdown whose label begins with "Отмена". A second
        // click within it stops the countdown and restores "Прервать тест", so six more seconds
        // change nothing. Only a countdown left to run out returns to the main page, where the
        // still-running test makes play read "Продолжить".
        click(R.id.button_cancel_test);
        pass(2000);
        assertTrue(text(R.id.button_cancel_test).startsWith("Отмена"));
        click(R.id.button_cancel_test);
        assertEquals("Прервать тест", text(R.id.button_cancel_test));
        pass(6000);
        assertTrue(screen() instanceof QuestFragment);
        click(R.id.button_cancel_test);
        pass(6000);
        assertTrue(screen() instanceof MainFragment);
        assertEquals("Продолжить", text(R.id.button_play));

        // Restart follows the same rule: two quick clicks leave the test running. One click left
        // for six seconds ends it, after which play reads "Начать тест" and restart is disabled.
        click(R.id.button_restart);
        click(R.id.button_restart);
        pass(6000);
        assertTrue(state.testing);
        click(R.id.button_restart);
        pass(6000);
        assertFalse(state.testing);
        assertEquals("Начать тест", text(R.id.button_play));
        assertFalse(((Button) view(R.id.button_restart)).isEnabled());
    }

    @Test
    public void lastAnswerEndsTheTestWithAMatchingResult() {
        start();
        // Five answers are given with 95 seconds already on the clock. The sixth is answered here
        // so that the last-question state can be checked before continuing.
        finishTest(true, false, true, true, false);
        click(answerButton(true));
        assertTrue(state.finishQuest);
        assertEquals("Завершить тест", text(R.id.button_continue));
        click(R.id.button_continue);
        assertTrue(screen() instanceof ResultFragment);
        String code = state.resultCode;
        assertEquals(code, state.results.get(0).code);
        assertEquals(code, prefs().getString("codeResult_v020", ""));
        assertTrue(text(R.id.result_code_of_result).endsWith(code));
        // Six questions, four right and two wrong. The elapsed 95000 ms shows as 1 minute 35
        // seconds.
        assertEquals("6", text(R.id.data01));
        assertEquals("4", text(R.id.data02));
        assertEquals("2", text(R.id.data03));
        // points: 1 + 1 + 3 + 2 of 10; percent (66 + 70) / 2
        assertTrue(text(R.id.name_parameter_04).contains("Заработано 7 из 10"));
        assertEquals("68%", text(R.id.data04));
        assertEquals(68, state.results.get(0).percent);
        assertEquals("01:35", text(R.id.data05));
    }
}
