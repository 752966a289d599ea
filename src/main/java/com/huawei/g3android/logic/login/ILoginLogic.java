package com.huawei.g3android.logic.login;

import com.huawei.g3android.logic.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract for login handling. deleteLoginInfoById takes a record id as a string, while LoginInfo
 * keeps its id as an int, so callers must convert. cleanOldPwd takes the login type to keep.
 */
public interface ILoginLogic
{
    /** 登录后执行的一次性事情 */
    
    public void afterLogin();
    
    public void loginOut(LoginInfo loginInfo);
    
    public boolean hasLogined();
    
    public void setHasLogined(boolean logined);
    
    /**
     * Takes Object, so a code of any type may be passed in for checking.
     */
    public boolean isGologinCode(Object code);
    
    public void netDisconnected();
    
    public LoginInfo getOldLoginInfo();
    
    public void reLogin(boolean isCheckServer);
    
    public void doAasLogin(LoginInfo loginInfo);
    
    public void checkForUpdate();
    
    public void unRegisterObserver();
    
    public String getCurAccount();
    
    public LoginInfo getLoginInfoForAutoComp(String subStr, String regex);
    
    public int getLoginState();
    
    public void getRandomPwd(String phoneNum);
    
    public boolean isSimCardChanged(String previousImsi);
    
    public void deleteAccountInfo(String _account);
    
    public HashMap<String, String> getResultCodeMap();
    
    public void inputApkVersion4Log();
    
    public String getCpuInfo();
    
    public boolean updateLoginLogById(LoginInfo info);
    
    public boolean cleanOldPwd(String account, String dataBaseId);
    
    public boolean deleteLoginInfoById(String loginInfoId);
    
    public Map<String, LoginInfo> getAllHistroyLoginInfo();
    
    public void saveData(LoginInfo loginInfo, boolean isRemPwd);
    
}
