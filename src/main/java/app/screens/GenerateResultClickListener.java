/*
 * Ends the quiz from the question-result screen. It plays two sound effects, starts an
 * achievements download and a likes upload for the session, clears ratingReset, and switches to
 * the generate-result screen.
 */
package app.screens;

import android.view.View;

import app.quiz.session.AchieveSync;
import app.quiz.session.LikeSync;
import ru.zenvitra.football_test.StartContainer;

public class GenerateResultClickListener implements View.OnClickListener {

    public final QuestionResultFragment fragment;

    public GenerateResultClickListener(QuestionResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.session.helper.playEffect(1);
        fragment.session.helper.playEffect(9);

        new AchieveSync(fragment. session).downloadAchieves();
        new LikeSync(fragment. session).uploadLikes();

        fragment.session.ratingReset = false;
        fragment.container.showScreen(StartContainer.Screen.GENERATE_RESULT);
    }

}
