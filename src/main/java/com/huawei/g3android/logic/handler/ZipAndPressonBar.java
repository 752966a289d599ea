/*
 * Collects diagnostic files into a zip archive while a progress dialog is shown, then opens the
 * feedback screen. uploadZip gathers the existing files into hashSet, picks a zip location on
 * external storage or in the app data directory depending on free space, and shows the dialog. The
 * dialog's show listener starts a thread that runs this object; it zips hashSet into zipFile and
 * updates the progress bar after each buffer read. Constants.isDialogCancel is shared state: the
 * back key sets it, the zipping loops check it to stop early, and zipComplete opens
 * UserFeedbackActivity only while it is false.
 */
package com.huawei.g3android.logic.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.R;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.basic.LogDownlaodProgress;
import com.huawei.g3android.ui.setting.UserFeedbackActivity;
import com.huawei.g3android.util.GetFileSize;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 进行文件压缩和上传异常日志
 */
public class ZipAndPressonBar implements Runnable {

    private Context context = null;

    /**
     * Total byte size of the collected files. Above 15 MB it also selects the divide-by-100
     * progress scale.
     */
    private long max = 0;// 日志文件大小

    private LogDownlaodProgress mProgress;// 下载进度条

    private G3AlertDialog mG3AlertDialog = null;

    private Thread thread = null;

    /**
     * Running count of bytes written across all entries, fed to the progress bar.
     */
    private int allLength = 0;

    /**
     * Files and directories to be zipped. Because this is a HashSet, entry order follows set
     * iteration, not the order in which items were added.
     */
    private HashSet<File> hashSet = new HashSet<File>();

    /**
     * Stays null when neither storage has room, which makes uploadZip return without showing the
     * dialog.
     */
    private File zipFile = null;

    /**
     * Buffer size for both the zip output stream and each file input stream.
     */
    private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte

    public ZipAndPressonBar(Context context) {
        this.context = context;
    }

    /**
     * 显示日志下载dialog
     * 
     * @param max
     */
    private void showDownloadDialog(int max) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = (View) inflater.inflate(R.layout.layout_log_download, null);
        TextView tv1 = (TextView) layout.findViewById(R.id.tvDownloadInfo1);
        TextView tv2 = (TextView) layout.findViewById(R.id.tvDownloadInfo2);
        tv1.setText("G3通话日志收集中...");
        tv2.setText("(仅用于问题定位解决，请放心！)");
        mProgress = (LogDownlaodProgress) layout.findViewById(R.id.psLogDownlaod);
        mProgress.setMax(max);
        mProgress.setProgress(0);
        mProgress.setIndeterminate(false);

        // Reset before the dialog shows, so a back press from an earlier run does not cancel this
        // one.
        Constants.isDialogCancel = false;

