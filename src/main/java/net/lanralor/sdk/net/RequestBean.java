/*
 * Holds one API request: a string parameter map, the target URL, an act code, and app ids copied
 * from GoodSDK.getAppInfo() at construction. Callers add params, set act and URL, and HttpUtil
 * posts the output of toJson.
 */
package net.lanralor.sdk.net;

import java.util.HashMap;

import net.lanralor.sdk.GoodSDK;

import org.json.JSONObject;

public class RequestBean {

	/**
	 * The ids are copied here, so GoodSDK's app info must be ready before any bean is built. Later
	 * changes to the app info don't reach existing beans, while getPublicKey reads it live.
	 */
	public RequestBean() {
		gameId = GoodSDK.getAppInfo().getGameId();
		platformId = GoodSDK.getAppInfo().getPlatformId();
		channel = GoodSDK.getAppInfo().getChannel();
		childChannel = GoodSDK.getAppInfo().getChildChannel();
	}

	private HashMap<String, String> paramMaps = new HashMap<String, String>();
	private String apiUrl;
	private int gameId;
	private int platformId;
	private int channel;
	private int childChannel;
	private int act;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	/**
	 * A repeated key replaces the earlier value.
	 */
	public void addParam(String key, String value) {
		paramMaps.put(key, value);
	}

	public String getParam(String key) {
		return paramMaps.get(key);
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public int getChannel() {
		return channel;
	}

	public int getChildChannel() {
		return childChannel;
	}

	public String getPublicKey() {
		return GoodSDK.getAppInfo().getPublicKey();
	}

	/** 将 gameId、platformId、act 添加到参数Map中并转为Json */
	public String toJson() {
		// Writes into the map itself, overwriting any gameId, platformId or act added by addParam
		// with the field values as strings; act 1001 becomes "1001". Repeated calls give the same
		// JSON, and channel and childChannel are not included.
		paramMaps.put("gameId", String.valueOf(gameId));
		paramMaps.put("platformId", String.valueOf(platformId));
		paramMaps.put("act", String.valueOf(act));
		JSONObject jsonObject = new JSONObject(paramMaps);
		return jsonObject.toString();
	}

}
