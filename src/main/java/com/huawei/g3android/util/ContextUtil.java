/*
 * Context-bound helpers: default ringtone lookup, a phone-number check, a guarded outgoing-call
 * launcher, device info text, a persisted crash flag and a single reused Toast. startCall runs its
 * checks in order, reports each refusal through showToast and opens DialActivity only when all
 * checks pass. hasError and setHasError share one preferences file and key, which CustomException
 * sets after a crash.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.LoginMessage;
import com.huawei.g3android.receiver.NetWorkStateBroadcastReceiver;
import com.huawei.g3android.ui.voip.DialActivity;

public class ContextUtil
{
    private static Toast mToast;

    /**
     * 获取默认声音
     * @param context
     * @return Ringtone
     */
    public static Ringtone getDefaultRingTone(Context context)
    {
        // Resolves the user's current default ringtone URI and wraps it in a Ringtone object.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);

        return ringtone;
    }

    /**
     * 判断是否为电话号码
     * @param str
     * @return boolean
     */
    public static boolean isPhone(String str)
    {
        // 匹配电话号码
        return (str != null && str.matches("(\\+|0-9)?[0-9]*"));
    }

    /**
     * 打电话方法
     * @param context
     * @param phoneNum
     * @return boolean
     */
    public static boolean startCall(Context context, String phoneNum)
    {
        String errMsg;
        // callResult becomes true only when DialActivity is started; every refusal path shows a
        // toast and returns false.
        boolean callResult = false;

        /*
         * 拨打电话前检测网络状态、用户是否已登录、号码是否为空及是否符合规则
         */

        Message msg = NetWorkStateBroadcastReceiver.checkNetStatus(context, null);
        // 网络不可用
        if (msg.what == LoginMessage.LOGIN_AAS_ING)
        {
            // A LOGIN_AAS_ING status from the network check is treated as having no usable
            // network.
            errMsg = "当前网络不可用，无法通话，请检查你的网络设置";
            showToast(context, errMsg);
        }
        else
        {
            // The number is examined only when the app is online and holds login info.
            if (MyApplication.getInstance().isOnLine()
                    && MyApplication.getInstance().getLoginInfo() != null)
            {
                // The text "无" is treated the same as an empty number.
                if (TextUtils.isEmpty(phoneNum) || phoneNum.equals("无"))
                {
                    errMsg = "号码为空,不能拨号!";
                    showToast(context, errMsg);
                }
                else
                {
                    // Spaces are stripped before validation, so "12 34" dials "1234"; a number
                    // with characters such as parentheses still fails isPhone.
                    phoneNum = phoneNum.replaceAll(" ", "");
                    if (!isPhone(phoneNum))
                    {
                        errMsg = "号码格式不正确";
                        showToast(context, errMsg);
                    }
                    else
                    {
                        callResult = true;
                        Intent intent = new Intent(context, DialActivity.class);
                        intent.putExtra("callType", "outgoing");
                        // The stripped number, not the caller's original string, is passed on.
                        intent.putExtra("phone", phoneNum);
                        context.startActivity(intent);
                    }
                }
            }
            else
            {
                errMsg = "网络连接不可用，请稍后重试";
                showToast(context, errMsg);
            }
        }
        return callResult;
    }

    /**
     * 获取系统相关信息
     * @param context
     * @return String
     */
    public static String getMobileInfo(Context context)
    {
        String model_number = context.getString(R.string.model_number) + Build.MODEL;
        String android_version = context.getString(R.string.android_version)
                + Build.VERSION.RELEASE;
        // The date resource is a format string applied to the current time in milliseconds; the
        // three parts are then joined with newlines.
        String date = String.format(context.getString(R.string.date_value),
                System.currentTimeMillis());
        String str = String.format("%1s\n%2s\n%3s", model_number, android_version, date);

        return str;
    }

    /**
     * 获取是否有异常flag
     * @param context
     * @return boolean
     */
    public static boolean hasError(Context context)
    {
        // Shares its file and key with setHasError; the value is false when the flag was never
        // set.
        SharedPreferences shared = context.getSharedPreferences("temp_log", Context.MODE_PRIVATE);

        return shared.getBoolean("has_error", false);
    }

    /**
     * 设置有异常flag
     * @param context
     * @param hasError
     */
    public static void setHasError(Context context, boolean hasError)
    {
        SharedPreferences shared = context.getSharedPreferences("temp_log", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("has_error", hasError);
        // commit writes synchronously, so the flag is stored before the crash handler moves on to
        // its next step.
        editor.commit();
    }

    //-----------------------------------toast相关方法
    protected static void showToast(Context context, CharSequence message)
    {
        if (message != null)
        {
            // One Toast is built from the application context and reused, so a new message
            // replaces the shown text instead of queuing another toast, and the static field holds
            // no Activity.
            if (mToast == null)
            {
                mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            }
            else
            {
                mToast.setText(message);
            }
            mToast.show();
        }
    }
}
