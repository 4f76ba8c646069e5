/*
 * Second press on the cancel-test button: plays a click, then setupCancelButton stops the
 * countdown and restores the button.
 */
package app.screens;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final QuestFragment questFragment;

    public CancelClickListener(QuestFragment qf) {
        this.questFragment = qf;
    }

    @Override
    public void onClick(View v) {
        questFragment.state.helper.playEffect(1);
        questFragment.setupCancelButton();
    }
}
