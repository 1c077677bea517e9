/*
 * Builds signed RequestBean objects for the collect endpoint: one carries device and terminal
 * details, the other an error log. Each method reads device data through CommonUtil, fills the
 * bean's parameter map, and sets an act code. It then joins selected fields into a "key=value&..."
 * string that starts with the app's public key, hashes that string with MD5.toMD5, and adds the
 * hash as "sign". Finally it sets the URL from Config.API.getCollectUrl(). The bean is later
 * serialized by RequestBean.toJson and posted by HttpUtil.
 */
package net.lanralor.sdk.collect.common;

import android.content.Context;

import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.LogUtil;

/**
 * 客户端基础数据收集
 * 
 */
public class ClientInfoMsgHandler {

	/**
	 * Act codes stored in RequestBean.act and sent as the "act" field by toJson: 1001 marks
	 * terminal info and 1002 marks an error log.
	 */
	public static final int COLLECT_TERMINAL_INFO = 1001;
	public static final int COLLECT_ERROR_LOG = 1002;

	public static final String TAG = ClientInfoMsgHandler.class.getSimpleName();

	public static RequestBean createUploadTerminalInfoRequest(Context context, long firstStartTime, long startTime,
			String memoryUsage, String otherApps, String runningApps, String cpuModel, String gpuModel,
			String resolution, String ramValue) {
		String ip = CommonUtil.getLocalIpAddress();
		// The terminal id joins the IMEI and the game id with "_", so IMEI "abc" and game id 7
		// give "abc_7". The same string goes into both the params and the signed text.
		String terminalId = CommonUtil.getIMEI(context) + "_" + GoodSDK.getAppInfo().getGameId();
		String osEdition = "Android" + android.os.Build.VERSION.SDK_INT;
		String model = CommonUtil.getMobileModel();

		RequestBean requestBean = new RequestBean();
		requestBean.setAct(COLLECT_TERMINAL_INFO);
		requestBean.addParam("terminalId", terminalId);
		requestBean.addParam("ip", ip);
		requestBean.addParam("osEdition", osEdition);
		requestBean.addParam("model", model);
		// A firstStartTime of 0 means "absent" and leaves the key out, while startTime is always
		// sent.
		if (0 != firstStartTime) {
			requestBean.addParam("firstStartTime", String.valueOf(firstStartTime));
		}
		requestBean.addParam("startTime", String.valueOf(startTime));
		requestBean.addParam("memoryUsage", memoryUsage);
		requestBean.addParam("otherApp", otherApps);
		requestBean.addParam("runApp", runningApps);
		requestBean.addParam("cpuModel", cpuModel);
		requestBean.addParam("gpuModel", gpuModel);
		requestBean.addParam("resolution", resolution);
		requestBean.addParam("ram", ramValue);
		// The set and order of signed fields are fixed, and any change alters the hash. gameId and
		// platformId come from the bean's fields, because they only reach the map when toJson
		// runs. firstStartTime and startTime are not signed. Values are appended raw, with no URL
		// encoding, and a null argument appends "null".
		StringBuilder sb = new StringBuilder();
		sb.append("publicKey=").append(requestBean.getPublicKey()).append("&").append("terminalId=").append(terminalId)
				.append("&").append("ip=").append(ip).append("&").append("osEdition=").append(osEdition).append("&")
				.append("model=").append(model).append("&").append("gameId=").append(requestBean.getGameId())
				.append("&").append("platformId=").append(requestBean.getPlatformId()).append("&")
				.append("memoryUsage=").append(memoryUsage).append("&").append("otherApp=").append(otherApps)
				.append("&").append("runApp=").append(runningApps).append("&").append("cpuModel=").append(cpuModel)
				.append("&").append("gpuModel=").append(gpuModel).append("&").append("resolution=").append(resolution)
				.append("&").append("ram=").append(ramValue);
		String sign = MD5.toMD5(sb.toString());
		LogUtil.i(TAG, "sign: " + sign);
		requestBean.addParam("sign", sign);

		requestBean.setApiUrl(Config.API.getCollectUrl());
		return requestBean;
	}

	public static RequestBean createUploadErrorLogRequest(Context context, String errorMsg, String errorTime) {
		String ip = CommonUtil.getLocalIpAddress();
		// This osEdition uses the string Build.VERSION.SDK, where the terminal-info request uses
		// the int SDK_INT.
		String osEdition = "Android" + android.os.Build.VERSION.SDK;
		String model = CommonUtil.getMobileModel();

		RequestBean requestBean = new RequestBean();
		requestBean.setAct(COLLECT_ERROR_LOG);

		requestBean.addParam("ip", ip);
		requestBean.addParam("osEdition", osEdition);
		requestBean.addParam("model", model);
		requestBean.addParam("errorMessage", errorMsg);
		requestBean.addParam("errorTime", errorTime);

		// The signature covers errorTime but not errorMessage, and no terminalId is sent with
		// error logs.
		StringBuilder sb = new StringBuilder();
		sb.append("publicKey=").append(requestBean.getPublicKey()).append("&").append("gameId=")
				.append(requestBean.getGameId()).append("&").append("platformId=").append(requestBean.getPlatformId())
				.append("&").append("ip=").append(ip).append("&").append("osEdition=").append(osEdition).append("&")
				.append("model=").append(model).append("&").append("errorTime=").append(errorTime);
		String sign = MD5.toMD5(sb.toString());
		requestBean.addParam("sign", sign);

		requestBean.setApiUrl(Config.API.getCollectUrl());
		return requestBean;
	}
}
