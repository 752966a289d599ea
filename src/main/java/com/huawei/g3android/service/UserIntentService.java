/*
 * Sends one feedback submission per intent on the IntentService worker thread and reports the
 * result on the main thread. onHandleIntent loads the message text, title, file name, length and
 * zip path from the extras into FeedbackSave and calls feedBackPost with the "accessory" flag. The
 * result code is then handed through handler to a Runnable that shows a toast or a retry dialog. A
 * "0" result clears the saved "draught" draft, and the retry button reopens UserFeedbackActivity
 * with that draft.
 */
package com.huawei.g3android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.handler.FeedbackSave;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.setting.UserFeedbackActivity;

import java.io.File;

/**
 * 后台上传反馈信息
 */

public class UserIntentService extends IntentService {
	private SharedPreferences sp = null;
	private Context context  = MyApplication.getInstance().getApplicationContext();
	/**
	 * Created when the service object is constructed, which happens on the main thread, so posted
	 * Runnables show toasts and dialogs there.
	 */
	private Handler handler = new Handler();

	public UserIntentService() {
		super("com.huawei.g3android.service.UserIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		boolean Accessory = extras.getBoolean("accessory");
		FeedbackSave mFeedbackSave = new FeedbackSave();
		mFeedbackSave.setFeedBackParam(context, extras
				.getString("editcontext"), extras.getString("title"), extras
				.getString("fileName"), extras.getLong("length"), new File(
						extras.getString("zipFile")));
		// Runs on the worker thread, so a slow post does not block the UI.
		final String result = mFeedbackSave.feedBackPost(Accessory);
		
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// "0" is success, "101" and "201" offer a retry, "202" reports the daily limit,
				// "203" reports the size limit, and any other result, null included, shows a
				// failure toast.
				if("0".equals(result)){
					sp = getSharedPreferences("SettingInfo", 0);
					
					Toast.makeText(context,"反馈成功", Toast.LENGTH_SHORT).show();
					//清空草稿箱
					SharedPreferences.Editor editor = sp.edit(); 
					editor.putString("draught", "");
					editor.commit();
				}else if("101".equals(result)){
					feedbackDialog(); //上传不成功
				}else if("201".equals(result)){
					feedbackDialog(); //上传不成功
				}else if("202".equals(result)){
					Toast.makeText(context,"感谢您的热切关注，先休息一下吧，明天可继续反馈", Toast.LENGTH_LONG).show();
				}else if("203".equals(result)){
					Toast.makeText(context,"上传文件大小超过限制,请删除附件再传", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "反馈失败", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
	}

	/**
	 * 发送反馈不成功弹出对话框
	 * */
	private void feedbackDialog() {
		G3AlertDialog alertDialog = new G3AlertDialog.Builder(context)
					.setTitle("提示").setMessage("上传不成功\n请重试")
					.setPositiveButton("重试", new DialogInterface.OnClickListener() { // 重试按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									sp = getSharedPreferences("SettingInfo", 0);
									// The saved draft, or an empty string when there is none, is
									// passed back as "extra"; NEW_TASK is needed because the
									// activity is started from a service.
									String back = sp.getString("draught", "");
									Intent intent=null;
									
									intent=new Intent(MyApplication.getInstance(), UserFeedbackActivity.class);		
								    intent.putExtra("extra", back);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									
									startActivity(intent);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() { // 取消按钮
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
		alertDialog.show();
	}
	
	
}
