/*
 * Runs the app's start screen. It either hands an ongoing call straight to the dial screen, or
 * shows a loading image and works through the startup checks before moving on to the main tabs or
 * the login screen. onCreate checks the CPU, then login checks the network and runs the server
 * configuration check; when that check completes, it starts a one-time worker thread for
 * environment setup. The worker calls normalLogin, which switches back to the UI thread to choose
 * between automatic login and the login screen. isFromNetWorkSet makes onResume retry login after
 * a pass without network.
 */
package com.huawei.g3android.ui.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.ServerConfigUpdate;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.service.FloatViewRemoteService;
import com.huawei.g3android.service.FloatViewService;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.voip.DialActivity;
import com.huawei.g3android.util.ImageUtils;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import garnevik.SvnApi;

import java.util.List;

public class WelcomeActivity extends BasicActivity {
    private final String TAG = "WelcomeActivity";

    Bitmap mBackgroundBitmap = null;

    /**
     * Set when login finds no network, so that later calls to onResume call login again.
     */
    boolean isFromNetWorkSet = false;

    FloatViewRemoteService floatViewRemoteService = null;

    /**InitEnvThread*/
    private InitEnvThread mInitEnvThread;

    /**ServerConfigUpdate*/
    private ServerConfigUpdate scu;

    private ILoginLogic mLoginLogic;

    /**
     * Channel value that login pushes to the application; the worker thread reads the
     * application's channel, not this field.
     */
    private int channel;

    interface InitCallBack {

        public void callBack();
    }

    /**
     * Worker that performs environment setup off the UI thread and then fires its callback on that
     * same worker thread, so the callback must not touch views directly.
     */
    class InitEnvThread extends Thread {

        InitCallBack initCallBack = null;

        public InitEnvThread(InitCallBack callback) {
            initCallBack = callback;
        }

        @Override
        public void run() {
            // The SvnApi setup, with the app data directory as working dir, runs only when the
            // application channel is 1. login sets the channel to 0 just before the server check
            // that leads here.
            if (MyApplication.getInstance().getChannel() == 1) {
                SvnApi svnApi = SvnApi.getInstance();
                svnApi.setWorkingDir("/data/data/com.huawei.g3android");
                svnApi.initEnv();
            }
            if (initCallBack != null) {
                initCallBack.callBack();
            }
        }

    }

    @Override
    protected boolean isNeedOutMenu() {
        return false;
    }

    @Override
    protected boolean isNeedUnRegisterMenu() {
        return false;
    }

