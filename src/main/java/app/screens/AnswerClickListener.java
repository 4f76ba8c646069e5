/*
 * Handles a tap on a quiz answer button: it plays a click, resets the cancel button and disables
 * the 50/50 hint. For a position of 0 or more, it then scores the answer. The tapped answer's
 * count in questFragment.answers decides right or wrong. The outcome goes into the shared
 * GameState before state.nextQuestion() runs, and then the result screen is shown.
 */
package app.screens;

import android.view.View;
import android.widget.Button;

import app.quiz.session.GameState;
import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

public class AnswerClickListener implements View.OnClickListener {
    public final QuestFragment questFragment;
    /**
     * Position of the tapped button, which is also its index into questFragment.answers after any
     * shuffle.
     */
    public final int ord;

    public AnswerClickListener(QuestFragment questFragment, int ord) {
        super();
        this.questFragment = questFragment;
        this.ord = ord;
    }

    @Override
    public void onClick(View v) {
        questFragment.state.helper.playEffect(1);
        questFragment.setupCancelButton();

        ((Button) questFragment.rootView.findViewById(R.id.button_50_50)).setEnabled(false);
        GameState state = questFragment.state;
        // order maps the player's position to a question index; e.g. position 0 with order
        // starting 7 marks question 7. lastQuestIndex keeps the position as it was before
        // nextQuestion() is called.
        int qIndex = state.order.get(state.progress.questIndex);
        state.lastQuestIndex = state.progress.questIndex;
        state.answerStates.elementAt(qIndex).answered = true;
        if (ord >= 0) {
            StartContainer.Screen screen;
            if (questFragment.answers.get(ord).count > 0) {
                state.answerStates.elementAt(qIndex).correct = true;
                // A right answer adds 5.95 points, capped at 70000. A wrong one below removes
                // 4.55, floored at 0, so 3.0 points becomes 0 rather than -1.55.
                state.progress.points += 5.9500003F;
                if (state.progress.points > 70000.0F) {
                    state.progress.points = 70000.0F;
                }
                state.answerSequence = state.answerSequence + "1";
                state.progress.answered++;
                state.totalAnswers++;
                state.totalRight++;
                state.nextQuestion();
                screen = StartContainer.Screen.RIGHT_ANSWER;
            } else {
                state.answerStates.elementAt(qIndex).correct = false;
                state.progress.points -= 4.5499997F;
                if (state.progress.points < 0.0F) {
                    state.progress.points = 0.0F;
                }
                state.answerSequence = state.answerSequence + "0";
                state.progress.answered++;
                state.totalAnswers++;
                if (questFragment.fiftyUsed) {
                    state.pressed5050AndWrong++;
                }
                state.nextQuestion();
                screen = StartContainer.Screen.BAD_ANSWER;
            }
            questFragment.container.showScreen(screen);
        }
    }
}
