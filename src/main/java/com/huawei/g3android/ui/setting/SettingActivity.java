/*
 * Runs a settings screen with toggles stored in the "SettingInfo" preferences, rows that open
 * other screens or dialogs, and an app self-update flow. The update flow runs in order:
 * checkForUpdate fetches an XML descriptor on a background thread, parseXmlFromServer fills the
 * shared mUpdateInfo and decides whether the server version is newer, and the resulting message
 * codes are turned into dialogs by handleStateMessage and showUpdateDialog. Accepting an update
 * starts DownLoadThread, which resumes partial downloads using progress kept in the
 * "VersionUpdateInfo" preferences and posts progress, completion and error codes that
 * handleStateMessage handles. The isStop flag, set in onDestroy, keeps late messages from showing
 * dialogs, toasts or the installer once the screen is gone. A connectivity receiver registered in
 * onResume turns network loss during a download into a download error.
 */
package com.huawei.g3android.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.SettingMessage;
import com.huawei.g3android.common.CommonMessageType.VersionUpdateMessage;
import com.huawei.g3android.logic.handler.HeaderIncAndUserNameAsyn;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.service.FloatViewService;
import com.huawei.g3android.service.UploadLogZip;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.G3AboutDialog;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.basic.G3ProgressDialog;
import com.huawei.g3android.ui.contact.ContactsSelectActivity;
import com.huawei.g3android.ui.login.GuideActivity;
import com.huawei.g3android.util.HttpUtils;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.g3android.util.XmlParse;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.ConfigXmlUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends BasicActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "SettingActivity";

    private LinearLayout layout_settingUserBack; // 用户反馈

    private LinearLayout layout_settingNewInduct; // 新手引导

    private LinearLayout layout_settingFriend; // 邀请好友

    private LinearLayout layout_settingUpdate; // 软件更新

    private LinearLayout layout_settingAbout; // 关于

    private Button unsubscribeButton;// 注销

    private ToggleButton layout_settingAutorefused;// 自动拒接

    private ToggleButton layout_settingFloatView;// 悬浮窗开关

    /**
     * Marker beside the audio file manager row; it stays visible until the row has been opened
     * twice, as counted by saveFileMng.
     */
    private ImageView mImgNewTag;

    private RelativeLayout mAudioFileManagerLayout; // 音频文件管理

    private LinearLayout mFlowStatisticsLayout;

    /**
     * Re-read from the application on every resume; while it is null the auto-refuse toggle is
     * neither restored nor saved.
     */
    private LoginInfo mLoginInfo;

    /**
     * Set in initLogics; onCheckedChanged pushes the auto-answer setting to it after saving the
     * preference.
     */
    private IG3VoipLogic mG3VoipLogic;

    /**
     * Set once in onDestroy and checked before any dialog, toast or activity start triggered by
     * background messages, because the check and download threads can still post after the screen
     * is destroyed.
     */
    private boolean isStop = false;

    /**
     * The "SettingInfo" preferences, opened in onCreate before initUI runs, because initUI reads
     * the float-view flag and the audio-manager use count from them.
     */
    SharedPreferences sp = null;

    /**
     * Cached use count of the audio file manager, loaded by isAudioFileMngNew and incremented by
     * saveFileMng.
     */
    private int mTime;

    /**
     * Folder on external storage that receives downloaded update packages; getFilePath creates it
     * when missing.
     */
    private static final String G3_ANDROID_DIR = "G3_Android";

    /**
     * Current download worker; downloadFile replaces it, and the completion, error and toast
     * handlers interrupt it and clear the reference.
     */
    DownLoadThread mDownloadThread;

    /**
     * Created when the first show-download-bar message arrives; the worker asks for it only while
     * this is null, so a download resumed after a pause keeps using the same dialog.
     */
    G3ProgressDialog mProgressDialog;

    /**
     * Update descriptor shared across threads: the check thread fills it, and the download worker,
     * getFilePath and the dialogs read it.
     */
    UpdateInfo mUpdateInfo;

    /**
     * Thread of the last update check, interrupted and dropped in onDestroy.
     */
    private Thread mCheckThread = null;

    /**
     * Total package size in megabytes with one decimal, as text, taken from the show-download-bar
     * message and repeated in every progress line.
     */
    private String mAPKSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up its views, and the preferences opened
        // before initUI reads them.
        setContentView(R.layout.setting);
        sp = getSharedPreferences("SettingInfo", 0);
        initUI();
        Log.e("cz", "totaloncreat:" + Runtime.getRuntime().totalMemory());
        Log.e("cz", "--oncrent:" + used());
    }

    /**
     * Maps result keys such as "timeout" to localized message strings; filled at the start of
     * initUI.
     */
    private HashMap<String, String> resultCodeMap = null;

    /**
     * 初始化组件
     */
    private void initUI() {
        resultCodeMap = new HashMap<String, String>();
        resultCodeMap.put("error", getString(R.string.error));
        resultCodeMap.put("timeout", getString(R.string.timeout));
        resultCodeMap.put("SUB_DEFAULT", getString(R.string.SUB_DEFAULT));
        resultCodeMap.put("SUB_20190011", getString(R.string.SUB_20190011));
        resultCodeMap.put("SUB_20190013", getString(R.string.SUB_20190013));
        layout_settingAutorefused = (ToggleButton) findViewById(R.id.settingAutorefused);
        layout_settingFloatView = (ToggleButton) findViewById(R.id.settingfloatview);
        mAudioFileManagerLayout = (RelativeLayout) findViewById(R.id.setting_audio_file_manager);
        mImgNewTag = (ImageView) findViewById(R.id.setting_audio_file_manager_new_tag);
        mFlowStatisticsLayout = (LinearLayout) findViewById(R.id.setting_flow_statistics);
        layout_settingNewInduct = (LinearLayout) findViewById(R.id.settingNewInduct);
        layout_settingUserBack = (LinearLayout) findViewById(R.id.settingUserBack);
        layout_settingFriend = (LinearLayout) findViewById(R.id.settingFriend);
        layout_settingUpdate = (LinearLayout) findViewById(R.id.settingUpdate);
        layout_settingAbout = (LinearLayout) findViewById(R.id.settingabout);
        unsubscribeButton = (Button) findViewById(R.id.setting_unsubscribe);
        // The activity handles both toggles and every clickable row itself; onClick and
        // onCheckedChanged dispatch on the view id.
        layout_settingAutorefused.setOnCheckedChangeListener(this);
        layout_settingFloatView.setOnCheckedChangeListener(this);
        mAudioFileManagerLayout.setOnClickListener(this);
        mFlowStatisticsLayout.setOnClickListener(this);
        layout_settingNewInduct.setOnClickListener(this);
        layout_settingUserBack.setOnClickListener(this);
        layout_settingFriend.setOnClickListener(this);
        layout_settingUpdate.setOnClickListener(this);
        layout_settingAbout.setOnClickListener(this);
        unsubscribeButton.setOnClickListener(this);
        // The marker shows while the stored use count is below 2, so it disappears after the
        // second visit to the audio file manager.
        mImgNewTag.setVisibility(isAudioFileMngNew() ? View.VISIBLE : View.GONE);
        // Restoring the toggle can fire onCheckedChanged, but that handler writes nothing when the
        // stored value already equals the new state, so restoring does not restart the float-view
        // service.
        layout_settingFloatView.setChecked(sp.getBoolean("floatview", false));
        Logger.i("SettingActivity", "setting:totalonresumet:" + Runtime.getRuntime().totalMemory() + "\n--onresumet:"
                + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())));
        // Starts with a descriptor of defaults so code reading it before any check completes finds
        // empty values instead of null.
        mUpdateInfo = new UpdateInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so that losing the network during a download is reported as a
        // download error.
        registerBoradcastReceiver();
        Log.e("cz", "totalonresumet:" + Runtime.getRuntime().totalMemory());
        Log.e("cz", "--onresumet:" + used());

        // The auto-refuse state is stored per account, under the account string followed by
        // "autoAnswer", so it is re-read for whoever is logged in now.
        mLoginInfo = MyApplication.getInstance().getLoginInfo();
        if (null != mLoginInfo) {
            // setChecked here may call onCheckedChanged, which skips the write and the VoIP call
            // because the stored value equals the state just applied.
            layout_settingAutorefused.setChecked(sp.getBoolean(mLoginInfo.getAccount() + "autoAnswer", false));
        }

    }

    /**
     * Heap in use in bytes, total heap minus its free part; for example 32 MB total with 20 MB
     * free gives 12 MB. Only logged.
     */
    private long used() {
        long total = Runtime.getRuntime().totalMemory();
        long free = Runtime.getRuntime().freeMemory();
        return total - free;
    }

    @Override
    protected void onDestroy() {
        unRegisterBoradcastReceiver();
        // Set before the worker is cancelled so any message it posts while stopping is not shown
        // on a destroyed screen.
        isStop = true;
        // Cancelling also wakes a paused worker, because downloadCancel notifies the lock it waits
        // on; the worker then sees the cancel state and leaves its outer loop.
        if (mDownloadThread != null && mDownloadThread.getCurrentStatus() != DownLoadThread.DOWNLOAD_CANCEL) {
            mDownloadThread.downloadCancel();
        }
        if (null != mCheckThread) {
            mCheckThread.interrupt();
            mCheckThread = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so this override consumes no
        // key events.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 音视频文件管理
            case R.id.setting_audio_file_manager:
                // Opening the audio file manager also counts one use toward hiding the new-item
                // marker.
                Intent intent = new Intent(MyApplication.getInstance(), AudioFileMngActivity.class);
                startActivity(intent);
                saveFileMng();
                break;
            // 新手引导
                case R.id.settingNewInduct:
                    // The guide receives the number 2 and a flag saying it was opened from
                    // settings.
                    Intent intentNewInduct = new Intent(this, GuideActivity.class);
                    intentNewInduct.putExtra("number", 2);
                    intentNewInduct.putExtra("fromSetting", true);
                    startActivity(intentNewInduct);
                    break;
                case R.id.settingUserBack:
                    // The "draught" preference is cleared when feedback succeeds or when the user
                    // declines it; while it is non-empty the user chooses between reopening it in
                    // the feedback screen and discarding it.
                    SharedPreferences sp = getSharedPreferences("SettingInfo", 0);
                    Logger.d(TAG, "sp:" + sp);
                    String draught = sp.getString("draught", "");
                    Logger.d(TAG, "draught:" + draught);
                    if (!"".equals(draught)) {
                        new G3AlertDialog.Builder(this).setTitle("提 示").setMessage("您上次未反馈成功，是否启用上次的草稿?")
                                .setPositiveButton("启 用", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Read again at click time instead of captured, so the
                                        // value stored when the button is pressed is the one
                                        // passed on.
                                        String draught = getSharedPreferences("SettingInfo", 0).getString("draught", "");
                                        Intent intent1 = new Intent(SettingActivity.this, UserFeedbackActivity.class);
                                        intent1.putExtra("extra", draught);
                                        startActivity(intent1);
                                    }
                                }).setNegativeButton("不启用", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining empties the draft before starting the log
                                        // upload, so the prompt does not come back on the next
                                        // click.
                                        SharedPreferences sp = getSharedPreferences("SettingInfo", 0);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("draught", "");
                                        editor.commit();
                                        new UploadLogZip(SettingActivity.this).uploadZip();
                                    }
                                }).create().show();
                    } else {
                        // No stored draft: the log upload starts directly.
                        new UploadLogZip(SettingActivity.this).uploadZip();
                    }

                    break;
                case R.id.settingFriend:
                    // isCanUseSim only rejects an absent SIM, so a locked or unknown SIM state
                    // still lets the invite screen open.
                    if (!(isCanUseSim())) {
                        Toast.makeText(this,
                                getResources().getString(R.string.dear) + getResources().getString(R.string.status_no_sim),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // the friends to invite are picked there, then sent one SMS with the template
                    startActivity(new Intent(this, ContactsSelectActivity.class));
                    break;
                case R.id.settingUpdate:
                    Logger.d(TAG, "Click to check update!");
                    // The row stays disabled until HANDLER_DIGLOG_DISMISS_MSG re-enables it, which
                    // is posted when an update dialog is dismissed or a check error is handled, so
                    // repeated clicks cannot start parallel checks.
                    layout_settingUpdate.setEnabled(false);
                    // A network state of 0 is treated as no network, the same test the
                    // connectivity receiver uses.
                    int netFlag = NetWorkUtils.getNetworkState(this);
                    if (netFlag != 0) {
                        // false marks a user-started check, so the checking toast is shown.
                        checkForUpdate(false);
                    } else {
                        showNetErrorDialog();
                        Logger.d(TAG, "NetError dialog is showing!");
                    }
                    break;
                case R.id.settingabout:
                    G3AboutDialog aboutDialog = new G3AboutDialog(this);
                    // The installed version name is substituted into the about text.
                    String content = getString(R.string.setting_about_msg, getAppVersionName());
                    aboutDialog.setMessage(content);
                    aboutDialog.setNegativeButton(new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    aboutDialog.show();
                    break;
                case R.id.setting_unsubscribe:
                    new G3AlertDialog.Builder(this).setTitle("注销").setMessage("您确定要注销吗?")
                            .setPositiveButton("注 销", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logging out calls stopApp(false); the forced-update exits
                                    // elsewhere call stopApp(true).
                                    stopApp(false);
                                }
                            }).setNegativeButton("取 消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor edit = sp.edit();
        switch (buttonView.getId()) {
        // 自动拒接电话
            case R.id.settingAutorefused:
                // Writes and notifies the VoIP logic only when the new state differs from the
                // stored one, so programmatic setChecked calls from onResume do not resend the
                // setting; with no login nothing is saved.
                if (null != mLoginInfo && sp.getBoolean(mLoginInfo.getAccount() + "autoAnswer", false) != isChecked) {
                    edit.putBoolean(mLoginInfo.getAccount() + "autoAnswer", isChecked);
                    edit.commit();
                    mG3VoipLogic.setAutoAnswer(isChecked);
                }
                break;
            case R.id.settingfloatview:
                // Same comparison as above, so restoring the toggle in initUI does not start or
                // stop the service again.
                if (sp.getBoolean("floatview", false) != isChecked) {
                    edit.putBoolean("floatview", isChecked);
                    edit.commit();
                    // The service gets the new state in the "setting_floatview" extra; when
                    // switching off, that intent with false is sent through startService before
                    // stopService is called.
                    Intent service = new Intent(this, FloatViewService.class);
                    service.putExtra("setting_floatview", isChecked);
                    if (isChecked) {
                        startService(service);
                    } else {
                        startService(service);
                        stopService(service);
                    }

                }
                break;
            default:
                break;
        }
    }

    protected void initLogics() {
        super.initLogics();
        // Looks up the VoIP logic by its interface; onCheckedChanged relies on this having run.
        mG3VoipLogic = (IG3VoipLogic) getLogicByInterfaceClass(IG3VoipLogic.class);
    }

    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // 反馈消息
            case SettingMessage.MSGTYPE_FEED_BACK:
                // Feedback results arrive as strings: "0" is success, "101" and "201" offer a
                // retry dialog, the other known codes map to specific toasts, and anything else
                // gets a generic error toast.
                String result = (String) msg.obj;
                Logger.d(TAG, "result:" + result);
                if ("0".equals(result)) {
                    Toast.makeText(this, "反馈成功", Toast.LENGTH_SHORT).show();
                    // 上次提交的记录清空
                    SharedPreferences.Editor editor = sp.edit();
                    // Success clears the saved draft so the next feedback click does not offer it
                    // again.
                    editor.putString("draught", "");
                    editor.commit();
                } else if ("101".equals(result)) {

                    feedbackDialog();
                } else if ("201".equals(result)) {
                    feedbackDialog();
                } else if ("202".equals(result)) {
                    Toast.makeText(this, "感谢您的热切关注，先休息一下吧，明天可继续反馈", Toast.LENGTH_LONG).show();
                } else if ("203".equals(result)) {
                    Toast.makeText(this, "上传文件大小超过限制,请删除附件再传", Toast.LENGTH_LONG).show();
                } else if ("requestfail".equals(result)) {
                    Toast.makeText(this, "获取上传地址失败,请稍后重试", Toast.LENGTH_LONG).show();
                } else if ("0-requestfail".equals(result)) {
                    Toast.makeText(this, "上传反馈意见失败,请稍后重试", Toast.LENGTH_LONG).show();
                } else if ("0-(@_@)".equals(result)) {
                    Toast.makeText(this, "上传反馈意见失败,请稍后重试", Toast.LENGTH_LONG).show();
                } else if ("uploadfail".equals(result)) {
                    Toast.makeText(this, "上传附件失败,请稍后重试", Toast.LENGTH_LONG).show();
                } else if ("(@_@)".equals(result)) {
                    Toast.makeText(this, getString(R.string.user_feed_network_fail), Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(this, "系统异常,请稍后重试", Toast.LENGTH_LONG).show();
                }
                break;
            case VersionUpdateMessage.HANDLER_HAS_UPDATE:
                // Posted by the check thread; both outcomes open the dialog built by
                // showUpdateDialog, whose dismissal re-enables the update row.
                showUpdateDialog(VersionUpdateMessage.HANDLER_HAS_UPDATE);
                break;

            case VersionUpdateMessage.HANDLER_NO_UPDATE:
                Logger.d(TAG, "NO_UPDATE");
                showUpdateDialog(VersionUpdateMessage.HANDLER_NO_UPDATE);
                break;

            case VersionUpdateMessage.HANDLER_INSTALL_APK:
                // The path is recomputed from mUpdateInfo.mFileName; an empty path means storage
                // was unusable or the name resolved outside the base folder, and an error toast is
                // shown instead.
                String fname = getFilePath();
                if (!fname.equals("")) {
                    File apkFile = new File(fname);

                    if (apkFile.exists()) {
                        // Hands the file to the system package installer through an ACTION_VIEW
                        // intent with the APK MIME type.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        if (!isStop) {
                            startActivity(intent);
                        }
                    } else {
                        if (!isStop) {
                            Toast.makeText(SettingActivity.this, R.string.update_download_apk_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (!isStop) {
                        Toast.makeText(SettingActivity.this, R.string.update_download_apk_error, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                case VersionUpdateMessage.HANDLER_SHOW_DOWNLOAD_BAR:
                    // 下载开始 显示下载进度框
                    mProgressDialog = new G3ProgressDialog(this);
                    mProgressDialog.setTitle(R.string.update_downloading);
                    mProgressDialog.setMessageAbove(mUpdateInfo.mFileName);
                    // msg.obj holds the total size the worker formatted in megabytes, for example
                    // "10.0" for a 10,485,760-byte file.
                    mAPKSize = (((String) msg.obj).toString());
                    mProgressDialog.setMessage("0M/" + mAPKSize + "M");
                    mProgressDialog.setProgress(0);

                    mProgressDialog.setPositiveButton(R.string.update_pause, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // One button toggles: while the worker is in the init (running) state
                            // it is paused, otherwise resumed; resuming also notifies the worker
                            // waiting on its lock, and it restarts with a Range request from the
                            // saved offset.
                            if (mDownloadThread.getCurrentStatus() == DownLoadThread.DOWNLOAD_INIT) {
                                // 当前是init 即可以再暂停状态
                                mDownloadThread.downloadPause();
                                mProgressDialog.setPositiveButtonString(R.string.update_continue);
                            } else {
                                // 当前是暂停 点击后 变为下载
                                mDownloadThread.downloadContinue();
                                mProgressDialog.setPositiveButtonString(R.string.update_pause);
                            }

                        }
                    });

                    mProgressDialog.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            mDownloadThread.downloadCancel();
                            if (mUpdateInfo.mForceUpdate) {
                                // 强制升级并且点击了取消就退出应用
                                stopApp(true);
                            }
                            // Clearing the field makes a later download build a fresh dialog
                            // instead of reusing this dismissed one.
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    });

                    if (!isStop) {
                        mProgressDialog.show();
                    }

                    break;

            case VersionUpdateMessage.HANDLER_UPDATE_DOWNLOAD_BAR:
                // 设置进度条
                if (mProgressDialog != null) {
                    if (!mProgressDialog.isShowing() && !isStop) {
                        mProgressDialog.show();
                    }
                    // msg.obj is megabytes downloaded with two decimals and arg1 the percent, for
                    // example "2.50M/10.0M" with the bar at 25.
                    mProgressDialog.setMessage(((String) msg.obj).toString() + "M/" + mAPKSize + "M");
                    mProgressDialog.setProgress(msg.arg1);
                }
                break;

            case VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH:
                // 下载完毕操作
                if (mProgressDialog != null && !isStop) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                // The worker has already left its loop when it posts completion; interrupting and
                // clearing the reference lets downloadFile start a new one later.
                if (mDownloadThread != null) {
                    mDownloadThread.interrupt();
                    mDownloadThread = null;
                }
                // Offers the install step; that dialog's positive button posts
                // HANDLER_INSTALL_APK.
                showUpdateDialog(VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH);
                break;

            case VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR:
                // 下载错误
                if (mProgressDialog != null && !isStop) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (!isStop) {
                    Toast.makeText(SettingActivity.this, R.string.update_download_error, Toast.LENGTH_SHORT).show();
                }
                // The worker has stopped itself before posting most errors; clearing the reference
                // here lets a later download start a fresh thread.
                if (mDownloadThread != null) {
                    mDownloadThread.interrupt();
                    mDownloadThread = null;
                }
                break;
            case VersionUpdateMessage.HANDLER_TOAST_SHOW_MSG:
                // Posted by the check thread when the server reply was empty; arg1 is the string
                // id to show, and 0 means no toast.
                if ((msg.arg1 != 0) && !isStop) {
                    showToast(msg.arg1);
                }
                if (mDownloadThread != null) {
                    mDownloadThread.interrupt();
                    mDownloadThread = null;
                }
                Logger.d(TAG, "Checking update error!");
                // No dialog follows this case, so the update row is re-enabled directly instead of
                // by a dialog dismissal.
                sendEmptyMessage(VersionUpdateMessage.HANDLER_DIGLOG_DISMISS_MSG);
                break;

            case VersionUpdateMessage.HANDLER_DIGLOG_DISMISS_MSG:
                layout_settingUpdate.setEnabled(true);
                break;

            default:
                break;
        }
    }

    /**
     * Retry dialog for feedback results "101" and "201": retry reopens the feedback screen with
     * the stored draft, cancel only closes the dialog.
     */
    private void feedbackDialog() {
        new G3AlertDialog.Builder(this).setTitle("提示").setMessage("上传不成功\n请重试").setPositiveButton("重试", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String draught = sp.getString("draught", "");
                Intent intent1 = new Intent(MyApplication.getInstance(), UserFeedbackActivity.class);
                intent1.putExtra("extra", draught);
                startActivity(intent1);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * A Java Thread can be started only once, so each download uses a new worker and any earlier
     * one is interrupted first; a null update address starts nothing.
     */
    public void downloadFile() {
        if (mUpdateInfo.mUpdateAddress != null) {
            if (mDownloadThread != null) {
                mDownloadThread.interrupt();
                mDownloadThread = null;
            }
            mDownloadThread = new DownLoadThread();
            mDownloadThread.start();
        }

    }

    // 下载更新得文件
    class DownLoadThread extends Thread {
        /**
         * States shared by the UI thread, which writes pause, continue and cancel, and the worker,
         * which reads them between chunks and writes completion.
         */
        private static final int DOWNLOAD_INIT = 0;// 初始值

        private static final int DOWNLOAD_COMPLISH = 1; // 下载完成

        private static final int DOWNLOAD_CANCEL = 2; // 下载取消

        private static final int DOWNLOAD_PAUSE = 3; // 下载暂停

        /**
         * Bytes already written to the local file; it becomes the Range start offset when the
         * outer loop runs again after a pause.
         */
        long hadDownload = 0;// 已经下载的长度

        /**
         * Values read back from preferences to check that saved progress belongs to the same file
         * name and address.
         */
        String filename = "";// 文件名称

        String updateAddress = ""; // 更新地址

        /**
         * Monitor the worker waits on while paused; downloadCancel and downloadContinue notify it.
         */
        private Object mLock = new Object();// 锁

        private int mDownloadState = DOWNLOAD_INIT;// 下载的状态

        /**
         * Starts at index 1 because index 0 of HttpURLConnection is the status line, whose key is
         * null; the loop ends at the first null key.
         */
        public void logResponseHead(HttpURLConnection con) {
            for (int i = 1; true; i++) {
                String header = con.getHeaderFieldKey(i);
                if (header == null) {
                    break;
                }
                String value = con.getHeaderField(header);
                Logger.i(TAG, header + " : " + value);
            }
        }

        public void downloadCancel() {
            synchronized (mLock) {
                mDownloadState = DOWNLOAD_CANCEL;
                mLock.notifyAll();
            }
        }

        /**
         * Only sets the state; the worker notices it after its current 1024-byte read, saves
         * progress, then waits on mLock.
         */
        public void downloadPause() {
            mDownloadState = DOWNLOAD_PAUSE;
        }

        public void downloadContinue() {
            synchronized (mLock) {
                mDownloadState = DOWNLOAD_INIT;
                mLock.notifyAll();
            }
        }

        /**
         * Read by the pause button and onDestroy to decide whether to pause, resume or cancel.
         */
        public int getCurrentStatus() {
            return mDownloadState;
        }

        public void run() {
            // 若果当前的下载状态是下载完成或者取消就不在进行下载了, 暂停后继续时重新进入循环断点续传
            while (mDownloadState != DOWNLOAD_CANCEL && mDownloadState != DOWNLOAD_COMPLISH) {
                // Reset on each pass so the first chunk of a resumed pass always posts a progress
                // message.
                int curPercent = 0;// 下载的百分比

                // 取得文件名称 并在这个文件目录下新建下载的文件

                String absFilename = getFilePath();
                if (absFilename.equals("")) {
                    // SDCard没挂载 sdcrad没有空间

                    sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                    return;
                }

                // 创建下载文件

                File downloadFile = new File(absFilename);

                // 判断一下 下载的文件是不是已经下载过了

                SharedPreferences sp = getSharedPreferences("VersionUpdateInfo", 0);
                // Saved progress is reused only when the stored version code, file name and
                // address all match the current descriptor and the file still exists; a stored
                // version code of 0 means nothing was saved.
                int verCode = sp.getInt("versioncode", 0);

                if (verCode > 0) {
                    // 保存下载进度中匹配
                    if (mUpdateInfo.mVersionCode == verCode) {
                        filename = sp.getString("filename", "");
                        updateAddress = sp.getString("updateAddress", "");
                        if (filename.equals(mUpdateInfo.mFileName) && mUpdateInfo.mUpdateAddress.equals(updateAddress)
                                && downloadFile.exists()) {
                            // 如果文件存在判断一下长度 已经断点的长度
                            hadDownload = sp.getLong("downloaded", 0);
                            long flen = sp.getLong("fileLength", 0L);
                            // Equal saved and total lengths, for example both 10,485,760, mean an
                            // earlier run finished, so the network is skipped and the install step
                            // is posted.
                            if (hadDownload == flen) {
                                // 如果已经下载的长度 和文件的总长度一样 下载完成
                                sendEmptyMessage(VersionUpdateMessage.HANDLER_INSTALL_APK);
                                return;
                            }
                        } else {
                            // 任何一个文件不相等的时候就要重新下载
                            hadDownload = 0;
                        }
                    }
                }

                // 本地没有下载过，那么就清理share,写入新下载版本的信息
                if (hadDownload == 0) {
                    // Starting from zero wipes the old record and stores the current version, name
                    // and address so a later run can match them; the total length is added once
                    // the response size is known.
                    SharedPreferences.Editor ed = sp.edit();
                    ed.clear();
                    ed.putInt("versioncode", mUpdateInfo.mVersionCode);
                    ed.putString("filename", mUpdateInfo.mFileName);
                    ed.putString("updateAddress", mUpdateInfo.mUpdateAddress);
                    ed.putLong("downloaded", 0);
                    ed.commit();
                    hadDownload = 0;
                }

                InputStream is = null;
                RandomAccessFile ranFile = null;
                try {
                    // 依照本地已经下载的文件长度, 设置http请求的
                    // "RANGE"属性
                    URL httpURL = new URL(mUpdateInfo.mUpdateAddress);
                    // When resuming, a Range header asks for the bytes from the saved offset to
                    // the end, for example "bytes=4096-" after 4096 bytes.
                    HttpURLConnection httpConnection = (HttpURLConnection) httpURL.openConnection();

                    // 本次请求,需要的资源长度不是整个资源的长度
                    if (hadDownload > 0) {
                        Logger.i(TAG, "hadDownLoad:" + hadDownload);
                        // Range指示了本次请求的资源区域
                        String sProperty = "bytes=" + hadDownload + "-";
                        httpConnection.setRequestProperty("Range", sProperty);
                    }

                    // 打开http请求的连接，并且获取返回状态
                    httpConnection.connect();
                    int code = httpConnection.getResponseCode();
                    Logger.i(TAG, "httpConnection.getResponseCode:" + code);
                    // 200 和 206 都是正常响应, 其中, 请求整个资源返回200,
                    // 请求部分资源返回206
                    if (code != 200 && code != 206) {
                        mDownloadState = DOWNLOAD_CANCEL;
                        sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                        return;
                    }
                    // A 200 reply means the whole file is being sent, which can also be the answer
                    // to a Range request, so writing restarts at offset 0.
                    if (code == 200) {
                        // 服务器返回整个资源, 从头开始写
                        hadDownload = 0;
                    }

                    // 本次传输的资源的长度
                    // 请求整个资源,getContentLength返回文件大小,
                    // 请求部分资源,getContentLength返回 (总大小 - hadDownLoad).
                    // 把本次传输的资源长度与本地文件已经下载长度 相加, 得到文件总长度
                    long fileLength = hadDownload + httpConnection.getContentLength();

                    // With 4096 bytes saved and a 206 reply of content length 6000, fileLength is
                    // 10096; the total is stored only on a fresh start, since a resumed pass keeps
                    // the one recorded earlier.
                    if (hadDownload == 0) {
                        // 记录总长度
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putLong("fileLength", fileLength);
                        ed.commit();
                    }

                    // 获取文件 输入流
                    is = httpConnection.getInputStream();
                    logResponseHead(httpConnection);
                    // Total in megabytes rounded up to one decimal, for example 10,500,000 bytes
                    // is about 10.01 MB and becomes "10.1".
                    BigDecimal b = new BigDecimal((fileLength / 1024F) / 1024F);

                    String fileSize = b.setScale(1, BigDecimal.ROUND_CEILING).toString();

                    // Only the first pass asks for the progress dialog; passes after a pause find
                    // it already created.
                    if (mProgressDialog == null) {
                        // 判断进度条是否已经实例化完毕

                        Message mes = new Message();
                        mes.obj = fileSize;
                        mes.what = VersionUpdateMessage.HANDLER_SHOW_DOWNLOAD_BAR;
                        sendMessage(mes);
                    }

                    // 把数据存入路径+文件名

                    if (is != null) {
                        // setLength sizes the file to the full length and seek moves to the resume
                        // offset, so a resumed pass writes after the bytes already saved.
                        ranFile = new RandomAccessFile(downloadFile, "rw");
                        ranFile.setLength(fileLength);
                        ranFile.seek(hadDownload);

                        byte buf[] = new byte[1024];
                        long count = hadDownload;
                        int ch = 0;

                        while ((ch = is.read(buf)) != -1) {
                            ranFile.write(buf, 0, ch);
                            count += ch;
                            hadDownload = count;
                            // Integer percent of the total, for example 2,621,440 of 10,485,760
                            // bytes gives 25; a message is posted only when this whole percent
                            // changes, not for every chunk.
                            int percent = (int) (count * 100 / fileLength);
                            if (percent != curPercent) {
                                curPercent = percent;
                                BigDecimal downloaded = new BigDecimal(((count / 1024F) / 1024F));

                                // Downloaded megabytes rounded up to two decimals for the progress
                                // text.
                                String downloadedSize = downloaded.setScale(2, BigDecimal.ROUND_CEILING).toString();
                                Message mes = new Message();
                                mes.arg1 = percent;
                                mes.arg2 = 1;
                                mes.obj = downloadedSize;
                                mes.what = VersionUpdateMessage.HANDLER_UPDATE_DOWNLOAD_BAR;
                                sendMessage(mes);
                            }
                            // Reaching the expected length ends the pass as complete and leaves
                            // the read loop.
                            if (count == fileLength) {
                                mDownloadState = DOWNLOAD_COMPLISH;
                                break;
                            }
                            // Pause and cancel take effect between chunks; the loop exits with the
                            // current offset held in hadDownload.
                            if (mDownloadState == DOWNLOAD_CANCEL || mDownloadState == DOWNLOAD_PAUSE) {
                                break;
                            }
                        }

                    }
                    Logger.i(TAG, "mDownloadState:" + mDownloadState);
                    if (is != null) {
                        is.close();
                    }

                    if (ranFile != null) {
                        ranFile.close();
                    }

                    // 记录已经下载的长度
                    SharedPreferences.Editor ed = sp.edit();
                    // The offset is saved on every normal exit from the read loop, so a later run
                    // can resume from it when the descriptor still matches.
                    ed.putLong("downloaded", hadDownload);
                    ed.commit();

                    // 等待用户选择暂停还是继续
                    synchronized (mLock) {
                        // The worker blocks here while paused; continue sets the init state and
                        // cancel the cancel state, and either ends the wait, after which the outer
                        // loop resumes or exits.
                        while (mDownloadState == DOWNLOAD_PAUSE) {
                            Logger.i(TAG, "DOWNLOAD pause and wait.");
                            mLock.wait();
                        }
                    }

                    // 下载完成
                    if (mDownloadState == DOWNLOAD_COMPLISH) {
                        // Completion is posted only after progress was saved, so the record then
                        // holds downloaded equal to fileLength and a later run goes straight to
                        // install.
                        Logger.i(TAG, "COMPLISH DOWNLOAD");
                        sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH);
                    }

                } catch (Exception e) {
                    // Any failure, including a malformed address, an I/O error or an interrupted
                    // wait, closes both streams quietly, marks the worker cancelled and posts a
                    // download error.
                    Logger.e(TAG, "VersionUpdate:downing exception:" + e.toString());
                    e.printStackTrace();
                    closeQuietly(is);
                    closeQuietly(ranFile);
                    mDownloadState = DOWNLOAD_CANCEL;
                    sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                    return;
                }
            }
        }
    }

    /**
     * Uses the G3_Android folder on mounted external storage, otherwise the app's private files
     * folder. Returns "" when the folder cannot be used, the name resolves outside the base
     * folder, or anything throws; callers treat "" as a storage error.
     */
    private String getFilePath() {
        String path = "";
        try {
            File file;
            File baseDir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                File G3Dir = new File(Environment.getExternalStorageDirectory(), G3_ANDROID_DIR);
                // The mkdir result is not checked; the isDirectory test below catches both a
                // failed creation and a plain file with that name.
                if (!G3Dir.exists()) {
                    G3Dir.mkdir();
                }
                if (!G3Dir.isDirectory()) {
                    return path;
                }
                baseDir = G3Dir;
                file = new File(G3Dir, mUpdateInfo.mFileName);
            } else {
                baseDir = getFilesDir();
                file = new File(baseDir, mUpdateInfo.mFileName);
            }
            // Rejects a file name from the descriptor that resolves outside the base folder, for
            // example one containing "../".
            if (!isInsideDir(baseDir, file)) {
                return path;
            }
            path = file.getAbsolutePath();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            path = "";
        }
        return path;
    }

    /**
     * Closes a stream if present and logs instead of throwing, so cleanup in the worker's catch
     * block cannot raise a second exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                Logger.e(TAG, e.toString());
            }
        }
    }

    /**
     * Appending the separator means a sibling such as "/sdcard/G3_AndroidX/a" is not taken as
     * inside "/sdcard/G3_Android"; getCanonicalPath may throw, which getFilePath catches.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * Builds one of three dialogs from the message code; the click listeners test what when
     * pressed, so one pair of listeners serves every case.
     */
    private void showUpdateDialog(int what) {
        G3AlertDialog.Builder mBuilder = new G3AlertDialog.Builder(this);
        int titleId = 0;
        int msgId = 0;
        int posBtnId = 0;
        int negBtnId = 0;
        DialogInterface.OnClickListener posBtnListener;
        DialogInterface.OnClickListener negBtnListener;

        switch (what) {
        // 更新
            case VersionUpdateMessage.HANDLER_HAS_UPDATE:
                // A forced update gets its own title and message, and its "no" button stops the
                // app through the negative listener.
                if (mUpdateInfo.mForceUpdate) {
                    titleId = R.string.update_new_version_found;
                    msgId = R.string.update_forceupdate_message;
                    posBtnId = R.string.update_now;
                    negBtnId = R.string.update_no;
                } else {
                    titleId = R.string.update_title;
                    msgId = R.string.update_normalupdate_message;
                    posBtnId = R.string.update_now;
                    negBtnId = R.string.update_later;
                }

                // Release notes from the <item> tags are joined with <br/> and rendered as HTML,
                // so items "A" and "B" become "A<br/>B".
                if (mUpdateInfo.updateItems != null && mUpdateInfo.updateItems.size() > 0) {
                    StringBuilder totalSb = new StringBuilder();
                    int siz = mUpdateInfo.updateItems.size();
                    for (int i = 0; i < siz; i++) {
                        totalSb.append(mUpdateInfo.updateItems.get(i));
                        if (i != siz - 1) {
                            totalSb.append("<br/>");
                        }
                    }
                    mBuilder.setFlag("UpdateInfo");
                    mBuilder.setUpdateSpanned(Html.fromHtml(totalSb.toString()));
                }

                break;

            case VersionUpdateMessage.HANDLER_NO_UPDATE:
                titleId = R.string.update_title;
                msgId = R.string.update_noneed_message;
                posBtnId = R.string.update_sure;
                // 0 leaves out the negative button, so only a confirm button is shown.
                negBtnId = 0;
                break;

            case VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH:
                titleId = R.string.update_download_complete;
                msgId = R.string.update_upgrade_now_message;
                posBtnId = R.string.update_upgrade_now;
                negBtnId = R.string.update_cancel;
                break;

            default:
                break;
        }

        posBtnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (what == VersionUpdateMessage.HANDLER_HAS_UPDATE) {
                    // 有更新

                    downloadFile();

                } else if (what == VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH) {
                    // 更新下载完毕 立即升级
                    sendEmptyMessage(VersionUpdateMessage.HANDLER_INSTALL_APK);
                }

            }
        };

        negBtnListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ((what == VersionUpdateMessage.HANDLER_HAS_UPDATE || what == VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH)
                        && mUpdateInfo.mForceUpdate) {

                    // 强制升级并且点击了取消就退出应用
                    stopApp(true);
                }

            }
        };

        mBuilder.setTitle(titleId);
        // The forced-update text marks line breaks with @TT@, which become <br/> before HTML
        // rendering.
        if (msgId == R.string.update_forceupdate_message) {
            String tem = getString(R.string.update_forceupdate_message).replace("@TT@", "<br/>");
            mBuilder.setMessage(Html.fromHtml(tem));
        } else {
            mBuilder.setMessage(msgId);
        }
        // Only ids above 0 add a button; 0 means the case set none.
        if (posBtnId > 0) {
            mBuilder.setPositiveButton(posBtnId, posBtnListener);
        }

        if (negBtnId > 0) {
            mBuilder.setNegativeButton(negBtnId, negBtnListener);
        }

        if (!isStop) {
            G3AlertDialog dialog = mBuilder.create();
            // Dismissal of any of these dialogs posts HANDLER_DIGLOG_DISMISS_MSG, which re-enables
            // the update row.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    // 检查更新结束, 恢复更新按钮
                    Logger.d(TAG, "Update dialog is dismissing!");
                    sendEmptyMessage(VersionUpdateMessage.HANDLER_DIGLOG_DISMISS_MSG);
                }
            });

            dialog.show();
        }
    }

    /**
     * Queries the server on a new thread and posts one of three codes: HANDLER_TOAST_SHOW_MSG with
     * the checking-error text for an empty reply, HANDLER_HAS_UPDATE when the server version is
     * newer, otherwise HANDLER_NO_UPDATE. isAutoCheck only suppresses the checking toast here.
     */
    public void checkForUpdate(final boolean isAutoCheck) {

        // 如果是自动升级，就不要显示本地提示，用户无感知。
        if (!isAutoCheck && !isStop) {
            showToast(R.string.update_checking_tips);
        }

        mCheckThread = new Thread(new Runnable() {

            @Override
            public void run() {
                boolean isQueryError = false;
                Logger.i(TAG, "VersionUpdate:query UPDATE_URL start.");
                // The query address comes from ConfigXmlUtil, which is given a built-in default
                // address.
                String xmlFromServer = HttpUtils.queryStringForGet(ConfigXmlUtil.getUpdateUrl("http://203.0.113.10:8090/G3Android/g3version.xml"));
                Logger.d(TAG, "xmlFromServer:" + xmlFromServer);
                // An empty reply is treated as a failed request; the same test chooses the error
                // message below.
                if (xmlFromServer.equals("")) {
                    // 请求错误
                    isQueryError = true;
                }
                Logger.i(TAG, "VersionUpdate:query UPDATE_URL end:" + (isQueryError ? "null" : "not null"));

                Message msg = new Message();
                if (xmlFromServer.equals("")) {
                    // 请求错误
                    msg.what = VersionUpdateMessage.HANDLER_TOAST_SHOW_MSG;
                    Logger.d(TAG, "HANDLER_TOAST_SHOW_MSG");
                    msg.arg1 = R.string.update_checking_error;

                } else if (parseXmlFromServer(xmlFromServer, isAutoCheck)) {
                    msg.what = VersionUpdateMessage.HANDLER_HAS_UPDATE;
                    Logger.d(TAG, "需要更新" + msg.what);
                } else {
                    msg.what = VersionUpdateMessage.HANDLER_NO_UPDATE;
                    Logger.d(TAG, "不需要更新" + msg.what);
                }

                Logger.d(TAG, "send:" + msg);
                sendMessage(msg);
            }
        });

        mCheckThread.start();
    }

    /**
     * Fills mUpdateInfo from the XML tags and returns true only when the server version code is
     * greater than the installed one; versionLevel "1" marks a forced update.
     */
    public boolean parseXmlFromServer(String xml, boolean isAutoCheck) {
        PackageInfo pInfo = null;
        Logger.d(TAG, "XmlParse:" + XmlParse.getElemString(xml, "versionLevel"));

        // 解析标签versionCode
        String tmp = XmlParse.getElemString(xml, "versionCode");
        try {
            // A missing or non-numeric versionCode becomes 0, which does not exceed a positive
            // installed version code.
            mUpdateInfo.mVersionCode = Integer.parseInt(tmp);
        } catch (NumberFormatException e) {
            mUpdateInfo.mVersionCode = 0;
        }

        // 解析mDisplayVersion标签
        mUpdateInfo.mDisplayVersion = XmlParse.getElemString(xml, "displayVersion");
        Logger.d(TAG, "mDisplayVersion:" + mUpdateInfo.mDisplayVersion);
        // 解析versionLevel 是不是强制更新
        if (XmlParse.getElemString(xml, "versionLevel").equals("1")) {
            mUpdateInfo.mForceUpdate = true;
            Logger.d(TAG, "mForceUpdate:" + mUpdateInfo.mForceUpdate);
        } else {
            mUpdateInfo.mForceUpdate = false;
        }
        mUpdateInfo.mFileName = XmlParse.getElemString(xml, "fileName");

        mUpdateInfo.mUpdateAddress = XmlParse.getElemString(xml, "updateAddress");
        mUpdateInfo.mInformation = XmlParse.getElemString(xml, "information");

        // 解析information
        parseInfomation(mUpdateInfo.mInformation);

        try {
            // The installed package is looked up by a fixed package name; if it is not found, or
            // its version code is -1 or its name null, no update is reported.
            pInfo = getPackageManager().getPackageInfo("com.huawei.g3android", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }

        // For example a server versionCode of 12 against an installed 11 returns true; 11 or lower
        // returns false.
        if (pInfo != null) {
            // 判断当前版本信息是否正确，不正确不走更新逻辑
            if (pInfo.versionCode == -1 || pInfo.versionName == null) {
                return false;
            }
        } else {
            return false;
        }

        // 解析服务器版本 是不是比本地版本更新
        return (mUpdateInfo.mVersionCode <= pInfo.versionCode) ? false : true;

    }

    /**
     * Scans left to right for <item>...</item> pairs and stores each trimmed body, stopping at the
     * first opening tag without a closing tag; "<item> A </item><item>B</item>" yields "A" and
     * "B".
     */
    private void parseInfomation(String info) {
        if (!TextUtils.isEmpty(info)) {
            mUpdateInfo.updateItems = new ArrayList<String>();
            String itemBegin = "<item>";
            String itemEnd = "</item>";

            int start = 0;
            while (true) {
                start = info.indexOf(itemBegin, start);
                if (start == -1) {
                    // 找不到起始标签 返回
                    break;
                }
                int end = info.indexOf(itemEnd, start);
                if (end == -1) {
                    // 找不到结束标签 返回
                    break;
                }
                // The start moves past the opening tag only after the closing tag is found, so the
                // body is the text between the two tags.
                start += itemBegin.length();

                mUpdateInfo.updateItems.add(info.substring(start, end).trim());
                // Searching resumes after the closing tag, so each pair is read once.
                start = end + itemEnd.length();
            }
        }
    }

    /**
     * Fields default to 0, false and empty strings so code running before a check reads values
     * instead of null; updateItems stays null until information with content is parsed.
     */
    public static final class UpdateInfo {

        public int mVersionCode = 0;

        public String mDisplayVersion = "";

        public boolean mForceUpdate = false;

        public String mUpdateAddress = "";

        public String mFileName = "";

        public String mBuildDate = "";

        public String mInformation = "";

        public List<String> updateItems;

        /**
         * Debug text; it labels the display version as mVersionName and leaves out mBuildDate and
         * updateItems.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("mVersionCode:");
            sb.append(mVersionCode);
            sb.append(" mVersionName:");
            sb.append(mDisplayVersion);
            sb.append(" mForceUpdate:");
            sb.append(mForceUpdate);
            sb.append(" mUpdateAddress:");
            sb.append(mUpdateAddress);
            sb.append(" mFileName:");
            sb.append(mFileName);
            sb.append(" mInformation:");
            sb.append(mInformation);

            return sb.toString();
        }
    }

    /**
     * Network loss while a worker exists posts a download error, whose handler closes the progress
     * dialog, shows the error toast and interrupts and clears the worker.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("BROADCAST_TAG", "onReceive");
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netFlag = NetWorkUtils.getNetworkState(context);
                if (netFlag == 0) {
                    Logger.i(TAG, "netBroadCast： No NetWork! ");
                    if (mDownloadThread != null) {
                        sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                    }
                }
            }

        }
    };

    /**
     * Called from onResume; the matching unregister runs in onDestroy and catches the exception
     * thrown for a receiver that is not registered.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void unRegisterBoradcastReceiver() {
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the per-account count into mTime; fewer than 2 visits means the entry still counts as
     * new.
     */
    private boolean isAudioFileMngNew() {
        // 音视频文件管理
        mTime = getAudioFileMngUseTimes();
        return mTime < 2;
    }

    /**
     * For example, from a count of 0 the first visit saves 1 and keeps the marker, the second
     * saves 2 and hides it; after that nothing is written.
     */
    private void saveFileMng() {
        if (mTime < 2) {
            saveAudioFileMngUseTimes(++mTime);

            if (null != mImgNewTag) {
                mImgNewTag.setVisibility(mTime < 2 ? View.VISIBLE : View.GONE);
            }
        }
    }

    private int getAudioFileMngUseTimes() {
        // The key is the account from HeaderIncAndUserNameAsyn's login info followed by
        // "file_mng_times", so each account keeps its own count.
        return sp.getInt(HeaderIncAndUserNameAsyn.getLoginInfo().getAccount() + "file_mng_times", 0);
    }

    private void saveAudioFileMngUseTimes(int times) {
        if (null != sp) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt(HeaderIncAndUserNameAsyn.getLoginInfo().getAccount() + "file_mng_times", times);
            ed.commit();
        }
    }

    /**
     * True for every SIM state except absent, so a locked or unknown SIM counts as usable.
     */
    private boolean isCanUseSim() {
        TelephonyManager m = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return TelephonyManager.SIM_STATE_ABSENT != m.getSimState();
    }
}
