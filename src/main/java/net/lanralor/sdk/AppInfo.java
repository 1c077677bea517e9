/*
 * Holds the configuration an app passes to the SDK's init: game id, channel, child channel,
 * platform id, public key and help text, plus a string map for extra parameters. The EXTRA_
 * constants are key names for that map, and the GAME_TYPE_ values are values for the game-type
 * key. Nothing here validates the values. brahma fills the object through the setters and hands it
 * to GoodSDK.init.
 */
package net.lanralor.sdk;

import java.util.HashMap;

public class AppInfo {
	/** alipay **/
	public static final String RSA_ALIPAY_PUBLIC = "alipay_rsa";
	/**
	 * Keys for putExtraParam; the map holds only strings, so numeric ids must go in as text.
	 */
	public static final String EXTRA_SERVICE_PHONE = "service_phone";
	public static final String EXTRA_PRODUCT_ID = "product_id";
	public static final String EXTRA_SERVER_SEQ_NUM = "server_seq_num";
	public static final String EXTRA_GAME_ID = "game_id";
	public static final String EXTRA_GAME_NAME = "game_name";
	public static final String EXTRA_PLATFORM_ID = "platform_id";
	public static final String EXTRA_ENVIRONMENT = "environment";
	public static final String EXTRA_SERVER_ID = "server_id";
	public static final String EXTRA_UESR_ID = "user_id";
	public static final String EXTRA_COMPANY_NAME = "company_name";
	public static final String EXTRA_GAME_TYPE = "game_type";

	/** 0:单机，1:网游 **/
	public static final String GAME_TYPE_OFFLINE_GAME = "0";
	public static final String GAME_TYPE_ONLINE_GAME = "1";

	/**
	 * The help page and help text start as null, unlike the other fields, and change only through
	 * their setters.
	 */
	private String helpPage;
	private String helpStr;

	public static final String EXTRA_DEV_PRI_KEY = "dev_pri_key";
	public static final String EXTRA_DEV_PUB_KEY = "dev_pub_key";
	public static final String EXTRA_LOGIN_URL = "login_url";
	public static final String EXTRA_MERCHANT_ID = "merchant_id";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_APP_SECRET = "app_secret";
	public static final String EXTRA_BUOY_PRIVATEKEY = "buoy_privatekey";
	public static final String EXTRA_CHANNEL_ID = "channel_id";

	public static final String EXTRA_CP_CODE = "cp_code";
	public static final String EXTRA_CP_ID = "cp_id";
	public static final String EXTRA_APP_KEY = "app_key";
	public static final String EXTRA_MSG = "extra_msg";
	public static final String EXTRA_CHILD_CHINNEL_ID = "child_channel_id";

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * Defaults that stay in place when a setter is never called; brahma sets all five of these
	 * before init.
	 */
	private int platformId = 0;
	private int gameId = 0;

	private int channel = 0;
	private int childChannel = 0;
	private String publicKey = "";

	/**
	 * Each AppInfo gets its own map; putExtraParam replaces the value of a key that is already
	 * present.
	 */
	private HashMap<String, String> extraParamMap = new HashMap<String, String>();

	/**
	 * @return the childChannel
	 */
	public int getChildChannel() {
		return childChannel;
	}

	/**
	 * @param childChannel
	 *            the childChannel to set
	 */
	public void setChildChannel(int childChannel) {
		this.childChannel = childChannel;
	}

	/**
	 * @return the publicKey
	 */
	public String getPublicKey() {
		return publicKey;
	}

	/**
	 * @param publicKey
	 *            the publicKey to set
	 */
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getHelpPage() {
		return helpPage;
	}

	public void setHelpPage(String helpPage) {
		this.helpPage = helpPage;
	}

	public void setHelpStr(String helpStr) {
		this.helpStr = helpStr;
	}

	public String getHelpStr() {
		return helpStr;
	}

	public void putExtraParam(String key, String value) {
		extraParamMap.put(key, value);
	}

	/**
	 * Returns the live map, not a copy, so changes made by the caller show up in this AppInfo.
	 */
	public HashMap<String, String> getExtraParamMap() {
		return this.extraParamMap;
	}

}
