/*
 * Holds process-wide state for the app: when the process starts, this Application subclass records
 * itself in a static field and installs a default crash handler. After that it serves as a shared
 * store for login info, contacts, groups, the online flag, fee and status codes, the channel, and
 * a call-log query handler that is built on first use. Other code reaches it through
 * getInstance(), which returns null until onCreate has run. Setting the contact list also pushes
 * that list into the call-log contacts adapter singleton. Only the handler getter is synchronized;
 * the other fields are read and written without locking.
 */
package com.huawei.g3android;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.huawei.g3android.logic.handler.ContactAsyncQueryHandler;
import com.huawei.g3android.logic.handler.NetCallLogAsyncQueryHandler2;
import com.huawei.g3android.logic.model.ContactGroupInfo;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.ui.basic.CallLogAsyncQueryInterface;
import com.huawei.g3android.ui.voip.CallLogContactsAdapter2;
import com.huawei.g3android.util.CustomException;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Mutable public statics shared by the whole process; nothing here guards them, so concurrent
     * writers get no ordering or visibility guarantee.
     */
    public static String ctdCallee = "13900000000";
    public static String ctdRandomToUri = "9066";
    public static String ctdToUri = "";
    public static boolean iscalling1 = false;
    public static boolean iscalling2 = false;
    private static MyApplication instance;
    public ContactAsyncQueryHandler contactHandler;
    private LoginInfo loginInfo;
    CallLogAsyncQueryInterface mCallLogHandler;
    private ArrayList<ContactGroupInfo> mGroups = new ArrayList<>();
    private ArrayList<ContactInfo> mContacts = new ArrayList<>();
    public boolean ifHaveG3Contact = true;
    public boolean showLocalContacts = true;
    private boolean onLine = false;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        // Assigned before the crash handler is installed, so getInstance() works for any code that
        // runs from here on; code that reads it earlier gets null.
        instance = this;
        // Becomes the handler for any thread in the process that has no uncaught-exception handler
        // of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CustomException());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Formats the Wi-Fi MAC address with dashes in upper case, e.g. "ab:cd:ef:01:23:45" becomes
     * "AB-CD-EF-01-23-45"; a null or empty address yields an empty string.
     */
    public String getMacAdress() {
        WifiInfo info = ((WifiManager) getSystemService("wifi")).getConnectionInfo();
        String macAdress = info.getMacAddress();
        if (macAdress == null || "".equals(macAdress)) {
            macAdress = "";
        } else {
            macAdress = macAdress.replaceAll(":", "-").toUpperCase();
        }
        return macAdress;
    }

    @Override // android.app.Application
    public void onLowMemory() {
        super.onLowMemory();
        Toast.makeText(this, "内存不足", 0).show();
        System.gc();
    }

    private int myFeeStatus;
    private int myStatus;

    public int getMyFeeStatus() {
        return myFeeStatus;
    }

    public void setMyFeeStatus(int myFeeStatus) {
        this.myFeeStatus = myFeeStatus;
    }

    public int getMyStatus() {
        return myStatus;
    }

    public void setMyStatus(int myStatus) {
        this.myStatus = myStatus;
    }

    public ArrayList<ContactInfo> getmContacts() {
        return this.mContacts;
    }

    public void setContacts(ArrayList<ContactInfo> mContacts) {
        // Order matters: the field is replaced before the adapter is initialized, so
        // getmContacts() already returns the new list while init2 runs.
        this.mContacts = mContacts;
        CallLogContactsAdapter2.getInstance().init2(this, this.mContacts);
    }

    public ArrayList<ContactGroupInfo> getmGroups() {
        return this.mGroups;
    }

    public void setGroups(ArrayList<ContactGroupInfo> mGroups) {
        this.mGroups = mGroups;
    }

    public LoginInfo getLoginInfo() {
        // Returns whatever was last passed to setLoginInfo, which stays null until that call is
        // made; when it is null, this getter only logs.
        if (this.loginInfo == null) {
            Logger.d(TAG, "loginInfo is null ,new one logininfo ");
        }
        return this.loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public boolean isOnLine() {
        Logger.d(TAG, "is OnLine:" + this.onLine);
        return this.onLine;
    }

    public void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    private int channel;

    public int getChannel() {
        return this.channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one
     * NetCallLogAsyncQueryHandler2 instead of each building one; once created, it is reused for as
     * long as this object lives.
     */
    public synchronized CallLogAsyncQueryInterface getCallLogAsyncQueryHandler() {
        if (this.mCallLogHandler == null) {
            this.mCallLogHandler = new NetCallLogAsyncQueryHandler2();
        }
        return this.mCallLogHandler;
    }
}
