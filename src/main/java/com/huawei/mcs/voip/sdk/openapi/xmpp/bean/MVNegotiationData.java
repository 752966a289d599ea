package com.huawei.mcs.voip.sdk.openapi.xmpp.bean;

/**
 * Negotiation data of the XMPP interface, which this SDK does not implement; it carries nothing.
 */
public class MVNegotiationData {
}
