/*
 * A ListView that only passes its constructor arguments on and adds no behaviour of its own.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 联系人列表。左右滑动切换页签由TabMainActivity统一处理。
 */
public class GestureListView extends ListView {

    public GestureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
