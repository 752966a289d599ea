/*
 * Holds the fields of one AAS login answer as plain strings, filled by setters and read by
 * LoginLogic. LoginLogic counts resultCode "0" as success only when sbc, imspwd and domain are all
 * non-empty, copies sbc, domain, imspwd, token and the expiry interval into the LoginInfo, and
 * keeps the whole object so that a later logout can send userID and loginID. No field is checked
 * or converted here.
 */
package com.huawei.g3android.logic.login;

/**
 * The AAS answer to a login (thirdlogin.do), as CommuAuthHandler reads it from the reply XML.
 */
public class CommuAuthResponse
{
    /** 返回码，"0"为成功 */
    private String resultCode;
    
    /** SBC地址，多个用逗号分隔 */
    private String sbc;
    
    /** IMS注册密码 */
    private String imspwd;
    
    /**
     * Copied into the LoginInfo on success and sent again with the logout request.
     */
    private String token;
    
    /** token过期间隔 */
    private String tokenExpireInterval;
    
    /**
     * Sent with the logout together with userID, so the answer must still be held when logging
     * out.
     */
    private String loginID;
    
    private String heartTime;
    
    private String userID;
    
    /**
     * An empty domain makes LoginLogic fail the login with IMS_ERROR.
     */
    private String domain;
    
    /** BM静态密码 */
    private String bmPwd;
    
    /** BM静态密码有效期 */
    private String expiryDate;
    
    public String getResultCode()
    {
        return resultCode;
    }
    
    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }
    
    public String getSbc()
    {
        return sbc;
    }
    
    public void setSbc(String sbc)
    {
        this.sbc = sbc;
    }
    
    public String getImspwd()
    {
        return imspwd;
    }
    
    public void setImspwd(String imspwd)
    {
        this.imspwd = imspwd;
    }
    
    public String getToken()
    {
        return token;
    }
    
    public void setToken(String token)
    {
        this.token = token;
    }
    
    public String getTokenExpireInterval()
    {
        return tokenExpireInterval;
    }
    
    public void setTokenExpireInterval(String tokenExpireInterval)
    {
        this.tokenExpireInterval = tokenExpireInterval;
    }
    
    public String getLoginID()
    {
        return loginID;
    }
    
    public void setLoginID(String loginID)
    {
        this.loginID = loginID;
    }
    
    public void setHeartTime(String heartTime)
    {
        this.heartTime = heartTime;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public String getDomain()
    {
        return domain;
    }
    
    public void setDomain(String domain)
    {
        this.domain = domain;
    }
    
    public String getBmPwd()
    {
        return bmPwd;
    }
    
    public void setBmPwd(String bmPwd)
    {
        this.bmPwd = bmPwd;
    }
    
    public String getExpiryDate()
    {
        return expiryDate;
    }
    
    public void setExpiryDate(String expiryDate)
    {
        this.expiryDate = expiryDate;
    }
}
