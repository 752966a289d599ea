/*
 * Runs the app's main screen: a TabHost whose four tabs, tagged "A" to "D", embed the call log,
 * contacts, fee and setting activities, while four RadioButtons serve as the visible tab bar.
 * Button clicks, horizontal swipes (seen in dispatchTouchEvent through a GestureDetector) and a
 * "tabcount" intent extra all set currentView, and the first two apply it through tabHostIndex,
 * which keeps the TabHost page, checked buttons, text colours and call-log icon in step. Keyboard
 * state messages update rb1_bohaopan_flag, which picks the "down" or "up" call-log icon. A
 * broadcast receiver and the static fee_tv drive a badge on the fee tab. onCreate also does
 * startup housekeeping: an error-log prompt, the fee service, and clearing old logs, drafts and
 * recordings.
 */
package com.huawei.g3android.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.FeeMessage;
import com.huawei.g3android.common.CommonMessageType.VoipMessage;
import com.huawei.g3android.logic.handler.ZipAndPressonBar;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.setting.IRecordFileManagerLogic;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.service.FeeService;
import com.huawei.g3android.ui.basic.BasicTabActivity;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.basic.OnSlideListener;
import com.huawei.g3android.ui.basic.SlideGestureListener;
import com.huawei.g3android.ui.contact.ContactsActivity;
import com.huawei.g3android.ui.fee.FeeActivity;
import com.huawei.g3android.ui.setting.SettingActivity;
import com.huawei.g3android.ui.voip.CallLogActivity;
import com.huawei.g3android.util.ClearLog;
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.DateTools;
import com.huawei.g3android.util.wizard.WizardLoader;
import com.huawei.g3android.util.wizard.WizardModel;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import java.io.File;

/**
 * 底部TAB主界面
 *
 */
