/*
 * An about dialog whose layout is inflated once in the constructor, while the close button
 * listener, content view and window background are attached only in show(), via create_2.
 * setMessage writes directly into the text view inflated at construction. The close button passes
 * BUTTON_NEGATIVE to the listener stored by setNegativeButton; the field is read at click time, so
 * the listener may be set before or after show.
 */
package com.huawei.g3android.ui.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.g3android.R;

/**
 * 自定义 关于dialog
 */
public class G3AboutDialog extends Dialog {

    private OnClickListener negativeButtonClickListener;
    private Context context;
    private View view;
    private TextView textView;
    private ImageButton imageButton;

    /**
     * 构造函数
     *
     * @param context context void
     */
    public G3AboutDialog(Context context) {
        // Inflates the layout that setMessage and show() depend on.
        super(context, R.style.Dialog);
        this.context = context;
        init();
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param theme theme
     */
    public G3AboutDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    /**
     * 设置dialog显示内容,此方法要紧接着dialog.show()调用才能生效
     *
     * @param message String void
     */
    public void setMessage(String message) {
        // Writes into the view inflated by init, so the text is kept for the next show.
        textView.setText(message);
    }

    /**
     * 设置dialog显示内容,此方法要紧接着dialog.show()调用才能生效
     *
     * @param message int void
     */
    public void setMessage(int message) {
        textView.setText((String) context.getText(message));
    }

    /**
     * 设置监听
     *
     * @param listener OnClickListener void
     */
    public void setNegativeButton(OnClickListener listener) {
        // Only the listener is stored; the close button does not dismiss the dialog itself, so
        // closing it is left to this listener.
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
        negativeButtonClickListener = listener;
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because create_2 later makes it the dialog's content view.
        view = inflater.inflate(R.layout.set_about_dailog, null);
        imageButton = (ImageButton) view.findViewById(R.id.setting_about_close);
        textView = (TextView) view.findViewById(R.id.setting_about_msg);

    }

    @Override
    public void show() {
        // create_2 runs on every show, attaching the content view and close listener again each
        // time.
        create_2();
        super.show();
    }

    private void create_2() {
        imageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener field is read when the button is clicked, not when show ran.
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(G3AboutDialog.this,
                            DialogInterface.BUTTON_NEGATIVE);
                }

            }
        });
        setContentView(view);
        // Cancelable, so the back key can close the dialog even when no close listener is set.
        setCancelable(true);
        getWindow().setBackgroundDrawableResource(R.drawable.transparentpic);
    }
}
