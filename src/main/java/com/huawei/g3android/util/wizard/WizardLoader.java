/*
 * Shows one guide overlay at a time on an ImageView and counts, per logged-in account in
 * SharedPreferences, how often each guide has been dismissed. loadWizard does nothing while the
 * current model is in the showing state. Otherwise it reads the stored count into mTime and shows
 * the guide only while that count is below the model's limit. dismissCurrentWizard hides the view
 * and writes mTime + 1. The counter therefore rises only on dismissal, and a dismiss relies on the
 * mTime read by the last successful load.
 */
package com.huawei.g3android.util.wizard;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.rcs.baseline.ability.util.StringUtil;

public class WizardLoader
{
    private Context mContext;
    
    private ImageView mCurrentImageView;
    
    private WizardModel mCurrentWizardModel;
    
    /** 上次显示的第几次 */
    private int mTime;
    
    public WizardLoader(Context context)
    {
        super();
        mContext = context;
    }
    
    public void loadWizard(ImageView imgView, WizardModel wizardModel)
    {
        // dismissCurrentWizard clears mCurrentWizardModel, so once a guide is dismissed this check
        // lets the next one load.
        if (isShowing())
        {// 如果正在显示新手向导，则需要点击掉已有的之后，再启动后续的
            return;
        }
        if (!isNeedShowWizard(wizardModel))
        {// 不需要显示的，直接返回
            return;
        }
        mCurrentImageView = imgView;
        mCurrentWizardModel = wizardModel;
        showCurrentWizard();
    }
    
    public void dismissCurrentWizard()
    {
        if (null == mCurrentImageView || null == mCurrentWizardModel)
        {
            return;
        }
        
        mCurrentImageView.setVisibility(View.GONE);
        // Example: with a stored count of 0 and a limit of 1, the guide shows, this writes 1, and
        // the next load skips it.
        saveWizardSharePresence(mCurrentWizardModel.getKey(), mTime + 1);
        mCurrentImageView = null;
        mCurrentWizardModel = null;
        
    }
    
    public void destory()
    {
        // After this call, load and dismiss must not run, because both read mContext.
        mContext = null;
    }
    
    private void showCurrentWizard()
    {
        if (null == mCurrentImageView || null == mCurrentWizardModel)
        {
            return;
        }
        mCurrentImageView.setVisibility(View.VISIBLE);
        mCurrentImageView.setBackgroundResource(mCurrentWizardModel.getResId());
        mCurrentWizardModel.setmState(WizardModel.STATE_SHOWING);
    }
    
    private void saveWizardSharePresence(String key, int value)
    {
        // The preferences file name is the account plus "_WizardSharePresenceKey", the same name
        // getLastTimes reads; mode 0 keeps it private to the app.
        String currentAccout = MyApplication.getInstance().getLoginInfo().getAccount();
        SharedPreferences preferences = mContext.getApplicationContext().getSharedPreferences(
            currentAccout + "_" + "WizardSharePresenceKey",
            0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
        
    }
    
    /** 获取上次显示的次数 */
    private int getLastTimes(String key)
    {
        LoginInfo loginInfo = MyApplication.getInstance().getLoginInfo();
        if (loginInfo == null || StringUtil.isNullOrEmpty(loginInfo.getAccount()))
        {// 未找到帐号
            // A return of -1 makes isNeedShowWizard refuse, so no guide shows without a logged-in
            // account.
            return -1;
        }
        SharedPreferences sp = mContext.getApplicationContext().getSharedPreferences(
            loginInfo.getAccount() + "_" + "WizardSharePresenceKey",
            0);
        // A key that was never stored reads as 0, meaning the guide has not been dismissed yet.
        return sp.getInt(key, 0);
        
    }
    
    private boolean isNeedShowWizard(WizardModel wizardModel)
    {
        if (null == wizardModel)
        {
            return false;
        }
        mTime = getLastTimes(wizardModel.getKey());
        // Example: with a limit of 3, a stored count of 2 shows the guide and a count of 3 skips
        // it.
        if (-1 == mTime || mTime >= wizardModel.getTime())
        {// 显示次数超过次数后，不用在显示
            return false;
        }
        return true;
    }
    
    private boolean isShowing()
    {
        if (null == mCurrentWizardModel)
        {
            return false;
        }
        // The state lives on the model, which showCurrentWizard sets when it displays the guide.
        if (mCurrentWizardModel.getmState() == WizardModel.STATE_SHOWING)
        {
            return true;
        }
        return false;
    }
}
