/*
 * Runs one RequestBean POST on a background thread and hands the parsed result to the UI thread.
 * doInBackground picks a parser by comparing the bean's URL with Config.API's auth and bill URLs.
 * Those URLs are rebuilt for the comparison, so the bean's URL must come from the same Config
 * state. Failures are stored in mErrorCode and mErrorMsg, and onPostExecute shows them as a toast
 * when the result is null.
 */
package net.lanralor.sdk.net;

import android.content.Context;
import android.widget.Toast;

import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;

import org.json.JSONObject;

public class HttpAsyncTask<Result> extends BaseAsyncTask<RequestBean, Void, Result> {
	private String mErrorMsg;
	private int mErrorCode = 0;

	public HttpAsyncTask(Context context) {
		super(context);
	}

	protected JSONObject doHttpPost(RequestBean requestBean) throws HttpAccessException {
		return HttpUtil.doHttpPost(mContext, requestBean);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Set on cancel, and afterwards readable only through getErrorCode and getErrorMsg.
		mErrorCode = -102;
		mErrorMsg = "operation cancelled";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Result doInBackground(RequestBean... params) {
		super.doInBackground(params);
		RequestBean requestBean = params[0];
		Object result = null;
		try {
			String apiUrl = requestBean.getApiUrl();
			// Any other URL, such as the collect URL, sends no request and leaves the result null.
			if (apiUrl.equalsIgnoreCase(Config.API.getAuthUrl())) {
				JSONObject responseJSON = doHttpPost(requestBean);
				result = AuthMsgHandler.parseResponse(mContext, requestBean, responseJSON);
			} else if (apiUrl.equalsIgnoreCase(Config.API.getBillUrl())) {
				JSONObject responseJSON = doHttpPost(requestBean);
				result = ChargeMsgHandler.parseResponse(mContext, requestBean, responseJSON);
			}
		} catch (HttpAccessException e) {
			e.printStackTrace();
			mErrorCode = e.getErrorCode();
			mErrorMsg = e.getMessage().toString();
		}
		// A failure, a null from the parser and a cancel all return null. Callers tell these apart
		// through getErrorCode.
		if (result == null || isCancelled()) {
			// 操作失败应该返回null
			return null;
		}
		return (Result) result;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			// Debug builds show the code and the message, and release builds show only the
			// message.
			if (Config.DEBUG) {
				if (result == null) {
					StringBuilder sb = new StringBuilder();
					sb.append("error code: ").append(mErrorCode);
					sb.append("\nerrorMessage: ").append(mErrorMsg);
					Toast.makeText(mContext, sb.toString(), Toast.LENGTH_SHORT).show();
				}
			} else {
				if (result == null) {
					Toast.makeText(mContext, mErrorMsg, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	protected int getErrorCode() {
		return mErrorCode;
	}

	protected String getErrorMsg() {
		return mErrorMsg;
	}
}
