/*
 * Holds the login account, the password, the proxy domain and a list of host:port server addresses
 * with a cursor into that list. Callers step through the list with hasNextServerAddress and
 * moveNextServerAddress. getProxyIp and getProxyPort split whichever entry the cursor points at.
 */
package com.huawei.mcs.voip.sdk.component.model;

import com.huawei.mcs.voip.sdk.ability.log.LogApi;

/**
 * VOIPSDK登录配置信息
 */
public class LoginConfig
{
    public static final String TAG = "VoipConfig";

    /**
     * SDK域内账号ID
     */
    private String mAor;

    /**
     * SDK域内账号密码
     */
    private String mPassword;

    /**
     * 当前域名
     */
    private String mProxyDomain;

    /**
     * VoIPSDK服务端地址，ip:port
     */
    private String[] mServerAddresses = null;

    /**
     * Cursor into mServerAddresses. setServerAddresses leaves it unchanged, while
     * clearServerAddress and moveFristServerAddress set it to 0.
     */
    private int mIndex = 0;

    /**
     * @Description 获取服务器地址
     */
    public String[] getServerAddresses()
    {
        return mServerAddresses;
    }

    /**
     * @Description 设置服务器地址
     * @param pServerAddresses
     */
    public void setServerAddresses(String[] pServerAddresses)
    {
        this.mServerAddresses = pServerAddresses;
    }

    /**
     * @Description 获取归属号码
     */
    public String getAor()
    {
        return mAor;
    }

    /**
     * @Description 设置归属号码
     * @param pAor
     */
    public void setAor(String pAor)
    {
        this.mAor = pAor;
    }

    /**
     * @Description 获取密码
     */
    public String getPassword()
    {
        return mPassword;
    }

    /**
     * @Description 设置密码
     * @param pPassword
     */
    public void setPassword(String pPassword)
    {
        this.mPassword = pPassword;
    }

    /**
     * 是否还有下一个服务器地址
     */
    public boolean hasNextServerAddress()
    {
        if (mServerAddresses == null || mServerAddresses.length == 0)
        {
            return false;
        }
        // True only while another entry follows the cursor. With 3 addresses, index 1 gives 2 < 3,
        // which is true, and index 2 gives false.
        return mIndex + 1 < mServerAddresses.length;
    }

    /**
     * 清空服务器地址并重置索引
     */
    public void clearServerAddress()
    {
        mIndex = 0;
        mServerAddresses = null;
    }

    /**
     * 移到下一个服务器地址
     */
    public void moveNextServerAddress()
    {
        // Advances with no bounds check, so call hasNextServerAddress first, or the proxy getters
        // will index past the array.
        mIndex++;
    }

    /**
     * 移到第一个服务器地址
     */
    public void moveFristServerAddress()
    {
        mIndex = 0;
    }

    /**
     * @Description 获取当前域名
     */
    public String getProxyDomain()
    {
        return mProxyDomain;
    }

    /**
     * @Description 设置当前域名
     * @param pProxyDomain
     */
    public void setProxyDomain(String pProxyDomain)
    {
        this.mProxyDomain = pProxyDomain;
    }

    /**
     * @Description 获取服务器地址IP
     */
    public String getProxyIp()
    {
        String proxyIP = "";
        if (mServerAddresses != null)
        {
            // Takes the text before the first colon, so abc:5060 yields abc. An entry with no
            // colon makes substring throw.
            proxyIP = mServerAddresses[mIndex].substring(0,
                    mServerAddresses[mIndex].indexOf(":"));
        }
        return proxyIP;
    }

    /**
     * @Description 获取服务器端口
     */
    public int getProxyPort()
    {
        int port = 0;
        if (mServerAddresses != null)
        {
            String address = mServerAddresses[mIndex];
            try
            {
                // Parses the text after the first colon, so abc:5060 gives 5060. With no colon,
                // indexOf returns -1 and the whole entry is parsed. A non-numeric result is
                // logged, and port stays 0.
                port = Integer.parseInt(address.substring(address.indexOf(":")
                        + 1));
            }
            catch (Exception e)
            {
                LogApi.w(TAG,"getProxyPort Exception", e);
            }
        }
        return port;
    }

}
