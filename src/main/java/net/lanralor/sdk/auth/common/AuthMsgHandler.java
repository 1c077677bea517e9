/*
 * Builds signed RequestBean messages for the account API and turns its JSON replies back into
 * objects. Each builder creates a RequestBean, sets an action code, adds parameters, appends an
 * MD5 sign computed over a fixed, ordered string of key=value pairs, and points the request at
 * Config.API.getAuthUrl(). The many third-party login builders only pack their credentials into a
 * JSONObject and hand it to createNormalLoginRequest, which does the shared signing. After the
 * request is sent, parseResponse reads the action code back from the same RequestBean to choose a
 * parser, so the act set by each builder and the switch there must stay in step.
 */
package net.lanralor.sdk.auth.common;

import android.content.Context;

import java.util.Date;

import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.R;
import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.NormalResponseBean;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMsgHandler {
    private static final String TAG = AuthMsgHandler.class.getSimpleName();

    private static final int ACTION_PHONE_REGISTER_STEP1 = 0;
    private static final int ACTION_PHONE_REGISTER_STEP2 = 0;
    private static final int ACTION_PHONE_REGISTER_STEP3 = 0;
    /**
     * Action codes sent as the request's act. parseResponse switches on these same values, so the
     * codes it dispatches on must stay distinct from one another.
     */
    private static final int ACTION_LOGIN = 1001;
    private static final int ACTION_QUICK_REGISTER_STEP1 = 2004;
    private static final int ACTION_QUICK_REGISTER_STEP2 = 2005;
    private static final int ACTION_UPDATE_PASSWORD = 3001;
    private static final int ACTION_BIND_EMAIL = 3002;
    private static final int ACTION_EMAIL_BACK = 3005;
    private static final int ACTION_UNBIND_EMAIL = 3011;

    /**
     * 手机注册
     */
    public static final String REGISTER_TYPE_MOBILE = "2";

    /**
     * 邮箱注册
     */
    public static final String REGISTER_TYPE_EMAIL = "3";


    /**
     * 用户自选账号注册
     */
    public static final String REGISTER_TYPE_USER = "4";

    /**
     * 第三方注册
     */
    public static final String REGISTER_TYPE_THIRD = "1";


    /**
     * 系统自动注册生成
     */
    public static final String REGISTER_TYPE_SYSTEM = "5";

    /**
     * 创建快速注册的请求消息
     */
    public static RequestBean createQuickRegisterReqeust() {
        // Step one carries only the action code and URL, with no parameters and no sign. Its reply
        // is parsed by parseQuickRegResponse into a generated username and password, which the
        // caller can then pass to createConfirmQuickRegRequest.
        int act = ACTION_QUICK_REGISTER_STEP1;
        RequestBean request = new RequestBean();
        request.setAct(act);
        // Like every builder here, the request is sent to the auth URL from Config.API.
        request.setApiUrl(Config.API.getAuthUrl());
        return request;
    }

    /**
     * 创建快速注册的确认请求消息
     *
     * @param userName  游戏账号
     * @param password  密码
     * @param phone     手机号码
     * @param realName  真实姓名
     * @param idNum     身份证号码
     * @param isAutoGen 是否自动生成游戏用户
     */
    public static RequestBean createConfirmQuickRegRequest(
            String userName, String password, String phone,
            String realName, String idNum, boolean isAutoGen) {
        int act = ACTION_QUICK_REGISTER_STEP2;
        // The password is sent only as its MD5 digest, and that same digest is used both for the
        // verifyInfo param and in the sign string.
        String md5Password = MD5.toMD5(password);
        String ip = CommonUtil.getLocalIpAddress();
        String os = CommonUtil.getMobileOS();
        // isAutoGen true marks the account as system generated (regType "5"); false marks it as a
        // user-chosen account ("4").
        String regType = isAutoGen ? REGISTER_TYPE_SYSTEM : REGISTER_TYPE_USER;
        // A null or empty ID number is replaced by "0" before any use, so the sign string and the
        // idCardNo param carry the same value.
        if (idNum == null || "".equals(idNum)) {
            idNum = "0";
        }

        RequestBean request = new RequestBean();
        request.setAct(act);
        request.addParam("username", userName);
        request.addParam("verifyInfo", md5Password);
        request.addParam("mobilePhone", phone);
        // The sign covers every field sent, in this fixed order: publicKey, gameId, platformId,
        // act, username, verifyInfo, mobilePhone, ip, client, os, channel, childChannel, regType,
        // realName, idCardNo. Reordering or dropping any segment gives a different digest. A null
        // realName or phone is concatenated as the four characters null.
        String signStr = "publicKey=" + request.getPublicKey() + "&gameId=" + request.getGameId() +
                "&platformId=" + request.getPlatformId() + "&act=" + act + "&" +
                "username=" + userName + "&verifyInfo=" + md5Password + "&mobilePhone=" + phone + "&ip=" + ip +
                "&client=" + CommonUtil.getMobileModel() + "&os=" + os +
                "&channel=" + request.getChannel() + "&childChannel=" + request.getChildChannel()
                + "&regType=" + regType
                + "&realName=" + realName + "&idCardNo=" + idNum;
        String sign = MD5.toMD5(signStr);
        request.addParam("sign", sign);

        // These params are added after the sign, but each one is already covered by signStr. Their
        // values have to match what was signed, which is why ip, os and regType are read once into
        // locals and reused.
        request.addParam("ip", ip);
        request.addParam("client", CommonUtil.getMobileModel());
        request.addParam("os", os);
        request.addParam("channel", String.valueOf(request.getChannel()));
        request.addParam("childChannel", String.valueOf(request.getChildChannel()));
        request.addParam("regType", regType);
        request.addParam("realName", realName);
        request.addParam("idCardNo", idNum);

        request.setApiUrl(Config.API.getAuthUrl());
        return request;

    }


    /**
     * Shared builder for every third-party login. The username and a provider-specific credential
     * JSON go out as act 1001, with verifyInfo set to that JSON in text form. The version string
     * differs per caller (VERSION_1 or VERSION_2) and is both signed and sent.
     */
    private static RequestBean createNormalLoginRequest(String version, String userName, JSONObject verifyJsonObj) {
        int act = ACTION_LOGIN;

        String ip = CommonUtil.getLocalIpAddress();
        String os = CommonUtil.getMobileOS();

        RequestBean request = new RequestBean();
        request.setAct(act);
        request.addParam("username", userName);
        request.addParam("verifyInfo", verifyJsonObj.toString());
        // Sign order for login is publicKey, gameId, platformId, act, username, verifyInfo, ip,
        // client, os, version, channel, childChannel. toString() is called again here on the same
        // unchanged JSONObject that produced the verifyInfo param.
        String signStr = "publicKey=" + request.getPublicKey() + "&gameId=" + request.getGameId()
                + "&platformId=" + request.getPlatformId()
                + "&act=" + act + "&username=" + userName + "&verifyInfo=" + verifyJsonObj.toString()
                + "&ip=" + ip + "&client=" + CommonUtil.getMobileModel() + "&os=" + os
                + "&version=" + version + "&channel=" + request.getChannel()
                + "&childChannel=" + request.getChildChannel();
        String sign = MD5.toMD5(signStr);
        request.addParam("sign", sign);
        request.addParam("ip", ip);
        request.addParam("client", CommonUtil.getMobileModel());
        request.addParam("os", os);
        request.addParam("version", version);
        request.addParam("channel", String.valueOf(request.getChannel()));
        request.addParam("childChannel", String.valueOf(request.getChildChannel()));
        // The request is sent to the same auth URL for every provider; only the act, the
        // verifyInfo contents and the version tell the logins apart.
        request.setApiUrl(Config.API.getAuthUrl());
        return request;
    }

    /**
     * 创建91登录的请求消息
     *
     * @param userName 游戏用户名
     * @param uId      91 uid
     * @param sessionId
     */
    public static RequestBean create91LoginRequest(String userName, String uId, String sessionId) {
        // Credentials go under the keys uid and sessionId. parseLoginResponse later stores the
        // resulting JSON text as the user's password field.
        JSONObject nineOneResultObj = new JSONObject();
        try {
            nineOneResultObj.put("uid", uId);
            nineOneResultObj.put("sessionId", sessionId);
        } catch (JSONException e) {
            // With string keys and string values, put does not throw in practice. If it did, the
            // request would still be built from the partly filled object.
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, nineOneResultObj);
    }

    /**
     * 创建UC登录的请求消息
     *
     * @param userName 游戏用户名
     * @param sid      uc sid
     */
    public static RequestBean createUCLoginRequest(String userName, String sid) {
        // A single key, sid, is sent under VERSION_1.
        JSONObject ucResultObj = new JSONObject();
        try {
            ucResultObj.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createNormalLoginRequest(Config.API.VERSION_1, userName, ucResultObj);
    }

    /**
     * 创建360登录的请求消息
     *
     * @param userName 游戏用户名
     * @param token
     */
    public static RequestBean create360LoginRequest(String userName, String token) {
        JSONObject qiHooResultObj = new JSONObject();
        try {
            qiHooResultObj.put("access_token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This login is signed and sent with VERSION_2 instead of VERSION_1.
        return createNormalLoginRequest(Config.API.VERSION_2, userName, qiHooResultObj);
    }

    /**
     * 创建OPPO登录的请求消息
     *
     * @param userName           游戏用户名
     * @param oauth_token        token
     * @param oauth_token_secret token secret
     */
    public static RequestBean createOppoLoginRequest(String userName, String oauth_token, String oauth_token_secret) {
        JSONObject resultObj = new JSONObject();
        try {
            // Both the token and its secret travel inside verifyInfo.
            resultObj.put("oauth_token", oauth_token);
            resultObj.put("oauth_token_secret", oauth_token_secret);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建豌豆荚登录的请求消息
     *
     * @param userName 游戏用户名
     * @param uid      豌豆荚 uid
     * @param token    token
     */
    public static RequestBean createWanDouJiaLoginRequest(String userName, String uid, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("uid", uid);
            resultObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建度熊百符宝登录的请求消息
     *
     * @param userName 游戏用户名
     * @param uid      百福宝加密串
     */
    public static RequestBean createBaiFuBaoLoginRequest(String userName, String uid) {

        JSONObject resultObj = new JSONObject();
        try {
            // The value passed as uid is stored under the key code, not uid.
            resultObj.put("code", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建多酷登录的请求消息
     *
     * @param userName
     * @param uId
     * @param sessionId
     */
    public static RequestBean createDuoKuLoginRequest(String userName, String uId, String sessionId) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("uid", uId);
            // The key is lowercase sessionid here, unlike sessionId in the first login builder.
            // JSON keys are sent exactly as written, so the case matters to the receiver of
            // verifyInfo.
            resultObj.put("sessionid", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建当乐登录的请求消息
     *
     * @param userName
     * @param token
     * @param mid
     */
    public static RequestBean createDangLeLoginRequest(String userName, String token, String mid) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("token", token);
            resultObj.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建电信（天翼空间）登录的请求消息
     *
     * @param username     游戏用户名
     * @param access_token token唯一标识
     */
    public static RequestBean createChinaTelecomRequest(String username, String access_token) {
        JSONObject result = new JSONObject();
        try {
            result.put("access_token", access_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also signed and sent with VERSION_2.
        return createNormalLoginRequest(Config.API.VERSION_2, username, result);
    }

    /**
     * 创建金山登录的请求消息
     *
     * @param userName
     */
    public static RequestBean createKingSoftLoginRequest(String userName) {
        // No credentials are sent. verifyInfo is an empty JSON object, so the signed segment reads
        // verifyInfo={}.
        JSONObject resultObj = new JSONObject();
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建小米登录的请求
     *
     * @param userName
     * @param sessionId
     * @param uId
     */
    public static RequestBean createXiaoMiLoginRequest(String userName, String sessionId, String uId) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("sessionId", sessionId);
            // The key is uId with a capital I, unlike the uid used by other builders.
            resultObj.put("uId", uId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建联想登录的请求
     *
     * @param userName 游戏用户名
     * @param token    LenovoId Token
     */
    public static RequestBean createLenovoLoginRequest(String userName, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建5GWan登录的请求
     *
     * @param userName 游戏用户名
     * @param token    5GWan Token
     */
    public static RequestBean create5gWanLoginRequest(String userName, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建拇指玩登录的请求
     *
     * @param userName 游戏用户名
     * @param token    拇指玩 Token
     */
    public static RequestBean createMuZhiWanLoginRequest(String userName, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建安智登录的请求消息
     *
     * @param userName 游戏用户名
     * @param sid      安智 sid
     */
    public static RequestBean createAnZhiLoginRequest(String userName, String sid) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // VERSION_2, like the other sid-based login above that uses it.
        return createNormalLoginRequest(Config.API.VERSION_2, userName, resultObj);
    }

    /**
     * 创建应用汇登录的请求消息
     *
     * @param userName
     * @param token
     */
    public static RequestBean createAppChinaLoginRequest(String userName, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            // The token argument is sent under the key ticket.
            resultObj.put("ticket", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建金立登录的请求消息
     *
     * @param userName
     * @param amigoToken
     */
    public static RequestBean createJinLiLoginRequest(String userName, String amigoToken) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("amigoToken", amigoToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建GFan登录的请求消息
     *
     * @param userName
     * @param userId
     * @param token
     */
    public static RequestBean createGFanLoginRequest(String userName, long userId, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            // userId is put as a long, so it appears in the JSON text as a bare number, not a
            // quoted string.
            resultObj.put("userId", userId);
            resultObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建魅族登录的请求消息
     *
     * @param userName
     * @param sessionid
     */
    public static RequestBean createMeiZuLoginRequest(String userName, String sessionid) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("sessionid", sessionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建Vivo登录的请求消息
     *
     * @param userName
     * @param name
     * @param token
     */
    public static RequestBean createVivoLoginRequest(String userName, String name, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("name", name);
            // The token goes under authtoken, and name is a field of its own inside verifyInfo,
            // separate from the request's username.
            resultObj.put("authtoken", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建搜狗登录的请求消息
     *
     * @param userName
     * @param userId
     * @param sessionKey
     */
    public static RequestBean createSoGouLoginRequest(String userName, String userId, String sessionKey) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("userId", userId);
            resultObj.put("sessionKey", sessionKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建易玩登录的请求消息
     *
     * @param userName
     * @param openid
     * @param token
     */
    public static RequestBean createYiWanLoginRequest(String userName, String openid, String token) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("openid", openid);
            resultObj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }


    /**
     * 创建华为登录的请求消息
     *
     * @param userName     游戏用户名
     * @param access_token 华为 access_token
     * @param userID       华为 userID
     */
    public static RequestBean createHWLoginRequest(String userName, String access_token, String userID) {
        JSONObject hwResultObj = new JSONObject();
        try {
            hwResultObj.put("access_token", access_token);
            hwResultObj.put("userID", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, hwResultObj);
    }

    /**
     * 创建49游戏登录的请求消息
     *
     * @param result   登录返回码，1：登录成功
     * @param msg      用户登录后返回的信息
     * @param userName 用户名，也是49游戏的用户登录账号
     * @param uid      49game用户唯一标识
     * @param timeStamp
     * @param sign
     */
    public static RequestBean createFourNineGameLoginRequest(String result, String msg, String userName, String uid, String timeStamp, String sign) {
        // All six values the caller received are forwarded, including the provider's own sign and
        // timeStamp inside verifyInfo. userName is sent both in this JSON and as the request
        // username.
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("result", result);
            resultObj.put("msg", msg);
            resultObj.put("userName", userName);
            resultObj.put("uid", uid);
            resultObj.put("timeStamp", timeStamp);
            resultObj.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, resultObj);
    }

    /**
     * 创建UMI登录的请求消息
     *
     * @param userName 游戏用户名
     * @param sid      umi sid
     * @param sign
     * @param timestamp
     */
    public static RequestBean createUmiLoginRequest(String userName, String sid, String sign, String timestamp) {
        JSONObject umiResultObj = new JSONObject();
        try {
            umiResultObj.put("sid", sid);
            umiResultObj.put("sign", sign);
            umiResultObj.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createNormalLoginRequest(Config.API.VERSION_1, userName, umiResultObj);
    }


    /**
     * 创建平台的腾讯登陆请求
     *
     * @param userName
     * @param openid
     * @param openkey
     * @param pf
     * @param pfkey
     * @param pay_token
     */
    public static RequestBean createTencentLoginRequest(String userName, String openid, String openkey, String pf, String pfkey, String pay_token) {
        // Five values are forwarded as given, under keys that match the parameter names.
        JSONObject tencentResultObj = new JSONObject();
        try {
            tencentResultObj.put("openid", openid);
            tencentResultObj.put("openkey", openkey);
            tencentResultObj.put("pf", pf);
            tencentResultObj.put("pfkey", pfkey);
            tencentResultObj.put("pay_token", pay_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, tencentResultObj);
    }


    /**
     * 创建8868登录请求消息
     *
     * @param userName
     * @param sid
     */
    public static RequestBean create8868LoginRequest(String userName, String sid) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return createNormalLoginRequest(Config.API.VERSION_1, userName, jsonObj);
    }

    /**
     * 创建百度登录的请求消息
     *
     * @param userName
     * @param uid
     * @param sessionid
     */
    public static RequestBean createBaiduLoginRequest(String userName, String uid, String sessionid) {
        JSONObject baiDuResultObj = new JSONObject();
        try {
            baiDuResultObj.put("uid", uid);
            baiDuResultObj.put("sessionid", sessionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createNormalLoginRequest(Config.API.VERSION_1, userName, baiDuResultObj);

    }

    /**
     * 创建蜗牛登录的请求消息（用户名为空）
     *
     * @param sessionid
     * @param uin
     */
    public static RequestBean createWoNiuRequest(String sessionid, String uin) {
        JSONObject WoNiuResultObj = new JSONObject();
        try {
            WoNiuResultObj.put("sessionid", sessionid);
            WoNiuResultObj.put("uin", uin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The username is the empty string, so both the username param and the signed username=
        // segment are empty. The real name is filled in later from the server reply by
        // parseLoginResponse.
        return createNormalLoginRequest(Config.API.VERSION_1, "", WoNiuResultObj);

    }


    /**
     * 创建修改密码的请求消息
     *
     * @param userName
     * @param oldPassword
     * @param newPassword
     */
    public static RequestBean createUpdatePswRequest(String userName, String oldPassword,
                                                     String newPassword) {
        // Both passwords are sent as MD5 digests, with the old one travelling as verifyInfo.
        String oldMD5Password = MD5.toMD5(oldPassword);
        String newMD5Password = MD5.toMD5(newPassword);
        int act = ACTION_UPDATE_PASSWORD;
        RequestBean request = new RequestBean();
        request.setAct(act);
        request.addParam("username", userName);
        request.addParam("verifyInfo", oldMD5Password);
        request.addParam("newPassword", newMD5Password);
        // This sign covers only publicKey, gameId, platformId, act, username, verifyInfo and
        // newPassword. No ip, client, os, version or channel params are sent with this request.
        String signStr = "publicKey=" + request.getPublicKey() + "&gameId=" + request.getGameId()
                + "&platformId=" + request.getPlatformId()
                + "&act=" + act + "&username=" + userName + "&verifyInfo=" + oldMD5Password + "&newPassword=" + newMD5Password;
        request.addParam("sign", MD5.toMD5(signStr));
        request.setApiUrl(Config.API.getAuthUrl());
        return request;
    }

    /**
     * 构造绑定邮箱的请求消息
     *
     * @param userName 用户名
     * @param email    邮箱
     */
    public static RequestBean createBindEmailRequest(String userName, String email) {
        int act = ACTION_BIND_EMAIL;
        RequestBean request = new RequestBean();
        request.setAct(act);
        request.addParam("username", userName);
        JSONObject jsonObj = new JSONObject();
        try {
            // The stored password is read from GoodSDK.currentUser, so a current user must be set
            // before this builder runs. Otherwise getPassword is called on null and throws
            // NullPointerException.
            jsonObj.put("password", GoodSDK.currentUser.getPassword());
            jsonObj.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addParam("verifyInfo", jsonObj.toString());
        // Only the act-specific fields are signed here, with verifyInfo being the JSON text of
        // password plus email.
        String signStr = "publicKey=" + request.getPublicKey() + "&gameId=" + request.getGameId()
                + "&platformId=" + request.getPlatformId()
                + "&act=" + act + "&username=" + userName + "&verifyInfo=" + jsonObj.toString();
        request.addParam("sign", MD5.toMD5(signStr));
        request.setApiUrl(Config.API.getAuthUrl());
        return request;
    }

    /**
     * 解绑定邮箱
     *
     * @param userName 用户名
     * @param email    邮箱
     */
    public static RequestBean createUnBindEmailRequest(String userName, String email) {
        int act = ACTION_UNBIND_EMAIL;
        RequestBean request = new RequestBean();
        request.setAct(act);
        request.addParam("username", userName);
        JSONObject jsonObj = new JSONObject();
        try {
            // Same payload shape as binding: the stored password plus the email. Only the action
            // code 3011 differs from createBindEmailRequest, and it needs the same current user.
            jsonObj.put("password", GoodSDK.currentUser.getPassword());
            jsonObj.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addParam("verifyInfo", jsonObj.toString());
        String signStr = "publicKey=" + request.getPublicKey() + "&gameId=" + request.getGameId()
                + "&platformId=" + request.getPlatformId()
                + "&act=" + act + "&username=" + userName + "&verifyInfo=" + jsonObj.toString();
        request.addParam("sign", MD5.toMD5(signStr));
        request.setApiUrl(Config.API.getAuthUrl());
        return request;
    }


    /**
     * 构造通过邮箱找回密码的请求消息
     *
     * @param userName 用户名
     * @param email    邮箱
     */
    public static RequestBean createPswBackByEmailRequest(String userName, String email) {
        int act = ACTION_EMAIL_BACK;

        RequestBean request = new RequestBean();
        request.setAct(act);
        request.addParam("username", userName);
        // The email is sent raw as verifyInfo, not wrapped in JSON, and signed in that raw form.
        request.addParam("verifyInfo", email);
        String signStr = "publicKey=" + request.getPublicKey() + "&gameId=" + request.getGameId()
                + "&platformId=" + request.getPlatformId()
                + "&act=" + act + "&username=" + userName + "&verifyInfo=" + email;
        request.addParam("sign", MD5.toMD5(signStr));
        request.setApiUrl(Config.API.getAuthUrl());
        return request;

    }


    /**
     * Picks a parser by the act stored on the request that produced this reply. A null reply gives
     * null, and an act not listed in the switch also leaves the result null. Login returns
     * UserInfo, quick-register step one returns UserInfo with generated credentials, and the other
     * listed acts return a NormalResponseBean with result and message.
     */
    public static Object parseResponse(Context context, RequestBean request, JSONObject jsonObject) throws HttpAccessException {
        Object repsObject = null;
        if (jsonObject == null) {
            return null;
        }

        try {
            switch (request.getAct()) {
                case ACTION_LOGIN:
                    repsObject = parseLoginResponse(request, jsonObject);
                    break;
                case ACTION_QUICK_REGISTER_STEP1:
                    repsObject = parseQuickRegResponse(jsonObject);
                    break;
                case ACTION_QUICK_REGISTER_STEP2:
                    repsObject = parseNormalResponse(jsonObject);
                    break;
                case ACTION_UPDATE_PASSWORD:
                case ACTION_BIND_EMAIL:
                case ACTION_EMAIL_BACK:
                case ACTION_UNBIND_EMAIL:
                    repsObject = parseNormalResponse(jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException from the parsers, such as a missing key or a message field that is
            // not valid JSON, becomes HttpAccessException code -101 with the localized JSON-error
            // text, which is why a Context is needed. A NumberFormatException from
            // parseLoginResponse is not a JSONException and passes through unwrapped.
            throw new HttpAccessException(-101,
                    context.getString(R.string.goodsdk_json_error));
        }

        return repsObject;
    }

    /**
     * The reply nests JSON as text twice: message holds a JSON string whose user field is another
     * JSON string. For example, message {"user":"{\"username\":\"u1\",\"password\":\"p1\"}"}
     * yields userName u1 and password p1, stored as received with no hashing.
     */
    private static UserInfo parseQuickRegResponse(JSONObject jsonObject)
            throws JSONException {
        UserInfo userInfo = new UserInfo();
        String msgStr = jsonObject.getString("message");
        jsonObject = new JSONObject(msgStr);
        String user = jsonObject.getString("user");

        JSONObject userJsonObject = new JSONObject(user);

        String userName = userJsonObject.getString("username");
        String password = userJsonObject.getString("password");
        userInfo.setUserName(userName);
        userInfo.setPassword(password);
        return userInfo;
    }

    /**
     * Combines request and reply. The name and verifyInfo come from the sent request, the token
     * from the top level of the reply, and the remaining fields from the JSON text inside message.
     */
    private static UserInfo parseLoginResponse(RequestBean request, JSONObject jsonObject)
            throws JSONException {
        UserInfo userInfo = new UserInfo();

        userInfo.setUserName(request.getParam("username"));
        // For logins built by createNormalLoginRequest, verifyInfo is the credential JSON text, so
        // that text is what gets stored as the password.
        userInfo.setPassword(request.getParam("verifyInfo"));
        userInfo.setToken(jsonObject.getString("token"));
        String message = jsonObject.getString("message");
        JSONObject msgObject = new JSONObject(message);
        // Boolean.parseBoolean is true only for "true" in any letter case. Any other value,
        // including "1", leaves the email unset, and the email key is read only when the flag is
        // true.
        boolean isBindEMail = Boolean.parseBoolean(msgObject.getString("bindMailBox"));
        if (isBindEMail) {
            userInfo.setEmail(msgObject.getString("email"));
        }
        userInfo.setUserId(msgObject.getString("userId"));

        // optString returns "" when a key is absent, so the emptiness checks skip the setters. A
        // value of "12" becomes 12, while a non-numeric value throws NumberFormatException.
        String registerChannelId = msgObject.optString("registerChannelId");
        String registerChildChannelId = msgObject.optString("registerChildChannelId");
        if (registerChannelId != null && !"".equals(registerChannelId))
            userInfo.setRegisterChannelId(Integer.parseInt(registerChannelId));

        if (registerChildChannelId != null && !"".equals(registerChildChannelId))
            userInfo.setRegisterChildChannelId(Integer.parseInt(registerChildChannelId));

        // registerTime is required and read as milliseconds since the epoch, so "1500" gives a
        // Date 1.5 seconds after it.
        Date registerTime = new Date(Long.parseLong(msgObject.getString("registerTime")));
        userInfo.setRegisterTime(registerTime);

        // telPhone is optional; when it is missing, the phone becomes the empty string.
        userInfo.setPhone(msgObject.optString("telPhone"));

        // This overwrites the username taken from the request with the one the server returns. For
        // a login sent with an empty username, this is where the name gets filled in.
        userInfo.setUserName(msgObject.getString("username"));

        return userInfo;
    }

    /**
     * Both result (read as an int) and message are required. A missing key or a non-numeric result
     * throws JSONException, which parseResponse wraps.
     */
    private static NormalResponseBean parseNormalResponse(JSONObject jsonObject) throws JSONException {
        NormalResponseBean responseBean = new NormalResponseBean();
        responseBean.setResult(jsonObject.getInt("result"));
        responseBean.setMessage(jsonObject.getString("message"));
        return responseBean;
    }

}
