/*
 * Unit-level checks of helpers the screens rely on: the result-code validator, plural and time
 * formatting, the shipped questions and settings, and the ordering of app entries. Most cases call
 * start() because the helper takes the container or reads loaded state. formatTime and the entry
 * sort run without it.
 */
package ru.zenvitra.football_test;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.achievements.CodeValidator;
import app.achievements.CountdownTimer;
import app.achievements.Question;
import app.achievements.SortableAppEntry;

/** The rules that the jobs rest on. */
public class RulesTest extends AppHarness {
    // prefix, halves "AT"/"QY" (right, wrong), 8 points in all, 1 got, 16 s, suffix
    private static final String VALID = "IOUAJ.DATQY.NB-3-RSIOUAJ.D-HNQ6";

    @Test
    public void codeValidatorAcceptsOnlyWellFormedCodes() {
        start();
        CodeValidator validator = new CodeValidator(container, state);
        assertTrue(validator.isValidCode(VALID));
        // Besides accepting the code, the validator splits it into these five string parts in this
        // order.
        assertArrayEquals(new String[] {"10", "10", "1", "8", "16"}, validator.decodeParts(VALID));
        // Each broken form changes one thing: a dropped letter, two swapped letters, a lowercase
        // letter, an added space, or a missing ending. Every one of them must be rejected.
        assertFalse(validator.isValidCode(VALID.replace("ATQY", "ATQ")));
        assertFalse(validator.isValidCode(VALID.replace("ATQY", "ATYQ")));
        assertFalse(validator.isValidCode(VALID.replace("-RS", "-Rb")));
        assertFalse(validator.isValidCode(VALID.replace("-RS", "-R S")));
        assertFalse(validator.isValidCode("IOUAJ.DATQY.NB-3-RS"));
    }

    @Test
    public void formatCountPicksThePluralForm() {
        start();
        // The last argument puts a space between the number and the word. 1 and 21 take "балл", 3
        // takes "балла", and 7 and 12 take "баллов", so 12 does not follow its last digit.
        assertEquals("1 балл", container.formatCount(1, "балл", "балла", "баллов", true));
        assertEquals("3балла", container.formatCount(3, "балл", "балла", "баллов", false));
        assertEquals("7 баллов", container.formatCount(7, "балл", "балла", "баллов", true));
        assertEquals("12 баллов", container.formatCount(12, "балл", "балла", "баллов", true));
        assertEquals("21 балл", container.formatCount(21, "балл", "балла", "баллов", true));
    }

    @Test
    public void formatTimeShowsSecondsMinutesOrHours() {
        // The timer is built with null and zeros and never started; only formatTime is called. 45
        // s stays in seconds, 65 s gives 01:05, 3609 s is 1 h 0 min 9 s and gives 01:00:09, and 0
        // gives "-".
        CountdownTimer timer = new CountdownTimer(null, 0, 0, 0, 0, 0, 0);
        assertEquals("45 сек.", timer.formatTime(45));
        assertEquals("01:05", timer.formatTime(65));
        assertEquals("01:00:09", timer.formatTime(3609));
        assertEquals("-", timer.formatTime(0));
    }

    @Test
    public void shippedQuestionsAndSettingsLoad() {
        start();
        assertEquals(6, state.questions.size());
        Question first = state.questions.get(0);
        // In the first question only the right answer carries points: numRight is 3, ballsFor3 is
        // 1 and ballsFor1 is 0.
        assertEquals(3, first.numRight);
        assertEquals(1, first.ballsFor3);
        assertEquals(0, first.ballsFor1);
        assertEquals(3, state.questions.get(3).ballsFor2);
        assertEquals("Футбольный тест", state.settings.name);
        assertEquals("Идеально! Вы знаете о футболе всё.", state.settings.equally100);
    }

    @Test
    public void featuredEntriesSortFirst() {
        List<SortableAppEntry> entries = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            entries.add(new SortableAppEntry("a" + i, "", "", "", 0, i % 2 == 1));
        }
        // a1 and a3 are featured and come first. Collections.sort is stable, so they keep their
        // input order, and a0 follows them.
        Collections.sort(entries, new SortableAppEntry());
        assertEquals("a1", entries.get(0).name);
        assertEquals("a3", entries.get(1).name);
        assertEquals("a0", entries.get(2).name);
    }
}
