/*
 * Adapts the UCGameSDK to the ThirdPartPlatform contract. init parses numeric ids from the
 * string-valued map. It sets the SDK up only when a network is available, registering a logout
 * listener and showing a blocking progress dialog until the init callback. A successful SDK login
 * sends the sid to the server through LoginHttpAsyncTask. Payment first requests an order from the
 * server, and parseOrderInfo turns the reply into the SDK pay call, whose listener reports success
 * with the stored channel. onDestroy runs the SDK exit flow, which ends the process on one code.
 */
package net.lanralor.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.LogUtil;

public class UCPlatform extends ThirdPartPlatform {

	private int mGameId;

	private int mCpId;

	private int mChannelId;

	private int mServerId;

	private String mApiKey;

	private String mLoginUrl;

	/**
	 * Activity given to init; every SDK call, dialog and float button here uses it, so init must
	 * run before the other methods.
	 */
	private Activity mActivity;

	/**
	 * Channel of the order most recently passed to pay; payResultListener reports it on success.
	 */
	private ChargeChannel mChargeChannel;


	@Override
	public void init(Activity activity, HashMap paramMap) {
		mActivity = activity;
		// Each id must be present as a decimal String; a missing key or non-numeric text throws
		// here before any SDK call, while app_key and login_url may be null.
		mCpId = Integer.parseInt((String) paramMap.get("cp_id"));
		mGameId = Integer.parseInt((String) paramMap.get("game_id"));
		mChannelId = Integer.parseInt((String) paramMap.get("channel_id"));
		mServerId = Integer.parseInt((String) paramMap.get("server_id"));
		mApiKey = (String) paramMap.get("app_key");
		mLoginUrl = (String) paramMap.get("login_url");
		ucSdkInit();
	}

	@Override
	public void doLogin(boolean isWindow) {
		ucSdkLogin();
	}

	@Override
	public void entryUserCenter() {
		ucSdkEnterUserCenter();
	}

	@Override
	public void entryBbs() {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		ucSdkExit();
	}

