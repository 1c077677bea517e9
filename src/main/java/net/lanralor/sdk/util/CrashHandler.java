package net.lanralor.sdk.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.lanralor.sdk.collect.common.ClientInfoMsgHandler;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.RequestBean;

/**
 * 捕捉应用程序异常，获取相关错误信息，并上传到服务器分析
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{

	public static final String TAG = CrashHandler.class.getSimpleName();
	
	//SharedPreferences文件名
	private static final String ERROR_LOG = "error_log";
	
	//错误信息
	private static final String EXTRA_MSG_KEY = "error_msg";
	
	private static CrashHandler INSTANCE = new CrashHandler(); //单例
	private Thread.UncaughtExceptionHandler mDefaultHandler; //默认异常处理器
	
	private Context mContext; //程序上下文
	
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private boolean running = true;
	
	private PreferencesHelper mPreferencesHelper;
	
	//单例，私有构造
	private CrashHandler()
	{
		
	}

	/**
	 * 获取单例
	 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 初始化
	 * 
	 */
	public void init(Context context)
	{
		mContext = context;
		// Keep the previous handler before replacing it (not this one, on a second init). The next
		// line routes uncaught exceptions from every thread to this singleton.
		if (Thread.getDefaultUncaughtExceptionHandler() != INSTANCE)
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(INSTANCE);
		mPreferencesHelper = new PreferencesHelper(context, ERROR_LOG);
		
		// This sends the log left by an earlier crash, because uncaughtException ends the process
		// before anything can be uploaded.
		asyncUploadErrorLog();
		LogUtil.i(TAG, "init()");
	}


	/**
	 * 未捕捉异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		
		LogUtil.i(TAG, "uncaughtException()");
		
		//获取当前时间
		Calendar c = Calendar.getInstance();
		// The stored value is "yyyy-MM-dd HH:mm:ss--<stack trace>". asyncUploadErrorLog splits on
		// "--" to get these two parts back.
		String currDate = formatter.format(c.getTime());
		
		//持久化到本地 当前时间 + 异常信息
		mPreferencesHelper.setString(EXTRA_MSG_KEY, currDate + "--" + getErrorInfo(ex));
		
		ex.printStackTrace();
		// The previous handler hears of it too; the process exits right after, so the saved text
		// is only uploaded on the next init call.
		if (mDefaultHandler != null)
			mDefaultHandler.uncaughtException(thread, ex);
		System.exit(-1);//结束进程	
		
	}
	
	
	/**
	 * 将错误信息转化成字符串
	 * @param throwable
	 * @return
	 */
	private String getErrorInfo(Throwable throwable)
	{
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		throwable.printStackTrace(pw);
		pw.close();
		
		return writer.toString();
	}
	
	/**
	 * 判断是否有本地的错误日志信息，取出来
	 * 清空本地的错误日志信息
	 * 通过http请求上送
	 */
	private void asyncUploadErrorLog()
	{
		mPreferencesHelper = new PreferencesHelper(mContext, ERROR_LOG);
		
		String msg = mPreferencesHelper.getString(EXTRA_MSG_KEY, "");		
		if (msg == null || "".equals(msg))
		{
			//无错误信息
			return;
		}
		String errorDate = msg.split("--", 2)[0];
		String errorMsg =  msg.split("--", 2)[1];
		
		//清除本地错误日志信息
		mPreferencesHelper.removeKey(EXTRA_MSG_KEY);
		
		//异步上送
		RequestBean uploadErrorLogRequest = 
				ClientInfoMsgHandler.createUploadErrorLogRequest(mContext, errorMsg, errorDate);
		
		//请求上送 错误信息
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs off the calling thread. The entry is already removed, so a failed post
				// is only printed and never retried.
				try {
					HttpUtil.doHttpPost(mContext, uploadErrorLogRequest);
				} catch (HttpAccessException e) {
					e.printStackTrace();
				}
			}		
		}).start();//end new Thread
	}
	
}
