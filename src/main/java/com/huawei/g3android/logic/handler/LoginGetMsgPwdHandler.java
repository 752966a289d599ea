/*
 * Runs a 60-second countdown on a TextView used to request an SMS password. loadTime starts a
 * worker thread that posts one LOAD_PROGRESS message per second to the handler; the handler shows
 * the remaining seconds underlined and disables the view. After the last tick the thread posts
 * LOAD_COMPLETE, which restores the underlined request text and re-enables the view. stopTime
 * clears the shared volatile tag, which ends the worker loop and makes the handler treat any
 * pending progress message as completion.
 */
package com.huawei.g3android.logic.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.huawei.g3android.R;

public class LoginGetMsgPwdHandler {

    TextView tvGetMsgPassword;// 提示语句
    Context context;
    String phoneNumber;

    public LoginGetMsgPwdHandler(TextView tvGetMsgPassword, Context context, String phoneNumber) {
        this.tvGetMsgPassword = tvGetMsgPassword;
        this.context = context;
        this.phoneNumber = phoneNumber;
        msg = new Message();
    }

    private Message msg;
    /**
     * 1 while counting is allowed; only stopTime changes it, to 0, and nothing sets it back to 1.
     */
    private volatile int tag = 1;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs
     * this object, and the TextView updates run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 已停止倒计时，直接恢复为可点击状态
            if (tag != 1) {
                msg = handler.obtainMessage();
                msg.what = LOAD_COMPLETE;
            }
            switch (msg.what) {
            case LOAD_PROGRESS:
                Spanned time = Html.fromHtml("<u>" + msg.arg1 + context.getString(R.string.login_tv_get_password)
                        + "</u>");

                tvGetMsgPassword.setText(time);
                tvGetMsgPassword.setEnabled(false);
                break;

            case LOAD_COMPLETE:

                Spanned time1 = Html.fromHtml("<u>" + context.getString(R.string.login_btn_get_number) + "</u>");
                tvGetMsgPassword.setText(time1);
                tvGetMsgPassword.setEnabled(true);
                break;
            }
            super.handleMessage(msg);
        }
    };

    public void loadTime() {
        new Thread() {
            public void run() {
                // Each pass sleeps one second and then reports i-1, so the view shows 59 down to
                // 0. The tag check lets stopTime end the loop at the next iteration.
                for (int i = 60; i > 0 && tag == 1; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 1.2.用message传递i值
                    msg = handler.obtainMessage();
                    msg.what = LOAD_PROGRESS;
                    msg.arg1 = i - 1;
                    // 1.3.发送message（handler.sendMessage()）
                    handler.sendMessage(msg);
                }
                msg = handler.obtainMessage();
                msg.what = LOAD_COMPLETE;
                handler.sendMessage(msg);
            };
        }.start();
    }

    /**
     * 停止发送验证码倒计时
     */
    public void stopTime() {
        tag = 0;
    }

    public static final int LOAD_PROGRESS = 0x000000;
    public static final int LOAD_COMPLETE = 0x000001;
}
