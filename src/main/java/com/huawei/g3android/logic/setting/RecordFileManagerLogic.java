/*
 * Manages .wav recordings under the app's storage home. Listing, deleting, renaming and migrating
 * each start a new thread. The first three report their outcome through sendMessage with a
 * RecordFileMessageType code: a newest-first list of RecordFileInfo for a listing, and a Boolean
 * for a delete or rename. Migration creates a record directory for every stored account, copies
 * each .wav from the shared old audio directory into all of them, and removes originals once every
 * copy succeeded. checkRename and delFileByAccount run on the caller's thread.
 */
package com.huawei.g3android.logic.setting;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import com.huawei.g3android.common.CommonMessageType.RecordFileMessageType;

import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.adapter.db.AccountDbAdapter;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.RecordFileInfo;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordFileManagerLogic extends BaseLogic implements
        IRecordFileManagerLogic {
    
    private static final String TAG = "RecordFileManagerLogic";
    
    /**
     * Used only by the migration thread to reach the account database.
     */
    private Context mContext;
    
    public RecordFileManagerLogic(Context context) {
        super();
        mContext = context;
    }
    
    
    @Override
    public void getAllFiles(String dirPath) {
        // Each call gets its own thread, so calls are not serialized and their results arrive in
        // the order they finish.
        GetFileThread getThread = new GetFileThread(dirPath);
        getThread.start();
    }

    class GetFileThread extends Thread{
        
        private String dirPath;
        
        public GetFileThread(String dir) {
            dirPath = dir;
        }
        
        @Override
        public void run() {
            ArrayList<RecordFileInfo> fileInfos = new ArrayList<RecordFileInfo>();
            File dir = new File(dirPath);
            // A missing directory still sends a message, carrying an empty list.
            if(dir.exists()) {
                File[] files = dir.listFiles(new MyFileFilter());
                for(File f : files) {
                    RecordFileInfo fileInfo = new RecordFileInfo();
                    fileInfo.setLastModifyTime(f.lastModified());
                    // Drops everything from the last dot, so "memo.wav" shows as "memo". The
                    // filter guarantees a dot is present.
                    fileInfo.setName(f.getName().substring(0, f.getName().lastIndexOf(".")));
                    fileInfo.setPath(f.getAbsolutePath());
                    // Size is in kilobytes with two decimals, as computed by paseBytes2Kb.
                    fileInfo.setSize(paseBytes2Kb(f.length()));
                    fileInfo.setShowModifyTime(formatDate(f.lastModified()));
                    fileInfos.add(fileInfo);
                }
            }
            // Sorted newest first before sending, so receivers can show the list as is.
            Collections.sort(fileInfos, new MyComparator());
            Message msg = new Message();
            msg.what = RecordFileMessageType.RECORD_GET_FILE;
            msg.obj = fileInfos;
            // Only what and obj are passed on, not the Message object built above.
            sendMessage(msg.what, msg.obj);
        }
    }
    
    // 按照修改时间从近到远排序
    class MyComparator  implements Comparator<RecordFileInfo> {

        @Override
        public int compare(RecordFileInfo current, RecordFileInfo sub) {
            // A later time returns -1 and so comes first: times 200 and 100 sort as 200, then 100.
            return current.getLastModifyTime() > sub.getLastModifyTime() ? -1
                    : (current.getLastModifyTime() == sub.getLastModifyTime() ? 0 : 1) ;
        }
        
    }
    
    // 只处理.wav文件
    class MyFileFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            // Accepts any name containing ".wav", not only at the end, so "a.wav.tmp" passes. The
            // match is case sensitive, so ".WAV" does not.
            return pathname.getName().lastIndexOf(".wav") != -1;
        }
        
    }
    
    /**
     * Example: 1536 bytes gives 1.5, formatted as "1.50" and parsed back to 1.5. Locale.US forces
     * a dot separator, which Float.parseFloat needs to parse the text.
     */
    private float paseBytes2Kb(long length) {
        float k = (float)length / 1024;
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return Float.parseFloat(df.format(k)); // 保留两位小数
    }
    
    private String formatDate(long date) {
        Date d = new Date(date);
        // Uses the default pattern and locale of the device, so the shown text varies by locale.
        SimpleDateFormat sdf = new SimpleDateFormat();
        return sdf.format(d);
    }


    @Override
    public void delFile(String path) {
        DelThread delThread = new DelThread(path);
        delThread.start();
    }
    
    class DelThread extends Thread {
        
        private String path;
        
        public DelThread(String path) {
            this.path = path;
        }
        
        @Override
        public void run() {
            boolean isDelSucess = false;
            File f = new File(path);
            // A file that is already gone is reported as a failed delete.
            if(f.exists()) {
                isDelSucess = f.delete();
            }
            Message msg = new Message();
            msg.what = RecordFileMessageType.RECORD_DEL_FILE;
            msg.obj = isDelSucess;
            sendMessage(msg.what, msg.obj);
        }
    }

    @Override
    public void renameFile(String path, String newName) {
        RenameThread renameThread = new RenameThread(path, newName);
        renameThread.start();
    }
    
    
    @Override
    public boolean checkRename(String newName) {
        boolean isChecked = true;
        String reg = "[\\\\/:'\"?<>|*&]";
        // Rejects empty names, names starting with a dot, and names of 252 characters or more. A
        // name can therefore have at most 251 characters, or 255 once ".wav" is appended.
        if(TextUtils.isEmpty(newName) || newName.length() >= 252 || newName.startsWith(".")) {
            isChecked = false;
        }
        else {
            // Any single occurrence of a listed character fails the check: backslash, slash,
            // colon, either quote, ?, <, >, |, * or &. For example, "a/b" fails.
            Pattern pat = Pattern.compile(reg);
            Matcher mat = pat.matcher(newName);
            if(mat.find()) {
                isChecked = false;
            }
            else {
                isChecked = true;
            }
        }
        return isChecked;
    }

    class RenameThread extends Thread {
        
        private String newPath;
        private String oldPath;
        private String newName;
        
        public RenameThread(String old, String name) {
            oldPath = old;
            newName = name;
            // The new path keeps the old file's directory and appends ".wav": "/sd/rec/a.wav"
            // renamed to "b" becomes "/sd/rec/b.wav". newPath is set only when the old path
            // contains a slash.
            if((oldPath != null) && (oldPath.indexOf("/") != -1)) {
                StringBuffer sb = new StringBuffer(oldPath.substring(0, oldPath.lastIndexOf("/") + 1));
                sb.append(newName).append(".wav");
                newPath = sb.toString();
            }
        }
        
        @Override
        public void run() {
            boolean isRenameSucess = false;
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            // An existing target is never overwritten, and a missing source also reports false.
            if(!newFile.exists() && oldFile.exists()) {
                isRenameSucess = oldFile.renameTo(newFile);
            }
            Message msg = new Message();
            msg.what = RecordFileMessageType.RECORD_RENAME_FILE;
            msg.obj = isRenameSucess;
            sendMessage(msg.what, msg.obj);
        }
    }
    
    @Override
    public synchronized void removeOldRecordFile() {
        RemoveFileThread removeFileThread = new RemoveFileThread();
        removeFileThread.start();
    }
    
    class RemoveFileThread extends Thread {
        @Override
        public void run() {
            long sTime = System.currentTimeMillis();
            // 创建对应目录
            ArrayList<LoginInfo> infos = (ArrayList<LoginInfo>) AccountDbAdapter
                    .getInstance(mContext).queryHistoryAccount();
            // If the account query returns null, nothing is created, copied or removed.
            if (infos != null) {
                for (LoginInfo info : infos) {
                    // Builds APP_SD_HOME + account + "/voip/record/audio/", with no separator
                    // added after APP_SD_HOME, matching the path built in delFileByAccount.
                    String newDirPath = new StringBuilder(String.valueOf(Constants.APP_SD_HOME))
                            .append(info.getAccount()).append("/voip/record")
                            .append("/audio/").toString();
                    File newDir = new File(newDirPath);
                    if (!newDir.exists()) {
                        newDir.mkdirs();
                    }
                }
                File oldDir = new File(new StringBuilder(
                        String.valueOf(Constants.APP_SD_HOME)).append("/audio/").toString());
                if (oldDir.exists()) {
                    File[] files = oldDir.listFiles(new MyFileFilter());
                    // Each old file is copied into every account's directory. A failed copy is
                    // logged, and the source file is kept unless every copy succeeded.
                    for (File f : files) {
                        // With no accounts, copied starts false, so the old files are kept.
                        boolean copied = !infos.isEmpty();
                        for (LoginInfo info : infos) {
                            String newFilePath = new StringBuilder(
                                    String.valueOf(Constants.APP_SD_HOME))
                                    .append(info.getAccount())
                                    .append("/voip/record").append("/audio/")
                                    .append(f.getName()).toString();
                            File newFile = new File(newFilePath);
                            try {
                                // FileOutputStream truncates an existing target, so a file already
                                // copied on an earlier run is overwritten.
                                copyFile(f, newFile);
                            } catch (IOException e) {
                                Logger.e(TAG, "remove file exception:" + e.getMessage());
                                copied = false;
                            }
                        }
                        if (copied) {
                            // The delete result is ignored, and a failed delete leaves the file in
                            // place.
                            f.delete();
                        }
                    }
                    // File.delete removes only an empty directory, so the old directory stays
                    // while any file remains in it.
                    oldDir.delete();
                }
                long duringTime = System.currentTimeMillis() - sTime;
                Logger.d(TAG, new StringBuilder("remove dir sucess, during time:")
                        .append(duringTime).toString());
            }
        }
    }
    
    /**
     * Copies in 4 KB chunks and closes both streams in finally. An exception is passed to the
     * caller, and any partly written target is left behind.
     */
    private void copyFile(File sFile, File tFile) throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲  
            inBuff = new BufferedInputStream(new FileInputStream(sFile));  
 
            // 新建文件输出流并对它进行缓冲  
            outBuff = new BufferedOutputStream(new FileOutputStream(tFile));  
 
            // 缓冲数组  
            byte[] b = new byte[1024*4];
            int len = 0;  
            // read returns -1 at end of stream and otherwise the number of bytes to write from the
            // buffer.
            while ((len = inBuff.read(b)) != -1) {  
                outBuff.write(b, 0, len);  
            }  
            // 刷新此缓冲的输出流  
            outBuff.flush();  
        } finally {  
            // 关闭流  
            if (inBuff != null) {
                inBuff.close();  
            }
            if (outBuff != null) {
                outBuff.close();  
            }
        }
    }


    @Override
    public void delFileByAccount(String account) {
        // Without this check, an empty account would make the path APP_SD_HOME itself, and the
        // whole storage home would be deleted.
        if(TextUtils.isEmpty(account)) {
            Logger.w(TAG, "delFileByAccount() account is empty!");
            return;
        }
        File dir = new File(new StringBuilder(String.valueOf(Constants.APP_SD_HOME)).append(account).toString());
        if(dir.exists()) {
            // The result is only logged, not reported to the caller.
            boolean b = deleteDir(dir);
            Logger.i(TAG, "delete file by " + account + ":" + b);
        }
    }
    
    /**
     * Deletes depth first, because a directory can be removed only once it is empty. It returns
     * false at the first child that fails, leaving that child, the rest of its siblings and every
     * parent in place.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i=0; i<children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 删除空目录或文件
        return dir.delete();
    }
}
