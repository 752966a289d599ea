/*
 * Drives the login screen. It restores the last or a history account through ILoginLogic, and lets
 * the user switch between a fixed password (type "0") and an SMS dynamic password (type "1" or
 * "2"). It then submits the credentials with doAasLogin. Results arrive asynchronously in
 * handleStateMessage, which either opens TabMainActivity or shows an error and moves focus.
 * mLoginInfo is the shared state: the account watcher replaces it from the history map,
 * refreshViewData renders it, setLoginInfo fills it before login, and the failure paths clear its
 * password. The handler mRefreshDymnTime runs the resend countdown and the SMS wait timeout.
 */
package com.huawei.g3android.ui.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.LoginMessage;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.basic.AutoCompleteAdapter;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.util.PatternUtils;
import com.huawei.g3android.util.ServerConfigUtils;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 登录
 * 
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener {

    /**
     * 刷新短信等待对话框
     */
    private static final int REFRESH_SMS_DIALOG = 2;

    /**
     * 刷新获取动态密码倒计时
     */
    private static final int REFRESH_TIME_PROGERSS = 1;
    /**
     * 动态密码默认值
     */
    private static final String DYMN_DEFAULT_PWD = "••••••";

    /**
     * 最近登录的用户名
     */
    private AutoCompleteTextView mAutoCompleteView;
    /**
     * 历史登录账号下拉按钮
     */
    private RelativeLayout historyButton;

    /**
     * 动态密码
     */
    private EditText mDymnPwd;

    /**
     * 动态密码获取按钮
     */
    private TextView mGetDymnPwdView;

    /**
     * 固定密码
     */
    private EditText mSteadyPwd;

    /**
     *  记住密码多选框
     */
    private CheckBox mRemPwdBox;

    /**
     * 登录按钮
     */
    private Button mLoginButton;

    /**
     * 切换密码模式按钮
     */
    private TextView mLoginTypeView;

    /**
     * 登录类型，0：固定密码，1、2：动态密码
     */
    private String mLoginType = "1";

    /**
     * 更多区域
     */
    private LinearLayout mLoginMoreLayout;

    /**
     * Heading that showSteadyView and showDymnView switch between the fixed and dynamic password
     * titles.
     */
    private TextView mTextViewTitle;

    /**
     * 更多按钮 展开与隐藏
     */
    private LinearLayout mLoginMoreUpLayout;

    /**
     * 下拉框展开倒三角
     */
    private ImageView loginMore_up_down;

    /**
     * 最近一次登录的登录信息
     */
    private LoginInfo mLoginInfo = null;

    /**
     * 忘记密码按钮
     */
    private TextView mForgetPwdView;

    /**
     * 创建账户按钮
     */
    private TextView mCreateAccountView;

    /**
     * 忘记密码重新获取的布局
     */
    private LinearLayout mLoginMoreDownLayout;

    /**
     * Obtained in initLogics; initData already dereferences it, so initLogics must have run before
     * onCreate reaches initData.
     */
    private ILoginLogic mLoginLogic;

    /**
     * 历史登录信息
     */
    private Map<String, LoginInfo> histroyInfo = null;

    /**
     * Adapter over the history account keys; it stays null when there is no history, and
     * setAutoAdapter then disables the history button.
     */
    private AutoCompleteAdapter mAutoAdapter;

    /**
     * 短信等待对话框
     */
    private Dialog mWaitSmsDialog = null;

    /**
     * 进度条
     */
    private Dialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_all_type_view);
        // initView must come first because every later step, including initData, touches the views
        // it looks up.
        initView();
        setLinkTextView();
        boolean isSimCardChanged = initData();
        refreshViewData(true);
        // The watcher is registered only after refreshViewData(true) has written the account, so
        // that initial setText does not run the history lookup.
        addTextChangedListener();
        setAutoAdapter();
        setOnclickListener();
        mLoginLogic.setHasLogined(false);
        // Auto-login needs an account, a stored password, remember flag "1", an unchanged SIM, and
        // showNotCMWAP returning true. initData has already blanked the password when the SIM
        // changed or the password was not remembered, so those cases also fail the password test.
        // The outcome arrives in handleStateMessage.
        if (mLoginInfo != null && !StringUtil.isNullOrEmpty(mLoginInfo.getAccount())
                && !StringUtil.isNullOrEmpty(mLoginInfo.getCommunityPassword()) 
                && "1".equals(mLoginInfo.getIsRememberPwd()) && !isSimCardChanged) {
            if (showNotCMWAP()) {
                showProgressDialog();
                mLoginLogic.doAasLogin(mLoginInfo);
            }
        }
    }

    @Override
    protected boolean isNeedUnRegisterMenu() {
        return false;
    }

    private void initView() {
        mTextViewTitle = (TextView) findViewById(R.id.loginTypeTitle);
        mAutoCompleteView = (AutoCompleteTextView) findViewById(R.id.auto_complete_tv);
        historyButton = (RelativeLayout) findViewById(R.id.auto_comlete_iv);

        mDymnPwd = (EditText) findViewById(R.id.etPhonePassword_message);
        mSteadyPwd = (EditText) findViewById(R.id.etPhonePassword);
        mRemPwdBox = (CheckBox) findViewById(R.id.cbRememberPassword);
        mGetDymnPwdView = (TextView) findViewById(R.id.tvGetMsgPassword);

        mLoginButton = (Button) findViewById(R.id.btnOk);
        mLoginTypeView = (TextView) findViewById(R.id.btnChangeLoginType);

        mLoginMoreLayout = (LinearLayout) findViewById(R.id.loginMoreButtom);
        mLoginMoreUpLayout = (LinearLayout) findViewById(R.id.loginMore);
        mLoginMoreDownLayout = (LinearLayout) findViewById(R.id.loginMore_down);
        mCreateAccountView = (TextView) findViewById(R.id.tvCreateAccount);

        mForgetPwdView = (TextView) findViewById(R.id.tvForgetPassword);
        loginMore_up_down = (ImageView) findViewById(R.id.loginMore_up_down);
        mSteadyPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void setOnclickListener() {
        historyButton.setOnClickListener(this);
        mGetDymnPwdView.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mLoginTypeView.setOnClickListener(this);
        mLoginMoreUpLayout.setOnClickListener(this);
    }

    /***
     * 刷新界面，根据当前数据重新设置界面
     * 
     * @param needWriteAccount
     *            是否需要重新写入登录用户帐号
     */
    private void refreshViewData(boolean needWriteAccount) {
        // For type "0" the stored password goes into the fixed field. For dynamic types only the
        // mask DYMN_DEFAULT_PWD is shown, and setLoginInfo swaps it back for the stored value.
        // With no usable account, the fixed field is cleared and the box checked, while mLoginType
        // keeps its previous value so the current mode stays.
        if (mLoginInfo != null && !StringUtil.isNullOrEmpty(mLoginInfo.getAccount())) {
            if (needWriteAccount) {
                mAutoCompleteView.setText(mLoginInfo.getAccount());
            }
            if ("0".equals(mLoginInfo.getType())) {
                mSteadyPwd.setText(mLoginInfo.getCommunityPassword());
            } else {
                if (!StringUtil.isNullOrEmpty(mLoginInfo.getCommunityPassword())) {
                    mDymnPwd.setText(DYMN_DEFAULT_PWD);
                }
            }
            mRemPwdBox.setChecked("1".equals(mLoginInfo.getIsRememberPwd()));
            mLoginType = mLoginInfo.getType();
        } else {
            mSteadyPwd.setText("");
            mRemPwdBox.setChecked(true);
        }
        // A type other than "0", "1" or "2" leaves the visible layout unchanged.
        if ("0".equals(mLoginType)) {
            showSteadyView();
        } else if ("1".equals(mLoginType) || "2".equals(mLoginType)) {
            showDymnView();
        }
    }

    /**
     * 初始化数据
     */
    private boolean initData() {
        boolean isSimCardChanged = mLoginLogic.isSimCardChanged("");
        mLoginInfo = mLoginLogic.getOldLoginInfo();
        // SIM卡变更或未记住密码时，清空密码
        if (mLoginInfo != null && !StringUtil.isNullOrEmpty(mLoginInfo.getAccount())
                && !StringUtil.isNullOrEmpty(mLoginInfo.getCommunityPassword())
                && (isSimCardChanged || "0".equals(mLoginInfo.getIsRememberPwd()))) {
            // Inside this branch, remember flag "1" means only the SIM changed, so the stored
            // password is cleared under the account's own type. Otherwise the account was not
            // remembered: it is cleared as type "1" and switched to dynamic. Either way the
            // in-memory password is emptied, so onCreate will not auto-login.
            if ("1".equals(mLoginInfo.getIsRememberPwd())) {
                mLoginLogic.cleanOldPwd(mLoginInfo.getAccount(), mLoginInfo.getType());
            } else {
                mLoginLogic.cleanOldPwd(mLoginInfo.getAccount(), "1");
                mLoginInfo.setType("1");
            }
            mLoginInfo.setCommunityPassword("");
        }

        histroyInfo = mLoginLogic.getAllHistroyLoginInfo();

        if (histroyInfo != null && histroyInfo.size() > 0) {
            historyButton.setClickable(true);
            //此判断可以解决初次登录之后，再次回到登录界面时，登录过的用户的信息不会显示在列表中
            if (mLoginInfo != null && !StringUtil.isNullOrEmpty(mLoginInfo.getAccount())) {
                // Keyed by account, so this replaces any older entry for the same number instead
                // of adding a duplicate.
                histroyInfo.put(mLoginInfo.getAccount(), mLoginInfo);
            }
        } else {
            historyButton.setClickable(false);
        }
        // Returned so onCreate can refuse auto-login after a SIM change.
        return isSimCardChanged;
    }

    /**
     * 监听输入框
     */
    private void addTextChangedListener() {
        mAutoCompleteView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change looks up the trimmed text in the history map. Empty text, empty
                // history or a miss sets mLoginInfo to null, which refreshViewData turns into a
                // cleared fixed field and a checked box. For example, typing the last digit of a
                // saved number selects its LoginInfo and restores its mode.
                if (mAutoCompleteView.getText() != null
                        && !StringUtil.isNullOrEmpty(mAutoCompleteView.getText().toString())) {
                    String account = mAutoCompleteView.getText().toString().trim();
                    if (histroyInfo != null && histroyInfo.size() > 0) {
                        if (histroyInfo.containsKey(account)) {
                            mLoginInfo = histroyInfo.get(account);
                        } else {
                            mLoginInfo = null;
                        }
                    } else {
                        mLoginInfo = null;
                    }
                } else {
                    mLoginInfo = null;
                }
                // Passes false so the account is not written back; a setText here would fire this
                // watcher again.
                refreshViewData(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置链接文本
     */
    private void setLinkTextView() {
        mGetDymnPwdView.setText(Html.fromHtml("<u>" + getResources().getString(R.string.login_btn_get_number)
                + "</u>"));
        mCreateAccountView.setText(Html.fromHtml("<a href=\"http://auth.community.example/register\">"
                + getString(R.string.login_tv_create_mblog_account) + "</a>"));
        mForgetPwdView.setText(Html.fromHtml("<a href=\"http://auth.community.example/forgot\">"
                + getString(R.string.login_tv_forget_password) + "</a>"));
        // Movement methods are set before stripUnderlines, which casts each view's text to
        // Spannable and edits its spans in place.
        mCreateAccountView.setMovementMethod(LinkMovementMethod.getInstance());
        mForgetPwdView.setMovementMethod(LinkMovementMethod.getInstance());
        stripUnderlines(mCreateAccountView);
        stripUnderlines(mForgetPwdView);
    }

    /**
     * 去除字符串中的下划线
     * 
     * @param textView
     */
    private void stripUnderlines(TextView textView) {
        Spannable s = (Spannable) textView.getText();
        int start = 0;
        int end = 0;
        // Each URLSpan is replaced by a URLSpanNoUnderline with the same URL and range, so the
        // link stays clickable but draws without an underline.
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            start = s.getSpanStart(span);
            end = s.getSpanEnd(span);
            s.removeSpan(span);
            URLSpan noUnderlineSpan = new URLSpanNoUnderline(span.getURL());
            s.setSpan(noUnderlineSpan, start, end, 0);
        }
        // The colour span uses the start and end left by the loop, that is the range of the last
        // link; each view here holds one link, so the whole link text is coloured.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                Color.parseColor(getString(R.color.color_tvLoginBodyInfo)));
        s.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }

    /**
     * 不带下划线的链接
     */
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call keeps URLSpan's link colour, and the underline is switched off only
            // after it.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    private void setAutoAdapter() {
        if (histroyInfo != null && histroyInfo.size() > 0) {
            // The drop-down lists the history map's keys in the map's iteration order.
            Set<String> accounts = histroyInfo.keySet();
            ArrayList<String> accountList = new ArrayList<String>(accounts);
            mAutoAdapter = new AutoCompleteAdapter(this, accountList, 10, mLoginType);
            mAutoCompleteView.setAdapter(mAutoAdapter);
            historyButton.setEnabled(true);
        } else {
            historyButton.setEnabled(false);
        }
    }

    @Override
    protected void initLogics() {
        mLoginLogic = (ILoginLogic) super.getLogicByInterfaceClass(ILoginLogic.class);
    }

    /**
     * 显示动态密码布局
     */
    private void showDymnView() {
        // A saved type "2" stays "2", and any other value becomes "1". Fixed-only controls
        // (password, remember box, more area) are hidden.
        if (!"2".equals(mLoginType)) {
            mLoginType = "1";
        }
        mTextViewTitle.setText(getString(R.string.change_login_type_dx_title));
        mLoginTypeView.setText(getResources().getString(R.string.change_login_type_gd));
        mDymnPwd.setVisibility(View.VISIBLE);
        mGetDymnPwdView.setVisibility(View.VISIBLE);
        mLoginMoreLayout.setVisibility(View.GONE);
        mSteadyPwd.setVisibility(View.GONE);
        mRemPwdBox.setVisibility(View.GONE);
        mLoginMoreDownLayout.setVisibility(View.GONE);
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        // Created once and reused until dismissProgressDialog drops the reference. It is
        // non-cancelable, so the user cannot dismiss it while a login request is pending.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.new_dialog);
            progressDialog.setContentView(R.layout.login_progress);
        }
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 关闭进度条对话框
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示等待短信提示对话框
     */
    private void showWaitSmsDialog() {
        // A new dialog is built on every call; closeSmsDialog releases it.
        View layout = LayoutInflater.from(this).inflate(R.layout.deliver_progress, null);
        TextView tv = (TextView) layout.findViewById(R.id.deliver_grogress_tv);
        tv.setText(getResources().getString(R.string.login_phone_number_msg2));
        this.mWaitSmsDialog = new G3AlertDialog.Builder(this).setFlag("WAIT_SMS")
                .setTilteShow(false).setContentView(layout).create();
        mWaitSmsDialog.setCancelable(true);
        // Cancelling the dialog also removes the pending timeout message, so no late toast
        // appears.
        mWaitSmsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                removeSmsMsg();
            }
        });
        // The timeout message REFRESH_SMS_DIALOG is queued after getWaitTime milliseconds.
        // Receiving the SMS or cancelling removes it first.
        mWaitSmsDialog.show();

        // 设置指定时间没有收到短信，提示
        mRefreshDymnTime.sendEmptyMessageDelayed(REFRESH_SMS_DIALOG, getWaitTime());
    }

    private void closeSmsDialog() {
        // The reference is nulled so a later show builds a fresh dialog.
        if (this.mWaitSmsDialog != null && this.mWaitSmsDialog.isShowing()) {
            mWaitSmsDialog.dismiss();
            mWaitSmsDialog = null;
        }
    }

    /**
     * 获取等待时间
     */
    private long getWaitTime() {
        return ServerConfigUtils.getRandomCodeDeliverTimeOut();
    }

    private void removeSmsMsg() {
        // Removes only the SMS timeout; the resend countdown keeps running.
        if (mRefreshDymnTime.hasMessages(REFRESH_SMS_DIALOG)) {
            mRefreshDymnTime.removeMessages(REFRESH_SMS_DIALOG);
        }
    }

    /**
     * 检查登录信息的合法性
     * 
     * @return 验证通过返回true，否则返回false
     */
    private boolean couldLogin() {
        // The trimmed account must pass PatternUtils.isMobileNO. Type "0" needs a non-empty fixed
        // field and type "1" a non-empty dynamic field. Type "2" passes without a password check.
        // Every failure shows the same toast.
        if (mAutoCompleteView.getText() == null
                || StringUtil.isNullOrEmpty(mAutoCompleteView.getText().toString())
                || !PatternUtils.isMobileNO(mAutoCompleteView.getText().toString().trim())) {
            showToast(R.string.login_phone_password_fail);
            return false;
        }
        if ("0".equals(mLoginType)) {
            if (mSteadyPwd.getText() == null || StringUtil.isNullOrEmpty(mSteadyPwd.getText().toString())) {
                showToast(R.string.login_phone_password_fail);
                return false;
            }
        } else if ("1".equals(mLoginType)) {
            if (mDymnPwd.getText() == null || StringUtil.isNullOrEmpty(mDymnPwd.getText().toString())) {
                showToast(R.string.login_phone_password_fail);
                return false;
            }
        }
        return true;
    }

    /**
     * 显示固定密码布局
     */
    private void showSteadyView() {
        // Forces type "0", so a saved type "2" is lost once the user switches to fixed mode.
        mLoginType = "0";
        mTextViewTitle.setText(getString(R.string.change_login_type_gd_title));
        mLoginTypeView.setText(getResources().getString(R.string.change_login_type_dx));
        mLoginMoreLayout.setVisibility(View.VISIBLE);
        loginMore_up_down.setBackgroundResource(R.drawable.login_more_arrow_up);
        mSteadyPwd.setVisibility(View.VISIBLE);
        mRemPwdBox.setVisibility(View.VISIBLE);
        mGetDymnPwdView.setVisibility(View.GONE);
        mDymnPwd.setVisibility(View.GONE);
    }

    /**
     * 设置登录信息
     */
    private void setLoginInfo() {
        String account = mAutoCompleteView.getText().toString().trim();
        String pwd = "";
        // Defaults to "1", so dynamic logins are always saved as remembered; only fixed mode reads
        // the checkbox.
        String isRemPwd = "1";
        if ("0".equals(mLoginType)) {
            pwd = mSteadyPwd.getText().toString().trim();
            if (mRemPwdBox.isChecked()) {
                isRemPwd = "1";
            } else {
                isRemPwd = "0";
            }
        } else if ("1".equals(mLoginType)
                || "2".equals(mLoginType)) {
            pwd = mDymnPwd.getText().toString().trim();
            // If the field still shows the mask restored by refreshViewData, the stored password
            // is sent instead. For example, a saved dynamic account re-submitted untouched sends
            // its saved code, not the mask string.
            if (DYMN_DEFAULT_PWD.equals(pwd) && mLoginInfo != null
                    && !StringUtil.isNullOrEmpty(mLoginInfo.getCommunityPassword())) {
                pwd = mLoginInfo.getCommunityPassword();
            }
            // Types "1" and "2" are both submitted as "1".
            mLoginType = "1";
        }
        // mLoginInfo may be the same object as a history-map entry, so the setters below also
        // change that entry.
        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();
        }
        mLoginInfo.setAccount(account);
        mLoginInfo.setCommunityPassword(pwd);
        mLoginInfo.setIsRememberPwd(isRemPwd);
        mLoginInfo.setType(mLoginType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void reloginVoip() {
    }

    @Override
    protected boolean isPrivateHandler() {
        return true;
    }

    /**
     * 获取手机验证密码
     */
    public void getMsgPasswrod() {
        // Requires network, then a non-empty account that passes isMobileNO. The check uses the
        // untrimmed text, while the request uses the trimmed text.
        if (!checkNetWork()) {
            return;
        }
        if (mAutoCompleteView.getText() == null
                || StringUtil.isNullOrEmpty(mAutoCompleteView.getText().toString())) {
            showToast(R.string.login_phone_number_msg1);
        } else {
            if (!PatternUtils.isMobileNO(mAutoCompleteView.getText().toString())) {
                showToast(R.string.login_mobile_msg_error);
            } else {
                // Dropping any earlier countdown keeps two countdowns from running at once.
                mRefreshDymnTime.removeMessages(REFRESH_TIME_PROGERSS);
                Message msg = new Message();
                msg.what = REFRESH_TIME_PROGERSS;
                // Trace: after 1 s the button shows 60, and each second it shows one less. At 1 s
                // past showing 1, arg1 is 0, so the label resets and the button is re-enabled,
                // about 61 s after the request.
                msg.arg1 = 60;
                mRefreshDymnTime.sendMessageDelayed(msg, 1000);
                mGetDymnPwdView.setEnabled(false);
                mLoginLogic.getRandomPwd(mAutoCompleteView.getText().toString().trim());
            }
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            case LoginMessage.LOGIN_AAS_SUCCESS:// 登录成功
                // Success is acted on only while mLoginInfo is set.
                if (mLoginInfo != null) {
                    dismissProgressDialog();
                    loginSuccess();
                }
                break;
            case LoginMessage.LOGIN_AAS_FAIL:// 登录失败
                dismissProgressDialog();
                if (mLoginInfo != null) {
                    // A failed type "2" login clears the field and the stored password, saved
                    // under type "1".
                    if ("2".equals(mLoginInfo.getType())) {
                        mDymnPwd.setText("");
                        mLoginInfo.setCommunityPassword("");
                        mLoginLogic.cleanOldPwd(mLoginInfo.getAccount(), "1");
                    }
                }
                // A missing code becomes "", which aasLoginFail sends to its final lookup branch.
                if (msg.obj != null) {
                    aasLoginFail((String) msg.obj);
                } else {
                    aasLoginFail("");
                }
                break;
            case LoginMessage.GET_RANDOM_PWD_SUCCESS:// 等待短信
                showWaitSmsDialog();
                break;
            case Constants.GET_RANDOM_PWD_CONTENT:// 获取短信密码
                // The SMS arrived, so the observer is stopped, and both the wait dialog and its
                // timeout are removed before the code fills the field.
                mLoginLogic.unRegisterObserver();
                closeSmsDialog();
                removeSmsMsg();
                String randomPWD = (String) msg.obj;
                mDymnPwd.setText(randomPWD);
                break;
            case LoginMessage.GET_RANDOM_PWD_ERROR:
                removeSmsMsg();
                String retCode = (String) msg.obj;
                // The error code is mapped to text by the logic's result-code map, with a generic
                // error string when it is unknown.
                String resultErrorMsg = (String) mLoginLogic.getResultCodeMap().get(retCode);
                if (resultErrorMsg == null) {
                    resultErrorMsg = getString(R.string.error);
                }
                showToast(resultErrorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * AAS登陆失败
     * 
     * @param errorCode
     *            失败信息码
     */
    private void aasLoginFail(String errorCode) {
        // The password is cleared and type "2" downgraded first. The code then picks the reaction:
        // two codes open dialogs, one focuses the account, and two focus the password. "IMS_ERROR"
        // is matched case-insensitively. Others use the result-code map with a generic fallback.
        resetInfoWityErrorDymn();
        if ("200000403".equals(errorCode)) {
            // The positive button requests a new dynamic password through getMsgPasswrod; the
            // negative one only clears the field.
            new G3AlertDialog.Builder(this)
                    .setTitle(getString(R.string.login_error_info06))
                    .setMessage(getString(R.string.AAS_200000403))
                    .setPositiveButton(getString(R.string.login_getrandompwd_again),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getMsgPasswrod();
                                }
                            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDymnPwd.setText("");
                        }
                    }).create().show();
        } else if ("200059505".equals(errorCode)) {
            new G3AlertDialog.Builder(this)
                    .setTitle(getString(R.string.login_error_info06))
                    .setMessage(getString(R.string.AAS_200059505))
                    .setPositiveButton(getString(R.string.login_getrandompwd_error_ikown),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This dialog's single button calls stopApp(true).
                                    stopApp(true);
                                }
                            }).create().show();
        } else if ("9431".equals(errorCode)) {
            String errorStr = (String) mLoginLogic.getResultCodeMap().get(errorCode);
            if (errorStr != null) {
                showToast(errorStr);
            } else {
                showToast(getString(R.string.login_error_info10));
            }
            requestFocus4PhoneNumber();
        } else if ("9432".equals(errorCode) 
                || "9439".equals(errorCode)) {
            String errorStr = (String) mLoginLogic.getResultCodeMap().get(errorCode);
            if (errorStr != null) {
                showToast(errorStr);
            } else {
                showToast(getString(R.string.login_error_info10));
            }
            requestFocus4Password();
        } else if ("IMS_ERROR".equalsIgnoreCase(errorCode)) {
            showToast(getString(R.string.login_error_info09));
        } else {
        	String errorStr = (String) mLoginLogic.getResultCodeMap().get(errorCode);
            if (errorStr != null) {
            	showToast(errorStr);
            } else {
            	showToast(getResources().getString(R.string.login_error_info10));
			}
        }
    }

    /**
     * 登录失败时清空密码，并将登录类型2改为动态密码类型1
     */
    private void resetInfoWityErrorDymn() {
        // mLoginType is changed together with the saved type so the next submit and the view agree
        // on type "1".
        if (mLoginInfo != null) {
            mLoginInfo.setCommunityPassword("");
            if ("2".equals(mLoginInfo.getType())) {
                mLoginInfo.setType("1");
                mLoginType = "1";
            }
        }
    }

    /**
     * 请求密码获取焦点 但是具体到那个密码且是否清空密码需要程序确认
     * 
     */
    private void requestFocus4Password() {

        // Dynamic types focus the dynamic field; clearing it in the first branch changes nothing
        // since it is already empty. Type "0" focuses a filled fixed field, and every other case
        // clears and focuses the fixed field. For example, type "0" with an empty field reaches
        // the final branch. The caret always goes to the end.
        if (mDymnPwd.getText().toString().length() == 0
                && ("2".equals(mLoginType) || "1"
                        .equals(mLoginType))) {
            mDymnPwd.setText("");
            mDymnPwd.requestFocus();
            mDymnPwd.setSelection(mDymnPwd.getText().length());
        } else if (mDymnPwd.getText().toString().length() != 0
                && ("2".equals(mLoginType) || "1"
                        .equals(mLoginType))) {
            mDymnPwd.requestFocus();
            mDymnPwd.setSelection(mDymnPwd.getText().length());
        } else if (mSteadyPwd.getText().toString().length() != 0
                && "0".equals(mLoginType)) {
            mSteadyPwd.requestFocus();
            mSteadyPwd.setSelection(mSteadyPwd.getText().length());
        } else {
            mSteadyPwd.setText("");
            mSteadyPwd.requestFocus();
            mSteadyPwd.setSelection(mSteadyPwd.getText().length());
        }
    }

    /**
     * 请求账户名称获取焦点
     * 
     */
    private void requestFocus4PhoneNumber() {
        mAutoCompleteView.requestFocus();
        // Places the caret after the last character so the user can edit the number directly.
        mAutoCompleteView.setSelection(mAutoCompleteView.getText().length());
    }

    /***
     * 成功登陆
     * 
     */
    private void loginSuccess() {
        // finish removes the login screen from the back stack once the main screen starts.
        Intent intent = new Intent(this, TabMainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 通过AAS登录
     */
    private void loginAas() {
        // Validation runs before setLoginInfo, so a rejected attempt leaves mLoginInfo unchanged,
        // and the dialog is shown before the request goes out.
        if (checkNetWork() && couldLogin()) {
            showProgressDialog();
            setLoginInfo();
            mLoginLogic.doAasLogin(mLoginInfo);
        }
    }

    /**
     * 删除本地用户
     * 
     * @param account
     *            用户帐号
     */
    public void removeFromLoginMap(String account) {
        // Only when the removed account is the one typed are the fields cleared. That setText
        // fires the watcher, which nulls mLoginInfo.
        this.histroyInfo.remove(account);
        if (mAutoCompleteView.getText().toString().trim().equals(account)) {
            mAutoCompleteView.setText("");
            mSteadyPwd.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_comlete_iv:
                // Toggles the drop-down. Below API 15 the adapter's filter is run with an empty
                // string before showing, and the adapter is set again each time.
                if (!mAutoCompleteView.isPopupShowing()) {
                    if (Build.VERSION.SDK_INT < 15) {
                        mAutoAdapter.getFilter().filter("");
                    }
                    mAutoCompleteView.setAdapter(mAutoAdapter);
                    mAutoCompleteView.showDropDown();
                } else {
                    mAutoCompleteView.dismissDropDown();
                }
                break;
            // 获取手机验证密码
            case R.id.tvGetMsgPassword:
                getMsgPasswrod();
                break;
            case R.id.btnOk:
                loginAas();
                break;
            // 切换登录类型
            case R.id.btnChangeLoginType:
                // Toggles between the two modes; a type outside "0", "1" and "2" is ignored.
                if ("0".equals(mLoginType)) {
                    showDymnView();
                } else if ("1".equals(mLoginType) || "2".equals(mLoginType)) {
                    showSteadyView();
                }
                break;
            case R.id.loginMore:
                // The more area reacts only in fixed mode. The arrow shows down while the extra
                // links are expanded and up when they are hidden.
                if ("0".equals(mLoginType)) {
                    if (mLoginMoreDownLayout.getVisibility() == View.VISIBLE) {
                        mLoginMoreDownLayout.setVisibility(View.GONE);
                        loginMore_up_down.setBackgroundResource(R.drawable.login_more_arrow_up);
                    } else {
                        mLoginMoreDownLayout.setVisibility(View.VISIBLE);
                        loginMore_up_down.setBackgroundResource(R.drawable.login_more_arrow_down);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新动态密码倒计时及短信等待超时提示
     */
    private Handler mRefreshDymnTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // REFRESH_TIME_PROGERSS carries the remaining seconds in arg1 and reschedules itself
            // one second later with arg1 minus one. At 0 it restores the label and re-enables the
            // button.
            switch (msg.what) {
                case REFRESH_TIME_PROGERSS:
                    int currentSenconds = msg.arg1;
                    if (currentSenconds > 0) {
                        mGetDymnPwdView.setText(Html.fromHtml("<u>" + currentSenconds
                                + getString(R.string.login_tv_get_password) + "</u>"));
                        Message message = mRefreshDymnTime.obtainMessage();
                        message.what = REFRESH_TIME_PROGERSS;
                        message.arg1 = currentSenconds - 1;
                        mRefreshDymnTime.sendMessageDelayed(message, 1000);
                    } else {
                        mGetDymnPwdView.setText(Html.fromHtml("<u>"
                                + getResources().getString(R.string.login_btn_get_number) + "</u>"));
                        mGetDymnPwdView.setEnabled(true);
                    }
                    break;
                // 短信等待一段时间后提示重新获取短信密码
                case REFRESH_SMS_DIALOG:
                    // The wait timed out: the observer is stopped, the user is told to enter the
                    // code by hand, and the wait dialog closes.
                    mLoginLogic.unRegisterObserver();
                    showToast("请查收短信,手动输入动态密码");
                    closeSmsDialog();
                    break;
                default:
                    break;
            }
        }
    };

}
