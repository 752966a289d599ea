/*
 * Maps a reg element with a required id and an optional constraint; in a bean built in code id
 * starts at -1, and constraint stays 0 when omitted on read.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "reg", strict = false)
public class UnRegister {
    @Element
    private int id = -1;
    @Element(required = false)
    private int constraint = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getConstraint() {
        return constraint;
    }

    public void setConstraint(int constraint) {
        this.constraint = constraint;
    }


}
