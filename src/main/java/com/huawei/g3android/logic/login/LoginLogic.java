/*
 * Runs the AAS login: doAasLogin sends the request through LoginHttpManager, and the reply either
 * fills the LoginInfo, publishes it to MyApplication and saves it, or reports a failure. Each step
 * is sent to the screens as a BaseLogic message and recorded in mLoginState. Saved accounts are
 * kept in two stores at once: the autologin_log preferences hold the last login with its password
 * encrypted, and AccountDbAdapter holds the account history. getRandomPwd asks for an SMS password
 * and, once the server accepts, watches the SMS store on the main thread until a six-digit code
 * from the configured center number arrives or a time-out stops the watch.
 */
package com.huawei.g3android.logic.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.common.CommonMessageType.LoginMessage;
import com.huawei.g3android.common.CommonMessageType.VersionUpdateMessage;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.adapter.db.AccountDbAdapter;
import com.huawei.g3android.logic.adapter.http.LoginHttpManager;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.ServerConfigUpdate;
import com.huawei.g3android.logic.model.SingleLoginLog;
import com.huawei.g3android.ui.voip.CallLogActivity;
import com.huawei.g3android.util.HttpUtils;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.g3android.util.ServerConfigUtils;
import com.huawei.g3android.util.XmlParse;
import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPImpl;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.net.http.IHttpListener;
import com.huawei.rcs.baseline.ability.util.ConfigXmlUtil;
import com.huawei.rcs.baseline.ability.util.StringUtil;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AAS登录逻辑：登录、重登录、注销、短信动态密码、保存的帐号（autologin_log和Account表）
 */
public class LoginLogic extends BaseLogic implements ILoginLogic {

    private static final String TAG = "LoginLogic";

    /**
     * The observer watches this URI and everything below it, while queries read only the inbox.
     */
    private static final Uri SMS_URI = Uri.parse("content://sms");

    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    /** 短信中的动态密码：单独的6位数字 */
    private static final Pattern SMS_PWD_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    /**
     * Picks out the text of each item in the update information. DOTALL lets an item span lines,
     * and the reluctant .*? stops at the first closing tag, so "<item>a</item><item>b</item>"
     * gives a and b.
     */
    private static final Pattern UPDATE_ITEM_PATTERN = Pattern.compile("<item>(.*?)</item>", Pattern.DOTALL);

    /** 获取动态密码：短信下发 */
    private static final String DYNAMIC_PWD_MODE = "1";

    private static final String DYNAMIC_PWD_REQ_TYPE = "1";

    /** 帐号或密码错误，需要回到登录界面重新输入 */
    private static final List<String> GO_LOGIN_CODES = Arrays.asList("9431", "9432", "9439", "200000403");

    /** AAS return codes that res/ holds an AAS_<code> string for */
    private static final String[] AAS_CODES = {"9431", "9432", "200000403", "200059505"};

    /**
     * The application context when one exists, so the observer and preferences do not keep a
     * screen's context.
     */
    private Context mContext;

    private LoginHttpManager mHttpManager = new LoginHttpManager();

    /** LOGIN_AAS_ING, _SUCCESS, _FAIL, _BREAK, or 0 before the first login */
    private volatile int mLoginState = 0;

    /** The last successful AAS answer; logout needs its user and login ids. */
    private CommuAuthResponse mAuthResponse;

    private boolean mUpdateChecked = false;

    /**
     * Built lazily by getResultCodeMap from string resources and reused after that.
     */
    private HashMap<String, String> mResultCodeMap;

    /**
     * Observer registration, its change callbacks and the time-out all run on the main thread
     * through this handler.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null whenever no SMS watch is running; unRegisterObserver resets it.
     */
    private ContentObserver mSmsObserver;

    /** SMS older than this (the time the password was asked for) are ignored. */
    private long mSmsSince;

