/*
 * Plays the click effect and switches from the right-answer screen to the question screen through
 * the shared container.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class QuestClickListener implements View.OnClickListener {

    public final RightAnswerFragment fragment;

    public QuestClickListener (RightAnswerFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {

        fragment.quizState.helper.playEffect(1);
        fragment.container.showScreen(StartContainer.Screen.QUEST);

    }
}
