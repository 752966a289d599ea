package com.huawei.g3android.ui.basic;

/**
 * 事件监听
 *
 */
public interface OnViewChangeListener {

    /**
     * 事件
     *
     * @param paramInt int
     */
    public abstract void onViewChange(int paramInt);
}
