package com.solmetro.zhanshen.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
