/*
 * Applies the same like bookkeeping as the question-result screen, but for the right-answer screen
 * and its quizState. The checkbox sets the like flag for one question index and raises or lowers
 * the shared count by one, with a floor of zero. The caption row, icon and number are then shown
 * or hidden to match.
 */
package app.screens;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.achievements.AnswerLikes;
import ru.zenvitra.football_test.R;

public class RightAnswerLikeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final RightAnswerFragment fragment;
    public final int index;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public RightAnswerLikeToggleListener(RightAnswerFragment fragment, int index, ImageView likeIcon, TextView likeCount) {
        this.fragment = fragment;
        this.index = index;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.quizState.helper.playEffect(1);

        //устанавливаем признак лайка

        fragment.quizState.setLike(index, isChecked);

        //если поставили лайк, то увеличиваем счетчик
        if (isChecked) {
            AnswerLikes like = fragment.quizState.getLike(index);
            // The count goes up by one per check, e.g. 2 becomes 3 and the label reads "3".
            like.count = like.count + 1;

            LinearLayout captionLinear = (LinearLayout) fragment.rootView.findViewById(R.id.caption_linear);
            captionLinear.setVisibility(View.VISIBLE);

            likeIcon.setVisibility(View.VISIBLE);
            likeCount.setText("" + fragment.quizState.getLike(index).count);

            //если сняли лайк, то уменьшаем счетчик
        } else {
            AnswerLikes like = fragment.quizState.getLike(index);
            like.count = like.count - 1;
            // The floor of zero covers unchecking a record whose count is already 0.
            if (like.count < 0) like.count = 0;

            // The count is read again after the clamp, so a count of 1 that is unchecked becomes 0
            // and takes the hide branch.
            if (fragment.quizState.getLike(index).count > 0) {
                LinearLayout captionLinear = (LinearLayout) fragment.rootView.findViewById(R.id.caption_linear);
                captionLinear.setVisibility(View.VISIBLE);

                likeIcon.setVisibility(View.VISIBLE);
                likeCount.setText("" + fragment.quizState.getLike(index).count);
            } else {
                LinearLayout captionLinear = (LinearLayout) fragment.rootView.findViewById(R.id.caption_linear);
                captionLinear.setVisibility(View.GONE);

                likeCount.setText("");
                likeIcon.setVisibility(View.GONE);
            }
        }
    }

}
