/*
 * A horizontal pager that lays its children side by side, each as wide as the layout, and scrolls
 * between them as pages. onInterceptTouchEvent takes over a touch once a drag is clearly
 * horizontal. onTouchEvent then scrolls with the finger, and on release picks the target page from
 * the fling velocity or from the nearest page. snapToScreen starts the Scroller, and computeScroll
 * moves the view frame by frame until it finishes. mCurScreen tracks the page and is reported to
 * the listener.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动翻页的布局，每个子View占一页
 */
public class MyScrollLayout extends ViewGroup {

    /** 翻页的最小滑动速度（像素/秒） */
    private static final int SNAP_VELOCITY = 600;

    private Scroller mScroller;

    private VelocityTracker mVelocityTracker;

    /**
     * The current page index. It is also used to restore the scroll position after a layout
     * change.
     */
    private int mCurScreen = 0;

    private float mLastMotionX;

    private float mLastMotionY;

    private boolean mIsBeingDragged = false;

    /**
     * How far the finger must move, in pixels, before a move counts as a drag.
     */
    private int mTouchSlop;

    private OnViewChangeListener mOnViewChangeListener;

    public MyScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets this layout's own measure specs, so with an exact width every page
            // is exactly as wide as the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages lie side by side, each as wide as this layout.
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
        // After a size change, this jumps straight to the current page at the new width, unless an
        // animation is still running. For example, page 2 at width 720 gives scrollX 1440.
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurScreen * getWidth(), 0);
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    /**
     * Scrolls to the page. An index past the last page is reported to the listener, and the
     * layout stays on the last page.
     */
    private void snapToScreen(int whichScreen) {
        // The target is clamped to a real page. With 3 children, 5 becomes 2 and -1 becomes 0.
        int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != screen * getWidth()) {
            int delta = screen * getWidth() - getScrollX();
            // The duration in ms is twice the distance in pixels, so a full 720 px page takes 1440
            // ms.
            mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            invalidate();
        }
        mCurScreen = screen;
        if (mOnViewChangeListener != null) {
            // The listener gets the unclamped index, except that negatives become 0. With 3 pages,
            // a swipe past the last page reports 3.
            mOnViewChangeListener.onViewChange(Math.max(0, whichScreen));
        }
    }

    /**
     * 根据当前滑动位置翻到最近的页
     */
    private void snapToDestination() {
        int screenWidth = getWidth();
        if (screenWidth > 0) {
            // This rounds to the nearest page. At width 720, scrollX 1000 gives (1000 + 360) / 720
            // = 1, and scrollX 1100 gives 1460 / 720 = 2.
            snapToScreen((getScrollX() + screenWidth / 2) / screenWidth);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and asks for another draw, until the
        // animation finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // If a page animation is still running, the touch is taken at once, so
                // onTouchEvent can stop the animation.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that is more horizontal than vertical turns the page.
                float dx = Math.abs(ev.getX() - mLastMotionX);
                // For example, with a slop of 16, a move of 30 px across and 10 px down becomes a
                // drag.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mLastMotionY)) {
                    mIsBeingDragged = true;
                }
                break;
            default:
                // Up, cancel and other actions end any drag, so later events pass to the children
                // again.
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first event and recycled on up or cancel, so each gesture gets a fresh
        // tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which scrolls the content toward
                // the next page.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                // No pull to the left of the first page; past the last page is allowed, so a
                // swipe there can report the end.
                if (getScrollX() + deltaX >= 0) {
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, the unit SNAP_VELOCITY uses.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // A positive velocity means the finger moved right. On the first page this case
                // does not apply, and the code falls through to snapToDestination.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    // 向右滑动，上一页
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY) {
                    // 向左滑动，下一页
                    snapToScreen(mCurScreen + 1);
                } else {
                    snapToDestination();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returns true for every event, so the whole gesture stays with this layout.
        return true;
    }
}
