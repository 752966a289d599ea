/*
 * A header row showing a title with a triangle icon that toggles a popup below an anchor view. The
 * constructors only inflate the header, so initPopAndTextViewTitleAndTriangle or
 * setPopLayoutResourc must run first; they inflate the popup layout, create the PopupWindow, and
 * attach the header click that opens and closes it. The triangle is switched to point up when the
 * popup opens and back down by the dismiss listener, whatever caused the dismissal. Popup size and
 * offset come from the screen width the caller passes in.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.g3android.R;

/**
 * 自定义下拉组合控件
 *
 */
public class DropDownPopWithTriangle extends LinearLayout {

    private Context context;
    private PopupWindow pop;
    private LinearLayout dropdown_widget_ll;
    private TextView tv_title;
    private View view;
    private int layoutResource;
    /** 三角形朝上 */
    public static final int TRIANGLEUPWARDS = 0;
    /** 三角形朝下 */
    public static final int TRIANGLEDOWNWARDS = 1;

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs attrs
     */
    public DropDownPopWithTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     *
     * @param context context
     */
    public DropDownPopWithTriangle(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * The header is added as a child before the lookups, so findViewById on this layout can find
     * its title and clickable row.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dropdown_widget,
                null);
        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_title = (TextView) findViewById(R.id.dropdown_widget_tv);
        dropdown_widget_ll = (LinearLayout) findViewById(R.id.dropdown_widget_ll);
    }

    /**
     * 初始化popWindow resource layout view and textView
     *
     * @param layoutResource int
     * @param widthOfScreen int
     * @param dropDownWithPopView View
     * @param textViewTitle String
     * @param triangle int
     */
    public void initPopAndTextViewTitleAndTriangle(int layoutResource,
            int widthOfScreen, View dropDownWithPopView, String textViewTitle,
            int triangle) {
        setPopLayoutResourc(layoutResource, widthOfScreen, dropDownWithPopView);
        setTextViewTitle(textViewTitle);
        // Any value other than TRIANGLEUPWARDS, not just TRIANGLEDOWNWARDS, gives the downward
        // icon.
        if (triangle == TRIANGLEUPWARDS) {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    this.getResources().getDrawable(R.drawable.triangle_up),
                    null);
        } else {
            tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    this.getResources().getDrawable(R.drawable.triangle_down),
                    null);
        }

    }

    /**
     * 初始化popWindow的resource layout and view 设置自定义pop layout
     *
     * @param layoutResource int
     * @param widthOfScreen int
     * @param dropDownWithPopView View
     */
    public void setPopLayoutResourc(int layoutResource, int widthOfScreen,
            View dropDownWithPopView) {
        // The resource must be stored before initPop, which inflates it; each call builds a new
        // popup and header click listener, replacing the previous ones.
        this.layoutResource = layoutResource;
        initPop(widthOfScreen, dropDownWithPopView);
    }

    /**
     * 设置新的textview标题
     *
     * @param textViewTitle String
     */
    public void setTextViewTitle(String textViewTitle) {
        tv_title.setText(textViewTitle);
    }

    /**
     * 获取TextView对象
     *
     * @return TextView textView
     */
    public TextView getTextViewTitle() {
        return tv_title;
    }

    /**
     * 取消popwindow
     */
    public void disMissPopWindown() {
        // Does nothing if the popup was never built or is already hidden.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    private void initPop(final int widthOfScreen, final View dropDownWithPopView) {

        // The popup is 40% of the given width: for 1080 px it is 432 px wide.
        view = LayoutInflater.from(context).inflate(layoutResource, null);
        pop = new PopupWindow(view, widthOfScreen * 4 / 10,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.trans));
        // A tap on the popup's root content closes it; child views with their own click listeners
        // handle their own taps.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });

        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        pop.setOutsideTouchable(true);
        // The popup takes no focus and touches outside it are delivered to it as ACTION_OUTSIDE,
        // which the touch interceptor below relies on.
        pop.setFocusable(false);

        // This replaces the background set a few lines above, leaving the popup with a fully
        // transparent background.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        // Dismissal by any route, whether header tap, content tap, outside touch or
        // disMissPopWindown, resets the triangle to point down here.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (tv_title != null) {
                    tv_title.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            DropDownPopWithTriangle.this.getResources()
                                    .getDrawable(R.drawable.triangle_down),
                            null);
                }

            }
        });

        dropdown_widget_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pop != null) {
                    if (pop.isShowing()) {
                        pop.dismiss();
                    } else {
                        // Offset by 30% of the width so the 40%-wide popup is centred: for 1080 px
                        // it starts 324 px right of the anchor's left edge, leaving 324 px on each
                        // side.
                        pop.showAsDropDown(dropDownWithPopView,
                                widthOfScreen * 3 / 10, 0);
                        pop.setOutsideTouchable(true);
                        if (tv_title != null) {
                            tv_title.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    DropDownPopWithTriangle.this
                                            .getResources().getDrawable(
                                                    R.drawable.triangle_up),
                                    null);
                        }
                    }
                }
            }
        });
        pop.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside close the popup, except on the header, whose click closes it.
                // Returning false lets the popup still handle the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !isTouchOnHeader(event)) {
                    pop.dismiss();
                }
                return false;
            }
        });

    }

    /**
     * Compares the touch's raw screen coordinates with the header's on-screen bounds, right and
     * bottom edges excluded: a header at (0, 200) sized 1080×120 covers y from 200 to 319.
     */
    private boolean isTouchOnHeader(MotionEvent event) {
        int[] loc = new int[2];
        dropdown_widget_ll.getLocationOnScreen(loc);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= loc[0] && x < loc[0] + dropdown_widget_ll.getWidth()
                && y >= loc[1] && y < loc[1] + dropdown_widget_ll.getHeight();
    }

    /**
     * 获取自定义布局
     * @return view
     */
    public View getView() {
        // Returns the inflated popup content so callers can look up and fill its items; it is null
        // until the popup has been built.
        return view;
    }

    /**
     * 设置自定义布局
     *
     * @param view View
     */
    public void setView(View view) {
        // Only the field read by getView changes; the popup keeps the content view it was created
        // with.
        this.view = view;
    }

}
