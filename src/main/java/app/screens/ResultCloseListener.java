package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

/**
 * Close button for an invalid result; the destination depends on game.showSelectedCode.
 */
public class ResultCloseListener implements View.OnClickListener {

    public final ResultFragment fragment;

    public ResultCloseListener(ResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.game.helper.playEffect(1);
        // If showSelectedCode is set, goes to ALL_RESULT; otherwise to MAIN_PAGE.
        fragment.container.showScreen(fragment.game.showSelectedCode? StartContainer.Screen.ALL_RESULT:StartContainer.Screen.MAIN_PAGE);
    }
}
