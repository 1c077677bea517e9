/*
 * Sends RequestBean objects to the server with Apache HttpClient. Each call builds a new client
 * with a 4 s connect timeout and a 6 s read timeout, routed through the CMWAP proxy when the
 * active network reports "cmwap". It posts the bean's JSON as the single UTF-8 form field "data",
 * reads the whole body and then shuts the client down. doHttpPost also parses the body and turns a
 * non-200 status, bad JSON, a negative "result" or an I/O error into HttpAccessException.
 * doHttpPostWithoutReturn checks only the status.
 */
package net.lanralor.sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.lanralor.sdk.R;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.util.LogUtil;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 数据读取工具类
 * 
 */
public class HttpUtil {
	/**
	 * Both values are milliseconds: 4000 to connect and 6000 of socket read timeout.
	 */
	private static final int CONNECTION_TIME_OUT = 4 * 1000;
	private static final int SOCKET_TIME_OUT = 6 * 1000;
	private static final String TAG = HttpUtil.class.getSimpleName();

	/** CMWAP接入点 ip */
	public static final String CmwapNet_IP = "10.0.0.172";
	/** CMWAP接入点 port */
	public static final int CmwapNet_Port = 80;

	/** 是否使用代理请求数据 */
	private static boolean isCmwapNet(Context mContext) {
		// With no active network or no extra info, netMode is "" and no proxy is used.
		ConnectivityManager connectionManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectionManager.getActiveNetworkInfo();
		String netMode;
		if (activeNetInfo != null && activeNetInfo.getExtraInfo() != null) {
			netMode = activeNetInfo.getExtraInfo().toLowerCase();
		} else {
			netMode = "";
		}
		return netMode.equalsIgnoreCase("cmwap");
	}

	/** 设置代理环境 */
	public static DefaultHttpClient getHttpClient(Context mContext) {
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECTION_TIME_OUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIME_OUT);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		// The proxy is set on this client's params only, so it applies to this one request.
		if (isCmwapNet(mContext)) {// 判断是否要代理
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(CmwapNet_IP, CmwapNet_Port));
		}
		return httpClient;
	}

	/**
	 * 网络数据读取
	 * 
	 * @param context
	 * @param requestBean
	 * @return 成功返回数据
	 * @throws HttpAccessException
	 */
	public static JSONObject doHttpPost(Context context, RequestBean requestBean) throws HttpAccessException {
		InputStreamReader iReader = null;
		BufferedReader buffReader = null;
		DefaultHttpClient httpClient = getHttpClient(context);
		StringBuilder result = new StringBuilder();
		// requestBean is dereferenced here, so callers must pass a non-null bean.
		HttpPost httpPost = new HttpPost(requestBean.getApiUrl());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (requestBean != null) {
			// toJson also writes gameId, platformId and act into the bean's map, so the body looks
			// like data={"ip":"...","act":"1001",...}.
			params.add(new BasicNameValuePair("data", requestBean.toJson()));
		}
		LogUtil.i(TAG, params.toString());
		LogUtil.i(TAG, requestBean.getApiUrl());
		JSONObject responseJSON = null;
		try {
			if (params.size() != 0) {
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}
			HttpResponse httpResponse = httpClient.execute(httpPost);
			iReader = new InputStreamReader(httpResponse.getEntity().getContent());
			buffReader = new BufferedReader(iReader, 2 * 1024);
			String line = null;
			// readLine drops line breaks, so a multi-line body is joined into one string before
			// parsing.
			while ((line = buffReader.readLine()) != null) {
				result.append(line);
			}
			LogUtil.i(TAG, "HttpUtil --------------------  " + result.toString());
			// 网络请求不成功
			if (200 != httpResponse.getStatusLine().getStatusCode()) {
				if (Config.DEBUG) {
					throw new HttpAccessException(-103,
							"server error:" + result.toString());
				} else {
					throw new HttpAccessException(-103,
							context.getString(R.string.goodsdk_server_error));
				}
			}

			responseJSON = new JSONObject(result.toString());
			// The body must be a JSON object with an int "result", and a missing key or bad text
			// becomes code -101. A negative result is rethrown with the server's "message", while
			// zero or more returns the object. An HttpAccessException thrown in this try passes
			// straight out, since only JSONException and IOException are caught.
			int resultCode = responseJSON.getInt("result");
			if (resultCode < 0) {
				throw new HttpAccessException(resultCode, responseJSON.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new HttpAccessException(-101,
					"format json string occured error");
		} catch (IOException e) {
			e.printStackTrace();
			// Connect and read timeouts are IOExceptions, so they end up here too.
			throw new HttpAccessException("network error.");
		} finally {
			// This runs on success and on every failure. Shutting down releases the client that
			// was built for this call alone.
			try {
				if (iReader != null) {
					iReader.close();
				}
				if (buffReader != null) {
					buffReader.close();
				}
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return responseJSON;
	}

	/**
	 * 网络数据发送，不解析返回内容
	 * 
	 * @param context
	 * @param requestBean
	 * @throws HttpAccessException
	 */
	public static void doHttpPostWithoutReturn(Context context, RequestBean requestBean) throws HttpAccessException {
		// Same request path as doHttpPost, but the body is only logged. A status other than 200
		// throws -103 with the raw body in every build. No JSON is parsed, so a 200 carrying a
		// negative result counts as success.
		InputStreamReader iReader = null;
		BufferedReader buffReader = null;
		DefaultHttpClient httpClient = getHttpClient(context);
		StringBuilder result = new StringBuilder();
		HttpPost httpPost = new HttpPost(requestBean.getApiUrl());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (requestBean != null) {
			params.add(new BasicNameValuePair("data", requestBean.toJson()));
		}
		LogUtil.i(TAG, params.toString());
		LogUtil.i(TAG, requestBean.getApiUrl());
		try {
			if (params.size() != 0) {
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			}
			HttpResponse httpResponse = httpClient.execute(httpPost);
			iReader = new InputStreamReader(httpResponse.getEntity().getContent());
			buffReader = new BufferedReader(iReader, 2 * 1024);
			String line = null;
			while ((line = buffReader.readLine()) != null) {
				result.append(line);
			}
			LogUtil.i(TAG, "HttpUtil --------------------  " + result.toString());
			// 网络请求不成功
			if (200 != httpResponse.getStatusLine().getStatusCode()) {
				throw new HttpAccessException(-103,
						"server error:" + result.toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new HttpAccessException("network error.");
		} finally {
			try {
				if (iReader != null) {
					iReader.close();
				}
				if (buffReader != null) {
					buffReader.close();
				}
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
