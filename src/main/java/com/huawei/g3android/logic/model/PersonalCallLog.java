/*
 * Groups the call records for one phone number, together with a display name, picture id and
 * contact id. Records are appended, or removed by position, in an internal list that getAllLogs
 * hands out directly.
 */
package com.huawei.g3android.logic.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人通话记录，由SingleCallLog组成
 */
public class PersonalCallLog
{
    private String mName;
    
    private String mPhoneNumber;
    
    private String mPicId;
    
    /**
     * Stays 0 until setContactId is called.
     */
    private int mContactId;
    
    private List<SingleCallLog> mPersonalCallLogsList;
    
    public PersonalCallLog(String phonenum)
    {
        mPhoneNumber = phonenum;
        this.mPersonalCallLogsList = new ArrayList<SingleCallLog>();
    }
    
    public String getPhoneNumber()
    {
        return mPhoneNumber;
    }
    
    public void setPhoneNumber(String num)
    {
        mPhoneNumber = num;
    }
    
    public void setName(String name)
    {
        this.mName = name;
    }
    
    public String getName()
    {
        return mName;
    }
    
    public void setPicId(String picId)
    {
        this.mPicId = picId;
    }
    
    public String getPicId()
    {
        return mPicId;
    }
    
    public void setContactId(int contactId)
    {
        this.mContactId = contactId;
    }
    
    public int getContactId()
    {
        return this.mContactId;
    }
    
    public void addCallLog(SingleCallLog singleCallLog)
    {
        mPersonalCallLogsList.add(singleCallLog);
    }
    
    public void removeCallLog(int location)
    {
        // Removes by index, not by object; an out-of-range location throws
        // IndexOutOfBoundsException.
        mPersonalCallLogsList.remove(location);
    }
    
    public int getSize()
    {
        return mPersonalCallLogsList.size();
    }
    
    public SingleCallLog getLastCallLog()
    {
        // Sorts the internal list in place with SingleCallLogComparator and returns its first
        // element, so the order seen through getAllLogs changes after every call; an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        Collections.sort(mPersonalCallLogsList, new SingleCallLogComparator());
        return mPersonalCallLogsList.get(0);
    }
    
    public List<SingleCallLog> getAllLogs()
    {
        return mPersonalCallLogsList;
    }
}
