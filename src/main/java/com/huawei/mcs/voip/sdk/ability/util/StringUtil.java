package com.huawei.mcs.voip.sdk.ability.util;

/**
 * The SDK's name for the app's string checks.
 */
public class StringUtil extends com.huawei.rcs.baseline.ability.util.StringUtil
{
}
