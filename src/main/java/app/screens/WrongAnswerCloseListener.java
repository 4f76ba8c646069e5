/*
 * Closes the wrong-answers screen: plays sound effect 1, then asks the container to show the
 * result screen.
 */
package app.screens;

import android.view.View;

public class WrongAnswerCloseListener implements View.OnClickListener
{

  public final WrongAnswerFragment fragment;

  public WrongAnswerCloseListener(WrongAnswerFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    fragment.session.helper.playEffect(1);
    fragment.container.showResult();
  }
}
