/*
 * Runs the server-facing jobs against a StubServer that is started before each test and stopped
 * after it. The jobs are reading the list of other apps, reading achievement, like and rating
 * counts at start-up, sending a finished test's counts back, and the parsers that check the
 * server's replies. Network work finishes off the test's own thread, so await polls shared state
 * or the server's counts until they match.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.quiz.session.AchieveSync;
import app.quiz.session.LikeSync;
import app.quiz.session.RatingSync;
import app.screens.OtherAppsFragment;
import stubserver.StubServer;

/** The jobs that talk to the game's data server, here its stand-in. */
public class ServerTest extends AppHarness {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, and then asserts, so a value
     * that never arrives fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void otherAppsComeFromTheServerWithoutThisOne() throws Exception {
        start();
        // The apps list is opened only once start-up loading has set resultListReady.
        await(() -> state.resultListReady);
        click(R.id.button_code_settings);
        click(R.id.button_other_app);
        assertTrue(screen() instanceof OtherAppsFragment);
        RecyclerView list = view(R.id.recycler_view01);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The list has two rows, the first named "Хоккейный тест". Clicking the second row starts
        // an activity with that app's page as its data.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = list.getChildAt(0).findViewById(R.id.app_name);
        assertEquals("Хоккейный тест", name.getText().toString());
        list.getChildAt(1).performClick();
        Intent link = shadowOf(container).getNextStartedActivity();
        assertEquals("https://apps.example/android_data/google_play_app/chess_test.html", link.getDataString());
    }

    @Test
    public void countsAreReadInAndAFinishedTestAddsToThem() throws Exception {
        start();
        // Start-up loading must fill the achievement count, the like count and rating position 3
        // from the server before the test plays.
        await(() -> state.getAchieve(0).earnedCount == 3 && state.getLike(0).count == 4
                && state.getRatingPosition(3) == 5);
        assertEquals(1, state.getAchieve(30).earnedCount);
        // Snapshot of the server's achievement counts, compared after the round to see which ones
        // the upload raised.
        int[] achieves = server.counts("achieves");
        toFirstQuestion();
        click(answerButton(true));
        // The like switch on the right-answer screen adds one like to question 0, so the server's
        // count must go from 4 to 5.
        click(R.id.switch_like_quest);
        click(R.id.button_continue);
        state.progress.elapsed = 95000;
        for (int i = 0; i < 4; i++) {
            answer(true);
        }
        // The sixth right answer ends the test, and its counts are sent. Achievement counts 0 and
        // 5 rise by one, count 2 does not, and uploadRating is reset to eight zeros.
        answer(true);
        await(() -> server.counts("rating")[0] == 2);
        await(() -> server.counts("like")[0] == 5);
        await(() -> server.counts("achieves")[0] == achieves[0] + 1);
        assertEquals(achieves[5] + 1, server.counts("achieves")[5]);
        assertEquals(achieves[2], server.counts("achieves")[2]);
        assertEquals("0,0,0,0,0,0,0,0", state.uploadRating);
    }

    @Test
    public void parsersRejectBadCountsAndClampNegativeLikes() {
        start();
        AchieveSync achieves = new AchieveSync(state);
        // Three values are refused. So are 34 values with one non-number, and in that case
        // earnedCount of achievement 0 is not set to 1, so a bad reply is not applied in part.
        assertFalse(achieves.parseAchieves("1,2,3"));
        String[] bad = new String[34];
        Arrays.fill(bad, "1");
        bad[7] = "x";
        assertFalse(achieves.parseAchieves(String.join(",", bad)));
        assertNotEquals(1, state.getAchieve(0).earnedCount);
        LikeSync likes = new LikeSync(state);
        // Six like values are accepted and -2 is stored as 0. Two values are refused.
        assertTrue(LikeSync.parseLikes(likes, "3,-2,0,1,1,1"));
        assertEquals(0, state.getLike(1).count);
        assertEquals(3, state.getLike(0).count);
        assertFalse(LikeSync.parseLikes(likes, "1,2"));
        RatingSync rating = new RatingSync(state);
        // Nine values or a non-number are refused. "9,8" is accepted, and its second value is
        // stored under "ratingPosition1".
        assertFalse(rating.parseRating("1,2,3,4,5,6,7,8,9"));
        assertFalse(rating.parseRating("1,a"));
        assertTrue(rating.parseRating("9,8"));
        assertEquals(8, prefs().getInt("ratingPosition1", 0));
    }
}
