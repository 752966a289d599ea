package com.huawei.mcs.voip.sdk.openapi.param;

/**
 * Login parameters. Each server address takes the form ip:port; they are tried in order.
 */
public class MVLoginParam {

    private String account;// 帐号
    private String password;// 密码
    private String domain;// 域名
    private String[] serverAddrList;// 服务器地址列表

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String[] getServerAddrList() {
        return serverAddrList;
    }

    public void setServerAddrList(String[] serverAddrList) {
        this.serverAddrList = serverAddrList;
    }
}
