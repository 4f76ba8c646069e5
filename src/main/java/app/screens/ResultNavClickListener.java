package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class ResultNavClickListener implements View.OnClickListener {

    public final ResultFragment fragment;


    public ResultNavClickListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.game.helper.playEffect(1);

        // When showSelectedCode is set, going back returns to the all-results screen instead of
        // the main page.
        fragment.container.showScreen(fragment.game.showSelectedCode ? StartContainer.Screen.ALL_RESULT : StartContainer.Screen.MAIN_PAGE);
    }

}
