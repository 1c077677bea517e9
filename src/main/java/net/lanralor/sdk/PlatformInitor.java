/*
 * Resolves per-platform parameters at SDK startup and builds the platform object. initPlatform
 * starts a worker thread that, for most platform ids, posts a signed init request to the auth URL.
 * The thread then copies values into AppInfo's extra parameters, either from the response's nested
 * param JSON or, for PLATFORM_GOOD, PLATFORM_APP_CHINA and PLATFORM_CHINA_TELECOM, from AppInfo's
 * own fields. It then moves to the UI thread to call createPlatform and report success. A network
 * or JSON error ends the thread early through CallbackHandler.onInitFailure.
 */
package net.lanralor.sdk;

import android.app.Activity;

import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.platform.UCPlatform;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInitor {
	/**
	 * The act code is placed both in the request and in the signed string.
	 */
	private static final int ACTION_INIT_SDK = 4002;
	
	private static final String TAG = PlatformInitor.class.getSimpleName();
	
	  private static PlatformInitor sInstance;
	
	  private Activity mActivity;
	  
	  private PlatformInitor(Activity activity) {
		  this.mActivity = activity;
	  }
	  
	  /**
	   * The first call creates the instance and keeps its activity. Later calls return that same
	   * instance and ignore their argument, so mActivity stays the activity from the first init.
	   */
	  public static PlatformInitor getInstance(Activity activity) {
		  if (sInstance == null) {
			  sInstance = new PlatformInitor(activity);
		  }
		  
		  return sInstance;
	  }
	  
	  public void setInitCallbackListener(CallbackHandler.OnInitCallback callbackListener) {
		  CallbackHandler.setOnInitCallback(callbackListener);
	  }
	  
	  /**
	   * Returns at once. All further work and every callback happen on the new thread and then on
	   * the UI thread.
	   */
	  public void initPlatform(AppInfo appInfo) {
		  new InitGoodPlatformParamsThread(appInfo).start();
	  }
	  
	  /**
	   * Called only from the worker's runOnUiThread block, after the extra parameters are filled
	   * in. The filled map is then passed to platform.init.
	   */
	  private void createPlatform(AppInfo appInfo) {
			// Only PLATFORM_UC assigns GoodSDK.platform here. For any other id, it keeps whatever
			// value it already held, and a null one is not initialised.
			switch (appInfo.getPlatformId()) {
			case GoodSDK.PLATFORM_UC:
				GoodSDK.platform = new UCPlatform();
				break;
			}
			
			if (GoodSDK.platform != null)
				GoodSDK.platform.init(mActivity, appInfo.getExtraParamMap());		  
	  }
	  
	  /**
	   * Runs the network and parsing steps off the UI thread, so a slow request does not block the
	   * game's main thread. Each instance works on the AppInfo it was given.
	   */
	  private class InitGoodPlatformParamsThread extends Thread {
		  private AppInfo appInfo;
		  public InitGoodPlatformParamsThread(AppInfo appInfo) {
			  this.appInfo = appInfo;
		  }
		  
		  @Override
		public void run() {
			// The thread was created without a Runnable, so super.run() does nothing.
			super.run();
			
			JSONObject resObj = null;
			// These three ids skip the network step. Their branches below read only local AppInfo
			// fields, so resObj is never needed for them and stays null.
			if (appInfo.getPlatformId() != GoodSDK.PLATFORM_GOOD
					&& appInfo.getPlatformId() != GoodSDK.PLATFORM_APP_CHINA
					&& appInfo.getPlatformId() != GoodSDK.PLATFORM_CHINA_TELECOM) {
				
				RequestBean request = new RequestBean();
				request.setAct(ACTION_INIT_SDK);
				
				// The signature covers four values in a fixed order. For example, publicKey "k",
				// platformId 3 and gameId 7 give "publicKey=k&platformId=3&gameId=7&act=4002",
				// whose MD5 is sent as "sign". The server presumably builds the same string, so
				// changing the order or separators changes the signature.
				String signStr = "publicKey=" + request.getPublicKey()
				+ "&platformId=" + request.getPlatformId()
				+ "&gameId=" + request.getGameId()
				+ "&act=" + ACTION_INIT_SDK;
				LogUtil.i(TAG, "signStr: " + signStr);
				
				request.addParam("sign", MD5.toMD5(signStr));
				request.setApiUrl(Config.API.getAuthUrl());
				
				try {
					// If HttpAccessException is thrown, its code and message go to onInitFailure
					// and the thread returns. In that case no extras are written and
					// createPlatform never runs.
					resObj = HttpUtil.doHttpPost(mActivity, request);
					LogUtil.i(TAG, resObj.toString());
				} catch (HttpAccessException e) {
					e.printStackTrace();
					CallbackHandler.onInitFailure(e.getErrorCode(), e.getMessage().toString());
					return ;
				}
			}
			
			// Each branch stores strings under the extra-param keys that platform.init receives. A
			// branch that uses the response reads resObj's "param" value, which is JSON text held
			// in a string and so must be parsed a second time. A missing key or a malformed param
			// throws JSONException, which the catch below handles. An id with no branch gets no
			// extras but still reaches createPlatform.
			try {
				if (appInfo.getPlatformId() == GoodSDK.PLATFORM_GOOD) {
					appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
				    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
				    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
				    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
				    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
				    appInfo.putExtraParam("extra_msg", appInfo.getHelpStr());
				    appInfo.putExtraParam("login_url", appInfo.getHelpPage());
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_NINE_ONE) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_key", paramObj.getString("appKey"));
				 } else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_UC) {
					// Maps the response keys cpId, gameId, channelId, serverId, apiKey and
					// loginUrl to the snake_case keys used by the platform object.
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("cp_id", paramObj.getString("cpId"));
					appInfo.putExtraParam("game_id", paramObj.getString("gameId"));
					appInfo.putExtraParam("channel_id", paramObj.getString("channelId"));
					appInfo.putExtraParam("server_id", paramObj.getString("serverId"));
					appInfo.putExtraParam("app_key", paramObj.getString("apiKey"));
					appInfo.putExtraParam("login_url", paramObj.getString("loginUrl"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_QIHOO) {
					// Nothing is stored for this id. A param value that fails to parse still ends
					// in a failure report.
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_WANDOUJIA) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_secret", paramObj.getString("appKey"));					
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_BAIFUBAO) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_secret", paramObj.getString("appKey"));									
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_DUOKU) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_key", paramObj.getString("appKey"));
					appInfo.putExtraParam("app_secret", paramObj.getString("appSecret"));					
					appInfo.putExtraParam("game_type", paramObj.getString("gameType"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_ANZHI) {
					// Combines both sources. It stores the local AppInfo fields first, then app_id
					// from the response's appKey and app_secret from its appSecret.
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
				    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
				    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
				    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
				    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
				    appInfo.putExtraParam("login_url", appInfo.getHelpPage());
				    appInfo.putExtraParam("app_id", paramObj.getString("appKey"));
				    appInfo.putExtraParam("app_secret", paramObj.getString("appSecret"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_DANGLE) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_key", paramObj.getString("appKey"));
					appInfo.putExtraParam("merchant_id", paramObj.getString("MERCHANT_ID"));
					appInfo.putExtraParam("server_seq_num", paramObj.getString("SERVER_SEQ_NUM"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_KINGSOFT) {
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_XIAOMI) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_key", paramObj.getString("appKey"));
					appInfo.putExtraParam("game_type", paramObj.getString("gameType"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_APP_CHINA) {		    	
					appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
				    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
				    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
				    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
				    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
				    appInfo.putExtraParam("login_url", appInfo.getHelpPage());
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_CHINA_TELECOM) {
					appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
				    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
				    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
				    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
				    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
				    appInfo.putExtraParam("login_url", appInfo.getHelpPage());
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_CHINA_MOBILE_MM) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
				    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
				    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
				    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
				    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
				    appInfo.putExtraParam("login_url", appInfo.getHelpPage());
				    appInfo.putExtraParam("app_id", paramObj.getString("appId"));
				    appInfo.putExtraParam("app_secret", paramObj.getString("appKey"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_CHINA_UNICOM) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("platform_id", String.valueOf(appInfo.getPlatformId()));
				    appInfo.putExtraParam("channel_id", String.valueOf(appInfo.getChannel()));
				    appInfo.putExtraParam("child_channel_id", String.valueOf(appInfo.getChildChannel()));
				    appInfo.putExtraParam("game_id", String.valueOf(appInfo.getGameId()));
				    appInfo.putExtraParam("app_key", appInfo.getPublicKey());
				    appInfo.putExtraParam("login_url", appInfo.getHelpPage());				    
				    appInfo.putExtraParam("cp_id", paramObj.getString("cpId"));
				    appInfo.putExtraParam("cp_code", paramObj.getString("cpCode"));				    
				    appInfo.putExtraParam("app_id", paramObj.getString("appId"));
				    appInfo.putExtraParam("company_name", paramObj.getString("company"));
				    appInfo.putExtraParam("game_name", paramObj.getString("gameName"));
				    appInfo.putExtraParam("service_phone", paramObj.getString("phone"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_OPPO) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_key", paramObj.getString("appKey"));
					appInfo.putExtraParam("app_secret", paramObj.getString("appSecret"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_LENOVO) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
				} else if (appInfo.getPlatformId() == GoodSDK.PLATFORM_5GWAN) {
					JSONObject paramObj = new JSONObject(resObj.getString("param"));
					appInfo.putExtraParam("app_id", paramObj.getString("appId"));
					appInfo.putExtraParam("app_key", paramObj.getString("appKey"));
				} 
			}catch (JSONException e) {
				e.printStackTrace();
				// Parse failures are reported with the fixed code -101 and stop the thread before
				// the platform is created.
				CallbackHandler.onInitFailure(-101, e.getMessage().toString());
				return ;
			}
			
			// Creating the platform and sending the success callback are posted to the activity's
			// UI thread. The platform object is therefore built and initialised on the main
			// thread, not on this worker.
			mActivity.runOnUiThread(new Runnable() {		
				@Override
				public void run() {
					createPlatform(appInfo);
					// No success callback is sent here for PLATFORM_UC or PLATFORM_NINE_ONE. For
					// every other id, including ids with no branch above, onInitSuccess fires
					// right after createPlatform.
					if (appInfo.getPlatformId() != GoodSDK.PLATFORM_UC
							&& appInfo.getPlatformId() != GoodSDK.PLATFORM_NINE_ONE) {
						CallbackHandler.onInitSuccess();
					}
				}
			});		    	
		}
		  
	  }

}
