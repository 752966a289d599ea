/*
 * Process-wide lazy singleton that holds a reference to the dialpad input field and the single
 * most recent call record. addCallLog replaces that record with a new one built from its four
 * arguments, and updateMissedCallLog changes only its log type. free drops the singleton and both
 * references, so the next getInstance builds an empty manager.
 */
package com.huawei.g3android.logic.model;

import android.widget.EditText;

/**
 * 拨号页面管理器：保存拨号输入框和最近一次通话记录
 */
public class CallLogManager
{
    private static CallLogManager instance;
    
    private EditText dialpadEditText;
    
    private SingleCallLog callLog;
    
    public static CallLogManager getInstance()
    {
        if (instance == null)
        {
            instance = new CallLogManager();
        }
        return instance;
    }
    
    public void addCallLog(String number, int callLogType, int callType, long stamp)
    {
        callLog = new SingleCallLog();
        callLog.setPhoneNumber(number);
        callLog.setCallLogType(callLogType);
        callLog.setCallType(callType);
        callLog.setCallStamp(stamp);
    }
    
    public void updateMissedCallLog(int callLogType)
    {
        // Does nothing before the first addCallLog or after free, since the record is null then.
        if (callLog != null)
        {
            callLog.setCallLogType(callLogType);
        }
    }
    
    public EditText getDialpadEditText()
    {
        return dialpadEditText;
    }
    
    public void setDialpadEditText(EditText dialpadEdt)
    {
        this.dialpadEditText = dialpadEdt;
    }
    
    public void free()
    {
        instance = null;
        dialpadEditText = null;
        callLog = null;
    }
    
    public SingleCallLog getCallLog()
    {
        return callLog;
    }
    
}
