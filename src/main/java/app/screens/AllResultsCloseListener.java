/*
 * Closes the all-results screen on tap: plays sound effect 1 through the fragment's session, then
 * has the container switch back to the MAIN_PAGE screen.
 */
package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

public class AllResultsCloseListener implements View.OnClickListener
{

  public final AllResultsFragment fragment;

  public AllResultsCloseListener(AllResultsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    fragment.session.helper.playEffect(1);
    fragment.container.showScreen(StartContainer.Screen.MAIN_PAGE);
  }
}
