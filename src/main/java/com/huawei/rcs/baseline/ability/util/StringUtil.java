package com.huawei.rcs.baseline.ability.util;

/**
 * String checks shared by the app.
 */
public class StringUtil
{
    public static boolean isNullOrEmpty(String str)
    {
        return null == str || str.length() == 0;
    }
}
