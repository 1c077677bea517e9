/*
 * Stand-in for the UC game SDK (a sign-in and billing service that cannot be had here).
 * Only the members this project calls; see README.md, "Stand-ins". Answers come on the main
 * thread, as the SDK's do: init 0; login 0 with a new session id; logout tells the logout-notify
 * listener 0; the user centre -11 while nobody is logged in, else 0; the exit dialog -702 (exit)
 * or -703 (continue). Pay answers unpaid unless a test's own call to setPaid(true) says otherwise.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	/** The pay answer when nothing was paid. */
	public static final int PAY_NOT_PAID = -500;

	private static final UCGameSDK INSTANCE = new UCGameSDK();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private boolean floatButtonCreated;
	private boolean floatButtonShown;
	private boolean paid;

	public static UCGameSDK defaultSDK() {
		return INSTANCE;
	}

	/** Only tests call this: what the next payments answer. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType face) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		answer(listener, 0, "init ok");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		sid = UUID.randomUUID().toString();
		answer(listener, 0, "login ok");
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		if (logoutListener == null)
			throw new UCCallbackListenerNullException();
		sid = null;
		floatButtonShown = false;
		answer(logoutListener, 0, "logout ok");
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		if (sid == null)
			answer(listener, -11, "not logged in");
		else
			answer(listener, 0, "user center");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
		floatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		if (!floatButtonCreated)
			throw new UCFloatButtonCreateException("float button not created");
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
	}

	public void pay(Context context, PaymentInfo payment, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		OrderInfo order = new OrderInfo(payment);
		Log.i(TAG, "pay orderId=" + order.getOrderId() + " amount=" + order.getOrderAmount() + " paid=" + paid);
		if (paid)
			answer(listener, 0, order);
		else
			answer(listener, PAY_NOT_PAID, null);
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		new AlertDialog.Builder(activity).setMessage("\u9000\u51fa\u6e38\u620f\uff1f")
				.setPositiveButton("\u9000\u51fa", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "exit");
					}
				}).setNegativeButton("\u7ee7\u7eed\u6e38\u620f", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "continue");
					}
				}).show();
	}

	private <T> void answer(final UCCallbackListener<T> listener, final int code, final T data)
			throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.callback(code, data);
			}
		});
	}
}
