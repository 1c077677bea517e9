/*
 * Acts as the static entry point a host game calls into. init stores the activity and app info,
 * starts client-info collection, crash handling and JPush registration, and then hands the app
 * info to PlatformInitor. PlatformInitor resolves the platform parameters in the background and
 * may set the shared platform field. The lifecycle methods forward each activity event to that
 * platform when it is set, and also to the LocalActivityManager. The current user, screen
 * orientation and init status are public static fields that any caller can read.
 */
package net.lanralor.sdk;

import android.app.Activity;
import android.app.LocalActivityManager;

import cn.jpush.android.api.JPushInterface;

import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.collect.logic.ClientInfoManager;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.platform.ThirdPartPlatform;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.CrashHandler;
import net.lanralor.sdk.util.LogUtil;

public class GoodSDK {
	private static final String TAG = GoodSDK.class.getSimpleName();
	
	/**
	 * Created in init. onCreate, onResume and onDestroy dereference it, so init must run before
	 * any of them.
	 */
	public static LocalActivityManager localActivityManager;
	
	/**
	 * The platform ids are compared with AppInfo.getPlatformId(). The numbers are not contiguous
	 * (6, 15 and 16 are unused), so a new id must be chosen by value.
	 */
	public static final int PLATFORM_GOOD = 1;
	public static final int PLATFORM_TENCENT = 2;
	public static final int PLATFORM_UC = 3;
	public static final int PLATFORM_NINE_ONE = 4;
	public static final int PLATFORM_QIHOO = 5;
	public static final int PLATFORM_WANDOUJIA = 7;
	public static final int PLATFORM_DUOKU = 8;
	public static final int PLATFORM_BAIFUBAO = 9;
	public static final int PLATFORM_ANZHI = 10;
	public static final int PLATFORM_DANGLE = 11;
	public static final int PLATFORM_KINGSOFT = 12;
	public static final int PLATFORM_XIAOMI = 13;
	public static final int PLATFORM_OPPO = 17;
	public static final int PLATFORM_WONIU = 58;
	
	public static final int PLATFORM_APP_CHINA = 14;
	public static final int PLATFORM_GFAN = 20;
	public static final int PLATFORM_LENOVO = 21;
	
	public static final int PLATFORM_CHINA_MOBILE_MM = 22;
	public static final int PLATFORM_CHINA_MOBILE_CMCC = 23;
	public static final int PLATFORM_CHINA_TELECOM = 24;
	public static final int PLATFORM_CHINA_UNICOM   = 25;
	
	public static final int PLATFORM_HUAWEI = 18;
	
	public static final int PLATFORM_YIWAN = 48;
	public static final int PLATFORM_MUZHIWAN = 45;
	public static final int PLATFORM_GIONEE = 46;	
	public static final int PLATFORM_MEIZU = 49;
	public static final int PLATFORM_BAIDUMOBILE = 59;
	public static final int PLATFORM_5GWAN = 30;
	public static final int PLATFORM_VIVO = 51;
	public static final int PLATFORM_SOGOU = 52;
	
	public static final int PLATFORM_49YOU = 53;
	public static final int PLATFORM_COOLPAD = 54;

    public static final int PLATFORM_YOUMI = 55;
    public static final int PLATFORM_8868 = 56;
	
	/**
	 * PlatformInitor sets this on the UI thread once the init parameters are resolved. It is null
	 * before then, so every lifecycle method checks it first.
	 */
	public static ThirdPartPlatform platform = null;
	private static AppInfo appInfo;
	private static Activity sActivity;
	
	public static int screenOrientation;
	
	public final static int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public final static int SCREEN_ORIENTATION_PORTRAIT = 2;
	
	
	/**
	 * Returns before platform setup finishes, because initPlatform starts a worker thread. Success
	 * or failure arrives later through onInitCallback. The JPush alias is the device IMEI read by
	 * CommonUtil.
	 */
	public static void init(Activity activity, AppInfo appInfo, CallbackHandler.OnInitCallback onInitCallback) {
		GoodSDK.appInfo = appInfo;
		sActivity = activity;
		
		
		// The true argument puts the manager in single mode.
		localActivityManager = new LocalActivityManager(activity, true);
		
		ClientInfoManager.getInstance(activity).startup();
		
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(activity);
        
        
        JPushInterface.init(activity);
        JPushInterface.setAlias(activity, CommonUtil.getIMEI(activity), null);
        
		// The callback is registered before initPlatform starts the thread, so a result cannot be
		// reported before a listener exists.
		PlatformInitor.getInstance(activity).setInitCallbackListener(onInitCallback);
		PlatformInitor.getInstance(activity).initPlatform(appInfo);
	}
	
	public static void onCreate() {
		if (platform != null) {
			platform.onCreate();
		}
		
		LogUtil.i(TAG, "onCreate");
		
		// Passing null means there is no saved state to restore.
		localActivityManager.dispatchCreate(null);
	}
	
	public static void onResume() {
		if (platform != null) {
			platform.onResume();
		}
		
		LogUtil.i(TAG, "onResume()");
		
        JPushInterface.onResume(sActivity);
        
		localActivityManager.dispatchResume();
	}
	
	public static void onPause() {
		if (platform != null) {
			platform.onPause();
		}
		
        JPushInterface.onPause(sActivity);
	}
	
	public static void onStop() {
		if (platform != null) {
			platform.onStop();
		}
	}

	public static void onDestroy() {
		if (platform != null) {
			platform.onDestroy();
		}
		
		// Passing false tells the child activities that the parent is not finishing.
		localActivityManager.dispatchDestroy(false);
	}
	
	/**
	 * Meant to receive SCREEN_ORIENTATION_LANDSCAPE (1) or SCREEN_ORIENTATION_PORTRAIT (2). The
	 * value is not checked, so any int is stored.
	 */
	public static void setScreenOrientation(int orientation) {
		screenOrientation = orientation;
	}
	
	
	
	static UserInfo defaultUser = null;
	
	static {
		defaultUser = new UserInfo();
		defaultUser.setUserName("unknow");
		defaultUser.setPassword("");
		
		currentUser = defaultUser;
	}
	public static UserInfo currentUser;
	
	public static void setLogoutListener(CallbackHandler.OnLogoutListener listener) {
		CallbackHandler.setOnLogoutListener(listener);
	}
	
	/**
	 * Sets global Config flags that other code reads. JPush debug output is switched off whatever
	 * value is passed.
	 */
	public static void setDebugMode(boolean isDebug, boolean isLocalNetwork) {
		Config.DEBUG = isDebug;
		Config.LOCAL_NETWORK = isLocalNetwork;
		
		//正式环境，不用打印log
		JPushInterface.setDebugMode(false);
	}
	
	public static AppInfo getAppInfo() {
		return appInfo;
	}
	
	
	public static final int INIT = 1;
	public static final int INIT_SUCC = 2;
	public static final int INIT_FAIL = 3;
	
	/**
	 * Starts at INIT. getInitStatus returns the field unchanged.
	 */
	public static int initStatus = INIT; 
	
	public static int getInitStatus () {
		return initStatus;
	}


}
