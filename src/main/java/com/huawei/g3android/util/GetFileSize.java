package com.huawei.g3android.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of log files and folders, and their display text.
 */
public class GetFileSize
{
    /**
     * @return the size of a file in bytes
     */
    public long getFileSizes(File file)
    {
        return file.length();
    }

    /**
     * @return the size in bytes of every file under the folder
     */
    public long getFileSize(File dir)
    {
        long size = 0;
        File[] files = dir.listFiles();
        if (null == files)
        {
            return 0;
        }
        for (File file : files)
        {
            size += file.isDirectory() ? getFileSize(file) : getFileSizes(file);
        }
        return size;
    }

    /**
     * @return the size as text, for example "512B", "1.50K", "2.00M", "1.00G"
     */
    public String FormetFileSize(long size)
    {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024)
        {
            return size + "B";
        }
        else if (size < 1024 * 1024)
        {
            return df.format(size / 1024.0) + "K";
        }
        else if (size < 1024 * 1024 * 1024)
        {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }
}
