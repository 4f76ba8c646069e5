package app.screens;

import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

/**
 * Runnable that resets a nested scroll view to its top.
 */
public class ScrollToTopRunnable implements Runnable
{

  public final LockableNestedScrollView view;

  public ScrollToTopRunnable(QuestionResultFragment ignored, LockableNestedScrollView nestedScroll)
  {
    this.view = nestedScroll;
  }

  @Override
  public void run()
  {
    // stopNestedScroll(0) runs before the scroll reset to the top.
    view.stopNestedScroll(0);
    view.scrollTo(0, 0);
  }
}
