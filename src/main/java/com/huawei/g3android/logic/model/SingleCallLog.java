/*
 * Holds one call-log entry (number, direction type, call type, timestamp and duration) and formats
 * it for display. The getters getCallStampString and getCallDuration do not return raw values.
 * They build Chinese display strings, and the duration text depends on mCallLogType being one of
 * INCOMING_TYPE, OUTGOING_TYPE or MISSED_TYPE. The LOG_ and OTHER constants are string keys named
 * for these fields.
 */
package com.huawei.g3android.logic.model;

import java.util.Calendar;

public class SingleCallLog {
    public static final int INCOMING_TYPE = 1;
    public static final int OUTGOING_TYPE = 2;
    public static final int MISSED_TYPE = 3;

    public static final int CALLTYPE_PHONE_NORMALCALL = 0;
    public static final int CALLTYPE_G3_NETWORKCALL = 1;
    public static final int CALLTYPE_CTD_NETWORKCALL = 2;
    
    public static final int All_CALLLOG_TYPE = -100;

    public static final String LOG_ID = "_id";
    public static final String LOG_NUMBER = "number";
    public static final String LOG_STAMP = "date";
    public static final String LOG_DURATION = "duration";
    public static final String LOG_CALL_TYPE = "calltype";
    public static final String LOG_CALL_LOG_TYPE = "type";

    public static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五","六" };

    public static final String OTHER01 = "other01";
    public static final String OTHER02 = "other02";
    public static final String OTHER03 = "other03";
    public static final String OTHER04 = "other04";
    public static final String OTHER05 = "other05";

    private int mID;
    private String mPhoneNumber;
    private int mCallLogType;
    private long mCallStamp;
    private int mCallType;
    private long mCallDuration;

    public SingleCallLog() {

    }

    /**
     * The int duration widens to long. mID stays 0 until setId is called.
     */
    public SingleCallLog(String phoneNumber, int callLogType, int callType, long callStamp, int callDuration) {
        mPhoneNumber = phoneNumber;
        mCallLogType = callLogType;
        mCallType = callType;
        mCallStamp = callStamp;
        mCallDuration = callDuration;
    }

    public void setId(int id) {
        mID = id;
    }

    public int getId() {
        return mID;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getCallLogType() {
        return mCallLogType;
    }

    public void setCallLogType(int callLogType) {
        mCallLogType = callLogType;
    }

    public int getCallType() {
        return mCallType;
    }

    public void setCallType(int type) {
        mCallType = type;
    }

    public String getCallStampString() {
        return convertStampToDate(mCallStamp);
    }
    
    public long getCallStamp(){
        return mCallStamp;
    }

    public void setCallStamp(long stamp) {
        mCallStamp = stamp;
    }

    public String getCallDuration() {
        return convertDuration(mCallDuration);
    }

    public void setCallDuration(long callDuration) {
        mCallDuration = callDuration;
    }

    /**
     * Formats the timestamp relative to now, using the default time zone and locale. An earlier
     * year prints only that year followed by 年. The same year and the same WEEK_OF_YEAR print the
     * weekday and the time. Any other date, including a later year, prints the month and day.
     */
    private String convertStampToDate(long callStamp) {
        String dateString = "";

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(callStamp);

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; March becomes 3.
        int monthOfYear = cal.get(Calendar.MONTH) + 1;
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        // 目标日期偏移为0: 日，1: 一，2: 二，3: 三，4: 四，5: 五，6: 六
        int dateOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        // Week numbering follows the locale's first day of the week.
        int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);

        // 刷新为当前时刻
        cal.setTimeInMillis(System.currentTimeMillis());
        // The calendar is reused for the current time, so every field of the timestamp must be
        // read before this point.
        int currentYear = cal.get(Calendar.YEAR);

        if (year < currentYear) {
            dateString = year + "年";
        } else if (year == currentYear) {
            StringBuffer tempCal = new StringBuffer();

            // Only the week number is compared, and only within the same year.
            if (weekOfYear == cal.get(Calendar.WEEK_OF_YEAR)) {
                // 同周显示显示星期及时间
                tempCal.append("周");
                // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEKDAYS. A
                // Monday at 9:05 gives index 1 and prints 周一 09:05.
                tempCal.append(WEEKDAYS[dateOfWeek - 1]);
                tempCal.append(" ");
                
                if(hour < 10){
                    tempCal.append("0");
                }
                
                tempCal.append(hour);
                tempCal.append(":");
                
                if(minute < 10){
                    tempCal.append("0");
                }
                
                tempCal.append(minute);
                
                dateString = tempCal.toString();

            } else {
                // 显示日期

                if (monthOfYear < 10) {
                    // Zero-padding gives a fixed width, so the seventh of March prints as 03月07日.
                    tempCal.append("0");
                }

                tempCal.append(monthOfYear);
                tempCal.append("月");

                if (dayOfMonth < 10) {
                    tempCal.append("0");
                }

                tempCal.append(dayOfMonth);
                tempCal.append("日");

                dateString = tempCal.toString();
            }
        } else {
            // A future year uses the same month and day form with no year.
            StringBuffer tempCal = new StringBuffer();

            if (monthOfYear < 10) {
                tempCal.append("0");
            }

            tempCal.append(monthOfYear);
            tempCal.append("月");

            if (dayOfMonth < 10) {
                tempCal.append("0");
            }

            tempCal.append(dayOfMonth);
            tempCal.append("日");

            dateString = tempCal.toString();
        }

        return dateString;
    }

    /**
     * A missed call returns just 未接 with no duration. Any type other than the three known ones
     * returns 未知类型.
     */
    private String convertDuration(long duration) {
        StringBuffer result = new StringBuffer();

        if (mCallLogType == MISSED_TYPE) {
            result.append("未接");

            return result.toString();
        }

        if (mCallLogType == INCOMING_TYPE) {
            result.append("呼入");
        } else if (mCallLogType == OUTGOING_TYPE) {
            result.append("呼出");
        } else {
            return "未知类型";
        }

        // The value is treated as whole seconds with no padding. An incoming 125 gives 2 minutes
        // and 5 seconds and prints 呼入2分5秒.
        long min = duration / 60L;
        long second = duration % 60;

        result.append(min);
        result.append("分");
        result.append(second);
        result.append("秒");

        return result.toString();
    }

}
