/*
 * Binds an element with an optional count attribute and CallExtensionElement entries listed inline
 * with no wrapper element. count is stored as read and never compared with the list size, and
 * cList stays null when there are no entries.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CallExtension {
    @Attribute(required = false)
    private int count;
    @ElementList(inline = true, required = false)
    private List<CallExtensionElement> cList;

    public int getCount() {
        return count;
    }

    public void setCount(int conunt) {
        this.count = conunt;
    }

    public List<CallExtensionElement> getcList() {
        return cList;
    }

    public void setcList(List<CallExtensionElement> cList) {
        this.cList = cList;
    }
}
