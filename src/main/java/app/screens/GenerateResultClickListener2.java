/*
 * Handles the button that moves from the right-answer screen to the result screen. It plays two
 * effects, starts the achievement download and the like upload through the session helpers, clears
 * the rating-reset flag and switches screens.
 */
package app.screens;

import android.view.View;

import app.quiz.session.AchieveSync;
import app.quiz.session.LikeSync;
import ru.zenvitra.football_test.StartContainer;

public class GenerateResultClickListener2 implements View.OnClickListener {

    public final RightAnswerFragment fragment;

    public GenerateResultClickListener2 (RightAnswerFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {

        fragment.quizState.helper.playEffect(1);
        fragment.quizState.helper.playEffect(9);

        AchieveSync load = new AchieveSync(fragment.quizState);
        load.downloadAchieves();
        LikeSync upload = new LikeSync(fragment.quizState);
        upload.uploadLikes();

        fragment.quizState.ratingReset = false;

        fragment.container.showScreen(StartContainer.Screen.GENERATE_RESULT);

    }
}
