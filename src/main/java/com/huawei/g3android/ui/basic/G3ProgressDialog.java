/*
 * A non-cancelable progress dialog with a title, messages above and below the bar, and up to two
 * buttons. init inflates every view in the constructor, and the title, message and progress
 * setters write straight to those views. Button texts and listeners are only stored; create_2, run
 * by show(), applies them, hides any button whose text was never set, and sizes buttons and the
 * progress area from the screen width. Because getButtonWidth casts the context to Activity, the
 * dialog must be built with an Activity context.
 */
package com.huawei.g3android.ui.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.g3android.R;

/**
 * 自定义progress
 */
public class G3ProgressDialog extends Dialog {

    private OnClickListener positiveButtonClickListener;
    private OnClickListener negativeButtonClickListener;
    private Context context;

    private View layout;
    private TextView tvTitle;
    // 更新进度条上面消息内容
    private TextView tvMessageAbove;
    private String positiveButtonText;
    private String negativeButtonText;
    // 更新进度条下面消息内容
    private TextView tvMessage;
    private ProgressBar mProgressBar;
    private Button btnPositiveButton;
    private Button btnNegativeButton;
    private LinearLayout progressbarWidth;

    /**
     * 构造函数
     *
     * @param context context void
     */
    public G3ProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        init();
    }

    /**
     * All view lookups happen here, so every setter can be used right after construction.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.g3progressdialog, null);
        tvTitle = (TextView) layout.findViewById(R.id.g3progress_tv_title);
        tvMessageAbove = (TextView) layout
                .findViewById(R.id.g3progress_tv_messageAbove);
        tvMessage = (TextView) layout.findViewById(R.id.g3progress_tv_message);
        mProgressBar = (ProgressBar) layout
                .findViewById(R.id.g3progress_progressbar_customprogressBar);
        btnPositiveButton = (Button) layout
                .findViewById(R.id.g3progress_btn_positiveButton);
        btnNegativeButton = (Button) layout
                .findViewById(R.id.g3progress_btn_negativeButton);
        progressbarWidth = (LinearLayout) layout
                .findViewById(R.id.g3progress_progressbar_width);

    }

    /**
     * 设置dialog显示内容下面,此方法要紧接着dialog.show()调用才能生效
     *
     * @param message String void
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * 设置dialog显示内容下面,此方法要紧接着dialog.show()调用才能生效
     *
     * @param message int void
     */
    public void setMessage(int message) {
        tvMessage.setText((String) context.getText(message));
    }

    /**
     * 设置dialog显示内容上面,此方法要紧接着dialog.show()调用才能生效
     *
     * @param message String void
     */
    public void setMessageAbove(String message) {
        tvMessageAbove.setText(message);
    }

    /**
     * 设置dialog显示内容上面,此方法要紧接着dialog.show()调用才能生效
     *
     * @param message int void
     */
    public void setMessageAbove(int message) {
        tvMessageAbove.setText((String) context.getText(message));
    }

    /**
     * 设置标题,此方法要紧接着dialog.show()调用才能生效
     *
     * @param title int void
     */
    @Override
    public void setTitle(int title) {
        tvTitle.setText((String) context.getText(title));
    }

    /**
     * 设置标题,此方法要紧接着dialog.show()调用才能生效
     *
     * @param title String void
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 设置当前进度,此方法要紧接着dialog.show()调用才能生效
     *
     * @param progress int void
     */
    public void setProgress(int progress) {
        // ProgressBar keeps the value within 0 to its maximum.
        mProgressBar.setProgress(progress);
    }

    /**
     * 设置进度条类型,此方法要紧接着dialog.show()调用才能生效
     *
     * @param drawable Drawable void
     */
    public void setProgressDrawable(Drawable drawable) {
        mProgressBar.setProgressDrawable(drawable);
    }

    /**
     * 设置确定按钮文字
     *
     * @param mPositiveButtonTextId int void
     */
    public void setPositiveButtonString(int mPositiveButtonTextId) {
        // Sets the button text at once, but create_2 overwrites it on show when a text was stored
        // through setPositiveButton.
        btnPositiveButton.setText(mPositiveButtonTextId);
    }

    /**
     * 设置取消按钮文字
     *
     * @param mNegativeButtonTextId int void
     */
    public void setNegativeButtonString(int mNegativeButtonTextId) {
        btnNegativeButton.setText(mNegativeButtonTextId);
    }

    /**
     * 设置监听
     *
     * @param mPositiveButtonText int
     * @param listener OnClickListener void
     */
    public void setPositiveButton(int mPositiveButtonText,
            OnClickListener listener) {
        // Stores a text resolved from the resource id; a non-null text is what makes create_2 show
        // this button.
        positiveButtonText = (String) context.getText(mPositiveButtonText);
        positiveButtonClickListener = listener;
    }

    /**
     * 设置监听
     *
     * @param mPositiveButtonText String
     * @param listener OnClickListener void
     */
    public void setPositiveButton(String mPositiveButtonText,
            OnClickListener listener) {
        positiveButtonText = mPositiveButtonText;
        positiveButtonClickListener = listener;
    }

    /**
     * 设置监听
     *
     * @param mNegativeButtonText int
     * @param listener OnClickListener void
     */
    public void setNegativeButton(int mNegativeButtonText,
            OnClickListener listener) {
        negativeButtonText = (String) context.getText(mNegativeButtonText);
        negativeButtonClickListener = listener;
    }

    /**
     * 设置监听
     *
     * @param mNegativeButtonText String
     * @param listener OnClickListener void
     */
    public void setNegativeButton(String mNegativeButtonText,
            OnClickListener listener) {
        negativeButtonText = mNegativeButtonText;
        negativeButtonClickListener = listener;
    }

    /**
     * 按屏幕宽度计算按钮宽度
     *
     * @return int
     */
    private int getButtonWidth() {
        // Derives width from the activity's default display: a 1080 px wide screen gives 432 px
        // buttons.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth * 2 / 5;
    }

    /**
     * Button state is applied here rather than in the setters, so texts and listeners set after
     * show take effect only on the next show.
     */
    private void create_2() {
        // A stored text decides visibility; the listener may still be null, in which case the
        // click does nothing, and a click never dismisses the dialog by itself.
        if (positiveButtonText != null) {
            btnPositiveButton.setVisibility(View.VISIBLE);
            btnPositiveButton.setWidth(getButtonWidth());
            btnPositiveButton.setText(positiveButtonText);
            btnPositiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener
                                .onClick(G3ProgressDialog.this,
                                        DialogInterface.BUTTON_POSITIVE);
                    }

                }
            });
        } else {
            btnPositiveButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The remaining negative button gets fresh WRAP_CONTENT params, replacing those from
            // the layout, and then a fixed width.
            btnNegativeButton.setLayoutParams(params);
            btnNegativeButton.setWidth(getButtonWidth());
        }

        // When neither text is set, both buttons end up GONE.
        if (negativeButtonText != null) {
            btnNegativeButton.setWidth(getButtonWidth());
            btnNegativeButton.setText(negativeButtonText);
            btnNegativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener
                                .onClick(G3ProgressDialog.this,
                                        DialogInterface.BUTTON_NEGATIVE);
                    }

                }
            });
        } else {
            // Same rule for the negative side: the positive button is left alone with fresh params
            // and a fixed width.
            btnNegativeButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnPositiveButton.setLayoutParams(params);
            btnPositiveButton.setWidth(getButtonWidth());

        }
        // The progress area is twice the button width, four fifths of the screen: 864 px on a 1080
        // px screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                2 * getButtonWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        progressbarWidth.setLayoutParams(params);
        setContentView(layout);
        // Not cancelable, so the back key does not close it; it ends only through a button
        // listener or a dismiss call.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(R.drawable.transparentpic);
    }

    @Override
    public void show() {
        // create_2 must run before super.show so the content view and button states are in place
        // when the window appears.
        create_2();
        super.show();
    }

}
