/*
 * Makes a tap on the like icon flip the given checkbox, so the checkbox's own change listener does
 * the like bookkeeping for that answer index.
 */
package app.screens;

import android.view.View;
import android.widget.CheckBox;

public class AnswerCheckClickListener implements View.OnClickListener {

    public final QuestionResultFragment fragment;
    public final int index;
    public final CheckBox checkBox;

    public AnswerCheckClickListener(QuestionResultFragment fragment, int index, CheckBox checkBox) {
        this.fragment = fragment;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        fragment.session.helper.playEffect(1);

        // The new state is the inverse of the stored like flag, not of the checkbox's current
        // state.
        checkBox.setChecked(!fragment.session.getLike(index).like);
    }

}
