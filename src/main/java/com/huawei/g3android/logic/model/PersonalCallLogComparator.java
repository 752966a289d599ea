/*
 * Orders personal call logs by the stamp of each one's getLastCallLog record, larger stamps first.
 */
package com.huawei.g3android.logic.model;

import java.util.Comparator;

/**
 * 按通话时间降序
 */
public class PersonalCallLogComparator implements Comparator<PersonalCallLog>
{
    
    /** 个人通话记录的比较排列方法按照通话时间降序 */
    public int compare(PersonalCallLog pCallLog1, PersonalCallLog pCallLog2)
    {
        long date1 = pCallLog1.getLastCallLog().getCallStamp();
        
        long date2 = pCallLog2.getLastCallLog().getCallStamp();
        
        // The results are inverted: a date1 of 100 and a date2 of 200 return 1, which puts the
        // later log ahead. Each compare also re-sorts both logs' lists.
        if (date1 < date2)
        {
            return 1;
        }
        else if (date1 > date2)
        {
            return -1;
        }
        else
        {
            return 0;
        }
    }
}