public class TabMainActivity extends BasicTabActivity implements
        OnTabChangeListener, OnClickListener, OnTouchListener {
    /**
     * TAG
     */
    private static final String TAG = "TabMainActivity";

    /**
     * 通话历史界面
     */
    private RadioButton rb1_callog;
    /**
     * 联系人界面
     */
    private RadioButton rb2_contact;
    /**
     * 资费管理界面
     */
    private RadioButton rb3_fee;
    /**
     * 设置界面
     */
    private RadioButton rb4_setting;

    /**
     * Host from getTabHost(); tabs are added in order, so indices 0 to 3 match the values of
     * currentView.
     */
    private TabHost tab;

    /**
     * Static so code outside this instance can reach the fee badge; onDestroy nulls it only while
     * it still points at this activity's view.
     */
    public static TextView fee_tv;

    /**
     * Registered in onCreate for the fee tab count action and unregistered in onDestroy.
     */
    private TabMainBroadcast tabMainBroadcast;

    /**
     * Last "count" extra read by setFeeTabCount; a positive value shows the fee badge.
     */
    private int count = 0;

    /**
     * Read from the intent in processExtraData; only the value "0" causes a jump to the fee tab.
     */
    private String tabcount;

    /**
     * true selects the "_down" call-log drawables and false the "_up" ones; set by callStateUp and
     * read whenever the call-log icon is redrawn.
     */
    private boolean rb1_bohaopan_flag = true;

    /**
     * Public so other code can assign it; hiddenpopu dismisses it only when it is non-null and
     * showing.
     */
    public Dialog dialog;
    /**
     * Fetched in initLogics; used to toggle the dial keyboard when the call-log button is pressed
     * while that tab is already selected.
     */
    private IG3VoipLogic mG3VoipLogic;

    /**
     * Wizard image view and its loader, handed to the base class through getWizardView and
     * getWizardLoader.
     */
    private ImageView mWizardView;
    private WizardLoader mWizardLoader;

    /**
     * Must be set by initLogics before onCreate reaches removeOldRecordFile, or that call fails on
     * null.
     */
    private IRecordFileManagerLogic mRecordFileManagerLogic;

    /**
     * Fed every touch event from dispatchTouchEvent so swipes can switch tabs.
     */
    private GestureDetector mGestureDetector;

    /**
     * Index of the selected tab, 0 to 3, shared by the click, swipe and intent paths.
     */
    private int currentView = 0;
    /**
     * Upper bound for left swipes; with four tabs the last index is 3.
     */
    private int maxTabIndex = 3;
    /**
     * @param savedInstanceState
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, getClass().getName() + "--->onCreate()");
        super.onCreate(savedInstanceState);
        // The layout must be set before initTab and initUI, since both look up views in it.
        setContentView(R.layout.tab_main);
        initTab();
        initUI();

        // Broadcasts with this action go to setFeeTabCount through TabMainBroadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.g3android.feetabcount");
        tabMainBroadcast = new TabMainBroadcast();
        registerReceiver(tabMainBroadcast, intentFilter);

        // Runs after initTab and initUI because it switches the TabHost and restyles the buttons
        // those methods set up.
        processExtraData();
        //检测是否有错误日志，有则提示用户上传
        showErrorDialog();

        // Starts the fee service only when login info is already in memory.
        startFeeService();
        // 清理过期的日志
        clearLog();
        // 清理过期的意见反馈草稿
        clearUserbackDraugth();
        
        // 清理本地过期的录音文件
        mRecordFileManagerLogic.removeOldRecordFile();
    }

    /**
     * Built with the application context; onDestroy calls destory on it and clears the field.
     */
    @Override
    protected void initWizardLoader() {
        mWizardLoader = new WizardLoader(getApplicationContext());
    }

    /**
     * 初始化tab切换
     */
    private void initTab() {
        // The tags matter: onTabChanged compares against "C" to show the fee guide.
        tab = getTabHost();
        tab.setOnTabChangedListener(this);
        TabHost.TabSpec tabSpec1 = tab.newTabSpec("A")
                .setIndicator("A")
                .setContent(
                        new Intent(TabMainActivity.this, CallLogActivity.class));
        TabHost.TabSpec tabSpec2 = tab.newTabSpec("B")
                .setIndicator("B")
                .setContent(
                        new Intent(TabMainActivity.this, ContactsActivity.class));
        TabHost.TabSpec tabSpec3 = tab.newTabSpec("C")
                .setIndicator("C")
                .setContent(
                        new Intent(TabMainActivity.this, FeeActivity.class));
        TabHost.TabSpec tabSpec4 = tab.newTabSpec("D")
                .setIndicator("D")
                .setContent(
                        new Intent(TabMainActivity.this, SettingActivity.class));
        // The order of addTab calls fixes the indices 0 to 3 that tabHostIndex and setCurrentTab
        // use.
        tab.addTab(tabSpec1);
        tab.addTab(tabSpec2);
        tab.addTab(tabSpec3);
        tab.addTab(tabSpec4);
        // The screen starts on the call log tab, matching currentView's initial 0.
        tab.setCurrentTab(0);
        // A right swipe moves to the previous tab and a left swipe to the next, clamped to 0 and
        // maxTabIndex; for example a left swipe at 3 keeps 3 and just reapplies tabHostIndex(3).
        SlideGestureListener mSlideGestureListener = new SlideGestureListener(new OnSlideListener() {

            @Override
            public void onSlideToRight() {
                // At the first tab the index stays 0; tabHostIndex still runs and restyles the
                // same tab.
                if(currentView ==0){
                
                }else{
                    currentView--;
                }
                tabHostIndex(currentView);
            }

            @Override
            public void onSlideToLeft() {
                // At the last tab the index stays at maxTabIndex.
                if(currentView ==maxTabIndex){
                    
                }else{
                    currentView++;
                }
                tabHostIndex(currentView);
            }
        });

        mGestureDetector = new GestureDetector(mSlideGestureListener);
    }

    /**
     * 初始化界面，包括组件创建、初始化、初始化事件等
     */
    private void initUI() {
        // Button ids rb01 to rb04 map to tab indices 0 to 3 in tabBtnOnclick.
        rb1_callog = (RadioButton) findViewById(R.id.rb01);
        rb2_contact = (RadioButton) findViewById(R.id.rb02);
        rb3_fee = (RadioButton) findViewById(R.id.rb03);
        rb4_setting = (RadioButton) findViewById(R.id.rb04);
        mWizardView = (ImageView) findViewById(R.id.wizard_view);

        fee_tv = (TextView) findViewById(R.id.fee_tv);
        // The fee badge starts hidden; setFeeTabCount sets it when a positive count arrives.
        fee_tv.setBackgroundDrawable(null);
        rb1_callog.setOnClickListener(tabBtnOnclick);
        rb2_contact.setOnClickListener(tabBtnOnclick);
        rb3_fee.setOnClickListener(tabBtnOnclick);
        rb4_setting.setOnClickListener(tabBtnOnclick);

        // 点击向导任意位置，可以关闭向导
        mWizardView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissCurrentWizard();
                return false;
            }
        });
    }

    /**
     * 切换TAB选项卡监听
     */
    OnClickListener tabBtnOnclick = new OnClickListener() {

        // currentView is checked before being overwritten: pressing rb01 while already on tab 0
        // toggles the dial keyboard, while pressing it from another tab only switches tabs.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb01:
                    // 通话历史
                    // 如果点击选择选中键盘
                    if(currentView == 0){
                        mG3VoipLogic.smartSwitchKeyboadState();
                    }
                    
                    currentView = 0;
                    break;
                case R.id.rb02:
                    // 联系人
                    currentView = 1;
                    break;
                case R.id.rb03:
                    // 资费管理
                    currentView = 2;
                    break;
                case R.id.rb04:
                    // 设置
                    currentView = 3;
                    break;
            }
            // An unknown id leaves currentView unchanged, so the current tab is simply reapplied.
            tabHostIndex(currentView);
        }
    };

    /**
     * setIntent comes first so processExtraData reads the new extras rather than those of the
     * intent that first started the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        processExtraData();
        super.onNewIntent(intent);
    }

    /**
     * When the application's in-memory login info is null, it is rebuilt from the "autologin_log"
     * preferences; it stays null if no account is saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.getInstance().getLoginInfo() == null) {
            Logger.i(TAG, "内存登陆信息被回收，重新写入！");
            MyApplication.getInstance().setLoginInfo(getLoginInfo());
        }
    }

    /**
     * Any open dialog is dismissed when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        hiddenpopu();
    }

    /**
     * 通话键盘切换显示收起时图标更换
     *
     * @param flag
     */
    public void callStateUp(boolean flag) {
        rb1_bohaopan_flag = flag;
        if (flag) { // 展开状态下
            rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.drawable.tab_callog_active_down),
                     null, null);
        } else { // 非展开状态下
            rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    getResources().getDrawable(R.drawable.tab_callog_active_up),
                     null, null);
        }
    }



    /**
     * 如果草稿保存超过3天，则自动清理
     */
    private void clearUserbackDraugth() {
        // With no "draugth_date" saved, the default is today, giving 0 days and no clearing; a
        // saved date 3 or more days back empties the "draught" entry.
        String currentDate = DateTools.getCurrentDate();
        SharedPreferences sp = getSharedPreferences("SettingInfo", 0);
        Editor editor = sp.edit();
        String date = sp.getString("draugth_date", currentDate);
        int days = DateTools.getDiffDays(date, currentDate);
        if (days >= 3) {
            editor.putString("draught", "");
            editor.commit();
        }
    }

    /**
     * 清理过期的日志
     */
    private void clearLog() {
        // File checks and deletion run on a new background thread, off the UI thread; each
        // directory is passed to ClearLog.clear only if it exists.
        new Thread() {
            @Override
            public void run() {
                String sd = Environment.getExternalStorageDirectory().getPath();
                // 清理SD卡内，应用日志
                if (new File(sd + "/G3_Android/logs_sdcard/applog").exists()) {
                    ClearLog.clear(sd + "/G3_Android/logs_sdcard/applog");
                }
                // 清理手机内，应用日志
                if (new File(sd + "/G3_Android/logs_phone/applog").exists()) {
                    ClearLog.clear(sd + "/G3_Android/logs_phone/applog");
                }
                // 清理应用私有目录下applog
                if(new File("/data/data/com.huawei.g3android/logs_sdcard/applog").exists()){
                    ClearLog.clear("/data/data/com.huawei.g3android/logs_sdcard/applog");
                }
                if(new File("/data/data/com.huawei.g3android/logs_phone/applog").exists()){
                    ClearLog.clear("/data/data/com.huawei.g3android/logs_phone/applog");
                }

                // 清理jni日志
                if (new File(sd + "/G3_Android/logs_sdcard/sdklog").exists()) {
                    ClearLog.clear(sd + "/G3_Android/logs_sdcard/sdklog");
                }
            }
        }.start();
    }

    /**
     * Any touch hides the dialog; returning false lets the touch continue to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hiddenpopu();// 隐藏popupwindow
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the btnflush view is handled, by hiding the dialog; other ids do nothing.
        switch (v.getId()) {

            case R.id.btnflush:
                hiddenpopu(); // 隐藏popupwindow
                break;
        }

    }

    /**
     * For tabcount "0": sets the fee status to 0, clears the badge, then selects the fee tab by
     * setting each button's state, icon and colour directly, the same styling tabHostIndex(2)
     * applies. Any other value, or a missing extra, leaves the tabs untouched.
     */
    private void processExtraData() {
        tabcount = getIntent().getStringExtra("tabcount");
        if ("0".equals(tabcount)) {
            MyApplication appState = MyApplication.getInstance();
            appState.setMyFeeStatus(0);
            // Writing clear="null" into the current intent makes setFeeTabCount remove the badge
            // even if the intent also carries a positive count.
            getIntent().putExtra("clear", "null");
            setFeeTabCount(getIntent());
            // 通过tabcount的值，跳转到资费界面
            tab.setCurrentTab(2);
            currentView = 2;
            rb1_callog.setChecked(false);
            rb2_contact.setChecked(false);
            rb3_fee.setChecked(true);
            rb4_setting.setChecked(false);
            if (rb1_bohaopan_flag) {
                rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        getResources().getDrawable(
                                                R.drawable.tab_callog_unactive_down),
                                                null, null);
            } else {
                rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        getResources().getDrawable(
                                                R.drawable.tab_callog_unactive_up),
                                                null, null);
            }
            rb3_fee.setTextColor(Color.WHITE);
            int color = getResources().getColor(R.color.tab_textgray);
            rb2_contact.setTextColor(color);
            rb1_callog.setTextColor(color);
            rb4_setting.setTextColor(color);
        }
    }

    /**
     * The gesture detector sees each event first; when it reports the event handled, the event is
     * not passed to child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = mGestureDetector.onTouchEvent(ev);
        if (b) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 隐藏popupwindow
     */
    public void hiddenpopu() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();// 隐藏popupwindow
        }
    }

    /**
     * Description 接收到消息，清除资费标签的背景
     * @param intent
     */
    private void setFeeTabCount(Intent intent) {
        // Example: count 2 sets the badge; if the same intent also has clear "null", the badge is
        // removed again right after.
        count = 0;
        count = intent.getIntExtra("count", 0);
        // A positive count (FeeService's broadcast) shows the badge on the fee tab.
        if (count > 0) {
            fee_tv.setBackgroundResource(R.drawable.shapecount);
        }
        // A count of 0 or less leaves the badge as it is; only clear "null" hides it.
        String clear = intent.getStringExtra("clear");
        if ("null".equals(clear)) {
            fee_tv.setBackgroundDrawable(null);
        }
    }

    /**
     * 点击返回键后，将应用放置后台运行。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing the activity, and
        // returning true skips the default back handling; other keys go to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 将该程序放置后台运行
            this.moveTaskToBack(true);

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Releases the wizard loader and unregisters the receiver registered in onCreate.
        if (mWizardLoader != null) {
            mWizardLoader.destory();
            mWizardLoader = null;
        }
        unregisterReceiver(tabMainBroadcast);
        // Identity check so a static badge view assigned by a newer instance is not cleared.
        if (fee_tv != null && fee_tv == findViewById(R.id.fee_tv)) {
            fee_tv = null;
        }
        super.onDestroy();
        Logger.i(TAG, getClass().getName() + "--->onDestroy()");
    }

    /**
     * 如果有错误日志，提示用户是否打包上传日志
     */
    private void showErrorDialog() {
        // The error flag is reset right after the dialog is shown, whatever the user chooses, so
        // the prompt appears once per recorded error; OK starts zipping and uploading the logs,
        // Cancel does nothing.
        Context context = TabMainActivity.this;
        if(ContextUtil.hasError(context)) {
            new G3AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_notify_title)
                    .setMessage(R.string.tab_hasError_dialog_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new ZipAndPressonBar(TabMainActivity.this).uploadZip();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
            ContextUtil.setHasError(context, false);
        }
    }

    /**
     * 第一次进入程序，启动流量星标Service
     */
    private void startFeeService() {
        // Without in-memory login info, no service is started.
        Intent service = new Intent();
        // 如果已经登录，则开启Service读取星标
        if (MyApplication.getInstance().getLoginInfo() != null) {
            service
                    .setClass(getApplicationContext(), FeeService.class);
            startService(service);
        }
    }

    /**
     * 切换TAB选项卡设置
     *
     * @param index
     */
    private void tabHostIndex(int index) {
        // Each case shows its TabHost page, checks only its button, paints its text white and the
        // others gray; the call-log icon is "active" only for index 0 and "unactive" otherwise,
        // with the down or up variant taken from rb1_bohaopan_flag. An index outside 0 to 3
        // changes nothing.
        int color = getResources().getColor(R.color.tab_textgray);
        switch (index) {
            case 0:
                // 通话历史
                tab.setCurrentTab(0);
                rb1_callog.setChecked(true);
                rb2_contact.setChecked(false);
                rb3_fee.setChecked(false);
                rb4_setting.setChecked(false);
                if (rb1_bohaopan_flag) {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                                            null,
                                            getResources().getDrawable(
                                                    R.drawable.tab_callog_active_down),
                                                    null, null);
                } else {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                                            null,
                                            getResources().getDrawable(
                                                    R.drawable.tab_callog_active_up),
                                                    null, null);
                }
                rb1_callog.setTextColor(Color.WHITE);
                rb2_contact.setTextColor(color);
                rb3_fee.setTextColor(color);
                rb4_setting.setTextColor(color);
                break;
            case 1:
                // 联系人
                tab.setCurrentTab(1);
                rb1_callog.setChecked(false);
                rb2_contact.setChecked(true);
                rb3_fee.setChecked(false);
                rb4_setting.setChecked(false);
                if (rb1_bohaopan_flag) {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tab_callog_unactive_down),
                            null, null);
                } else {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tab_callog_unactive_up),
                            null, null);
                }

                rb2_contact.setTextColor(Color.WHITE);
                rb1_callog.setTextColor(color);
                rb3_fee.setTextColor(color);
                rb4_setting.setTextColor(color);
                break;
            case 2:
                // 资费管理
                tab.setCurrentTab(2);
                rb1_callog.setChecked(false);
                rb2_contact.setChecked(false);
                rb3_fee.setChecked(true);
                rb4_setting.setChecked(false);
                if (rb1_bohaopan_flag) {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tab_callog_unactive_down),
                            null, null);
                } else {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tab_callog_unactive_up),
                            null, null);
                }
                rb3_fee.setTextColor(Color.WHITE);
                rb2_contact.setTextColor(color);
                rb1_callog.setTextColor(color);
                rb4_setting.setTextColor(color);
                break;
            case 3:
                // 设置
                tab.setCurrentTab(3);
                rb1_callog.setChecked(false);
                rb2_contact.setChecked(false);
                rb3_fee.setChecked(false);
                rb4_setting.setChecked(true);
                if (rb1_bohaopan_flag) {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tab_callog_unactive_down),
                            null, null);
                } else {
                    rb1_callog.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            getResources().getDrawable(
                                    R.drawable.tab_callog_unactive_up),
                            null, null);
                }
                rb3_fee.setTextColor(color);
                rb2_contact.setTextColor(color);
                rb1_callog.setTextColor(color);
                rb4_setting.setTextColor(Color.WHITE);
                break;

            default:
                break;
        }
    }

    /**
     * 清空tab的textview的数字
     */
    private class TabMainBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the fee tab count action is acted on, the one the filter in onCreate registers.
            if (intent.getAction().equals(
                    "com.huawei.g3android.feetabcount")) {
                setFeeTabCount(intent);
            }
        }

    }

    /**
     * 获取自动登陆信息
     */
    private LoginInfo getLoginInfo() {
        // Returns null when no account is saved. The saved password is stored encrypted and goes
        // through loginInfo.decrypt only when it is non-empty. type defaults to "1" and state to "0".
        LoginInfo loginInfo = null;
        SharedPreferences mPreferences = getSharedPreferences("autologin_log", 0);
        String account = mPreferences.getString("account", "");
        // An empty or missing account means no saved login, so null is returned.
        if (!StringUtil.isNullOrEmpty(account)) {
            loginInfo = new LoginInfo();
            loginInfo.setAccount(account);
            String pwd = mPreferences.getString("communityPassword", "");
            if (!StringUtil.isNullOrEmpty(pwd)) {
                pwd = loginInfo.decrypt(pwd);
            }
            loginInfo.setCommunityPassword(pwd);
            loginInfo.setType(mPreferences.getString("type", "1"));
            loginInfo.setIsRememberPwd(mPreferences.getString("state", "0"));
        }
        return loginInfo;
    }

    @Override
    protected void initLogics() {
        // The superclass runs first, then both logic objects are looked up by interface.
        super.initLogics();
        mG3VoipLogic = (IG3VoipLogic) getLogicByInterfaceClass(IG3VoipLogic.class);
        mRecordFileManagerLogic = (IRecordFileManagerLogic) getLogicByInterfaceClass(IRecordFileManagerLogic.class);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // KEYBOARD_UP calls callStateUp(true), showing the "down" icon; KEYBOARD_DOWN shows the
        // "up" icon; MSGTYPE_FEE_SHOW hides the fee badge, guarded because the static fee_tv is
        // null after onDestroy.
        switch(msg.what){
            case VoipMessage.KEYBOARD_UP:
                Logger.d(TAG,"KEYBOARD_UP");
                callStateUp(true);
                break;
            case VoipMessage.KEYBOARD_DOWN:
                Logger.d(TAG,"KEYBOARD_DOWN");
                callStateUp(false);
                break;
            case FeeMessage.MSGTYPE_FEE_SHOW:
                if(fee_tv != null){
                    Logger.d(TAG,"fee_tv != null");
                    fee_tv.setBackgroundDrawable(null);
                }
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        
        // Selecting the fee tab ("C") builds a wizard model with the bg_fee_guide image and shows
        // it; switching to any other tab dismisses the current wizard.
        if(tabId.equals("C")){
            WizardModel feeModel = new WizardModel(R.drawable.bg_fee_guide,5000,"MainTab",false,1);
            showWizardModel(feeModel);
        }else{
            dismissCurrentWizard();
        }
    }

    /**
     * Lets the base class reach the loader created in initWizardLoader; null after onDestroy.
     */
    @Override
    protected WizardLoader getWizardLoader() {
        return mWizardLoader;
    }

    /**
     * Gives the base class the image view from initUI in which wizards are displayed.
     */
    @Override
    protected ImageView getWizardView() {
        return mWizardView;
    }
}
