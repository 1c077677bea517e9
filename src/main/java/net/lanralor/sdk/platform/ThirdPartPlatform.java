/*
 * Defines what each third-party platform adapter must supply: setup from a parameter map, login,
 * payment, user center, forum, logout and lifecycle hooks. Two inner tasks carry server replies
 * back. A null reply becomes a failure callback with the task's error code and message. An order
 * reply goes to the subclass's parseOrderInfo, and a login reply becomes the current user.
 */
package net.lanralor.sdk.platform;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.net.HttpAsyncTask;

public abstract class ThirdPartPlatform {

	public abstract void init(Activity activity, HashMap paramMap);

	public abstract void doLogin(boolean isWindow);

	public abstract void doPay(Context context, String roleName, String gameName, double money, String gameServerParam);

	public abstract void entryUserCenter();

	public abstract void entryBbs();
	
	public abstract void logout(Context context);

	public abstract void onCreate();

	public abstract void onResume();

	/**
	 * The only hook with a default body, so subclasses need not override it.
	 */
	public void onPause() {

	}

	public abstract void onStop();

	public abstract void onDestroy();

	// 解析订单
	protected abstract void parseOrderInfo(ChargeChannel chargeChannel, HashMap orderInfoMap);
	

	protected class ThirdPartyOrderHttpAsyncTask extends HttpAsyncTask<HashMap> {

		private ChargeChannel mChargeChannel;

		public ThirdPartyOrderHttpAsyncTask(Context context, ChargeChannel chargeChannel) {
			super(context);
			mChargeChannel = chargeChannel;
		}

		@Override
		protected void onPostExecute(HashMap result) {
			super.onPostExecute(result);
			if (null == result) {
				CallbackHandler.onChargeFailure(getErrorCode(), getErrorMsg());
				return;
			}
			parseOrderInfo(mChargeChannel, result);
		}
	}

	protected class LoginHttpAsyncTask extends HttpAsyncTask<UserInfo> {

		public LoginHttpAsyncTask(Context context) {
			super(context);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			if (null == result) {
				CallbackHandler.onLoginFailure(getErrorCode(), getErrorMsg());
			} else {
				// Stored before the success callback fires, so that callback's handlers already
				// see the new current user.
				GoodSDK.currentUser = result;
				CallbackHandler.onLoginSuccess(result.getUserId(), result.getUserName(), result.getToken());
			}

		}
	}
}
