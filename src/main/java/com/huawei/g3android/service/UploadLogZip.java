/*
 * Gathers the app's log directories from internal storage and the SD card, checks free space, and
 * zips them on a background thread behind a progress dialog. uploadZip sets logFlag according to
 * which directories exist. Case 1 shows a toast and opens the feedback screen, cases 2 and 3 go to
 * doZipTwoOrThree, and case 4 goes to doZipFour, which first copies one directory beside the other
 * so that one parent folder holds both. doZipTwoOrThree records zipSourcePath and max and shows
 * the dialog. The dialog's show listener starts run, which passes mProgress, this object and
 * zipSourcePath to AppLogsDoZip.doZip. Afterwards intentEmail can attach G3_Android.zip from the
 * same zipSourcePath.
 */
package com.huawei.g3android.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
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
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.FileUtil;
import com.huawei.g3android.util.GetFileSize;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;

/**
 * 将日志文件打包成zip
 */
public class UploadLogZip implements Runnable{
	private static final String TAG = "UploadLogZip";
	/**
	 * Progress maximum: the log size in bytes, or the combined size after copying in case 4;
	 * showDownloadDialog scales it down for large logs.
	 */
	private int max;
	
	private G3AlertDialog mG3AlertDialog;
	private LogDownlaodProgress mProgress;
	private Context context;
	
	/**
	 * Largest zip that intentEmail attaches: 6 MiB = 6291456 bytes.
	 */
	private static final int BUFF_SIZE = 6*1024*1024; // 6M
	
	/**
	 * volatile because it is written on the UI thread in onShow and in run on the worker, and read
	 * by the Back key handler.
	 */
	private volatile Thread thread;
	private AppLogsDoZip appLogsDoZip;
	
	/**
	 * 1 = no logs, 2 = internal logs only, 3 = SD card logs only, 4 = both.
	 */
	private int logFlag = 1;
	/**
	 * Parent of the log directory; it is both the folder handed to doZip and the place where
	 * intentEmail looks for G3_Android.zip.
	 */
	private String zipSourcePath = "";
	
	public UploadLogZip(Context context){
		this.context = context;
	}
	public void uploadZip(){
		File mobileFile = Environment.getDataDirectory();
		String mobilePath = "/data/data/com.huawei.g3android/logs_phone";
		File mobileLogPath = new File(mobilePath);
		
		File sdCardFile = Environment.getExternalStorageDirectory();
		String sdCardStatus = Environment.getExternalStorageState();
		File sdCardLogPath = null;
		// sdCardLogPath stays null unless the card is mounted, and the mounted branch below is the
		// only code that dereferences it.
		if (sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
			String sdCardPath = sdCardFile.getPath() + "/G3_Android/logs_sdcard";
			sdCardLogPath = new File(sdCardPath);
		}
		
		//有SDCard
		if(sdCardStatus.equals(Environment.MEDIA_MOUNTED)){
			if(mobileLogPath.exists() && sdCardLogPath.exists()){
				logFlag = 4;
			}else if(mobileLogPath.exists() && !sdCardLogPath.exists()){
				logFlag = 2;
			}else if(!mobileLogPath.exists() && sdCardLogPath.exists()){
				logFlag = 3;
			}else{
				logFlag = 1;
			}
		}else{			//无SDCard
			if(mobileLogPath.exists()){
				logFlag = 2;
			}else{
				logFlag = 1;
			}
		}
		
		Logger.i(TAG, "----dozip logs , logFlag = "+logFlag);
		switch (logFlag) {
		case 1:
			Toast.makeText(context, "没有日志信息!", Toast.LENGTH_SHORT).show();
			context.startActivity(new Intent(context, UserFeedbackActivity.class));
			break;
			
		case 2:
			doZipTwoOrThree(mobileFile, mobileLogPath);
			break;
			
		case 3:
			doZipTwoOrThree(sdCardFile, sdCardLogPath);
			break;

		case 4:	
			doZipFour(mobileFile, mobileLogPath, sdCardFile, sdCardLogPath);
			break;
		}
	}
	
