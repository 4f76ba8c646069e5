/*
 * Drives the achievements feature through the real screens and through AchievementManager
 * directly, and reads what was granted from GameState and from the "football_test" preferences.
 * Each test begins with start(), so every case gets a fresh container. Grants made in one step
 * carry into the later steps of the same test through the shared state.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import app.achievements.AchievementManager;
import app.screens.AchievementsFragment;

public class AchievementsTest extends AppHarness {

    /**
     * The list is measured and laid out at 1000 by 10000 first because a RecyclerView that has
     * never been laid out has no view holders, and findViewHolderForAdapterPosition would then
     * give null. The tall height keeps row 5 inside the laid-out area.
     */
    private String row(int position, int id) {
        RecyclerView list = view(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void listKeepsItsOrderOrPutsEarnedFirst() {
        start();
        click(R.id.button_code_result);
        // The achievement is granted while the result-code screen is on top, so the list built on
        // the next opening already includes it.
        state.achieves.unlockAchievement(screen().requireView(), 5);
        click(R.id.button_achieves);
        assertTrue(screen() instanceof AchievementsFragment);
        assertEquals("Перспективичок", row(0, R.id.achieve_name));
        assertEquals("Ответить правильно на пять вопросов подряд", row(5, R.id.achieve_opisanie));
        assertTrue(row(5, R.id.achieve_polucheno).startsWith("Получено: " + state.achieves.getTodayDate()));
        // The order flag is read when the list screen opens, so the screen is closed and reopened
        // before the first row is checked again.
        state.sortAchieves = false;
        click(R.id.button_close);
        click(R.id.button_achieves);
        assertEquals("Ммм, пятёрочка", row(0, R.id.achieve_name));
    }

    @Test
    public void answersAndFiftyFiftyGrantAndStore() {
        start();
        toFirstQuestion();
        click(R.id.button_50_50);
        click(answerButton(true));
        assertEquals(View.VISIBLE, view(R.id.achievements).getVisibility());
        assertTrue(text(R.id.achieve_caption).startsWith("Получено достижение: "));
        // The flags are stored under "reward0", "reward1" and "reward13", one key per index.
        for (int i : new int[] {0, 1, 13}) {
            assertTrue(state.getAchieve(i).achieved);
            assertTrue(prefs().getBoolean("reward" + i, false));
        }
        assertFalse(state.getAchieve(2).achieved);
        click(R.id.button_continue);
        // answer() also presses continue, so the click after it is the third right answer in a
        // row. After it, achievement 3 holds and today's date is stored under "data3".
        answer(true);
        click(answerButton(true));
        assertTrue(state.getAchieve(3).achieved);
        assertEquals(state.achieves.getTodayDate(), prefs().getString("data3", ""));
    }

    @Test
    public void checkAchievementsFollowsEachRuleOnce() {
        start();
        AchievementManager manager = state.achieves;
        click(R.id.button_code_settings);
        View root = screen().requireView();
        // Each check reads answerSequence as it stands at that moment. With "01100011", 9 and 1
        // are granted but 2 and 3 are not, and the all-wrong "000000" that follows adds 2 and 28.
        state.answerSequence = "01100011";
        manager.checkAchievements(root);
        assertTrue(state.getAchieve(9).achieved);
        assertTrue(state.getAchieve(1).achieved);
        assertFalse(state.getAchieve(2).achieved);
        assertFalse(state.getAchieve(3).achieved);
        state.answerSequence = "000000";
        manager.checkAchievements(root);
        assertTrue(state.getAchieve(2).achieved);
        assertTrue(state.getAchieve(28).achieved);
        assertFalse(state.getAchieve(27).achieved);
        // The counters are set together: ten 50/50 uses, five of them followed by a wrong answer,
        // 22 minutes of play (22 × 60 × 1000 = 1,320,000 ms) and 20 right answers. A single check
        // must then grant the first list and leave the second list locked.
        state.total5050 = 10;
        state.pressed5050AndWrong = 5;
        state.totalTime = 22 * 60 * 1000;
        state.totalRight = 20;
        manager.checkAchievements(root);
        for (int i : new int[] {13, 14, 16, 17, 19, 20, 23, 24}) {
            assertTrue(String.valueOf(i), state.getAchieve(i).achieved);
        }
        for (int i : new int[] {15, 18, 21, 25}) {
            assertFalse(String.valueOf(i), state.getAchieve(i).achieved);
        }
        // The date of an achievement that is already granted is overwritten and the check runs
        // again. This shows that a granted achievement is neither re-dated nor added to
        // manager.earned a second time.
        state.getAchieve(13).date = "01-01-2020";
        manager.checkAchievements(root);
        assertEquals("01-01-2020", state.getAchieve(13).date);
        assertFalse(manager.earned.contains(state.getAchieve(13)));
    }
}
