/*
 * Reads only the required work-dir element of a system-settings document; every other element is
 * ignored because the root is not strict.
 */
package com.huawei.mcs.voip.sdk.uniswitch.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "system-settings", strict = false)
public class SystemSetting {
    @Element(name = "work-dir")
    private String workDir = "";

    public String getWorkDir() {
        return workDir;
    }

    public void setWorkDir(String workDir) {
        this.workDir = workDir;
    }
}
