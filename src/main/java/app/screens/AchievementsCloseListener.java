/*
 * Close button for the achievements screen: it saves the game state and then switches the
 * container to the ALL_RESULT screen.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class AchievementsCloseListener implements View.OnClickListener {

    public final AchievementsFragment fragment;

    public AchievementsCloseListener(AchievementsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.game.saveState();
        fragment.container.showScreen(StartContainer.Screen.ALL_RESULT);
    }
}
