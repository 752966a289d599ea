/*
 * Builds the app's styled dialog from the g3alertdialog layout. The Builder collects text,
 * listeners, a content view and a key listener. create() then reads them once: it hides every part
 * that has no value, wires the buttons and message, and sizes the window to the screen. A setter
 * called after create() only affects the next create(). The builder keeps the dialog it made last,
 * so its own dismiss() can close it.
 */
package com.huawei.g3android.ui.basic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.g3android.R;

/**
 * 自定义对话框，由Builder构建
 */
public class G3AlertDialog extends Dialog {

    /**
     * Builder.create() always passes R.style.Dialog as the theme.
     */
    public G3AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects title, message, content view and buttons, and builds the dialog in create(). Every
     * button and the clickable message close the dialog after calling their listener, which may
     * be null.
     */
    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence message;
        private OnClickListener messageClickListener;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private OnKeyListener keyListener;
        private View contentView;
        /**
         * Only the value "UpdateInfo" changes anything in create().
         */
        private String flag;
        /**
         * Defaults to true, so a title shows whenever one is set.
         */
        private boolean titleShow = true;
        private Spanned updateSpanned;
        /**
         * Holds the dialog from the latest create(), and is null before the first call.
         */
        private G3AlertDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * "UpdateInfo" shows the text given to setUpdateSpanned under the message.
         */
        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Builder setTitle(int title) {
            // getText keeps any styling that the string resource carries.
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Passing false hides the whole title row, even when a title is set.
         */
        public Builder setTilteShow(boolean isShow) {
            this.titleShow = isShow;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        /**
         * Takes plain text as well as a Spanned from Html.fromHtml.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The message becomes a clickable item, as in a one-line menu.
         */
        public Builder setMessage(String message, OnClickListener listener) {
            // On a click, the listener receives BUTTON_NEUTRAL, and then the dialog closes.
            this.message = message;
            this.messageClickListener = listener;
            return this;
        }

        public Builder setUpdateSpanned(Spanned updateSpanned) {
            this.updateSpanned = updateSpanned;
            return this;
        }

        /**
         * Replaces the message area with this view.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            // toString drops any styling of the resource text, unlike setTitle(int) and
            // setMessage(int), which keep it.
            return setPositiveButton(context.getText(positiveButtonText).toString(), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            return setNegativeButton(context.getText(negativeButtonText).toString(), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Key listener of the dialog (soft keys such as Back and Menu).
         */
        public Builder setSoftButton(OnKeyListener listener) {
            // This shares one field with setBackButton, so whichever of the two is called last
            // wins.
            this.keyListener = listener;
            return this;
        }

        /**
         * Key listener of the dialog, for the Back key.
         */
        public Builder setBackButton(OnKeyListener listener) {
            this.keyListener = listener;
            return this;
        }

        /**
         * Dismisses the dialog this builder created last, if any.
         */
        public void dismiss() {
            // Before the first create() there is nothing to close, and the call does nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public G3AlertDialog create() {
            final G3AlertDialog g3Dialog = new G3AlertDialog(context, R.style.Dialog);
            // Inflated with no parent, so the root's own layout size attributes are not applied,
            // and the window size set below decides the width.
            View layout = LayoutInflater.from(context).inflate(R.layout.g3alertdialog, null);

            // 标题
            if (title != null && titleShow) {
                ((TextView) layout.findViewById(R.id.g3alertdialog_tv_title)).setText(title);
            } else {
                // The title row goes when the title is null or titleShow is false.
                layout.findViewById(R.id.g3alertdialog_layout_title).setVisibility(View.GONE);
            }

            // 内容
            TextView tvMessage = (TextView) layout.findViewById(R.id.g3alertdialog_tv_message);
            TextView tvUpdateInfo = (TextView) layout.findViewById(R.id.g3alertdialog_tv_message_updateinfo);
            // A content view takes priority: when one is set, the message is hidden even if it was
            // given.
            if (message != null && contentView == null) {
                tvMessage.setText(message);
                if (messageClickListener != null) {
                    tvMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageClickListener.onClick(g3Dialog, DialogInterface.BUTTON_NEUTRAL);
                            g3Dialog.dismiss();
                        }
                    });
                }
            } else {
                tvMessage.setVisibility(View.GONE);
            }
            // The extra text needs both the "UpdateInfo" flag and a non-null text; otherwise its
            // view is hidden.
            if ("UpdateInfo".equals(flag) && updateSpanned != null) {
                tvUpdateInfo.setText(updateSpanned);
            } else {
                tvUpdateInfo.setVisibility(View.GONE);
            }
            if (contentView != null) {
                ViewGroup content = (ViewGroup) layout.findViewById(R.id.g3alertdialog_layout_content);
                // The view is added at full width with wrap-content height.
                content.addView(contentView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // 按钮
            Button btnPositive = (Button) layout.findViewById(R.id.g3alertdialog_btn_positiveButton);
            Button btnNegative = (Button) layout.findViewById(R.id.g3alertdialog_btn_negativeButton);
            // setButton hides a button whose text was never set.
            setButton(g3Dialog, btnPositive, positiveButtonText, positiveButtonClickListener,
                    DialogInterface.BUTTON_POSITIVE);
            setButton(g3Dialog, btnNegative, negativeButtonText, negativeButtonClickListener,
                    DialogInterface.BUTTON_NEGATIVE);
            // Without buttons the button row and the space above it go.
            int buttonsVisibility = positiveButtonText != null || negativeButtonText != null ? View.VISIBLE
                    : View.GONE;
            layout.findViewById(R.id.g3alertdialog_layout_ll).setVisibility(buttonsVisibility);
            layout.findViewById(R.id.g3alertdialog_view_bottom_view).setVisibility(buttonsVisibility);

            // The dialog takes 85% of the screen width.
            int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
            layout.setMinimumWidth(width);
            g3Dialog.setContentView(layout);
            // The window gets the same width as the layout, with a height that wraps the content.
            g3Dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background, so only the inflated layout's own background shows.
            g3Dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentpic);
            if (keyListener != null) {
                g3Dialog.setOnKeyListener(keyListener);
            }
            // An application or service context has no window token: the dialog then shows as an
            // overlay window.
            if (!(context instanceof Activity)) {
                // Android 8.0 (API 26) and later need TYPE_APPLICATION_OVERLAY, and older versions
                // take TYPE_SYSTEM_ALERT. Both types need the overlay window permission when the
                // dialog is shown.
                g3Dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // Remembered so that Builder.dismiss() can close it later.
            dialog = g3Dialog;
            return g3Dialog;
        }

        private void setButton(final G3AlertDialog g3Dialog, Button button, CharSequence text,
                final OnClickListener listener, final int which) {
            // A button with no text is hidden and gets no click handler.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null, and the dialog closes either way.
                    if (listener != null) {
                        listener.onClick(g3Dialog, which);
                    }
                    g3Dialog.dismiss();
                }
            });
        }
    }
}
