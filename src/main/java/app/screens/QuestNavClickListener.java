/*
 * Switches the app to the quest screen when clicked, with no sound effect and no change to session
 * state.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class QuestNavClickListener implements View.OnClickListener {

    public final QuestionResultFragment fragment;

    public QuestNavClickListener(QuestionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.container.showScreen(StartContainer.Screen.QUEST);
    }

}
