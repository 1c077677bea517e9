/*
 * Public entry points for login, payment, the user centre, logout, push tags and aliases, and
 * error log upload. Login and payment register their listener in CallbackHandler and then delegate
 * to GoodSDK.platform, which must be non-null before either call. Tag and alias requests go to
 * JPush; two private callback classes turn its numeric result codes into CallbackHandler success
 * or failure calls. Login state is read from GoodSDK.currentUser, where a non-blank token means
 * logged in.
 */
package net.lanralor.sdk;

import android.app.Dialog;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import net.lanralor.sdk.collect.logic.ClientInfoManager;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.LogUtil;

public class GoodOpenApi {

    private static final String TAG = GoodOpenApi.class.getSimpleName();

    /**
     * The login wrapper dismisses this dialog on success when it is showing.
     */
    public static Dialog loginDialog;

    /**
     * 登录
     *
     * @param context
     * @param loginListener
     */
    public static void doLogin(Context context, CallbackHandler.OnLoginListener loginListener, boolean isBrowse) {
        // Wraps the listener so the login dialog closes before the caller hears of success; the
        // wrapper replaces any earlier login listener.
        CallbackHandler.setOnLoginListener(new OnLoginCallback(loginListener));
        LogUtil.i(TAG, "sdk platform-->" + GoodSDK.platform);
        GoodSDK.platform.doLogin(isBrowse);
        // Runs right after login starts, without waiting for its result.
        ClientInfoManager.getInstance(context).startupFinish();
    }

    /**
     * 充值
     *
     * @param context
     * @param itemId
     * @param itemName
     * @param itemCoinCount
     */
    public static void doPay(Context context, String itemId, String itemName, double itemCoinCount, String channelCode, CallbackHandler.OnChargeListener chargeListener) {
        // Registered before the platform call, so a result reported during doPay still reaches
        // this listener.
        CallbackHandler.setOnChargeListener(chargeListener);
        GoodSDK.platform.doPay(context, itemId, itemName, itemCoinCount, channelCode);
    }

    /**
     * 进入个人中心
     *
     * @param context
     */
    public static void entryUserCenter(Context context) {
        GoodSDK.platform.entryUserCenter();
    }

    public static String getToken() {
        // Reads the token of the current user, which logout resets to the default user.
        return GoodSDK.currentUser.getToken();
    }

    public static boolean isLogined() {
        String token = GoodSDK.currentUser.getToken();
        // Example: null, "" and "  " all count as logged out, while "abc" counts as logged in.
        return null != token && !"".equals(token.trim());
    }

    /**
     * 注销
     */
    public static void logout(Context context) {
        // The current user is reset here before the platform logout, in addition to the reset in
        // CallbackHandler.onLogoutSuccess.
        GoodSDK.currentUser = GoodSDK.defaultUser;
        GoodSDK.platform.logout(context);
    }

    public static boolean setTagSet(Context aContext, Set<String> sets, CallbackHandler.OnSetTagCallback callback) {
        CallbackHandler.setOnTagCallback(callback);
        JPushInterface.setTags(aContext, sets, new MyTagCallback());
        // Returns true as soon as the request is handed to JPush; the real outcome arrives through
        // the tag callback.
        return true;
    }

    public static boolean setAlias(Context aContext, String aAlias,
                                   CallbackHandler.OnSetAliasCallback callback) {
        CallbackHandler.setOnAliasCallback(callback);
        JPushInterface.setAlias(aContext, aAlias, new MyAliasCallback());
        return true;
    }

    public static String getPushSerRegistrationId(Context aContext) {
        return JPushInterface.getRegistrationID(aContext);
    }

    public static String getPushSerDefaultAlias(Context aContext) {
        // The default alias is the device IMEI as returned by CommonUtil.
        return CommonUtil.getIMEI(aContext);
    }

    public static void uploadErrorLog(Context aContext, String aError) {

        ClientInfoManager.getInstance(aContext).uploadGameErrorLog(aContext,
                aError);

    }

    /**
     * Forwards both results to the wrapped listener when it is not null.
     */
    private static class OnLoginCallback implements CallbackHandler.OnLoginListener {

        private CallbackHandler.OnLoginListener mListener;

        public OnLoginCallback(CallbackHandler.OnLoginListener l) {
            mListener = l;
        }

        @Override
        public void onFailure(int resultCode, String result) {
            if (mListener != null)
                mListener.onFailure(resultCode, result);
        }

        @Override
        public void onSuccess(String uid, String userName, String sid) {
            if (loginDialog != null && loginDialog.isShowing())
                loginDialog.dismiss();
            if (mListener != null)
                mListener.onSuccess(uid, userName, sid);
        }
    }

    private static class MyAliasCallback implements TagAliasCallback {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            LogUtil.i(TAG, "MyTagOrAliasCallback gotResult: code = " + code);
            // 0 means success, and 6002 gets a timeout message; any other code is passed through
            // with a generic message. Example: code 6012 reaches onAliasFailure as (6012, "Failed
            // with errorCode = 6012").
            switch (code) {
                case 0:
                    CallbackHandler.onAliasSuccess();
                    break;
                case 6002:
                    logs = "Failed to set alias due to timeout.";
                    CallbackHandler.onAliasFailure(6002, logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    CallbackHandler.onAliasFailure(code, logs);
                    break;
            }

        }

    }

    /**
     * Uses the same code mapping as MyAliasCallback but reports through the tag dispatchers.
     */
    private static class MyTagCallback implements TagAliasCallback {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            LogUtil.i(TAG, "MyTagOrAliasCallback gotResult: code = " + code);
            switch (code) {
                case 0:
                    CallbackHandler.onTagSuccess();
                    break;
                case 6002:
                    logs = "Failed to set tags due to timeout.";
                    CallbackHandler.onTagFailure(6002, logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    CallbackHandler.onTagFailure(code, logs);
                    break;
            }
        }
    }
}
