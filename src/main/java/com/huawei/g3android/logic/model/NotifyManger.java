/*
 * Lazy singleton that posts and cancels two status-bar notifications through the system
 * NotificationManager, fetching it from the application context on every call. One is a
 * missed-call alert and the other an ongoing-call-in-background alert, each under its own fixed
 * id, so posting again replaces the earlier one and cancel removes it. A missed-call counter held
 * in the instance drives the badge number and the text; cancelNotifyMissedCall and free reset it
 * to zero. free only drops the singleton and the counter; it does not cancel anything already
 * shown.
 */
package com.huawei.g3android.logic.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.voip.DialActivity;

/**
 * 未接电话、后台通话中的提示条管理器
 */
public class NotifyManger
{
    private static NotifyManger instance;
    
    /** 后台通话中提示条id 主要用于取消 */
    public static final int NOTIFIY_CALL_IN_BG_ID = 5828;
    
    /** 提示有新的未接电话id 主要用于取消 */
    public static final int NOTIFIY_MESSED_CALL_ID = 5827;
    
    /**
     * Counts missed calls since the last cancel or free; each showNotifyMissedCall raises it
     * before building the notification.
     */
    private int missed_call_num = 0;
    
    public static NotifyManger getInstance()
    {
        if (instance == null)
        {
            instance = new NotifyManger();
        }
        return instance;
    }
    
    public void showNotifyMissedCall(String phoneNum)
    {
        Context context = MyApplication.getInstance();
        
        NotificationManager nManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification notification = new Notification();
        notification.icon = R.drawable.ic_notify_missed_call;
        // Pre-increment, so the first missed call shows 1 and the next one 2.
        notification.number = ++missed_call_num;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.tickerText = new StringBuilder("来自").append(phoneNum).append("的未接电话").toString();
        
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        String notifyContent = null;
        // With one missed call the body is the caller's number; from the second call on it becomes
        // a count such as "3个未接电话", while the ticker still names only the latest number.
        if (missed_call_num > 1)
        {
            notifyContent = new StringBuilder().append(missed_call_num).append("个未接电话").toString();
        }
        else
        {
            notifyContent = phoneNum;
        }
        
        Intent intent = new Intent();
        intent.setClass(context, TabMainActivity.class);
        
        // Request code 0 and no flags, so an existing matching PendingIntent is returned
        // unchanged.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setLatestEventInfo(context, "未接电话", notifyContent, contentIntent);
        
        nManager.notify(NOTIFIY_MESSED_CALL_ID, notification);
    }
    
    /**
     * 取消未接电话提示条并清零计数
     */
    public void cancelNotifyMissedCall()
    {
        Context context = MyApplication.getInstance();
        NotificationManager nManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The counter is reset together with the cancel, so the next missed call starts again at
        // 1.
        nManager.cancel(NOTIFIY_MESSED_CALL_ID);
        missed_call_num = 0;
    }
    
    public void free()
    {
        missed_call_num = 0;
        // The next getInstance creates a fresh manager with a zero count, while the notifications
        // already shown stay in the status bar.
        instance = null;
    }
    
    public void showNofityCallInBg(String phoneNum, String callParam, String callType)
    {
        Context context = MyApplication.getInstance();
        NotificationManager nManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        
        Notification notification = new Notification();
        notification.icon = R.drawable.call_ing;
        notification.tickerText = new StringBuilder("与").append(phoneNum).append("进行G3通话中").toString();
        
        String notifyContent = new StringBuilder("与").append(phoneNum).append("进行G3通话中").toString();
        
        // An explicit DialActivity target with ACTION_MAIN and CATEGORY_LAUNCHER; the number
        // travels in the "phone" extra.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("phone", phoneNum);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, DialActivity.class);
        
        // FLAG_UPDATE_CURRENT makes a reused PendingIntent carry the new "phone" extra, so tapping
        // the notification opens the latest number.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, "G3通话中", notifyContent, contentIntent);
        
        nManager.notify(NOTIFIY_CALL_IN_BG_ID, notification);
    }
    
    /**
     * 取消后台通话中的提示条
     */
    public void cancelNotifyCallInBg()
    {
        Context context = MyApplication.getInstance();
        NotificationManager nManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nManager.cancel(NOTIFIY_CALL_IN_BG_ID);
    }
    
    public void cancelAll()
    {
        // Also resets the missed-call counter, through cancelNotifyMissedCall.
        cancelNotifyMissedCall();
        cancelNotifyCallInBg();
    }
}
