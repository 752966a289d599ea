/*
 * Declares two entry points for media negotiation: one takes negotiation data to apply, the other
 * takes a negotiation result to commit. The interface itself does not enforce an order between
 * them.
 */
package com.huawei.mcs.voip.sdk.openapi.xmpp.outerimpl;

import com.huawei.mcs.voip.sdk.openapi.xmpp.bean.MVNegotiationData;
import com.huawei.mcs.voip.sdk.openapi.xmpp.bean.MVNegotiationResult;

public interface MVNegotiation {
    abstract public void applyNegotiation(MVNegotiationData data);

    abstract public void commitNegotiationResult(MVNegotiationResult result);
}