    /**
     * Posted by registerSmsObserver with the configured deliver time-out and removed by
     * unRegisterObserver, so it runs only when no password was found in time.
     */
    private Runnable mSmsTimeout = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, "no random password SMS within the time-out");
            unRegisterObserver();
        }
    };

    /**
     * Falls back to the given context when getApplicationContext returns null.
     */
    public LoginLogic(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void doAasLogin(final LoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        Logger.i(TAG, "doAasLogin type:" + loginInfo.getType());
        mLoginState = LoginMessage.LOGIN_AAS_ING;
        sendEmptyMessage(LoginMessage.LOGIN_AAS_ING);
        mHttpManager.login(loginInfo, new IHttpListener() {
            @Override
            public void onResult(int action, Object result) {
                CommuAuthResponse response = (CommuAuthResponse) result;
                if (response == null) {
                    // the answer could not be decrypted
                    loginFailed("");
                } else if (!"0".equals(response.getResultCode())) {
                    // The AAS code is passed to the screens, which can map it with
                    // getResultCodeMap or test it with isGologinCode.
                    loginFailed(response.getResultCode());
                } else if (StringUtil.isNullOrEmpty(response.getSbc())
                        || StringUtil.isNullOrEmpty(response.getImspwd())
                        || StringUtil.isNullOrEmpty(response.getDomain())) {
                    // Without these the voip registration cannot be made.
                    loginFailed("IMS_ERROR");
                } else {
                    loginSucceeded(loginInfo, response);
                }
            }

            @Override
            public void onError(int action, int errorCode) {
                // A transport error is reported as its number in text form; for example, error
                // code 5 becomes "5".
                loginFailed(String.valueOf(errorCode));
            }
        });
    }

    /**
     * The order matters. The LoginInfo is filled, and perhaps switched to the BM type, before it
     * is published and saved, so saveData stores the BM password rather than the SMS code just
     * used. The success state and message come last, after everything is stored.
     */
    private void loginSucceeded(LoginInfo info, CommuAuthResponse response) {
        Logger.i(TAG, "AAS login success");
        info.setSbc(response.getSbc());
        info.setDomain(response.getDomain());
        info.setSipServerPassword(response.getImspwd());
        info.setToken(response.getToken());
        info.setTokenExpireInterval(response.getTokenExpireInterval());
        info.setDate(new Date());
        info.setSimId(getSimId());
        // An SMS password is good for one login: later logins use the BM password the AAS returns
        // with it (type 2).
        if (LoginInfo.DYNAMIC_PWD.equals(info.getType()) && !StringUtil.isNullOrEmpty(response.getBmPwd())) {
            info.setType(LoginInfo.BM_PWD);
            info.setCommunityPassword(response.getBmPwd());
            info.setExpiryDate(response.getExpiryDate());
        }
        mAuthResponse = response;
        MyApplication.getInstance().setLoginInfo(info);
        MyApplication.getInstance().setOnLine(true);
        Constants.isLogin = true;
        // The remember flag goes in as a boolean, and saveData writes it back as REMEMBER_PWD or
        // NOT_REMEMBER_PWD.
        saveData(info, LoginInfo.REMEMBER_PWD.equals(info.getIsRememberPwd()));
        setHasLogined(true);
        mLoginState = LoginMessage.LOGIN_AAS_SUCCESS;
        sendEmptyMessage(LoginMessage.LOGIN_AAS_SUCCESS);
    }

    /**
     * Without a network the login waits for it (state FAIL: the screens log in again when it comes
     * back); with a network up it is broken (state BREAK: the call log offers a retry).
     */
    private void loginFailed(String errorCode) {
        Logger.i(TAG, "AAS login failed:" + errorCode);
        mLoginState = NetWorkUtils.isnetWorkAvilable(mContext) ? LoginMessage.LOGIN_AAS_BREAK
                : LoginMessage.LOGIN_AAS_FAIL;
        // FAIL is sent with the code in both cases; BREAK follows as a second message only when
        // the network is up.
        sendMessage(LoginMessage.LOGIN_AAS_FAIL, errorCode);
        if (mLoginState == LoginMessage.LOGIN_AAS_BREAK) {
            sendEmptyMessage(LoginMessage.LOGIN_AAS_BREAK);
        }
    }

    @Override
    public void reLogin(boolean isCheckServer) {
        // Uses the login held in memory first, then the saved one. With no password to log in
        // with, it fails at once with code "" and sends no request.
        LoginInfo info = MyApplication.getInstance().getLoginInfo();
        if (info == null) {
            info = getOldLoginInfo();
        }
        if (info == null || StringUtil.isNullOrEmpty(info.getCommunityPassword())) {
            loginFailed("");
            return;
        }
        final LoginInfo loginInfo = info;
        if (isCheckServer) {
            // The server addresses are checked again first, as at start.
            ServerConfigUpdate scu = new ServerConfigUpdate(mContext);
            scu.setOnCheckServerCompleteListener(new ServerConfigUpdate.OnCheckServerComplete() {
                @Override
                public void onComplete() {
                    doAasLogin(loginInfo);
                }
            });
            scu.checkServer();
        } else {
            doAasLogin(loginInfo);
        }
    }

    @Override
    public void netDisconnected() {
        // Marks the app offline and the state FAIL with a null code, which isGologinCode treats as
        // not a credentials error.
        MyApplication.getInstance().setOnLine(false);
        mLoginState = LoginMessage.LOGIN_AAS_FAIL;
        sendMessage(LoginMessage.LOGIN_AAS_FAIL, null);
    }

    @Override
    public void afterLogin() {
        // 每次进程只检查一次新版本
        if (!mUpdateChecked) {
            mUpdateChecked = true;
            checkForUpdate();
        }
    }

    @Override
    public void loginOut(LoginInfo loginInfo) {
        // The server logout is sent only when a login succeeded in this instance, that is, when
        // mAuthResponse is set. Its answer is not awaited because the listener is null. Local
        // state is reset and any SMS watch stopped in every case.
        LoginInfo info = loginInfo != null ? loginInfo : MyApplication.getInstance().getLoginInfo();
        if (info != null && mAuthResponse != null) {
            mHttpManager.logout(info.getAccount(), mAuthResponse.getUserID(), info.getToken(),
                    mAuthResponse.getLoginID(), null);
        }
        mAuthResponse = null;
        mLoginState = 0;
        unRegisterObserver();
    }

    @Override
    public boolean hasLogined() {
        // Stored in autologin_log, so it survives restarts; deleteAccountInfo clears it along with
        // the last login.
        return getPreferences().getBoolean(SingleLoginLog.LOG_HAS_LOGINED, false);
    }

    @Override
    public void setHasLogined(boolean logined) {
        getPreferences().edit().putBoolean(SingleLoginLog.LOG_HAS_LOGINED, logined).commit();
    }

    @Override
    public boolean isGologinCode(Object code) {
        // Compares the text form of the code, so both the String "9431" and the Integer 9431
        // match.
        return code != null && GO_LOGIN_CODES.contains(code.toString());
    }

    @Override
    public int getLoginState() {
        return mLoginState;
    }

    @Override
    public void getRandomPwd(String phoneNum) {
        // Stops any earlier watch and records the request time, so only SMS dated at or after this
        // moment are read. The observer is registered only after the server answers with code "0".
        unRegisterObserver();
        mSmsSince = System.currentTimeMillis();
        mHttpManager.getDynamicPwdCode(phoneNum, "", DYNAMIC_PWD_MODE, DYNAMIC_PWD_REQ_TYPE, new IHttpListener() {
            @Override
            public void onResult(int action, Object result) {
                AuthResponse<?> response = (AuthResponse<?>) result;
                if (response != null && "0".equals(response.getRetCode())) {
                    registerSmsObserver();
                    sendEmptyMessage(LoginMessage.GET_RANDOM_PWD_SUCCESS);
                } else {
                    sendMessage(LoginMessage.GET_RANDOM_PWD_ERROR, response == null ? "" : response.getRetCode());
                }
            }

            @Override
            public void onError(int action, int errorCode) {
                sendMessage(LoginMessage.GET_RANDOM_PWD_ERROR, String.valueOf(errorCode));
            }
        });
    }

    /**
     * Watches the SMS store until the password arrives or the deliver time-out passes.
     */
    private void registerSmsObserver() {
        // Posted to the main looper so the observer, its time-out and the first read all start on
        // one thread, whatever thread the HTTP callback runs on.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A request still answering may have registered one already.
                unRegisterObserver();
                mSmsObserver = new ContentObserver(mMainHandler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        readSmsPassword();
                    }
                };
                mContext.getContentResolver().registerContentObserver(SMS_URI, true, mSmsObserver);
                // Posted after the unRegisterObserver call above has removed any earlier time-out,
                // so only one is pending at a time.
                mMainHandler.postDelayed(mSmsTimeout, ServerConfigUtils.getRandomCodeDeliverTimeOut());
                // The SMS may have come before the observer.
                readSmsPassword();
            }
        });
    }

    /**
     * Reads inbox SMS since mSmsSince, newest first, and takes the first standalone six-digit
     * group from a message sent by the center number. For example, "Code 123456, valid 5 min"
     * gives 123456, while "1234567" gives nothing because of the digit look-arounds. On a match it
     * stops watching before sending the code, so later SMS changes do not send it again.
     */
    private void readSmsPassword() {
        String centerNumber = ServerConfigUtils.getRandomCodeDeliverCenterNumber();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(SMS_INBOX_URI, new String[] {"address", "body"},
                    "date>=?", new String[] {String.valueOf(mSmsSince)}, "date desc");
            while (cursor != null && cursor.moveToNext()) {
                String address = cursor.getString(0);
                String body = cursor.getString(1);
                // the sender may carry a country prefix such as +86
                if (address != null && body != null && address.endsWith(centerNumber)) {
                    Matcher matcher = SMS_PWD_PATTERN.matcher(body);
                    if (matcher.find()) {
                        unRegisterObserver();
                        sendMessage(Constants.GET_RANDOM_PWD_CONTENT, matcher.group());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // A failure is only logged; the observer stays registered until the next change or the
            // time-out.
            Logger.e(TAG, "read random password SMS failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void unRegisterObserver() {
        // Can be called when nothing is registered: removing an absent callback does nothing, and
        // the null check skips the rest.
        mMainHandler.removeCallbacks(mSmsTimeout);
        if (mSmsObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mSmsObserver);
            mSmsObserver = null;
        }
    }

    @Override
    public HashMap<String, String> getResultCodeMap() {
        // A code with no AAS_<code> string resource (getIdentifier returns 0) is left out of the
        // map, so a lookup for it gives null.
        if (mResultCodeMap == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (String code : AAS_CODES) {
                int id = mContext.getResources().getIdentifier("AAS_" + code, "string", mContext.getPackageName());
                if (id != 0) {
                    // The random-password error comes as "AAS_<code>", a login failure as the bare code.
                    map.put("AAS_" + code, mContext.getString(id));
                    map.put(code, mContext.getString(id));
                }
            }
            mResultCodeMap = map;
        }
        return mResultCodeMap;
    }

    @Override
    public boolean isSimCardChanged(String previousImsi) {
        // With no previous IMSI given, the one saved at the last login is used. For example, saved
        // "A" and current "B" give true, while a current "" gives false.
        String previous = StringUtil.isNullOrEmpty(previousImsi)
                ? getPreferences().getString(SingleLoginLog.LOG_LOGIN_SIMID, "") : previousImsi;
        String current = getSimId();
        // An unknown SIM on either side counts as unchanged.
        return !StringUtil.isNullOrEmpty(previous) && !StringUtil.isNullOrEmpty(current) && !current.equals(previous);
    }

    private String getSimId() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            // A null IMSI (no SIM) becomes "", so callers only need to check for empty.
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            // no SIM access (permission)
            return "";
        }
    }

    @Override
    public String getCpuInfo() {
        return FastVoIPImpl.getInstance().getCpuInfo();
    }

    @Override
    public void inputApkVersion4Log() {
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            Logger.i(TAG, "apk version:" + pi.versionName + " versionCode:" + pi.versionCode);
        } catch (Exception e) {
            Logger.e(TAG, "apk version unknown", e);
        }
    }

    /**
     * Asks the update server for the newest version; a newer one than installed goes to the
     * screens with HANDLER_HAS_UPDATE_NEW.
     */
    @Override
    public void checkForUpdate() {
        // Runs on its own thread because the GET blocks. A missing or non-numeric versionCode, or
        // one not above the installed version, ends the thread without a message. For example,
        // server 12 against installed 12 sends nothing, while 13 sends the update.
        new Thread("checkForUpdate") {
            @Override
            public void run() {
                String xml = HttpUtils.queryStringForGet(ConfigXmlUtil.getUpdateUrl(Constants.UPDATE_URL));
                CallLogActivity.UpdateInfo info = new CallLogActivity.UpdateInfo();
                try {
                    info.mVersionCode = Integer.parseInt(XmlParse.getElemString(xml, "versionCode").trim());
                    PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                    if (info.mVersionCode <= pi.versionCode) {
                        return;
                    }
                } catch (Exception e) {
                    Logger.i(TAG, "no update information: " + e.toString());
                    return;
                }
                info.mVersionName = XmlParse.getElemString(xml, "displayVersion");
                // Only a versionLevel of "1" marks a forced update; any other value, or none,
                // makes it optional.
                info.mForceUpdate = "1".equals(XmlParse.getElemString(xml, "versionLevel"));
                info.mFileName = XmlParse.getElemString(xml, "fileName");
                info.mUpdateAddress = XmlParse.getElemString(xml, "updateAddress");
                info.mInformation = XmlParse.getElemString(xml, "information");
                info.updateItems = new ArrayList<String>();
                Matcher matcher = UPDATE_ITEM_PATTERN.matcher(info.mInformation);
                while (matcher.find()) {
                    info.updateItems.add(matcher.group(1).trim());
                }
                sendMessage(VersionUpdateMessage.HANDLER_HAS_UPDATE_NEW, info);
            }
        }.start();
    }

    @Override
    public String getCurAccount() {
        // Falls back to the saved login, and returns "" rather than null when there is none.
        LoginInfo info = MyApplication.getInstance().getLoginInfo();
        if (info == null) {
            info = getOldLoginInfo();
        }
        return info == null ? "" : info.getAccount();
    }

    /**
     * The last account that logged in, from autologin_log, with its password decrypted; without
     * one, the newest saved account (no password).
     */
    @Override
    public LoginInfo getOldLoginInfo() {
        SharedPreferences sp = getPreferences();
        String account = sp.getString(SingleLoginLog.LOG_ACCOUNT, "");
        if (StringUtil.isNullOrEmpty(account)) {
            List<LoginInfo> history = AccountDbAdapter.getInstance(mContext).queryHistoryAccount();
            return history == null ? null : history.get(0);
        }
        LoginInfo info = new LoginInfo();
        info.setAccount(account);
        String pwd = sp.getString(SingleLoginLog.LOG_COMMUNITY_PASSWORD, "");
        // An empty stored password stays "" and is not decrypted.
        info.setCommunityPassword(StringUtil.isNullOrEmpty(pwd) ? "" : info.decrypt(pwd));
        // When the keys are absent, the type defaults to DYNAMIC_PWD and the flag to
        // not-remembered.
        info.setType(sp.getString(SingleLoginLog.LOG_LOGIN_LOG_TYPE, LoginInfo.DYNAMIC_PWD));
        info.setIsRememberPwd(sp.getString(SingleLoginLog.LOG_LOGIN_STATE, LoginInfo.NOT_REMEMBER_PWD));
        info.setToken(sp.getString(SingleLoginLog.TOKEN, ""));
        info.setSimId(sp.getString(SingleLoginLog.LOG_LOGIN_SIMID, ""));
        return info;
    }

    @Override
    public Map<String, LoginInfo> getAllHistroyLoginInfo() {
        return AccountDbAdapter.getInstance(mContext).queryHistoryAccountMaps();
    }

    /**
     * The newest saved account that starts with subStr and, if regex is given, matches it.
     */
    @Override
    public LoginInfo getLoginInfoForAutoComp(String subStr, String regex) {
        // Returns the first match in history order. For example, subStr "138" with regex "\d{11}"
        // skips "138abc" and takes the first 11-digit account starting with 138. A null subStr
        // gives null.
        List<LoginInfo> history = AccountDbAdapter.getInstance(mContext).queryHistoryAccount();
        if (history != null && subStr != null) {
            for (LoginInfo info : history) {
                String account = info.getAccount();
                if (account != null && account.startsWith(subStr) && (regex == null || account.matches(regex))) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Saves the account as the last login (autologin_log, password encrypted) and in the account
     * history.
     */
    @Override
    public void saveData(LoginInfo loginInfo, boolean isRemPwd) {
        String pwd = loginInfo.getCommunityPassword();
        // The remember flag is set on loginInfo first, so the preferences and the account row get
        // the same value.
        loginInfo.setIsRememberPwd(isRemPwd ? LoginInfo.REMEMBER_PWD : LoginInfo.NOT_REMEMBER_PWD);
        // An empty password is stored as "" without encryption. commit() writes at once, so a
        // following getOldLoginInfo reads the new values.
        getPreferences().edit()
                .putString(SingleLoginLog.LOG_ACCOUNT, loginInfo.getAccount())
                .putString(SingleLoginLog.LOG_COMMUNITY_PASSWORD,
                        StringUtil.isNullOrEmpty(pwd) ? "" : loginInfo.encrypt(pwd))
                .putString(SingleLoginLog.LOG_LOGIN_LOG_TYPE, loginInfo.getType())
                .putString(SingleLoginLog.LOG_LOGIN_STATE, loginInfo.getIsRememberPwd())
                .putString(SingleLoginLog.TOKEN, loginInfo.getToken())
                .putString(SingleLoginLog.LOG_LOGIN_SIMID, loginInfo.getSimId())
                .commit();
        AccountDbAdapter.getInstance(mContext).insertAccount(loginInfo);
    }

    @Override
    public boolean updateLoginLogById(LoginInfo info) {
        return AccountDbAdapter.getInstance(mContext).updateAccount(info) > 0;
    }

    /**
     * Drops the saved password of the account and sets its login type.
     */
    @Override
    public boolean cleanOldPwd(String account, String loginType) {
        boolean cleaned = false;
        SharedPreferences sp = getPreferences();
        // The preference password is cleared only when the account is the last login. The database
        // row gets only the new type, and the result is true if either store changed.
        if (account != null && account.equals(sp.getString(SingleLoginLog.LOG_ACCOUNT, ""))) {
            sp.edit().putString(SingleLoginLog.LOG_COMMUNITY_PASSWORD, "")
                    .putString(SingleLoginLog.LOG_LOGIN_LOG_TYPE, loginType).commit();
            cleaned = true;
        }
        LoginInfo info = AccountDbAdapter.getInstance(mContext).queryByAccount(account);
        if (info != null) {
            info.setType(loginType);
            cleaned = AccountDbAdapter.getInstance(mContext).updateAccount(info) > 0 || cleaned;
        }
        return cleaned;
    }

    @Override
    public boolean deleteLoginInfoById(String loginInfoId) {
        List<LoginInfo> history = AccountDbAdapter.getInstance(mContext).queryHistoryAccount();
        if (history != null) {
            for (LoginInfo info : history) {
                // Matches on the text form of the row id, so id 7 matches "7". The deletion then
                // goes by that row's account.
                if (String.valueOf(info.getId()).equals(loginInfoId)) {
                    deleteAccountInfo(info.getAccount());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void deleteAccountInfo(String _account) {
        AccountDbAdapter.getInstance(mContext).deleteByAccount(_account);
        SharedPreferences sp = getPreferences();
        // When the deleted account is the last login, all of autologin_log is cleared, including
        // the has-logined flag.
        if (_account != null && _account.equals(sp.getString(SingleLoginLog.LOG_ACCOUNT, ""))) {
            sp.edit().clear().commit();
        }
    }

    private SharedPreferences getPreferences() {
        // Every last-login key lives in this one private preferences file.
        return mContext.getSharedPreferences(Constants.AUTOLOGIN_LOG, Context.MODE_PRIVATE);
    }
}
