package net.lanralor.sdk.collect.logic;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.opengl.GLES20;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.lanralor.sdk.collect.common.ClientInfoMsgHandler;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.LogUtil;
import net.lanralor.sdk.util.PreferencesHelper;

/**
 * 客户端基础数据收集：启动时记下时间，首次登录时上送终端信息（每次运行一次），以及游戏错误日志
 */
public class ClientInfoManager {
	private static final String TAG = ClientInfoManager.class.getSimpleName();

	private static final String CLIENT_INFO = "client_info";
	private static final String FIRST_START_TIME_KEY = "first_start_time";

	private static ClientInfoManager sInstance;

	private final Context mContext;
	private long mStartupTime;
	/** 安装后第一次运行时的启动时间，否则为 0 */
	private long mFirstStartTime;
	private boolean mFinished;

	private ClientInfoManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ClientInfoManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ClientInfoManager(context);
		}
		return sInstance;
	}

	public void startup() {
		mStartupTime = System.currentTimeMillis();
		PreferencesHelper preferences = new PreferencesHelper(mContext, CLIENT_INFO);
		if (preferences.getString(FIRST_START_TIME_KEY, null) == null) {
			preferences.setString(FIRST_START_TIME_KEY, String.valueOf(mStartupTime));
			mFirstStartTime = mStartupTime;
		}
	}

	public synchronized void startupFinish() {
		if (mFinished) {
			return;
		}
		mFinished = true;
		final long startTime = System.currentTimeMillis() - mStartupTime;
		final String gpu = GLES20.glGetString(GLES20.GL_RENDERER);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(memoryInfo);
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				StringBuilder otherApps = new StringBuilder();
				for (PackageInfo info : mContext.getPackageManager().getInstalledPackages(0)) {
					otherApps.append(otherApps.length() > 0 ? "," : "").append(info.packageName);
				}
				StringBuilder runningApps = new StringBuilder();
				List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
				if (processes != null) {
					for (ActivityManager.RunningAppProcessInfo process : processes) {
						runningApps.append(runningApps.length() > 0 ? "," : "").append(process.processName);
					}
				}
				send(ClientInfoMsgHandler.createUploadTerminalInfoRequest(mContext, mFirstStartTime, startTime,
						String.valueOf(memoryInfo.totalMem - memoryInfo.availMem), otherApps.toString(),
						runningApps.toString(), getCpuModel(), gpu == null ? "" : gpu,
						dm.widthPixels + "*" + dm.heightPixels, String.valueOf(memoryInfo.totalMem)));
			}
		}).start();
	}

	public void uploadGameErrorLog(Context context, String error) {
		final RequestBean request = ClientInfoMsgHandler.createUploadErrorLogRequest(context, error,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		new Thread(new Runnable() {
			@Override
			public void run() {
				send(request);
			}
		}).start();
	}

	private void send(RequestBean request) {
		try {
			HttpUtil.doHttpPost(mContext, request);
		} catch (HttpAccessException e) {
			LogUtil.e(TAG, "upload failed: " + e.getErrorCode() + " " + e.getMessage());
		}
	}

	/** /proc/cpuinfo 中的 Hardware、model name 或 Processor，读不到时用 Build.HARDWARE */
	private static String getCpuModel() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] pair = line.split(":", 2);
				String key = pair[0].trim();
				if (pair.length == 2 && (key.equals("Hardware") || key.equals("model name") || key.equals("Processor"))) {
					return pair[1].trim();
				}
			}
		} catch (IOException e) {
			LogUtil.e(TAG, "cpuinfo: " + e.getMessage());
		}
		return Build.HARDWARE;
	}
}
