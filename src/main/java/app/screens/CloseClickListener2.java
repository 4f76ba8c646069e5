/*
 * Handles a click by playing effect 5 through the RatingFragment's viewModel helper, then calling
 * showResult on that fragment's container.
 */
package app.screens;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {

    public final RatingFragment fragment;

    public CloseClickListener2(RatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewModel.helper.playEffect(5);
        fragment.container.showResult();
    }
}
