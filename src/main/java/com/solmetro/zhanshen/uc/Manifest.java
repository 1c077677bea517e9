/*
 * Holds the custom push-message permission name as a string constant.
 */
package com.solmetro.zhanshen.uc;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.solmetro.zhanshen.uc.permission.JPUSH_MESSAGE";
    }
}
