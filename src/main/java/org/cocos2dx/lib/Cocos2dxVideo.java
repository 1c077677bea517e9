/*
 * Static native methods that pass video end, error and read events to native code.
 */
package org.cocos2dx.lib;

public class Cocos2dxVideo {	
	public static native void onVideoEnd();
	public static native void onVideoError();
	public static native void onVideoRead();
}
