package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Root;

/**
 * The sip-extension element of a call notification. Its content is not read by the SDK, so only
 * its presence is kept.
 */
@Root(name = "sip-extension", strict = false)
public class SipExtension {
}
