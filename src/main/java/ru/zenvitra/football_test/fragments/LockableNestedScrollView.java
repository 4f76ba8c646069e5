/*
 * Makes touch-driven scrolling of a NestedScrollView stay off until setScrollingEnabled(true) is
 * called; while off, touches are neither intercepted nor consumed, so they reach its children or
 * parents. Arrow-key and programmatic scrolling are unaffected.
 */
package ru.zenvitra.football_test.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableNestedScrollView extends NestedScrollView {

    public boolean              scrollingEnabled;

    public LockableNestedScrollView(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);

        // Starts locked, so an inflated view ignores drags until enabled.
        scrollingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while disabled the superclass never sees the event.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean aEnabled) {
        scrollingEnabled = aEnabled;
    }
}
