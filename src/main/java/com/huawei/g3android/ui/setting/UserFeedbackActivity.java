/*
 * Screen where the user types feedback and may attach a zip archive taken from external storage or
 * the app's data directory; both are then handed to ISettingLogic for upload. onCreate finds the
 * views, loads draft text from the launching intent and picks the attachment, and hides the
 * attachment row when the chosen length is zero. OK with non-blank text calls feedBack, which
 * builds the content, uses the row's visibility as the attach flag, delegates to mSettingLogic and
 * then closes the screen. Every pause writes the current text and a timestamp as a draft to the
 * "SettingInfo" preferences. feedBack needs mSettingLogic, which only initLogics assigns.
 */
package com.huawei.g3android.ui.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.R;
import com.huawei.g3android.logic.setting.ISettingLogic;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.util.DateTools;
import com.huawei.g3android.util.GetFileSize;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;

/**
 * 
 * 用户反馈界面
 * 
 */
public class UserFeedbackActivity extends BasicActivity
		implements View.OnClickListener
{
	/**
	 * TAG
	 */
	private static final String TAG = "UserFeedbackActivity";

	/**
	 * mSettingLogic
	 */
	private ISettingLogic mSettingLogic;

	/**
	 * 用户反馈字数显示/255
	 */
	private TextView usersizeTextView = null;

	/**
	 * 用户反馈内容
	 */
	private EditText usercontentEditText = null;

	/**
	 * 用户反馈OK
	 */
	private Button userOkButton = null;

	/**
	 * 用户反馈取消
	 */
	private Button userCancerButton = null;

	/**
	 * 用户反馈删除
	 */
	private ImageButton userDel = null;

	/**
	 * 用户反馈附件
	 */
	private TextView userAccessory = null;

	/**
	 * 附件文件大小
	 */
	private long length = 0;

	/**
	 * 用户反馈附件填充
	 */
	private RelativeLayout useraccessoryLinearLayout = null;

	/**
	 * 附加压缩文件名字符
	 */
	private String fileName = null;

	/**
	 * 附加压缩文件
	 */
	private File zipFile = null;

	/**
	 * SharedPreferences对象
	 */
	private SharedPreferences sp = null;

	/**
	 * 记录用户填写的字数
	 */
	private int user_size = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 填充的页面
		setContentView(R.layout.user_feedback);
		// init must run before initDate, because initDate writes into the EditText, text view and
		// attachment layout that init looks up.
		init();
		// 初始化数据
		initDate();

		sp = getSharedPreferences("SettingInfo", 0);

	}

	/**
	 * 初始化控件
	 */
	private void init()
	{
		usersizeTextView = (TextView) findViewById(R.id.user_size);

		usercontentEditText = (EditText) findViewById(R.id.user_content);

		userOkButton = (Button) findViewById(R.id.user_ok);

		userCancerButton = (Button) findViewById(R.id.user_cancer);

		useraccessoryLinearLayout = (RelativeLayout) findViewById(R.id.userlayout_accessory);

		userDel = (ImageButton) findViewById(R.id.user_del);

		userAccessory = (TextView) findViewById(R.id.usertext_accessory);

		userOkButton.setOnClickListener(this);
		userCancerButton.setOnClickListener(this);
		userDel.setOnClickListener(this);

		// The counter and user_size update only while the text has at most 255 characters; typing
		// a 256th character leaves both at their last values, for example 255/255.
		usercontentEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

				if (s.length() <= 255)
				{
					user_size = s.length();
					usersizeTextView.setText(s.length() + "/" + "255");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	/**
	 * 事件点击响应
	 * 
	 * @param v
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.user_ok:
			// Trimming makes text made only of spaces count as empty, so only a toast is shown and
			// nothing is sent.
			if (usercontentEditText.getText().toString().trim().length() < 1)
			{
				Toast.makeText(this, "反馈描述不能为空", Toast.LENGTH_SHORT)
						.show();
			} else
			{
				// 将反馈信息上传
				feedBack();
				// 提示反馈结果，该信息可先于后台的反馈结果，信息发反馈窗口后
				Toast.makeText(this, "用户信息反馈中、稍后提示反馈结果.",
						Toast.LENGTH_SHORT).show();
				// The screen closes right after the hand-off, and the onPause that follows still
				// saves the sent text as a draft.
				finish();
			}
			break;
		case R.id.user_cancer:
			// 关闭当前窗口
			finish();
			break;
		case R.id.user_del:
			// Removing the attachment only hides the row; fileName, length and zipFile keep their
			// values, but feedBack then passes false as the attach flag.
			useraccessoryLinearLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 发送用户反馈信息
	 */
	private void feedBack()
	{
		Log.i("AsynTask", "doInBackground() called");
		String content;
		boolean accessory = false;
		// 判断信息小于30个字符的情况下，添加指定内容并且上传
		if (user_size < 30)
		{
			// user_size is the watcher's count, so text under 30 characters gets a fixed header
			// line; for example, 12 characters become header, newline, text.
			content = "G3android 用户反馈内容：" + "\n"
					+ usercontentEditText.getText().toString();
		} else
		{
			content = usercontentEditText.getText().toString();

		}
		// 判断显示附属按钮
		if (useraccessoryLinearLayout.getVisibility() == View.VISIBLE)
		{
			// The row is visible only when a non-empty file was found and the delete button was
			// not pressed.
			accessory = true;
		}
		// 将用户信息反馈界面内容上传
		mSettingLogic.feedBack(content, accessory, fileName, length, zipFile);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initDate()
	{
		// 获取传递过来的草稿内容
		String userContent = this.getIntent().getStringExtra("extra");
		// The draft comes from the "extra" intent string, and a missing extra leaves the field
		// empty.
		usercontentEditText.setText(userContent);
		// 设置光标定位
		// 获取Editable
		Editable etext = usercontentEditText.getText();
		// 设置新的光标所在位置
		Selection.setSelection(etext, usercontentEditText.getText().length());
		// 获取附加压缩文件
		zipDate();
		// 判断文件大小是否为零将其隐藏
		if (length == 0)
		{
			// A zero length means no candidate file existed or the chosen file was empty, so the
			// row is hidden and feedBack sends no attachment.
			useraccessoryLinearLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取附加压缩文件
	 * 
	 */
	private void zipDate()
	{
		// 获取SD卡下面的路径
		File f = Environment.getExternalStorageDirectory();
		// Candidates are fixed paths, tried in order: external storage first, then the app data
		// directory.
		String sourceFilePath = f.getPath() + "/G3_Android/G3_Android.zip";
		File mZipFile = new File(sourceFilePath);
		// 包名下面的g3android.zip /G3_Android.zip
		String storagePath = "/data/data/com.huawei.g3android/g3android.zip";
		String storagePath2 = "/data/data/com.huawei.g3android/G3_Android.zip";
		File storagePathFile = new File(storagePath);
		File storagePathFile2 = new File(storagePath2);
		// Crash压缩包路径
		String sourceFilePath1 = f.getPath() + "/G3_Android/G3_Android1.zip";
		File sourceFilePath1File = new File(sourceFilePath1);
		String storagePath1 = "/data/data/com.huawei.g3android/g3android1.zip";
		File storagePath1File = new File(storagePath1);
		// 默认文件内容为一键上传的zip文件
		if (usercontentEditText.getText().toString().equals("上次使用异常"))
		{
			// 上次使用异常时上传Crash压缩包
			// 判断如果SD卡中的文件存在将SD卡文件放入上传文件中,如果SD卡文件不存在则取包名下面的文件
			if (sourceFilePath1File.exists())
			{
				// Text exactly equal to "上次使用异常" selects the crash archive, taken from external
				// storage first and otherwise from the app data directory.
				fileName = "G3_Android1.zip";
				length = sourceFilePath1File.length();
				zipFile = sourceFilePath1File;
			} else if (storagePath1File.exists())
			{
				fileName = "g3android1.zip";
				length = storagePath1File.length();
				zipFile = storagePath1File;
			}
		} else
		{
			// 判断如果SD卡中的文件存在将SD卡文件放入上传文件中，如果SD卡文件不存在则取包名下面的文件
			if (mZipFile.exists())
			{
				// The normal branch checks three files in order and takes the first that exists;
				// if none exists, fileName and zipFile stay null and length stays 0.
				fileName = "G3_Android.zip";
				length = mZipFile.length();
				zipFile = mZipFile;
			} else if (storagePathFile.exists())
			{
				fileName = "g3android.zip";
				length = storagePathFile.length();
				zipFile = storagePathFile;
			} else if (storagePathFile2.exists())
			{
				fileName = "G3_Android.zip";
				length = storagePathFile2.length();
				zipFile = storagePathFile2;
			}
		}
		GetFileSize fileSize = new GetFileSize();
		String zipSize = fileSize.FormetFileSize(length);
		// The label always shows the same name, whichever file was picked; only the size,
		// formatted from length, changes.
		userAccessory.setText("G3_Android.zip(" + zipSize + ")");
	}

	/**
	 * 若用户设置信息没有点击反馈发送，则将该账户反馈信息存储起来
	 */
	@Override
	protected void onPause()
	{
		// 将草稿内容保存在手机上
		commitDraught();
		// The draft is saved before super.onPause, and this happens on every pause, including the
		// one after finish from OK or cancel.
		super.onPause();
	}

	/**
	 * 反馈信息草稿保存
	 * 
	 */
	private void commitDraught()
	{
		// 初始化sp
		sp = getSharedPreferences("SettingInfo", 0);
		// 反馈信息草稿内容
		String currentDate;
		String text;
		// 获取当前时间
		currentDate = DateTools.getCurrentDate();
		text = usercontentEditText.getText().toString();
		// Both keys are written in one editor and stored with a single synchronous commit.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("draught", text);
		editor.putString("draugth_date", currentDate);
		editor.commit();
		Logger.i(TAG, "-------------保存草稿成功-----------");
	}

	/**
	 * onResume
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{

		super.onResume();
	}

	/**
	 * 初始化Logics
	 */
	@Override
	protected void initLogics()
	{
		super.initLogics();

		// 实例化SettingLogic
		mSettingLogic = (ISettingLogic) getLogicByInterfaceClass(ISettingLogic.class);
	}

	/**
	 * handleStateMessage
	 * 
	 * @param msg
	 * @see com.huawei.g3android.ui.basic.BasicActivity#handleStateMessage(android.os.Message)
	 */
	@Override
	protected void handleStateMessage(Message msg)
	{
		super.handleStateMessage(msg);
		// 客户端反馈信息
		Logger.d(TAG, "MSGTYPE_FEED_BACK:553648129");
		// The switch has only a default case, so no message type gets handling here beyond the
		// base class and the log line.
		switch (msg.what)
		{
		default:
			break;
		}

	}

}
