package com.huawei.g3android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and parsing in the formats the app stores and sends.
 */
public class DateTools
{
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * @return the date, or null when the text does not match the format
     */
    public static Date getDate(String text, String format)
    {
        if (null == text)
        {
            return null;
        }
        try
        {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * @return the formatted date, or "" for null
     */
    public static String getFormatDateTime(Date date, String format)
    {
        if (null == date)
        {
            return "";
        }
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * @return today as yyyy-MM-dd
     */
    public static String getCurrentDate()
    {
        return getFormatDateTime(new Date(), DAY_FORMAT);
    }

    /**
     * @param from a day as yyyy-MM-dd
     * @param to a day as yyyy-MM-dd
     * @return the number of days from the first day to the second; 0 when either does not parse
     */
    public static int getDiffDays(String from, String to)
    {
        Date start = getDate(from, DAY_FORMAT);
        Date end = getDate(to, DAY_FORMAT);
        if (null == start || null == end)
        {
            return 0;
        }
        return Math.round((end.getTime() - start.getTime()) / (float) DAY_MILLIS);
    }

    /**
     * @return now moved by the number of days, formatted
     */
    public static String getFormatCurrentAdd(int days, String format)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return getFormatDateTime(calendar.getTime(), format);
    }

    /**
     * @return now, formatted in the time zone
     */
    public static String getFormatTimeByTZ(String format, TimeZone timeZone)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(timeZone);
        return sdf.format(new Date());
    }

    /**
     * @param millis a play time or duration in milliseconds
     * @return it as HH:mm:ss
     */
    public static String parseSec(int millis)
    {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