	private void ucSdkInit() {
		// 判断手机是否联网
		if (checkNetwork()) {

			// 设置通知游戏退出的监听器
			try {
				UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String msg) {
						String s = "游戏接收到用户退出通知。" + msg + statuscode;
						Log.e("UCGameSDK", s);
						// Codes -10, -11 and 0 all count as logout success; -2 is reported as
						// failure with code -109, and any other code is only logged.
						if (statuscode == -10) {
							CallbackHandler.onLogoutSuccess();
						}
						if (statuscode == -11) {
							CallbackHandler.onLogoutSuccess();
						}
						if (statuscode == 0) {// 成功退出登录
							CallbackHandler.onLogoutSuccess();
						}
						if (statuscode == -2) {
							CallbackHandler.onLogoutFailure(-109, msg);
						}
					}
				});
			} catch (UCCallbackListenerNullException e) {
			}
			try {

				GameParamInfo gpi = new GameParamInfo();
				gpi.setCpId(mCpId);// 游戏的CpId
				gpi.setGameId(mGameId);// 游戏的ID
				gpi.setServerId(mServerId);// 游戏的分区ID
				gpi.setFeatureSwitch(new FeatureSwitch(true, false));
				// Any value other than SCREEN_ORIENTATION_LANDSCAPE selects portrait.
				if (GoodSDK.screenOrientation == GoodSDK.SCREEN_ORIENTATION_LANDSCAPE) {
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE); // 横屏初始化
				} else {
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT); // 竖屏初始化
				}

				UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

				// Non-cancelable spinner that stays up until the init callback dismisses it.
				ProgressDialog dialog = ProgressDialog.show(mActivity, "", "正在初始化", true);
				dialog.setCancelable(false);

				UCGameSDK.defaultSDK().initSDK(mActivity, UCLogLevel.ERROR, Config.DEBUG, gpi,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								dialog.dismiss();
								LogUtil.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:"
										+ false + "\n");
								// Only -100 and 0 produce a callback; for any other code the
								// caller hears nothing beyond the log line.
								switch (code) {
									case -100 :
										CallbackHandler.onInitFailure(code, msg);
										break;
									case 0 :// sdk初始化成功
										CallbackHandler.onInitSuccess();
										break;

								}
							}
						});

			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false and shows a two-button dialog when offline: one opens system settings, the
	 * other ends the whole process with System.exit(0).
	 */
	public boolean checkNetwork() {
		// 网络检测,如果网络未连接,弹出对话框到设置中设置网络
		if (!isNetworkAvailable(mActivity)) {
			AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS); // 进入系统设置界面
					mActivity.startActivity(intent); // 跳转
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);// 退出游戏
				}
			});
			ab.show();
			return false;
		} else
			return true;
	}

	private void ucSdkLogin() {
		try {
			UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

				// 本方法会在SDK操作结束后被调用，回传参数code为操作码，msg为回传内容。
				@Override
				public void callback(int code, String msg) {
					LogUtil.i("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
					// 登录成功
					if (code == 0) {
						String sid = UCGameSDK.defaultSDK().getSid();// 获取sid。
						ucSdkFloatButton();
						RequestBean ucRequestLogin = AuthMsgHandler.createUCLoginRequest(sid, sid);
						// 调用登录
						new LoginHttpAsyncTask(mActivity).execute(ucRequestLogin);
					}
					// 重新初始化SDK
					if (code == -10) {
						ucSdkInit();
					}
				}
			};
			// 调用登录接口
			UCGameSDK.defaultSDK().login(mActivity, loginCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	private void ucSdkExit() {

		UCGameSDK.defaultSDK().exitSDK(mActivity, new UCCallbackListener<String>() {

			@Override
			public void callback(int code, String msg) {
				// Only -702 removes the float button and ends the process; other exit codes leave
				// the app running.
				if (-702 == code) {
					Log.e("UCGameSDK", "退出SDK");
					ucSdkDestoryFloatButton();
					System.exit(0);
				}
			}
		});
	}

	private void ucSdkDestoryFloatButton() {
		// Posted with runOnUiThread so the removal runs on the activity's UI thread, whatever
		// thread the exit callback arrives on.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(mActivity);
			}
		});

	}

	/**
	 * Reports nothing itself; logout callbacks come only from the listener set in ucSdkInit.
	 */
	private void ucSdkLogout() {
		try {
			UCGameSDK.defaultSDK().logout();// 游戏登出
		} catch (UCCallbackListenerNullException e) {

		}
	}

	// 展示悬浮按钮
	private void ucSdkFloatButton() {
		try {
			/**
			 * 登录完成后创建悬浮按钮
			 */
			UCGameSDK.defaultSDK().createFloatButton(mActivity, new UCCallbackListener<String>() {

				@Override
				public void callback(int statuscode, String data) {
					Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + statuscode + "  data == "
							+ data);
				}
			});

			/**
			 * 展示悬浮按钮
			 */
			UCGameSDK.defaultSDK().showFloatButton(mActivity, 100, 50, true);
		} catch (UCCallbackListenerNullException e) {

			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {

			e.printStackTrace();
		}
	}

	private void ucSdkEnterUserCenter() {
		try {
			UCGameSDK.defaultSDK().enterUserCenter(mActivity, new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
					// -10 reruns init and -11 starts login; any other code is ignored.
					switch (statuscode) {
						case -10 :

							ucSdkInit();
							break;
						case -11 :
							// 用户未登录，调用登录
							ucSdkLogin();
							break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 此方法是uc的支付接口
	 * 
	 * @param orderId
	 *            订单号
	 * @param money
	 *            金额
	 */
	private void ucSdkPay(String orderId, float money) {
		// The server order id travels as the custom info; for example, a reply with money "6.00"
		// yields an amount of 6.0f.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo(orderId); // 设置cp可透传的信息（订单号）
		pInfo.setServerId(mServerId); // 设置用户选择的区服
		pInfo.setAmount(money); // 设置充值金额。

		try {
			UCGameSDK.defaultSDK().pay(mActivity, pInfo, payResultListener);
		} catch (UCCallbackListenerNullException e) {

		}
	}

	/**
	 * 充值监听
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {

		@Override
		public void callback(int statusCode, OrderInfo orderInfo) {
			// Any other status, or a null order, produces no callback.
			if (statusCode == 0 && orderInfo != null) {

				// 订单号
				orderInfo.getOrderId();
				// 充值金额
				orderInfo.getOrderAmount();
				orderInfo.getPayWay();
				// 充值方式
				orderInfo.getPayWayName();
				CallbackHandler.onChargeSuccess(mChargeChannel);

			}
		}
	};

	/**
	 * 判断网络状态
	 * 
	 * @param context
	 *            上下文
	 * @return true：有网络，false：无网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// No active network (null) or any state other than CONNECTED counts as offline.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
	}

	@Override
	public void doPay(Context context, String roleName, String gameName, double money, String gameServerParam) {

		ChargeChannel chargeChannel = new ChargeChannel();
		chargeChannel.setGameServerParam(gameServerParam);
		chargeChannel.setMoney(money);
		chargeChannel.setChargeType(6);
		chargeChannel.setPayType(7);

		// Reads GoodSDK.currentUser without a null check, so a user must already be set.
		RequestBean request = ChargeMsgHandler.createThirdPartyOrderRequest(GoodSDK.currentUser.getUserId(),
				chargeChannel);

		// A non-null reply reaches parseOrderInfo, which starts the SDK payment; a null reply
		// reports charge failure instead.
		new ThirdPartyOrderHttpAsyncTask(context, chargeChannel).execute(request);
	}

	@Override
	public void logout(Context context) {
		ucSdkLogout();
	}

	@Override
	protected void parseOrderInfo(ChargeChannel chargeChannel, HashMap orderInfoMap) {
		// Stored so payResultListener can report this channel when the SDK confirms payment.
		mChargeChannel = chargeChannel;

		// Expects String values under orderId and money; a missing or non-numeric money throws
		// here and no payment starts.
		ucSdkPay((String) orderInfoMap.get("orderId"), Float.parseFloat((String) orderInfoMap.get("money")));
	}
}
