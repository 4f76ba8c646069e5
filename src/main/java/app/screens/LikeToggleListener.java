/*
 * Keeps the session's like record for one answer in step with its checkbox on the question-result
 * screen, and refreshes the like icon and count in the caption row. Checking sets the flag and
 * adds one to the count. Unchecking clears the flag and subtracts one, never going below zero. The
 * caption row and icon are hidden whenever the count reaches zero.
 */
package app.screens;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.achievements.AnswerLikes;
import ru.zenvitra.football_test.R;

public class LikeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final QuestionResultFragment fragment;
    public final int index;
    public final ImageView likeIcon;
    public final TextView likeCount;

    public LikeToggleListener(QuestionResultFragment fragment, int index, ImageView likeIcon, TextView likeCount) {
        this.fragment = fragment;
        this.index = index;
        this.likeIcon = likeIcon;
        this.likeCount = likeCount;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.session.helper.playEffect(1);

        //устанавливаем признак лайка

        fragment.session.setLike(index, isChecked);

        //если поставили лайк, то увеличиваем счетчик
        if (isChecked) {
            AnswerLikes like = fragment.session.getLike(index);
            like.count = like.count + 1;

            LinearLayout captionLinear = (LinearLayout) fragment.rootView.findViewById(R.id.caption_linear);
            captionLinear.setVisibility(View.VISIBLE);

            likeIcon.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text, e.g. a count of 3 shows "3".
            likeCount.setText("" + fragment.session.getLike(index).count);

            //если сняли лайк, то уменьшаем счетчик
        } else {
            AnswerLikes like = fragment.session.getLike(index);
            like.count = like.count - 1;
            // Clamps at zero, e.g. unchecking a record whose count is 0 leaves it at 0 instead of
            // -1.
            if (like.count < 0) like.count = 0;

            if (fragment.session.getLike(index).count > 0) {
                LinearLayout captionLinear = (LinearLayout) fragment.rootView.findViewById(R.id.caption_linear);
                captionLinear.setVisibility(View.VISIBLE);

                likeIcon.setVisibility(View.VISIBLE);
                likeCount.setText("" + fragment.session.getLike(index).count);
            } else {
                // With no likes left, the whole caption row is hidden and the text cleared, so no
                // stale number stays on screen.
                LinearLayout captionLinear = (LinearLayout) fragment.rootView.findViewById(R.id.caption_linear);
                captionLinear.setVisibility(View.GONE);

                likeCount.setText("");
                likeIcon.setVisibility(View.GONE);
            }
        }
    }

}
