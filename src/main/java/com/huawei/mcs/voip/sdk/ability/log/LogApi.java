package com.huawei.mcs.voip.sdk.ability.log;

import android.util.Log;

/**
 * Sends every message under the single tag "MCSVoipSdk", with the caller's tag and text joined by
 * "|".
 */
public class LogApi
{
    /**
     * 是否保存到文件，false为否，true为是
     */
    private static boolean isSaveFile = false;

    /**
     * 是否保存成文件
     *
     * @param isSaveFile 是否保存
     */
    public static void setSaveFile(boolean isSaveFile)
    {
        // On its own this does not turn on file logging; a non-empty path from setLogPath is also
        // needed.
        LogApi.isSaveFile = isSaveFile;
    }

    /**
     * 设置可保留文件个数
     *
     * @param fileAmount 保存文件数量
     */
    public static void setFileAmount(int fileAmount)
    {
        Logger.fileAmount = fileAmount;
    }

    /**
     * 设置单个文件最大容量
     *
     * @param maxSize 大小，单位MB
     */
    public static void setMaxSize(int maxSize)
    {
        // Converts megabytes to bytes, for example 5 becomes 5242880. Values of 2048 or more
        // overflow int.
        Logger.maxSizePerFile = maxSize * 1024 * 1024;
    }

    private static String logPath = "";

    /**
     * 设置保留文件存放路径
     *
     * @param logPath Log文件保存路径
     */
    public static void setLogPath(String logPath)
    {
        // Stored both in Logger and locally. A null or empty path keeps every call on
        // android.util.Log.
        Logger.logDir = logPath;
        LogApi.logPath = logPath;
    }

    /**
     * info级别日志信息
     *
     * @param tag log tag
     * @param taginfo log 信息
     */
    public static int i(String tag, String taginfo)
    {
        // Writes go through Logger only when saving is enabled and a path is set, and otherwise go
        // to android.util.Log. The same test is repeated in each level method below.
        if (isSaveFile && null != logPath && !logPath.equals(""))
        {
            return Logger.i("MCSVoipSdk", tag + "|" + taginfo);
        }
        else
        {
            return Log.i("MCSVoipSdk", tag + "|" + taginfo);
        }
    }

    /**
     * debug级别日志信息
     *
     * @param tag log tag
     * @param taginfo log 信息
     */
    public static int d(String tag, String taginfo)
    {
        if (isSaveFile && null != logPath && !logPath.equals(""))
        {
            return Logger.d("MCSVoipSdk", tag + "|" + taginfo);
        }
        else
        {
            return Log.d("MCSVoipSdk", tag + "|" + taginfo);
        }
    }

    /**
     * error级别日志信息
     *
     * @param tag log tag
     * @param taginfo log 信息
     */
    public static int e(String tag, String taginfo)
    {
        if (isSaveFile && null != logPath && !logPath.equals(""))
        {
            return Logger.e("MCSVoipSdk", tag + "|" + taginfo);
        }
        else
        {
            return Log.e("MCSVoipSdk", tag + "|" + taginfo);
        }
    }

    /**
     * 带入异常error级别日志信息
     *
     * @param tag log tag
     * @param taginfo log 信息
     * @param tr 异常信息
     */
    public static int e(String tag, String taginfo, Throwable tr)
    {
        if (isSaveFile && null != logPath && !logPath.equals(""))
        {
            return Logger.e("MCSVoipSdk", tag + "|" + taginfo, tr);
        }
        else
        {
            return Log.e("MCSVoipSdk", tag + "|" + taginfo, tr);
        }
    }

    /**
     * warn级别日志信息
     *
     * @param tag log tag
     * @param taginfo log 信息
     */
    public static int w(String tag, String taginfo)
    {
        if (isSaveFile && null != logPath && !logPath.equals(""))
        {
            return Logger.w("MCSVoipSdk", tag + "|" + taginfo);
        }
        else
        {
            return Log.w("MCSVoipSdk", tag + "|" + taginfo);
        }
    }

    /**
     * 带入异常warn级别日志信息
     *
     * @param tag log tag
     * @param taginfo log 信息
     * @param tr 异常信息
     */
    public static int w(String tag, String taginfo, Throwable tr)
    {
        if (isSaveFile && null != logPath && !logPath.equals(""))
        {
            return Logger.w("MCSVoipSdk", tag + "|" + taginfo, tr);
        }
        else
        {
            return Log.w("MCSVoipSdk", tag + "|" + taginfo, tr);
        }
    }

}
