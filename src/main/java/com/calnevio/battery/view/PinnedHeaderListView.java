/*
 * Extends ListView so the header of the section at the top stays drawn over the list while
 * scrolling. Each scroll event asks the adapter which section holds the first visible row, gets
 * and measures that section's header view, and computes a vertical offset so the next section's
 * header pushes it up. dispatchDraw paints it at that offset. dispatchTouchEvent catches taps on
 * the pinned header or its sub view and sends them to a PinnedItemClickListener or to the
 * adapter's sub view listener. The list registers itself as its own scroll listener and forwards
 * events to any listener set from outside.
 */
package com.calnevio.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements OnScrollListener {

  private PinnedHeaderAdapter pinnedAdapter;
  private View pinnedHeader;
  private View subView;
  /**
   * Vertical shift of the pinned header. It is 0 normally and negative while the next section
   * header is pushing it up.
   */
  private float headerOffset;

  private final Rect hitRect = new Rect(); // 触摸点所在区域
  /**
   * Width mode from the last onMeasure call, reused when the pinned header is measured.
   */
  private int widthMode;
  private int heightMode;
  /**
   * pinnedSectionStart holds the start position of the pinned section, while pinnedSectionIndex
   * holds its section index.
   */
  private int pinnedSectionStart = 0;
  private boolean pinHeaders = true;
  /**
   * Section that the currently measured pinned header belongs to; obtainPinnedView compares
   * against it to decide whether to remeasure.
   */
  private int pinnedSectionIndex = 0;

  /** 被按压的view */
  private View pressedView;
  /**
   * Vertical movement in pixels beyond which a press on the header is cancelled and handed back to
   * the list.
   */
  private int touchSlop;
  private final PointF downPoint = new PointF();
  /**
   * Copy of the ACTION_DOWN event kept while a header press is pending, so it can be replayed to
   * the list if the finger starts to scroll.
   */
  private MotionEvent downEvent;

  /**
   * Outside listener. The list keeps itself as the real scroll listener and forwards every event
   * here.
   */
  private OnScrollListener scrollListener;

  public PinnedHeaderListView(Context context) {
    super(context);
    // Calls super so the overriding setOnScrollListener, which only stores a forward target, does
    // not capture the list itself.
    super.setOnScrollListener(this);
    touchSlop = dpToPx(10);
  }

  public PinnedHeaderListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    super.setOnScrollListener(this);
    touchSlop = dpToPx(10);
  }

  public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    super.setOnScrollListener(this);
    touchSlop = dpToPx(10);
  }

  /** dp转PX */
  private int dpToPx(int dp) {
    // Converts using the display density, so at density 2, 10 dp gives 20 px.
    return Math.round(getResources().getDisplayMetrics().density * dp);
  }

  /**
   * Lets the adapter fill or reuse recycleView. The result is measured only when the section
   * changed or nothing was recycled, and that section becomes pinnedSectionIndex.
   */
  private View obtainPinnedView(int sectionIdx, View recycleView) {
    boolean requiresMeasuring = (sectionIdx != pinnedSectionIndex || recycleView == null);

    View v = pinnedAdapter.getHeaderView(sectionIdx, recycleView, this);
    if (requiresMeasuring) {
      measureHeaderView(v);
      pinnedSectionIndex = sectionIdx;
    }

    return v;
  }

  /**
   * Ends the pending header press and recycles the event copy made with MotionEvent.obtain.
   */
  private void clearTouchTarget() {
    pressedView = null;
    if (downEvent != null) {
      downEvent.recycle();
      downEvent = null;
    }
  }

  /** 测量并布局头部view */
  private void measureHeaderView(View headerView) {
    // Skips work unless the header asked for layout. Width follows the list's measured width and
    // mode; height is exact when the layout params give a positive height, otherwise unbounded.
    if (headerView.isLayoutRequested()) {
      int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), widthMode);
      LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
      final int heightSpec;
      if (lp != null && lp.height > 0) {
        heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
      } else {
        heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      }
      try {
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        if (pinnedAdapter.getHeaderId() != View.NO_ID) {
          subView = headerView.findViewById(pinnedAdapter.getHeaderId());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Widens the hit area vertically and narrows it by the horizontal padding. For example, at
   * density 2 with offset 0, padding 0 and a rect from 0 to 80, the area runs from -16 to 92, so
   * touches slightly above or below the header still count.
   */
  private boolean isTouchInHeader(View v, float x, float y) {
    v.getHitRect(hitRect);
    // 头部被滑动掉一部分，所以需要偏移一下
    hitRect.top += (headerOffset - dpToPx(8));
    hitRect.bottom += (headerOffset + getPaddingTop() + dpToPx(6));
    hitRect.left += getPaddingLeft();
    hitRect.right -= getPaddingRight();
    return hitRect.contains((int) x, (int) y);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // Children are drawn first so the pinned header paints over them, clipped to its own height.
    super.dispatchDraw(canvas);

    if (pinnedAdapter != null && pinHeaders && pinnedHeader != null) {
      final int saveCount = canvas.save();
      canvas.translate(0, headerOffset);
      // 裁剪绘制区域
      canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
      pinnedHeader.draw(canvas);
      canvas.restoreToCount(saveCount);
    }
  }

  /** 实现onItemClick和onSubViewClick */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    final float x = ev.getX();
    final float y = ev.getY();
    final int action = ev.getAction();

    // A press starts only on a fresh down with no press pending and a header pinned. The sub view
    // is tested first so a tap on it is not taken as a header tap.
    if (action == MotionEvent.ACTION_DOWN && pressedView == null && pinnedHeader != null) {
      if (subView != null && isTouchInHeader(subView, x, y)) {
        pressedView = subView;
        downPoint.x = x;
        downPoint.y = y;
        downEvent = MotionEvent.obtain(ev);
      } else if (isTouchInHeader(pinnedHeader, x, y)) {
        pressedView = pinnedHeader;
        downPoint.x = x;
        downPoint.y = y;
        downEvent = MotionEvent.obtain(ev);
      }
    }

    boolean handled = false;
    if (pressedView != null) {
      if (action == MotionEvent.ACTION_UP) {
        // The list also receives the up event so its own touch gesture ends.
        super.dispatchTouchEvent(ev);
        if (isTouchInHeader(pressedView, x, y)) {
          pressedView.dispatchTouchEvent(ev);
          playSoundEffect(SoundEffectConstants.CLICK); // 产生点击音效
          // Header taps reach the item click listener through a cast, so any listener set on this
          // list must be a PinnedItemClickListener. The id passed is always 0.
          if(pressedView != subView) {
        	
            // clickItem
            PinnedItemClickListener pinnedItemClickListener =
                (PinnedItemClickListener) getOnItemClickListener();
            if (pinnedItemClickListener != null) {
              pinnedItemClickListener.onPinnedItemClick(this, pinnedHeader, pinnedSectionIndex, 0);
            }           
            invalidate();
          } else {
            //click subView
            if (pinnedAdapter.getSubViewClickListener() != null) {
              pinnedAdapter.getSubViewClickListener().onSubViewClick(subView, pinnedAdapter, pinnedSectionIndex);
            } else {
              // When the adapter names a sub view, it must also supply a sub view listener; a tap
              // without one throws.
              throw new RuntimeException("mOnSubViewClickListener is null, please set it.");
            }
            invalidate();
          }
          handled = true;
        }
        clearTouchTarget();
      } else if (action == MotionEvent.ACTION_CANCEL) {
        clearTouchTarget();
      } else if (action == MotionEvent.ACTION_MOVE) {
        // Only vertical travel is compared. With a slop of 20 px, a 25 px drag cancels the press,
        // then replays the saved down and the current move so the list scrolls from where the
        // finger first landed.
        if (Math.abs(y - downPoint.y) > touchSlop) {
          // 滑动了一段距离，则取消事件
          MotionEvent event = MotionEvent.obtain(ev);
          event.setAction(MotionEvent.ACTION_CANCEL);
          pressedView.dispatchTouchEvent(event);
          event.recycle();
          super.dispatchTouchEvent(downEvent);
          super.dispatchTouchEvent(ev);
          clearTouchTarget();
        }
      }
      // Every event during a pending press counts as handled, so the list does not see it except
      // in the replays above.
      handled = true;
    }

    if (!handled) {
      handled = super.dispatchTouchEvent(ev);
    }

    return handled;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Stored for measureHeaderView, which measures the header outside normal layout.
    widthMode = MeasureSpec.getMode(widthMeasureSpec);
    heightMode = MeasureSpec.getMode(heightMeasureSpec);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
    // With nothing to pin, or while the list's own header views are still in view, the pinned
    // header is dropped and rows hidden by an earlier scroll are made visible again.
    if (pinnedAdapter == null || pinnedAdapter.getCount() == 0 || !pinHeaders
        || (firstVisibleItem < getHeaderViewsCount())) {
      pinnedHeader = null;
      headerOffset = 0f;
      for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
        View child = getChildAt(i - firstVisibleItem);
        if (child != null) {
          child.setVisibility(View.VISIBLE);
        }
      }
      return;
    }
    // Converts the list position to an adapter position by skipping the list's own header views.
    firstVisibleItem -= getHeaderViewsCount();
    // 当前位置所在的节索引
    int curSectionIdx = pinnedAdapter.getSectionForPosition(firstVisibleItem);
    // 该节起始位置
    int curSectionPosition = pinnedAdapter.getPositionForSection(curSectionIdx);
    // The old header view is offered for reuse only while the section start is unchanged;
    // otherwise null forces a fresh view and a remeasure.
    pinnedHeader = obtainPinnedView(curSectionIdx,
        pinnedSectionStart == curSectionPosition ? pinnedHeader : null);
    measureHeaderView(pinnedHeader);
    pinnedSectionStart = curSectionPosition;
    headerOffset = 0.0f;
    // A visible section row whose top lies in (0, pinned height] pushes the pinned header up. For
    // example, with row height 40 and top 30, the offset is -10. A row at or above the top is
    // hidden because the pinned copy covers it.
    for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
      if (pinnedAdapter.isSectionHeader(i)) {
        View header = getChildAt(i - firstVisibleItem);
        float headerTop = header.getTop();
        float pinnedHeaderHeight = pinnedHeader.getMeasuredHeight();
        header.setVisibility(VISIBLE);
        if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
          headerOffset = headerTop - header.getHeight();
        } else if (headerTop <= 0) {
          header.setVisibility(INVISIBLE);
        }
      }
    }
    // Redraws so dispatchDraw paints the header at the new offset.
    invalidate();
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    pinnedHeader = null;
    // The cast means any adapter set here must implement PinnedHeaderAdapter. The old pinned
    // header is dropped so the previous adapter's view is not drawn.
    pinnedAdapter = (PinnedHeaderAdapter) adapter;
    super.setAdapter(adapter);
  }

  /**
   * Typed overload, since header taps cast the stored item click listener to this type.
   */
  public void setOnItemClickListener(PinnedItemClickListener listener) {
    super.setOnItemClickListener(listener);
  }

  @Override
  public void setOnScrollListener(OnScrollListener l) {
    scrollListener = l;
  }

  /**
   * Takes effect on the next scroll event.
   */
  public void setPinHeaders(boolean pinHeaders) {
    this.pinHeaders = pinHeaders;
  }

}
