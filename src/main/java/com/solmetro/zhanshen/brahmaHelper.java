/*
 * Static bridge that native game code calls into. The plain methods forward to brahma, which
 * queues the work on its handler, and the native methods let Java report login and logout results
 * back to the game.
 */
package com.solmetro.zhanshen;

import com.solmetro.zhanshen.uc.brahma;

public class brahmaHelper {

    public static void doGoodLogin() {
    	brahma.doGoodLogin();
    }

    public static void doExitGameJNI() {
    	brahma.doExitGameJNI();
    }

    public static void doPayJNI(String sPayRoleName, double sPayMoney, String sGameServerParam) {
    	brahma.doPayJNI(sPayRoleName, sPayMoney, sGameServerParam);
    }

    public static native void onLoginSuccess(String userID, String token);

    /**
     * Implemented natively; brahma calls it on the GL thread with the token, user id, channel,
     * child channel and platform id.
     */
    public static native void onLoginSuccessNew(String t, String uid, int channel, int childChannel, int platformId);

    public static void playVideoPlayer(String videoName) {
    	brahma.playVideoPlayer(videoName);
    }

    public static native void onLogout();
    
}
