/*
 * Static helpers that copy bundled assets to disk and write, read and clear error logs. copyAssets
 * walks the asset tree recursively and copies each file into a target directory. saveErrorLog
 * sends a message to the Logger when external storage is mounted. Otherwise it appends the message
 * to a dated file under the app's data directory through createLogtoPhone and also keeps the
 * latest message in a preferences file. getErrorInfo and clearErrorInfo read and empty the
 * app-private file named error.log. getDate supplies both the day stamp used in log directory
 * names and the timestamp written with each entry.
 */
package com.huawei.g3android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File management
 * 
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Copies the assets under oldPath into the directory newPath, recursing into subdirectories.
     * 
     * @param context
     * @param oldPath asset directory, empty for the asset root
     * @param newPath target directory, ending with "/"
     */
    public static void copyAssets(final Context context, final String oldPath, final String newPath) {
        String[] fileNames = null;
        try {
            // list returns the entries directly under oldPath, and an empty oldPath lists the
            // asset root; any failure here ends the copy silently before anything is created.
            fileNames = context.getResources().getAssets().list(oldPath);
        } catch (Exception e1) {
            return;
        }
        File mWorkingPath = new File(newPath);
        // if this directory does not exists, make one.
        if (!mWorkingPath.exists()) {
            // If the target directory cannot be created, nothing is copied and no error is
            // reported.
            if (!mWorkingPath.mkdirs()) {
                return;
            }
        }

        for (int i = 0; i < fileNames.length; i++) {
            InputStream in = null;
            OutputStream out = null;
            try {
                String fileName = fileNames[i];
                // names without an extension are treated as subdirectories
                if (!fileName.contains(".")) {
                    // At the asset root the child path is the bare name; deeper down it is joined
                    // with a slash. For example, oldPath "fonts" with entry "cn" recurses with
                    // "fonts/cn" into newPath + "cn/", so the target keeps its trailing slash.
                    if (0 == oldPath.length()) {
                        copyAssets(context, fileName, newPath + fileName + "/");
                    } else {
                        copyAssets(context, oldPath + "/" + fileName, newPath + fileName + "/");
                    }
                    continue;
                }
                File outFile = new File(mWorkingPath, fileName);
                // Any existing copy is deleted before the asset is written again under the same
                // name.
                if (outFile.exists()) {
                    outFile.delete();
                }
                // For some reason, can't get the file corresponding path,
                // have to use this method.
                if (0 != oldPath.length()) {
                    in = context.getAssets().open(oldPath + "/" + fileName);
                } else {
                    in = context.getAssets().open(fileName);
                }
                out = new FileOutputStream(outFile);
                // Copy files
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // A failure on one entry is printed and the loop moves on to the next entry, so a
                // partly written file can remain.
                e.printStackTrace();
            } finally {
                // The streams are closed separately so that a failure closing the input still lets
                // the output close.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs the error; without an SD card it is written to the phone and kept in the preferences.
     * 
     * @param context
     * @param errMsg
     */
    @SuppressWarnings("static-access")
    public static void saveErrorLog(final Context context, final String errMsg) {
        // When external storage is mounted the message goes only to the Logger, tagged
        // "error.log"; neither the phone file nor the preferences are touched.
        if (hasSDCard()) {
            Logger.e("error.log", errMsg);
        } else {
            createLogtoPhone("error.log", errMsg);
        // write to the shared preferences.
            SharedPreferences sp = context.getSharedPreferences("error", context.MODE_PRIVATE);
            // commit writes synchronously and replaces any earlier value under the same key, so
            // only the most recent message is kept.
            SharedPreferences.Editor editor = sp.edit();
            // The stored value is the error text itself, so error.xml carries it into the zip.
            editor.putString("error", errMsg);
            editor.commit();
        }
    }

    /**
     * Reads the app-private file error.log one byte at a time and turns each byte into one char.
     * Returns an empty string when the file is missing or a read fails.
     */
    public static String getErrorInfo(final Context context) {
        FileInputStream inputStream = null;
        String errInfo = "";
        try {
            inputStream = context.openFileInput("error.log");
            StringBuffer strBuffer = new StringBuffer();
            while (true) {
                int c = inputStream.read();
                if (c == -1) {
                    break;
                } else {
                    strBuffer.append((char) c);
                }
            }
            inputStream.close();
            errInfo = strBuffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errInfo;
    }

    public static void clearErrorInfo(final Context context) {
        Logger.i(TAG, "FileUtil clearErrorInfo() start-->");
        FileOutputStream outputStream = null;
        String info = "";
        try {
            // Opening in MODE_PRIVATE truncates error.log, creating it if absent, and writing an
            // empty string leaves it at zero bytes.
            outputStream = context.openFileOutput("error.log", Context.MODE_PRIVATE);
            outputStream.write(info.getBytes());
            outputStream.flush();
            outputStream.close();
            Logger.i(TAG, "FileUtil clearErrorInfo() end-->");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save application error log to local
     * 
     * @param caught
     * @param msg
     */
    public static void createLog(final String filename, final String msg, final Exception caught) {
        // Builds the message followed by one line per stack frame, each ending in " \r\n", and
        // passes the result to the Logger with filename as the tag. msg may be null, but caught
        // must not be.
        StringBuilder sb = new StringBuilder();
        if (null != msg) {
        	sb.append(msg + " \r\n");
        }

        StackTraceElement[] ele = caught.getStackTrace();

        for (int i = 0; i < ele.length; i++) {
        	sb.append(ele[i] + " \r\n");
        }

        Logger.e(filename, sb.toString());
    }

    /**
     * Save application error log to the phone storage
     * 
     * @param logMessage
     */
    public static void createLogtoPhone(final String fileName, final String logMessage) {
        try {
        	// One directory per day, named log_ plus the eight-digit getDate(1) stamp, so all
        	// entries from one day share a file; mkdirs creates any missing parent directories.
        	String save = "/data/data/com.huawei.g3android/logs_phone/applog/log_" + getDate(1);
            File saveFile = new File(save);
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            File file = new File(saveFile, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            String date = getDate(0);
            StringBuffer sb = new StringBuffer();
            sb.append("[" + date + "] Pid:" + android.os.Process.myPid()
                    + " Tid:" + android.os.Process.myTid() + " \r\n");
            sb.append(logMessage + " \r\n");
            String msg = sb.toString();
            // Opened in append mode, so each call adds an entry headed by a timestamp, process id
            // and thread id. The bytes use the platform default charset, while the SD card variant
            // writes UTF-8.
            FileOutputStream outStream = new FileOutputStream(file, true);
            try {
                outStream.write(msg.getBytes());
            } finally {
                outStream.close();
            }
        } catch (Exception e) {
            // Any failure, such as a directory that cannot be created, is printed and the message
            // is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Save application error log to SDCard
     * 
     * @param logMessage
     */
    public static void createLogtoSDCard(final String fileName, final String logMessage) {
        try {
            // hasSDCard is not consulted here, so the caller decides whether external storage is
            // usable; the directory layout and entry format match createLogtoPhone.
            File sdDir = Environment.getExternalStorageDirectory();
            String date = getDate(1);

            File saveFile = new File(sdDir, "G3_Android/logs_sdcard/applog/log_" + date);
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            File file = new File(saveFile, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            date = getDate(0);
            StringBuffer sb = new StringBuffer();
            sb.append("[" + date + "] Pid:" + android.os.Process.myPid()
                    + " Tid:" + android.os.Process.myTid() + " \r\n");
            sb.append(logMessage + " \r\n");
            String msg = sb.toString();
            FileOutputStream outStream = new FileOutputStream(file, true);
            try {
                outStream.write(msg.getBytes("utf-8"));
            } finally {
                outStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 gives the eight-digit yyyyMMdd stamp used in directory names. Any other value gives a
     * full timestamp down to milliseconds, with a colon before the millisecond field. The default
     * locale and time zone apply, and a fresh formatter is built on every call.
     */
    public static String getDate(final int type) {
        Date date = new Date();
        SimpleDateFormat dateFormat;
        if (type == 1) {
            dateFormat = new SimpleDateFormat("yyyyMMdd");
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        }
        String d = dateFormat.format(date);
        return d;
    }

    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as available; a read-only mount and every other state return
        // false.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

}
