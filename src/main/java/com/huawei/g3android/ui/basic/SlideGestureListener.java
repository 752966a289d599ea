/*
 * Turns a fling into a left or right slide callback when it is mostly horizontal. That means less
 * than 80 px of vertical travel, more than 120 px of horizontal travel and a horizontal speed
 * above 200 px per second.
 */
package com.huawei.g3android.ui.basic;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
    OnSlideListener mOnSlideListener;
    private static final int SLIDE_MIN_VELOCITY = 200;// x方向的最小速度
    private static final int SLIDE_MIN_X_DISTANCE = 120;// x方向的最小位移
    private static final int SLIDE_MAX_Y_DISTANCE = 80;// y方向最大位移
    public SlideGestureListener(OnSlideListener slideListener) {
        mOnSlideListener = slideListener;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // y方向位移不能过大
        if (e1 != null && e2 != null && Math.abs(e1.getY() - e2.getY()) < SLIDE_MAX_Y_DISTANCE) {
            // 初速度判断
            // 直线位移判断
            // 右向左滑
            if (e1.getX() - e2.getX() > SLIDE_MIN_X_DISTANCE
                    && Math.abs(velocityX) > SLIDE_MIN_VELOCITY) {
             // 右向左滑条件满足，通知回调接口
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlideToLeft();
                }
                // The fling is reported as consumed even when no listener is set.
                return true;
            } // 左向右滑
            else if (e2.getX() - e1.getX() > SLIDE_MIN_X_DISTANCE
                    && Math.abs(velocityX) > SLIDE_MIN_VELOCITY) {
            // 左向右滑条件满足，通知回调接口
                if (mOnSlideListener != null) {
                    mOnSlideListener.onSlideToRight();
                }
                return true;
            }
        }
        // Slow, short or steep flings, and those with a null event, are left unconsumed.
        return false;
    }
}
