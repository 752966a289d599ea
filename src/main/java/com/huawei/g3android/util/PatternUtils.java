package com.huawei.g3android.util;

/**
 * Checks on what the user types.
 */
public class PatternUtils
{
    /**
     * @return true for a mobile number, by StringOperateUtils.isMobile
     */
    public static boolean isMobileNO(String number)
    {
        return StringOperateUtils.isMobile(number);
    }
}
