/*
 * Lists the skins; each value string is the suffix SkinManager appends to drawable names.
 */
package com.huawei.rcs.baseline.ability.skin;

public enum SkinType {
    DEFAULT("green"), PURPLE("purple"), BLUE("blue");

    private String mValue;

    SkinType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
