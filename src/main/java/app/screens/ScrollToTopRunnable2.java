/*
 * Posted to the view's queue by RightAnswerFragment, so it runs after layout. It stops any nested
 * scroll in progress and moves the view back to the top.
 */
package app.screens;

import ru.zenvitra.football_test.fragments.LockableNestedScrollView;

public class ScrollToTopRunnable2 implements Runnable {

    public final LockableNestedScrollView scrollView;

    public ScrollToTopRunnable2(RightAnswerFragment fragment, LockableNestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.stopNestedScroll(0);
        scrollView.scrollTo(0, 0);
    }

}
