/*
 * On the right-answer screen, a tap on the like icon flips the given checkbox to the opposite of
 * the stored like flag for that question index. The checkbox's change listener then updates the
 * count.
 */
package app.screens;

import android.view.View;
import android.widget.CheckBox;

public class RightAnswerCheckClickListener implements View.OnClickListener {

    public final RightAnswerFragment fragment;
    public final int index;
    public final CheckBox checkBox;

    public RightAnswerCheckClickListener(RightAnswerFragment fragment, int index, CheckBox checkBox) {
        this.fragment = fragment;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        fragment.quizState.helper.playEffect(1);

        checkBox.setChecked(!fragment.quizState.getLike(index).like);
    }

}
