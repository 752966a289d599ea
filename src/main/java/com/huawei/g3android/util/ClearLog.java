/*
 * Log-directory housekeeping. clear keeps only log_yyyyMMdd folders dated from two days back
 * through today. clearBefore removes every log_ folder, and clearSdklogFile removes loose files in
 * a folder. copyFile and copyDir copy a single directory level. All folder deletion goes through
 * delDir, which recurses and calls delFile for each file. Failures are mostly printed or passed to
 * FileUtil.createLog rather than thrown.
 */
package com.huawei.g3android.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClearLog
{
    @SuppressWarnings("unused")
    private static final String TAG = "ClearLog";

    public static void clear(String Path)
    {
        // The cutoff is today minus two days, formatted as yyyyMMdd and parsed to an int. Because
        // that format sorts numerically in calendar order, plain int comparison works below.
        Date date = new Date();// 当前时间
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE, -2);// 把日期往前移动两天
        date = calendar.getTime(); // 这个时间就是日期往前移动两天的结果
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateEnd = formatter.format(date);
        int end = Integer.parseInt(dateEnd);// 此为要删除的时间基准点

        // The upper bound is today's yyyyMMdd value, so folders named with a later date are
        // removed too.
        int start = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

        File saveFile = null;
        try
        {
            // Runs only when external storage is mounted; otherwise nothing is deleted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            { // 判断sd卡是否存在
                saveFile = new File(Path);
                // A path that is not a listable directory yields null; the exception that follows
                // ends in the catch below.
                File[] files = saveFile.listFiles();
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].isDirectory())
                    {
                        String fileName = files[i].getName();
                        // A directory not named exactly log_ followed by eight digits is deleted
                        // outright; plain files at this level are left alone.
                        Matcher matcher = Pattern.compile("^log_[0-9]{8}$").matcher(fileName);
                        if (!matcher.find())
                        {
                            delDir(files[i].getPath());
                        }
                        else
                        {
                            String nameTime = fileName.substring(
                                    fileName.indexOf("_") + 1,
                                    fileName.length());
                            int time = Integer.parseInt(nameTime);
                            // The kept range is end..start inclusive, which is today and the two
                            // days before it, so at most three dated folders survive.
                            if (time < end || time > start)
                            {
                                delDir(files[i].getPath());
                            }
                        }
                    }

                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike clear, this deletes every directory whose name starts with log_, regardless of date;
     * a missing directory returns quietly.
     */
    public static void clearBefore(String Path)
    {
        File file = new File(Path);
        File[] files = file.listFiles();
        if (files == null)
        {
            return;
        }
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].isDirectory()
                    && (files[i].getName()).startsWith("log_"))
            {
                String deletepath = files[i].getAbsolutePath();
                delDir(deletepath);
            }
        }
    }

    /**
     * 清空老化文件
     * @param Path
     */
    public static void clearSdklogFile(String Path)
    {
        try
        {
            File file = new File(Path);
            File[] files = file.listFiles();
            // Only files directly inside the path are deleted; subdirectories are left untouched.
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isFile())
                {
                    String deletepath = files[i].getAbsolutePath();
                    delFile(deletepath);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileUtil.createLog("ClearLog", "clearSdklogFile", e);
        }
    }

    /**
     * 删除指定的文件
     * @param selpath
     * @return
     */
    public static boolean delFile(String selpath)
    {
        File file = new File(selpath);
        // File.delete returns false for a missing file or a non-empty directory.
        boolean flag = file.delete();
        return flag;
    }

    /**
     * 删除指定的文件夹
     * @param selpath
     * @return
     */
    public static boolean delDir(String selpath)
    {
        // Works depth-first, emptying a directory before deleting it, because File.delete does not
        // remove a non-empty directory. True only means no exception occurred; individual delete
        // results are not checked. A non-directory path makes listFiles return null, which is
        // caught and returns false.
        try
        {
            File file = new File(selpath);
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isFile())
                {
                    String deletepath = files[i].getAbsolutePath();
                    delFile(deletepath);
                }
                else
                {
                    String deletepath = files[i].getAbsolutePath();
                    delDir(deletepath);
                }
            }
            file.delete();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileUtil.createLog("ClearLog", "delDir", e);
            return false;
        }
    }

    public static boolean copyFile(String oldpath, String newpath)
    {
        File oldFile = new File(oldpath);
        // The copy keeps the source name inside the target directory. If that file already exists,
        // nothing is copied and false is returned.
        File newFile = new File(newpath + File.separator + oldFile.getName());
        if (!newFile.exists())
        {
            FileInputStream is = null;
            FileOutputStream os = null;
            try
            {
                is = new FileInputStream(oldFile);
                os = new FileOutputStream(newFile);
                // Copies in 2048-byte chunks until read returns -1.
                byte[] b = new byte[(int)2048];
                while (true)
                {
                    int length = is.read(b);
                    if (length != -1)
                    {
                        os.write(b, 0, length);
                    }
                    else
                    {
                        break;
                    }
                }
                // This return takes effect after the finally block below has closed both streams.
                return true;
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Output is closed before input, and each close is guarded so that one failure
                // does not skip the other.
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }
    
    public static boolean copyDir(String oldpath, String newpath)
    {
        File oldFile = new File(oldpath);
        File newFile = new File(newpath);
        if (!newFile.exists())
        {
            // mkdir creates only the last path element, so the parent of newpath must already
            // exist.
            newFile.mkdir();
        }
        File[] files = oldFile.listFiles();

        try
        {
            // Only top-level files are copied; subdirectories are skipped and copyFile's result is
            // ignored. True therefore means the loop finished, not that every file was copied.
            for (int i = 0; i < files.length; i++)
            {
                if (files[i].isFile())
                {
                    copyFile(files[i].getAbsolutePath(), newFile.getAbsolutePath());
                }
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }
}
