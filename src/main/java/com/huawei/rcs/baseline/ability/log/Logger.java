package com.huawei.rcs.baseline.ability.log;

import android.content.Context;
import android.util.Log;

import com.huawei.g3android.util.FileUtil;

/**
 * The app's log: every message goes to logcat and, once a log path is set and the SD card is
 * mounted, to the dated file applog/log_yyyyMMdd/<package>.log that FileUtil writes.
 */
public final class Logger
{
    private static String logPath = null;

    private static String fileName = "app.log";

    private Logger()
    {
    }

    public static void initActivityManager(Context context)
    {
        fileName = context.getPackageName() + ".log";
    }

    /**
     * @param path the log folder relative to the SD card; file logging starts with it
     */
    public static void setLogPath(String path)
    {
        logPath = path;
    }

    public static void v(String tag, String msg)
    {
        println(Log.VERBOSE, "V", tag, msg);
    }

    public static void d(String tag, String msg)
    {
        println(Log.DEBUG, "D", tag, msg);
    }

    public static void i(String tag, String msg)
    {
        println(Log.INFO, "I", tag, msg);
    }

    public static void w(String tag, String msg)
    {
        println(Log.WARN, "W", tag, msg);
    }

    public static void e(String tag, String msg)
    {
        println(Log.ERROR, "E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr)
    {
        println(Log.ERROR, "E", tag, msg + '\n' + Log.getStackTraceString(tr));
    }

    private static void println(int priority, String level, String tag, String msg)
    {
        Log.println(priority, tag, String.valueOf(msg));
        if (null != logPath && FileUtil.hasSDCard())
        {
            FileUtil.createLogtoSDCard(fileName, level + "/" + tag + ": " + msg);
        }
    }
}
