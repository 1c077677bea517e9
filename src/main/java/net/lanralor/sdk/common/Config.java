/*
 * Holds global switches and server endpoints. API builds each endpoint URL by appending a fixed
 * path to a host chosen on every call. The "goodsdk.host" system property wins if it is set.
 * Otherwise DEBUG picks a local or test host according to LOCAL_NETWORK, and a release build uses
 * the public host.
 */
package net.lanralor.sdk.common;

import android.os.Environment;

public class Config {

	public static final class CACHE_PATH {
		/**
		 * Evaluated once, when CACHE_PATH is first loaded, so later storage changes don't update
		 * it.
		 */
		public static final String CACHE_FOLDER_PATH = Environment.getExternalStorageDirectory().getPath() + "/GoodGame/";
	}

	/** 数据访问服务器接口列表 */
	public static final class API {
		public static final String VERSION_1 = "10001";
		public static final String VERSION_2 = "10002";

		private static String host = "";

		/**
		 * The host is recomputed on every call, so a runtime change to DEBUG, LOCAL_NETWORK or the
		 * property takes effect with the next URL. The static field only keeps the last result.
		 */
		private static String getHost() {
			// 系统属性 goodsdk.host 指定服务器时用它（本机联调）
			if (System.getProperty("goodsdk.host") != null) {
				host = System.getProperty("goodsdk.host");
			} else if (DEBUG) {
				if (LOCAL_NETWORK)
					host = "http://10.6.8.198:8080";
				else
					host = "http://uctest.usercenter.example:8080";
			} else {
				// 外网服务器
				host = "https://usercenter.example:18082";
			}
			return host;
		}

		// 登录
		public static String getAuthUrl() {
			return getHost() + "/usercenter/login.do?";
		}

		// 支付
		public static String getBillUrl() {
			return getHost() + "/usercenter/chargeManager.do?";
		}

		// 基础数据收集
		public static String getCollectUrl() {
			return getHost() + "/usercenter/terminalInfor.do?";
		}

	}

	// 设置外网测试/内网联调
	public static boolean LOCAL_NETWORK = false;

	public static boolean DEBUG = false;

}
