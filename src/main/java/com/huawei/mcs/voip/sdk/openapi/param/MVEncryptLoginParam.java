package com.huawei.mcs.voip.sdk.openapi.param;

/**
 * Login parameters whose password is AES-encrypted (hex text). The key is derived from the AAS
 * password according to the pin type ("0", "6" or "7").
 */
public class MVEncryptLoginParam extends MVLoginParam {

    private String pintype;// 密码类型
    private String aasPassword;// AAS密码

    public String getPintype() {
        return pintype;
    }

    public String getAasPassword() {
        return aasPassword;
    }
}