    @Override
    protected boolean isPrivateHandler() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, " onCreate");
        // When gotoVoip has already started the dial screen and finished this one, no layout is
        // set and none of the startup steps run.
        if (gotoVoip()) {
            // ////// 有通话，需要退出当前页面直接进入Voip通话页面 ///////
        }
        else {
            // /////// 没有通话，就显示welcome页面 /////////
            setContentView(R.layout.welcome);
            LinearLayout bgLayout = (LinearLayout) findViewById(R.id.layout_welcome);
            mBackgroundBitmap = ImageUtils.getBitmapById(this, R.drawable.login_loading);
            bgLayout.setBackgroundDrawable(new BitmapDrawable(mBackgroundBitmap));
            floatView();
            // mLoginLogic must already be set by initLogics at this point. The configuration file
            // is copied before validationAndLogin so that checkServerUrl can reuse scu without
            // creating it again.
            mLoginLogic.inputApkVersion4Log();
            scu = new ServerConfigUpdate(getApplicationContext());
            scu.copyConfigFileToDataDir();
            validationAndLogin();
        }
    }

    /**
     * Returns the stored flag as it was before this call and saves 1 on first use: the first call
     * returns 0 and stores 1, and later calls return 1.
     */
    public int getLoginFlag() {
        SharedPreferences sp = getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
        int login = sp.getInt("login", 0);
        if (login == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("login", 1);
            editor.commit();
        }
        return login;
    }

    private void gotoMainTab() {
        Intent intent = new Intent(this, TabMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoLoginMainTab() {
        // Stops here, leaving this screen open, when showNotCMWAP returns false.
        if (!showNotCMWAP()) {
            return;
        }
        LoginInfo logininfo = mLoginLogic.getOldLoginInfo();
        boolean isSimcardChanged = mLoginLogic.isSimCardChanged("");
        // Auto-login needs an unchanged SIM card, a saved account and password, and either an
        // existing login or the remember-password flag set to "1". When all hold, the saved info
        // is used to log in and the main tabs open.
        if (!isSimcardChanged && logininfo != null
                && !StringUtil.isNullOrEmpty(logininfo.getAccount())
                && !StringUtil.isNullOrEmpty(logininfo.getCommunityPassword())
                && (mLoginLogic.hasLogined() || "1".equals(logininfo.getIsRememberPwd()))) {
            mLoginLogic.doAasLogin(logininfo);
            gotoMainTab();
        }
        else {
            /** 清除老帐号记住密码的信息 **/
            if (isSimcardChanged && logininfo != null
                    && !StringUtil.isNullOrEmpty(logininfo.getAccount())) {
                if ("1".equals(logininfo.getIsRememberPwd())) {
                    mLoginLogic.cleanOldPwd(logininfo.getAccount(),logininfo.getType());
                } else {
                    mLoginLogic.cleanOldPwd(logininfo.getAccount(), "1");
                }
            }
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean gotoVoip() {
        boolean isGoVoip = false;
        Intent intent = getIntent();
        // Only a start with the FloatView extra set to true checks for a call. An ongoing call
        // with a known number opens the dial screen with that number, finishes this screen and
        // returns true.
        boolean floatViewFlag = intent.getBooleanExtra("FloatView", false);
        IG3VoipLogic VoipLogic = (IG3VoipLogic) super.getLogicByInterfaceClass(IG3VoipLogic.class);
        /** 如果只是退出了登录，重新登录时Logic还在，只需要判断Intent传过来的值 **/
        if (floatViewFlag) {
            /** 如果是悬浮窗需要获取电话号码 */

            String mPhoneNum = VoipLogic.getPhoneNum();
            if (VoipLogic.isCalling() && (null != mPhoneNum)) {
                // 有通话
                Intent dialintent = new Intent(this, DialActivity.class);
                dialintent.addCategory(Intent.CATEGORY_LAUNCHER);
                dialintent.putExtra("phone", mPhoneNum);
                startActivity(dialintent);
                finish();
                isGoVoip = true;
            }
        }
        return isGoVoip;
    }

    private void floatView() {
        /**
         * 增加是否存在悬浮窗的判断，避免重复创建悬浮窗
         */
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 99 running services and matches the float view service by its full class
        // name. The service is started only when it is not running and the floatview setting is
        // on.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(99);
        boolean isfloatservice = false;

        for (int i = 0; i < serviceList.size(); i++) {
            if ("com.huawei.g3android.service.FloatViewService".equals(serviceList.get(i).service
                    .getClassName())) {
                isfloatservice = true;
            }
        }
        if ((!isfloatservice)
                && getSharedPreferences("SettingInfo", Context.MODE_PRIVATE)
                        .getBoolean("floatview", false)) {// 悬浮
            Intent service = new Intent(WelcomeActivity.this, FloatViewService.class);
            service.putExtra("setting_floatview", true);
            startService(service);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.isLogin = false;
        /* 解决网络设置页面跳转到当前页面 */
        if (isFromNetWorkSet) {
            // Calls login again on each resume once the no-network path has set isFromNetWorkSet.
            // Nothing here resets the flag, so later resumes retry as well.
            login();
        }
    }

    @Override
    protected void reloginVoip() {
        // 什么也不用做
        return;
    }

    private void login() {
        // With network, channel 0 is recorded on the application and the server check starts.
        // Without network, the flag is set and gotoLoginMainTab chooses the next screen at once.
        if (isNetWorkAvailable()) {
            this.channel = 0;
            MyApplication.getInstance().setChannel(channel);
            checkServerUrl();
        }
        else {
            Logger.i(TAG, "NO NetWork---->to network setting--> ");
            isFromNetWorkSet = true;
            gotoLoginMainTab();
        }
    }

    /**
	 * 配置文件更新完成后，调入登陆界面。
	 */

    public void normalLogin() {
        try {
            // This runs on the InitEnvThread worker, so the 500 ms pause does not block the UI
            // thread. An interrupt skips navigation entirely. The dialogs and screen changes of
            // gotoLoginMainTab belong on the UI thread; it finishes this screen when it moves on.
            Thread.sleep(500);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gotoLoginMainTab();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void checkServerUrl() {
        // scu is normally created in onCreate; this branch rebuilds it, copying the configuration
        // first, if it is still null.
        if (scu == null) {
            scu = new ServerConfigUpdate(getApplicationContext());
            scu.copyConfigFileToDataDir();
        }

        scu.setOnCheckServerCompleteListener(new ServerConfigUpdate.OnCheckServerComplete() {

            @Override
            public void onComplete() {

                Logger.i(TAG, "checkServerUrl COMPLETE.");
                Logger.i(TAG, "checkServerUrl COMPLETE.");
                // The null check starts the environment thread at most once per screen, even if
                // the server check reports completion more than once.
                if (mInitEnvThread == null) {
                    mInitEnvThread = new InitEnvThread(new InitCallBack() {

                        @Override
                        public void callBack() {
                            Logger.i(TAG, "start hand login model...");
                            normalLogin();

                        }
                    });
                    mInitEnvThread.start();
                }
            }
        });
        scu.checkServer();
    }

    /**
	 * @param massage ...
	 */
    public void showMsg(String massage) {
        // Concatenating an empty string turns a null message into the text "null" instead of
        // failing.
        Toast.makeText(this, massage + "", Toast.LENGTH_LONG).show();
    }

    private void validationAndLogin() {
        String cpuabi1 = mLoginLogic.getCpuInfo();
        Logger.i(TAG, "WelcomeActivity CpuInfo is:" + cpuabi1);

        // Login continues only if the CPU info names armv6 or armv7, or the device counts as an
        // emulator. Any other CPU gets a notice whose single button calls stopApp(true). cpuabi1
        // must not be null.
        if ((cpuabi1.indexOf("armv6") == -1 && cpuabi1.indexOf("armv7") == -1)
                && !isEmulator(WelcomeActivity.this)){
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_welcome_armv5, null);
            TextView tv1 = (TextView) layout.findViewById(R.id.armv5info1);
            TextView tv2 = (TextView) layout.findViewById(R.id.armv5Info2);
            tv1.setText("您当前的硬件版本过低，影响G3通话正常使用");
            tv2.setText("（G3通话需机型CPU架构在ARMV6及以上）");

            new G3AlertDialog.Builder(WelcomeActivity.this).setContentView(layout).setFlag(
                    "LogDownLoad").setPositiveButton("我知道了",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            /**
                             * 停止程序，从界面的入口点直接退出
                             */
                            stopApp(true);
                        }
                    }).create().show();
        }
        else {
            login();
        }
    }

    /**
	 * @param context ...
	 * @return
	 */
    public boolean isEmulator(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A null device id, or the one fixed id compared below, marks the device as an emulator.
        String imei = tm.getDeviceId();
        if (imei == null || "000000000000000".equals(imei)) {
            return true;
        }
        return false;
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // Sets the login logic that onCreate, gotoLoginMainTab and validationAndLogin rely on.
        mLoginLogic = (ILoginLogic) getLogicByInterfaceClass(ILoginLogic.class);
    }

    @Override
    protected void onDestroy() {

        // Recycles the loading background's pixel memory before the base teardown runs. The field
        // is nulled so the bitmap is recycled only once.
        if (mBackgroundBitmap != null) {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
        super.onDestroy();
    }
}
