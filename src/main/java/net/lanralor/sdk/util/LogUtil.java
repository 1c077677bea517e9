/*
 * Thin wrappers over android.util.Log for the info, debug, verbose, error and warning levels; each
 * passes its tag and message through unchanged, and writes nothing unless Config.DEBUG is true
 * when called.
 */
package net.lanralor.sdk.util;

import android.util.Log;

import net.lanralor.sdk.common.Config;

/**
 * 日志工具
 * 仅在 Config.DEBUG 为 true 时输出
 */
public class LogUtil {
	
	public static void i(String TAG, String message) 
	{
		if (Config.DEBUG)
			Log.i(TAG, message);
	}
	
	public static void d(String TAG, String message)
	{
		if (Config.DEBUG)
			Log.d(TAG, message);
	}

	public static void v(String TAG, String message)
	{
		if (Config.DEBUG)
			Log.v(TAG, message);
	}

	public static void e(String TAG, String message) 
	{
		if (Config.DEBUG)
			Log.e(TAG, message);
	}
	
	public static void w(String TAG, String message) 
	{
		if (Config.DEBUG)
			Log.w(TAG, message);
	}
}
