package com.huawei.g3android.ui.basic;

/**
 * 滑动 切换的接口
 *
 */
public interface OnSlideListener {
    /** 左 */
    public abstract void onSlideToLeft();

    /** 右 */
    public abstract void onSlideToRight();
}
