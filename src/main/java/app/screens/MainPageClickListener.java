/*
 * Sends the user from the server error screen back to the main page, playing the click effect
 * first.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class MainPageClickListener implements View.OnClickListener {

    public final ServerErrorFragment fragment;

    public MainPageClickListener (ServerErrorFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {

        fragment.game.helper.playEffect(1);
        fragment.container.showScreen(StartContainer.Screen.MAIN_PAGE);

    }
}
