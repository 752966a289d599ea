/*
 * A ListView that first runs every touch event through its own gesture detector. That detector
 * marks the row under a press as pressed, opens a row's context menu on long press, and consumes
 * horizontal flings. Events it does not consume go, in order, to the listener stored by
 * setOnTouchListener, to the optional slide detector built by setOnSlideListener, and then to
 * ListView's own handling.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 呼叫记录列表
 *
 */
public class CallLogListView extends ListView {

    private OnTouchListener onTouchListener;
    private GestureDetector mLvDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
        // Distances are in pixels and velocities in pixels per second, as MotionEvent and onFling
        // report them.
        private final static int SWIPE_MIN_DISTANCE = 120;
        private final static int SWIPE_THRESHOLD_VELOCITY = 200;

        @Override
        public boolean onDown(MotionEvent e) {
            int index = (int) e.getX();
            int index2 = (int) e.getY();

            final int pos = pointToPosition(index, index2);
            if (pos != AdapterView.INVALID_POSITION) {
                // pointToPosition gives an adapter position, but getChildAt indexes only the
                // visible children, so the first visible position is subtracted: with position 10
                // at the top, a touch on position 12 selects child 2.
                View view = getChildAt(pos - getFirstVisiblePosition());
                if (null != view) {
                    view.setPressed(true);
                }
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = (int) e.getX();
            int index2 = (int) e.getY();

            final int pos = pointToPosition(index, index2);
            if (pos != AdapterView.INVALID_POSITION) {
                View child = getChildAt(pos - getFirstVisiblePosition());
                if (null != child) {
                    showContextMenuForChild(child);
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            // Both events are needed to measure horizontal travel; without them the fling is not
            // consumed.
            if (e1 == null || e2 == null) {
                return false;
            }
            // 往左滑动
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                return true;
                // 往右滑动
            } else {
                if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    return true;
                }
            }
            return false;
        }
    });
    private GestureDetector mGestureDetector;

    public CallLogListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CallLogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallLogListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Because onDown always returns true, the detector reports each ACTION_DOWN as handled, so
        // the down event ends here and the later handlers see only the rest of the gesture.
        if (mLvDetector.onTouchEvent(ev)) {
            return true;
        } else {
            if (this.onTouchListener != null) {
                // The focused child may be null, and the listener's return value does not change
                // what this method returns.
                this.onTouchListener.onTouch(getFocusedChild(), ev);
            }
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(ev);
            }
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 设置滑动监听
     *
     *
     * @param listener OnSlideListener
     */
    public void setOnSlideListener(OnSlideListener listener) {
        // Each call builds a new detector, replacing any earlier slide listener.
        GestureDetector localGestureDetector1 = new GestureDetector(new SlideGestureListener(listener));
        mGestureDetector = localGestureDetector1;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // The listener is kept here instead of passed to View, so it is called only from
        // onTouchEvent, after the internal detector declines the event.
        this.onTouchListener = onTouchListener;

    }
}
