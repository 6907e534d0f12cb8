/*
 * Container that lays each child over the left half of its area and moves its content with a timed
 * Scroller animation. computeScroll advances the scroll each frame, and turns off the children's
 * drawing cache once the animation ends.
 */
package com.calnevio.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlidingView extends ViewGroup {

	private Scroller scroller;

	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	private void disableChildrenDrawingCache() {
		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View layout = getChildAt(i);
			layout.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * Scrolls from the current offset to the target over 700 ms. invalidate starts the frame loop
	 * that drives computeScroll.
	 */
	public void smoothScrollTo(int destX, int destY) {
		int sx = getScrollX();
		int sy = getScrollY();
		int dx = destX - sx;
		int dy = destY - sy;
		scroller.startScroll(sx, sy, dx, dy, 700);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Also reached when no scroll was ever started, so the drawing cache is turned off on any
		// redraw when idle.
		if (scroller.isFinished()) {
			disableChildrenDrawingCache();
			return;
		}
		if (scroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();

			// Skips scrollTo when the position has not moved, though invalidate still asks for the
			// next frame.
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}

			invalidate(); // Keep on drawing until the animation has finished.
			return;
		}

		disableChildrenDrawingCache();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View layout = getChildAt(i);
			// Every child spans from this view's own top left corner to half its width.
			layout.layout(0, 0, getWidth() / 2, b - t);
		}
	}

}
