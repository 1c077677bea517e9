/*
 * Keeps one static listener per kind of result (login, charge, tag, alias, init and logout) and
 * routes results to it. A caller registers with the matching set method before starting an
 * operation. Whatever completes the operation then calls the matching success or failure
 * dispatcher, which forwards to the listener if one is set. Each set call replaces the previous
 * listener, so only the most recently registered one is notified. The init and logout dispatchers
 * also update GoodSDK state before forwarding.
 */
package net.lanralor.sdk;

import net.lanralor.sdk.charge.vo.ChargeChannel;

public class CallbackHandler {

	// login
	private static OnLoginListener onLoginListener;

	/**
	 * Replaces any earlier listener; GoodOpenApi.doLogin installs a new wrapper here on every
	 * login.
	 */
	public static void setOnLoginListener(OnLoginListener paramListener) {
		onLoginListener = paramListener;
	}

	// 登录成功
	public static void onLoginSuccess(String uid, String userName, String sessionId) {
		// If no listener is registered, the result is dropped silently; every dispatcher below
		// follows the same rule.
		if (onLoginListener != null)
			onLoginListener.onSuccess(uid, userName, sessionId);
	}

	// 登录失败
	public static void onLoginFailure(int resultCode, String result) {
		if (onLoginListener != null)
			onLoginListener.onFailure(resultCode, result);
	}

	// charge
	private static OnChargeListener onChargeListener;

	/**
	 * GoodOpenApi.doPay registers the caller's listener here directly, without a wrapper.
	 */
	public static void setOnChargeListener(OnChargeListener paramListener) {
		onChargeListener = paramListener;
	}

	// 充值成功
	public static void onChargeSuccess(ChargeChannel chargeChannel) {
		if (onChargeListener != null)
			onChargeListener.onSuccess(chargeChannel);
	}

	// 充值失败
	public static void onChargeFailure(int resultCode, String result) {
		if (onChargeListener != null)
			onChargeListener.onFailure(resultCode, result);
	}

	// Tag
	private static OnSetTagCallback onTagCallback;

	public static void setOnTagCallback(OnSetTagCallback paramListener) {
		onTagCallback = paramListener;
	}

	// 设置Tag成功
	public static void onTagSuccess() {
		if (onTagCallback != null)
			onTagCallback.onSuccess();
	}

	// 设置Tag失败
	public static void onTagFailure(int resultCode, String result) {
		if (onTagCallback != null)
			onTagCallback.onFailure(resultCode, result);
	}

	// 初始化回调
	private static OnInitCallback onInitCallback;

	public static void setOnInitCallback(OnInitCallback paramListener) {
		onInitCallback = paramListener;
	}

	// 成功
	public static void onInitSuccess() {
		// The status is recorded before the listener runs, so code inside the listener already
		// sees initStatus as INIT_SUCC.
		GoodSDK.initStatus = GoodSDK.INIT_SUCC;
		if (onInitCallback != null)
			onInitCallback.onSuccess();
	}

	// 失败
	public static void onInitFailure(int resultCode, String result) {
		// The failure status is recorded even when no listener is registered.
		GoodSDK.initStatus = GoodSDK.INIT_FAIL;
		if (onInitCallback != null)
			onInitCallback.onFailure(resultCode, result);
	}

	// 别名回调
	private static OnSetAliasCallback onAliasCallback;

	public static void setOnAliasCallback(OnSetAliasCallback paramListener) {
		onAliasCallback = paramListener;
	}

	// 成功
	public static void onAliasSuccess() {
		if (onAliasCallback != null)
			onAliasCallback.onSuccess();
	}

	// 失败
	public static void onAliasFailure(int resultCode, String result) {
		if (onAliasCallback != null)
			onAliasCallback.onFailure(resultCode, result);
	}

	// 退出(注销)回调
	private static OnLogoutListener onLogoutListener;

	public static void setOnLogoutListener(OnLogoutListener paramListener) {
		onLogoutListener = paramListener;
	}

	// 成功
	public static void onLogoutSuccess() {
		// The current user is reset to the default user before the listener runs, so the listener
		// sees the reset user.
		GoodSDK.currentUser = GoodSDK.defaultUser;
		if (onLogoutListener != null)
			onLogoutListener.onSuccess();
	}

	// 失败
	public static void onLogoutFailure(int resultCode, String result) {
		if (onLogoutListener != null)
			onLogoutListener.onFailure(resultCode, result);
	}

	// --------------------------------------------------------------------------

	public interface BaseCallBackListener {
		/**
		 * 失败
		 * 
		 * @param resultCode
		 *            错误码
		 * @param result
		 *            错误描述
		 */
		void onFailure(int resultCode, String result);
	}

	/**
	 * Each result interface adds its own onSuccess to the shared onFailure(resultCode, result).
	 */
	public interface OnInitCallback extends BaseCallBackListener {
		void onSuccess();
	}

	/**
	 * The third argument arrives as sid from GoodOpenApi's wrapper, and brahma passes it on as the
	 * login token.
	 */
	public interface OnLoginListener extends BaseCallBackListener {
		/**
		 * 登录成功
		 * 
		 * @param user
		 *            用户ID
		 * @param sid
		 *            会话ID
		 */
		void onSuccess(String user, String userName, String sid);
	}

	/**
	 * Success carries the ChargeChannel passed to onChargeSuccess; failure carries a code and a
	 * text.
	 */
	public interface OnChargeListener extends BaseCallBackListener {

		/**
		 * 充值成功
		 */
		void onSuccess(ChargeChannel chargeChannel);
	}

	public interface OnSetTagCallback extends BaseCallBackListener {
		void onSuccess();
	}

	public interface OnSetAliasCallback extends BaseCallBackListener {
		void onSuccess();

	}

	public interface OnLogoutListener extends BaseCallBackListener {
		void onSuccess();

	}
}
