/*
 * Opens the wrong-answers screen for the stored answer code by replacing the contents of
 * fragment_container with a new WrongAnswerFragment.
 */
package app.screens;

import android.view.View;

import androidx.fragment.app.Fragment;

import ru.zenvitra.football_test.R;
import ru.zenvitra.football_test.StartContainer;

public class OpenWrongAnswerListener implements View.OnClickListener
{

  public final ResultFragment owner;
  public final String answer;

  public OpenWrongAnswerListener(ResultFragment owner, String answer)
  {
    this.owner = owner;
    this.answer = answer;
  }

  @Override
  public void onClick(View view)
  {
    owner.game.helper.playEffect(1);
    StartContainer container = owner.container;
    // Two effects play: 1 through the result screen's game and 5 through the container's state.
    container.state.helper.playEffect(5);
    // State is saved before the screen is replaced.
    container.state.saveState();
    // Replace the current screen with the wrong answers screen
    container.transaction = container.getSupportFragmentManager().beginTransaction();
    Fragment fragment = new WrongAnswerFragment(container, container.state, answer);
    if (!fragment.isAdded())
    {
      // Fade animations are added only when the state's animation flag is on, and they must be set
      // before replace to apply to it.
      if (container.state.animation)
      {
        container.transaction.setCustomAnimations(R.anim.opacity_up, R.anim.opacity_down);
      }
      container.transaction.replace(R.id.fragment_container, fragment);
      container.transaction.commit();
    }
  }
}
