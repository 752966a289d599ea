package com.huawei.g3android;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