        mG3AlertDialog = new G3AlertDialog.Builder(context).setContentView(layout).setFlag("LogDownLoad")
                .setTitle("提 示").setSoftButton(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back only marks the shared cancel flag, and the zipping thread stops at
                        // its next check. Returning false leaves normal key handling in place.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            Constants.isDialogCancel = true;
                        }
                        return false;
                    }
                }).create();

        mG3AlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Zipping starts only once the dialog is visible, so mProgress is already set when
                // the thread updates it.
                new Thread(ZipAndPressonBar.this).start(); // 开启压缩线程
            }
        });
        mG3AlertDialog.show();
    }

    /**
     * 压缩文件
     */
    public void uploadZip() {

        // 手机数据目录
        File mobileDir = Environment.getDataDirectory();
        String storagePath = "/data/data/com.huawei.g3android/shared_prefs/error.xml";
        File storageFile = new File(storagePath); // 异常文件

        // sdcard文件目录
        File sdCardDir = Environment.getExternalStorageDirectory();

        String state = Environment.getExternalStorageState(); // 获取sdcard是否被插入
        String sourceFilePath = sdCardDir.getPath() + "/G3_Android/logs_sdcard";
        String audioPath = sdCardDir.getPath() + "/audio.log";

        File sourceFile = new File(sourceFilePath); // sdcard目录
        File audioFile = new File(audioPath); // audio文件

        long availableSpareMobile = this.getEnoughMemSize(mobileDir);
        // Free external space counts as 0 when the card is not mounted.
        long availableSpareSDCard = state.equals(Environment.MEDIA_MOUNTED) ? this.getEnoughMemSize(sdCardDir) : 0;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 异常文件
            if (storageFile.exists()) {
                hashSet.add(storageFile);
            }

            // sdcard目录
            if (sourceFile.exists()) {
                hashSet.add(sourceFile);
            }

            if (audioFile.exists()) {
                hashSet.add(audioFile);
            }

            // The total size of the collected files is the space needed. For example, 3 MB of logs
            // with 2 MB free on the card and 50 MB free internally puts the zip in the app data
            // directory.
            long l = this.getFileSizes(hashSet);
            // 判断压缩文件是否放入sdcard中
            if (availableSpareSDCard > l) {

                // 压缩包的存储位置
                zipFile = new File(sdCardDir + "/G3_Android", "G3_Android1.zip");
            } else if (availableSpareSDCard < l && availableSpareMobile > l) {

                zipFile = new File("/data/data/com.huawei.g3android/", "g3android1.zip");
            } else {
                Toast.makeText(context, "SDCard剩余内存不足!", Toast.LENGTH_LONG).show();
            }

        } else {
            // Without a mounted card only the error file is collected, and nothing is zipped if
            // that file is missing.
            if (storageFile.exists()) {
                hashSet.add(storageFile);

                long l = this.getFileSizes(hashSet);
                if (availableSpareMobile > l) {

                    zipFile = new File("/data/data/com.huawei.g3android/", "g3android1.zip");

                } else {
                    Toast.makeText(context, "手机剩余内存不足!", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (zipFile == null) {
            return;
        }

        max = this.getFileSizes(hashSet);
        long progressMax = max;
        // The progress bar takes an int, so sizes over 15 MB are scaled down by 100. For example,
        // 20 MB (20971520 bytes) gives a max of 209715, and zipFile divides its byte count the
        // same way.
        if (max > (15 * 1024 * 1024)) {
            progressMax = max / 100; // 文件大小大于15M时，缩小100倍
        }

        showDownloadDialog((int) progressMax);

    }

    /**
     * 获得剩余内存
     */
    private long getEnoughMemSize(File file) {

        StatFs sf = new StatFs(file.getPath());

        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        // Free bytes are available blocks times block size. Both values are held as long before
        // multiplying.
        long availableSpare = blockCount * blockSize;
        return availableSpare;

    }

    /**
     * 返回待压缩文件的总大小
     */
    private long getFileSizes(Collection<File> resFileList) {
        long l = 0;
        for (File resFile : resFileList) {
            // An item that fails to measure counts as 0, because getFilePathSize swallows its
            // exceptions.
            l += this.getFilePathSize(resFile);
        }
        return l;
    }

    /**
     * 压缩后，进行的后续操作
     */
    private void zipComplete() {
        if (mG3AlertDialog != null) {
            mG3AlertDialog.dismiss();
        }

        // Skipped when the user pressed back or zipping failed, since run sets this flag on
        // IOException before calling here.
        if (!Constants.isDialogCancel) {
            Intent intent = new Intent(context, UserFeedbackActivity.class);
            intent.putExtra("extra", "上次使用异常");
            context.startActivity(intent);
        }

    }

    /**
     * 读取文件大小
     */
    private long getFilePathSize(File file) {
        long l = 0;
        GetFileSize g = new GetFileSize();
        try {

            // Directories and plain files are measured by different GetFileSize methods. Any
            // exception leaves the size at 0.
            if (file.isDirectory()) {
                l = g.getFileSize(file);
            } else {
                l = g.getFileSizes(file);
            }
        } catch (Exception e) {

        }
        return l;
    }

    /**
     * 压缩文件(zip)
     */
    public void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFF_SIZE));
        try {
            for (File resFile : resFileList) {
                // After a cancel, the remaining items are skipped, but the archive is still closed
                // and zipComplete still runs.
                if (!Constants.isDialogCancel) {
                    zipFile(resFile, zipout, "");
                }

            }
            zipout.close();
        } catch (IOException e) {
            try {
                zipout.close();
            } catch (IOException ignored) {
            }
            // The partial archive is removed before the exception reaches run, which reports it.
            zipFile.delete();
            throw e;
        }

        this.zipComplete(); // 压缩完成
    }

    /**
     * 压缩
     */
    private void zipFile(File resFile, ZipOutputStream zipout, String rootpath) throws FileNotFoundException, IOException {

        // Builds the entry path relative to the top-level item. The first level is just the name,
        // and deeper levels are joined with File.separator, for example logs_sdcard/a.log.
        rootpath = rootpath + (rootpath.trim().length() == 0 ? "" : File.separator) + resFile.getName();

        // Reinterprets the path's ISO-8859-1 bytes as GB2312 before the path is used as the entry
        // name.
        rootpath = new String(rootpath.getBytes("8859_1"), "GB2312");

        if (resFile.isDirectory()) {

            File[] fileList = resFile.listFiles();

            for (File file : fileList) {
                zipFile(file, zipout, rootpath);
            }
        } else {
            // Reads in 100 KB chunks; progress is updated once per chunk.
            byte buffer[] = new byte[1024 * 100];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
            try {
                zipout.putNextEntry(new ZipEntry(rootpath)); // 新建一个压缩条目
                int realLength;

                while ((realLength = in.read(buffer)) != -1) {
                    zipout.write(buffer, 0, realLength);
                    allLength += realLength;
                    // Uses the same 15 MB threshold as uploadZip, so the progress value stays on
                    // the bar's scale.
                    if (max > (15 * 1024 * 1024)) {
                        mProgress.setProgress(allLength / 100); // 文件大于15M时，缩小100倍
                    } else {
                        mProgress.setProgress(allLength);
                    }

                    // A cancel stops reading in the middle of a file; the entry is still closed
                    // with what was written so far.
                    if (Constants.isDialogCancel) {
                        break;
                    }
                }
            } finally {
                in.close();
            }

            zipout.flush();
            zipout.closeEntry();
        }
    }

    @Override
    public void run() {

        thread = Thread.currentThread();
        try {
            long q = System.currentTimeMillis();
            zipFiles(hashSet, zipFile);
            long w = System.currentTimeMillis();
            Log.e("tabzip", (w - q) + "ms");
        } catch (IOException e) {
            
            // Setting the flag makes zipComplete close the dialog without opening the feedback
            // screen.
            Constants.isDialogCancel = true;
            // 压缩失败; this runs on the zipping thread, so the toast is shown from the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "收集日志失败，请确认手机内存或SD卡空间充足！", Toast.LENGTH_LONG).show();
                }
            });
            zipComplete();
            e.printStackTrace();
        }
    }
}