	private void doZipTwoOrThree(File sourcePath, File logpath){
		// Free bytes on the volume holding sourcePath, compared with the total size of the logs.
		long mobilefreeSize = getEnoughMemSize(sourcePath);
		long zipLogSize = getFilePathSize(logpath);
		
		if(mobilefreeSize < zipLogSize){
			// Any flag other than 2 shows the SD card message.
			if(logFlag == 2){
				Toast.makeText(context, "手机剩余内存不足!", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, "SDCard剩余内存不足!", Toast.LENGTH_LONG).show();
			}
		}else{
			// For logs_sdcard this is the G3_Android folder, so a logs_phone copy placed there in
			// case 4 is zipped as well.
			zipSourcePath = logpath.getParent();
			// In case 4, doZipFour has already set max to the combined size, so it is kept.
			if(logFlag != 4){
				max = Integer.parseInt(String.valueOf(zipLogSize));
			}
			showDownloadDialog();
		}
	}
	
	private void doZipFour(File mobileFile, File mobileLogPath, File sdCardFile, File sdCardLogPath){
		long mobilefreeSize = getEnoughMemSize(mobileFile);
		long sdCardfreeSize = getEnoughMemSize(sdCardFile);
		// Both directories together, since the zip will hold both; each volume's free space is
		// checked against this sum.
		long zipLogSize = getFilePathSize(mobileLogPath) + getFilePathSize(sdCardLogPath);
		
		// Gives up only when neither volume can hold everything.
		if(mobilefreeSize < zipLogSize && sdCardfreeSize < zipLogSize){
			Toast.makeText(context, "手机和SDCard剩余内存均不足!", Toast.LENGTH_LONG).show();
		}else{
			try {
				// The SD card is preferred whenever it has room; otherwise the SD logs are copied
				// into internal storage.
				if(sdCardfreeSize >= zipLogSize){
					String mobileLogToSDcardPath = Environment.getExternalStorageDirectory().getPath()+"/G3_Android/logs_phone";
					File mobileLogToSDcard = new File(mobileLogToSDcardPath);
					AppLogsDoZip appLogsDoZip = new AppLogsDoZip();
					appLogsDoZip.copyDirectory(mobileLogPath, mobileLogToSDcard);
					
					// Recomputed after the copy so the progress maximum covers both directories.
					max = (int) (getFilePathSize(sdCardLogPath) + getFilePathSize(mobileLogToSDcard));

					doZipTwoOrThree(sdCardFile, sdCardLogPath);
				}else{
		 			String sdCardToMobilePath = "/data/data/com.huawei.g3android/logs_sdcard";
 					File sdCardToMobile = new File(sdCardToMobilePath);
 					AppLogsDoZip appLogsDoZip = new AppLogsDoZip();
 					appLogsDoZip.copyDirectory(sdCardLogPath, sdCardToMobile);
 					
 					max = (int) (getFilePathSize(mobileLogPath) + getFilePathSize(sdCardToMobile));
 					
					doZipTwoOrThree(mobileFile, mobileLogPath);
		 		}
			} catch (Exception e) {
				Logger.i(TAG, "----copy logs failed: " + e);
				Toast.makeText(context, "日志复制失败!", Toast.LENGTH_LONG).show();
			}
		}
	}

