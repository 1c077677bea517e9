package net.lanralor.sdk.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import net.lanralor.sdk.R;

/**
 * 异步任务基类：执行期间显示可取消的加载框，取消加载框即取消任务
 */
public class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	protected Context mContext;
	private ProgressDialog mLoadingDialog;

	public BaseAsyncTask(Context context) {
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mLoadingDialog = ProgressDialog.show(mContext, "", mContext.getString(R.string.goodsdk_common_loading), true,
				true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						cancel(true);
					}
				});
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		dismissLoading();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissLoading();
	}

	private void dismissLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
	}
}
