package app.screens;

import android.view.View;

import ru.zenvitra.football_test.StartContainer;

/**
 * Opens the rating screen for the rating value this listener was created with.
 */
public class RatingClickListener implements View.OnClickListener
{
public final ResultFragment owner;
  public final int rating;

  public RatingClickListener(ResultFragment owner, int rating) 
  {
    this.owner = owner;
    this.rating = rating;
  }

  @Override
  public void onClick(View view)
  {
    this.owner.game.helper.playEffect(10);
    // The chosen rating is handed to the next screen through the shared game state.
    this.owner.game.ratingPercent = this.rating;
    this.owner.container.showScreen(StartContainer.Screen.VIEW_RATING);
  }
}
