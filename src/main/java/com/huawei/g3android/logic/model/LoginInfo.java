/*
 * Model of a login record, used both for the current session and for saved history entries:
 * account, server, port, domain, two passwords, login type, remember-password flag, token,
 * channel, SBC, SIM id and expiry values. Type and the remember flag are string codes drawn from
 * the constants at the top. encrypt and decrypt pass a constant key to AESEncryptor and swallow
 * every exception, returning an empty string on failure, so an empty result can mean either
 * failure or empty input. The date field defaults to the moment of construction.
 */
package com.huawei.g3android.logic.model;

import com.huawei.g3android.util.AESEncryptor;

import java.util.Date;

public class LoginInfo
{
    /**
     * NOT_REMEMBER_PWD and STATIC_PWD share "0", and REMEMBER_PWD and DYNAMIC_PWD share "1", so a
     * raw value does not tell which field it came from.
     */
    public static final String NOT_REMEMBER_PWD = "0";
    
    public static final String REMEMBER_PWD = "1";
    
    public static final String STATIC_PWD = "0";
    
    public static final String DYNAMIC_PWD = "1";
    
    /** BM的 */
    public static final String BM_PWD = "2";
    
    /**
     * Database record id; it stays 0 until setId is called.
     */
    private int id;
    
    /** 登陆的时间，只有显示使用的，包括历史登陆帐号登陆时的时间，当前登陆时间 */
    private Date date = new Date();
    
    /** 登录类型，只有当前登陆状态下使用，STATIC_PWD和DYNAMIC_PWD */
    private String type;
    
    /**
     * 登录的account，历史登陆信息和当前登陆信息都使用， 当前登陆为登陆成功后真正使用的帐号，可能不为界面输入的帐号，比如使用手机号码登陆时，登陆成功后使用的帐号为用户
     * COMMUNITY_ID
     */
    private String account;
    
    /** 服务器 历史登陆信息和当前登陆情况下都用 */
    private String server;
    
    /** AS用端口 历史登陆信息和当前登陆情况下都用 */
    private String port;
    
    /** Domain 历史登陆信息和当前登陆情况下都用 */
    private String domain;
    
    /** 登录密码 */
    private String communityPassword;
    
    /** 密帐密码 */
    private String sipServerPassword;
    
    /** 是否记住密码，只有历史登陆信息使用 */
    private String isRememberPwd = NOT_REMEMBER_PWD;
    
    /** N5新协议的token */
    private String token;
    
    /** N5新协议的渠道号 */
    private int channel;
    
    /** N5新协议的SBC */
    private String sbc;
    
    /** 上次接入的SIM */
    private String simId;
    
    /**
     * Kept as a raw string; this class neither parses nor checks its format.
     */
    private String expiryDate;// 失效时间
    
    // token过期间隔
    private String tokenExpireInterval;
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public Date getDate()
    {
        return date;
    }
    
    public void setDate(Date date)
    {
        this.date = date;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getAccount()
    {
        return account;
    }
    
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    public String getServer()
    {
        return server;
    }
    
    public void setServer(String server)
    {
        this.server = server;
    }
    
    public String getPort()
    {
        return port;
    }
    
    public void setPort(String port)
    {
        this.port = port;
    }
    
    public String getDomain()
    {
        return domain;
    }
    
    public void setDomain(String domain)
    {
        this.domain = domain;
    }
    
    public String getCommunityPassword()
    {
        return communityPassword;
    }
    
    public void setCommunityPassword(String communityPassword)
    {
        this.communityPassword = communityPassword;
    }

    public String getSipServerPassword()
    {
        return sipServerPassword;
    }
    
    public void setSipServerPassword(String sipServerPassword)
    {
        this.sipServerPassword = sipServerPassword;
    }
    
    public String getIsRememberPwd()
    {
        return isRememberPwd;
    }
    
    public void setIsRememberPwd(String isRememberPwd)
    {
        this.isRememberPwd = isRememberPwd;
    }
    
    public String getToken()
    {
        return token;
    }
    
    public void setToken(String _token)
    {
        this.token = _token;
    }
    
    /**
     * Stays 0 until setChannel is called.
     */
    public int getChannel()
    {
        return channel;
    }
    
    public void setChannel(int channel)
    {
        this.channel = channel;
    }
    
    public String getSbc()
    {
        return sbc;
    }
    
    public void setSbc(String sbc)
    {
        this.sbc = sbc;
    }
    
    /** AES 加密，失败时返回空串 */
    public String encrypt(String clearText)
    {
        // Stays empty if AESEncryptor throws, because the catch below ignores the exception.
        String resultStr = "";
        
        try
        {
            resultStr = AESEncryptor.encrypt("YOUR_LOGIN_INFO_AES_KEY", clearText);
        }
        catch (Exception e)
        {
            
        }
        return resultStr;
    }
    
    /** AES 解密，失败时返回空串 */
    public String decrypt(String cipherText)
    {
        // Same pattern as encrypt: any exception during decryption leaves "" here, which is also
        // what an empty plain text would yield.
        String resultStr = "";
        
        try
        {
            resultStr = AESEncryptor.decrypt("YOUR_LOGIN_INFO_AES_KEY", cipherText);
        }
        catch (Exception e)
        {
            
        }
        return resultStr;
    }
    
    public void setSimId(String simId)
    {
        this.simId = simId;
    }
    
    public String getSimId()
    {
        return this.simId;
    }
    
    @Override
    public String toString()
    {
        
        // Includes the stored community password along with the SIM id, type, remember flag,
        // expiry and token interval; the account, server, port, domain and token are not included.
        return new StringBuilder(";上次SIMID： ").append(this.getSimId()).append(";上次登陆类型(默认0 静态密码，1 动态密码)：")
                .append(this.getType()).append(";是否勾选记住密码：").append(this.isRememberPwd).append(";上次静态密码:").append(
                        this.getCommunityPassword()).append(";上次bm静态密码 有效期：").append(this.getExpiryDate()).append(";本次token过期间隔：")
                .append(this.getTokenExpireInterval()).toString();
    }
    
    public void setExpiryDate(String expiry_date)
    {
        this.expiryDate = expiry_date;
    }
    
    public String getExpiryDate()
    {
        return expiryDate;
    }
    
    public void setTokenExpireInterval(String tokenExpireInterval)
    {
        this.tokenExpireInterval = tokenExpireInterval;
    }
    
    public String getTokenExpireInterval()
    {
        return tokenExpireInterval;
    }
    
}
