/*
 * Handles a tap on the results screen's achievements button: plays sound effect 1 through the
 * fragment's session, then has the container show the ACHIEVEMENTS screen.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class AchievementsClickListener implements View.OnClickListener
{

  public final AllResultsFragment fragment;

  public AchievementsClickListener(AllResultsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    fragment.session.helper.playEffect(1);
    fragment.container.showScreen(StartContainer.Screen.ACHIEVEMENTS);
  }
}
