package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One SIP option of the call config's extension list, written as
 * &lt;element intension="supported"&gt;100rel&lt;/element&gt;.
 */
@Root(name = "element", strict = false)
public class CallExtensionElement {
    /**
     * How the option is offered, e.g. "supported".
     */
    @Attribute
    private String intension;

    /**
     * The option name, e.g. "100rel" or "precondition".
     */
    @Text
    private String name;

    public void setIntension(String intension) {
        this.intension = intension;
    }

    public void setName(String name) {
        this.name = name;
    }
}
