package com.huawei.mcs.voip.sdk.ability.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log file: Logger writes each line here once it has started it. The file is
 * Logger.getLogFilePath(); when it reaches Logger.maxSizePerFile it is rolled to ".1", ".1" to
 * ".2" and so on, keeping Logger.fileAmount files in all.
 */
public final class LogCache
{
    private static final String TAG = "LogCache";

    private static final LogCache INSTANCE = new LogCache();

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private boolean started;

    private LogCache()
    {
    }

    public static LogCache getInstance()
    {
        return INSTANCE;
    }

    public synchronized boolean isStarted()
    {
        return started;
    }

    public synchronized void start()
    {
        File dir = new File(Logger.logDir);
        if (!dir.exists() && !dir.mkdirs())
        {
            Log.w(TAG, "cannot create " + dir);
        }
        started = true;
    }

    public synchronized void stop()
    {
        started = false;
    }

    /**
     * Appends one line; does nothing until start.
     */
    public synchronized void write(String level, String tag, String msg, long threadId, String method)
    {
        if (!started)
        {
            return;
        }
        File file = new File(Logger.getLogFilePath());
        if (file.length() >= Logger.maxSizePerFile)
        {
            roll(file);
        }
        String line = timeFormat.format(new Date()) + " " + level + " [" + threadId + "] " + tag + " "
                + method + ": " + msg + "\r\n";
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(file, true);
            out.write(line.getBytes("utf-8"));
        }
        catch (IOException e)
        {
            Log.w(TAG, "write failed: " + e.toString());
        }
        finally
        {
            if (null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    Log.w(TAG, "close failed: " + e.toString());
                }
            }
        }
    }

    /**
     * Drops the oldest file and moves each other one up a number, so the current file is free.
     */
    private void roll(File file)
    {
        String path = file.getPath();
        int last = Math.max(Logger.fileAmount - 1, 0);
        File oldest = new File(last == 0 ? path : path + "." + last);
        if (oldest.exists() && !oldest.delete())
        {
            Log.w(TAG, "cannot delete " + oldest);
        }
        for (int i = last - 1; i >= 0; i--)
        {
            File from = new File(i == 0 ? path : path + "." + i);
            if (from.exists() && !from.renameTo(new File(path + "." + (i + 1))))
            {
                Log.w(TAG, "cannot roll " + from);
            }
        }
    }
}