	private void showDownloadDialog() {
		
		LayoutInflater layoutInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = layoutInflater.inflate(R.layout.layout_log_download, null);
		TextView tvDownloadInfo1 = (TextView) layoutView.findViewById(R.id.tvDownloadInfo1);
		TextView tvDownloadInfo2 = (TextView) layoutView.findViewById(R.id.tvDownloadInfo2);
		tvDownloadInfo1.setText("G3通话日志收集中......");
		tvDownloadInfo2.setText("(仅用于问题定位解决，请放心！)");
		mProgress = (LogDownlaodProgress) layoutView.findViewById(R.id.psLogDownlaod);
		Constants.ZIPLOGSIZE20 = false;
		// Above 20 MiB (20971520 bytes), max is divided by 100 and the global ZIPLOGSIZE20 is set;
		// for example, 31457280 bytes gives 314572. The flag is reset to false on every call.
		if (max > 20 * 1024 * 1024) {
			max = max / 100;
			Constants.ZIPLOGSIZE20 = true;
		}
		mProgress.setMax(max);
		mProgress.setProgress(0);
		mProgress.setIndeterminate(false);
		// Reset on every dialog, so a cancel from an earlier run does not carry over.
		Constants.isDialogCancel = false;
		mG3AlertDialog = new G3AlertDialog.Builder(context)
				.setContentView(layoutView)
				.setFlag("LogDownLoad")
				.setTitle("提 示")
				.setSoftButton(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Back interrupts the zip thread and sets the global cancel flag;
								// returning false leaves normal key handling to the dialog.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									if (thread != null) {
										thread.interrupt();
									}
									Constants.isDialogCancel = true;
								}
								return false;
							}
						}).create();
		mG3AlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Zipping starts only once the dialog is showing. The thread is recorded before it
				// starts so that Back can interrupt it.
				thread = new Thread(UploadLogZip.this);
				thread.start();
			}
		});
		mG3AlertDialog.show();
	}

	@Override
	public void run() {
		thread = Thread.currentThread();
		appLogsDoZip = new AppLogsDoZip();
		// Passes this object along, so the zip code can call back into it.
		appLogsDoZip.doZip(mProgress, UploadLogZip.this, zipSourcePath);
	}


	public void logDownLoadComplete() {
		// Guarded because no dialog exists if the zip was never started from showDownloadDialog.
		if (null != mG3AlertDialog) {
			mG3AlertDialog.dismiss();
		}
		
		Intent intent = new Intent(context, UserFeedbackActivity.class);
		context.startActivity(intent);
	}
	
	public  void intentEmail() {
		Logger.i(TAG, "------intent system email and send attcher");
		File mZipFile = new File(zipSourcePath, "G3_Android.zip");
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The zip is attached only if it exists and is at most 6 MiB; otherwise the email is sent
		// without an attachment.
		if (mZipFile.exists() && mZipFile.length() <= BUFF_SIZE) {
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mZipFile));
		}
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.userfeedback_account)});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.uf_email_title));
		emailIntent.putExtra(Intent.EXTRA_TEXT, getFeedbackEmailContent(context));
		context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.choose_email_client)));
		// Clears the stored error info after it has been copied into the email text.
		FileUtil.clearErrorInfo(context);
	}
	
	/**
	 * 获取反馈的详细信息
	 * 
	 * @param context 被调的Activityt
	 * @return 反馈的详细信息的字符串
	 * */
	private String getFeedbackEmailContent(Context context) {
		String errorStr = "   " + FileUtil.getErrorInfo(context);
		// "%1s" is a width-1 specifier and acts like "%s": device info, a newline, then the error
		// info indented three spaces.
		return String.format("%1s\n%2s", ContextUtil.getMobileInfo(context), errorStr);
	}
	
	/**
	 * 获取指定路径的剩余空间
	 */
	private long getEnoughMemSize(File filePath) {
		// Free space is available blocks times block size; for example, 1000 blocks of 4096 bytes
		// gives 4096000 bytes.
		StatFs statFs = new StatFs(filePath.getPath());
		long blockSize = statFs.getBlockSize();
		long freeBlock = statFs.getAvailableBlocks();
		
		long freeMem = freeBlock * blockSize ; // 剩余内存
		return freeMem;
	}
	
	/**
	 * 获取日志文件大小
	 */
	private long getFilePathSize(File fileLogPath){
		GetFileSize gfs = new GetFileSize();
		long size = 0;
		try {
			// Directories go to getFileSize and plain files to getFileSizes; any exception leaves
			// the size at 0.
			size = fileLogPath.isDirectory()? gfs.getFileSize(fileLogPath) : gfs.getFileSizes(fileLogPath);
		} catch (Exception e) {
		}
		return size;
	}
}
