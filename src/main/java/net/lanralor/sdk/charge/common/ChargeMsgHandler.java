/*
 * Builds signed RequestBean objects for the billing API and turns the API's JSON replies into
 * result objects. Each create method sets an act code, the bill URL from Config.API and its
 * parameters on a new RequestBean. It then rebuilds a key=value&key=value text from the same
 * values and adds that text's MD5 as the sign parameter. parseResponse takes a reply together with
 * the request that produced it and routes on that request's act code: channel lookups become a
 * ChargeChannel list, and order replies are routed a second time on the chargeType the order
 * request carried. Order parsers return either a NormalResponseBean or a String map, read from a
 * JSON object held as text inside the reply's param field.
 */
package net.lanralor.sdk.charge.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lanralor.sdk.R;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.common.Config;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.MD5;
import net.lanralor.sdk.net.NormalResponseBean;
import net.lanralor.sdk.net.RequestBean;
import net.lanralor.sdk.util.CommonUtil;
import net.lanralor.sdk.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and constants, and no method here depends on an earlier call to
 * another. Request builders and reply parsers are linked only through the act and chargeType
 * values that a RequestBean carries from one to the other.
 */
public class ChargeMsgHandler {

	private static final String TAG = ChargeMsgHandler.class.getSimpleName();

	/**
	 * Act codes go into RequestBean.setAct and into the signed text, and parseResponse switches on
	 * the same constants. A request's act therefore decides both how it is signed and how its
	 * reply is read.
	 */
	private static final int ACTION_FIND_BILL_LIST = 1001;
	private static final int ACTION_ORDERS = 1002;
	private static final int ACTION_FIND_BILL_CHANNEL = 1005;
	/**
	 * This act is used only by createTencentChargeNotifyRequest. parseResponse has no case for it,
	 * so a reply to that request parses to null.
	 */
	private static final int ACTION_CODE_BILL_TENCENT_CLIEN_NOTIFY = 3001;

	/**
	 * Builds a bill-list lookup. processId is sent as decimal text: 7 becomes "7" in the param and
	 * in the signed text alike. param is inserted as given into both places. In the signed string,
	 * a null param is appended as the four letters null.
	 */
	public static RequestBean createFindBillListRequest(int processId, String param) {
		RequestBean requestBean = new RequestBean();
		requestBean.setAct(ACTION_FIND_BILL_LIST);
		requestBean.addParam("processId", String.valueOf(processId));
		requestBean.addParam("param", param);
		// The signed text lists publicKey, gameId, platformId, act, processId and param in that
		// order. The order is part of the hashed text, so moving, adding or dropping a pair
		// changes the sign even when every value is the same.
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sbBuilder.append("&gameId=").append(requestBean.getGameId());
		sbBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sbBuilder.append("&act=").append(ACTION_FIND_BILL_LIST);
		sbBuilder.append("&processId=").append(processId);
		sbBuilder.append("&param=").append(param);
		// sign is computed last, after every value that goes into the text is known. publicKey,
		// gameId and platformId are read from the new bean, so the sign uses whatever values the
		// RequestBean constructor filled in.
		requestBean.addParam("sign", MD5.toMD5(sbBuilder.toString()));
		// The URL is not part of the signed text, so it can be set before or after the params
		// without changing the sign.
		requestBean.setApiUrl(Config.API.getBillUrl());
		return requestBean;
	}

	/**
	 * Builds a channel lookup for a node and an amount; its reply is read by
	 * parseFindBillChannelResponse. money is a double, and String.valueOf and StringBuilder.append
	 * render it the same way, so 6 is sent as "6.0" and also hashed as "6.0". Passing a value that
	 * already has a fraction, such as 6.5, gives "6.5" in both places.
	 */
	public static RequestBean createFindBillChannelRequest(int nodeId, double money, String param) {
		RequestBean requestBean = new RequestBean();
		requestBean.setAct(ACTION_FIND_BILL_CHANNEL);
		requestBean.setApiUrl(Config.API.getBillUrl());
		requestBean.addParam("nodeId", String.valueOf(nodeId));
		requestBean.addParam("money", String.valueOf(money));
		requestBean.addParam("param", param);
		// In this text platformId comes before gameId and act comes last, which differs from the
		// bill-list layout. Each act keeps its own sequence because the hash covers the exact
		// text.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sBuilder.append("&gameId=").append(requestBean.getGameId());
		sBuilder.append("&nodeId=").append(nodeId);
		sBuilder.append("&money=").append(money);
		sBuilder.append("&param=").append(param);
		// act is read back from the bean rather than from the constant, so setAct must run before
		// this line for the signed text to carry the right code.
		sBuilder.append("&act=").append(requestBean.getAct());
		requestBean.addParam("sign", MD5.toMD5(sBuilder.toString()));
		return requestBean;
	}

	/**
	 * Builds an order request whose param is the fixed JSON text {"os":"1"}. chargeType, payType,
	 * money and gameServerParam come from the chosen ChargeChannel, while channel and childChannel
	 * come from the bean itself. The reply is routed by parseOrderResponse on the chargeType sent
	 * here.
	 */
	public static RequestBean createThirdPartyOrderRequest(String accountId,
			ChargeChannel chargeChannel) {
		RequestBean requestBean = new RequestBean();
		requestBean.setAct(ACTION_ORDERS);
		requestBean.setApiUrl(Config.API.getBillUrl());
		requestBean.addParam("accountId", accountId);
		// chargeType has to be stored as a param. parseOrderResponse reads it back with getParam
		// and parseInt to pick the reply parser, so an order built without it cannot be parsed.
		requestBean.addParam("chargeType", String.valueOf(chargeChannel.getChargeType()));
		requestBean.addParam("param", "{\"os\":\"1\"}");
		requestBean.addParam("gameServerParam", chargeChannel.getGameServerParam());
		requestBean.addParam("payType", String.valueOf(chargeChannel.getPayType()));
		requestBean.addParam("money", String.valueOf(chargeChannel.getMoney()));
		// channel and childChannel are read from the RequestBean, not from the ChargeChannel, and
		// are turned to text the same way here and in the signed text below.
		requestBean.addParam("channel", String.valueOf(requestBean.getChannel()));
		requestBean.addParam("childChannel", String.valueOf(requestBean.getChildChannel()));
		// The signed text for orders follows one sequence that all four order builders below
		// share, except where a builder adds a pair: publicKey, gameId, platformId, accountId,
		// chargeType, payType, param, gameServerParam, act, channel, childChannel.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sBuilder.append("&gameId=").append(requestBean.getGameId());
		sBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sBuilder.append("&accountId=").append(accountId);
		sBuilder.append("&chargeType=").append(chargeChannel.getChargeType());
		sBuilder.append("&payType=").append(chargeChannel.getPayType());
		// This literal has to match the one passed to addParam above character for character.
		// Otherwise the hashed param would differ from the param that is sent.
		sBuilder.append("&param=").append("{\"os\":\"1\"}");
		sBuilder.append("&gameServerParam=").append(chargeChannel.getGameServerParam());
		sBuilder.append("&act=").append(ACTION_ORDERS);
		sBuilder.append("&channel=").append(requestBean.getChannel());
		sBuilder.append("&childChannel=").append(requestBean.getChildChannel());
		requestBean.addParam("sign", MD5.toMD5(sBuilder.toString()));
		return requestBean;
	}

	/**
	 * Builds an order whose param carries device details: local IP, MAC, IMEI and the app's
	 * versionCode, read through CommonUtil and the PackageManager. The remaining params and the
	 * signed text follow the shared order layout.
	 */
	public static RequestBean createChinaUnicomOrderRequest(String accountId,
			ChargeChannel chargeChannel, Context ctx) {
		RequestBean requestBean = new RequestBean();
		requestBean.setAct(ACTION_ORDERS);
		requestBean.setApiUrl(Config.API.getBillUrl());
		requestBean.addParam("accountId", accountId);
		requestBean.addParam("chargeType", String.valueOf(chargeChannel.getChargeType()));
		// This is the fallback when the package lookup fails. On success versionCode replaces it,
		// so a versionCode of 12 is sent as "12".
		String version = "1.0";
		// Any exception from the lookup is swallowed, leaving version at "1.0" so the order is
		// still built instead of failing.
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = String.valueOf(info.versionCode);
		} catch (Exception e) {
		}
		// param is assembled by concatenation into JSON text with the keys ip, mac, imei and
		// appversion, each value inserted exactly as returned. The same string object goes into
		// both the param and the signed text, so the two cannot drift apart.
		String param = "{\"ip\":\"" + CommonUtil.getLocalIpAddress() + "\",\"mac\":\""
				+ CommonUtil.getLocalMacAddressFromIp() + "\",\"imei\":\""
				+ CommonUtil.getIMEI(ctx) + "\",\"appversion\":\"" + version + "\"}";
		requestBean.addParam("param", param);
		requestBean.addParam("gameServerParam", chargeChannel.getGameServerParam());
		requestBean.addParam("payType", String.valueOf(chargeChannel.getPayType()));
		requestBean.addParam("money", String.valueOf(chargeChannel.getMoney()));
		requestBean.addParam("channel", String.valueOf(requestBean.getChannel()));
		requestBean.addParam("childChannel", String.valueOf(requestBean.getChildChannel()));
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sBuilder.append("&gameId=").append(requestBean.getGameId());
		sBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sBuilder.append("&accountId=").append(accountId);
		sBuilder.append("&chargeType=").append(chargeChannel.getChargeType());
		sBuilder.append("&payType=").append(chargeChannel.getPayType());
		sBuilder.append("&param=").append(param);
		sBuilder.append("&gameServerParam=").append(chargeChannel.getGameServerParam());
		sBuilder.append("&act=").append(ACTION_ORDERS);
		sBuilder.append("&channel=").append(requestBean.getChannel());
		sBuilder.append("&childChannel=").append(requestBean.getChildChannel());
		LogUtil.i(TAG, sBuilder.toString());
		requestBean.addParam("sign", MD5.toMD5(sBuilder.toString()));
		return requestBean;
	}

	/**
	 * Builds an order whose param is a JSON object with os set to "1" and version taken from
	 * Config.API.VERSION_2. Every other param and the signed text follow the shared order layout.
	 */
	public static RequestBean createQiHooOrderRequest(String accountId, ChargeChannel chargeChannel) {
		JSONObject jsonObject = new JSONObject();
		// If put throws, the stack trace is printed and the request is still built with whatever
		// keys were added before the failure.
		try {
			jsonObject.put("os", "1");
			jsonObject.put("version", Config.API.VERSION_2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestBean requestBean = new RequestBean();
		requestBean.setAct(ACTION_ORDERS);
		requestBean.setApiUrl(Config.API.getBillUrl());
		requestBean.addParam("accountId", accountId);
		requestBean.addParam("chargeType", String.valueOf(chargeChannel.getChargeType()));
		// jsonObject.toString() is called twice, here and in the signed text. The object is not
		// changed between the two calls, so both produce the same text.
		requestBean.addParam("param", jsonObject.toString());
		requestBean.addParam("gameServerParam", chargeChannel.getGameServerParam());
		requestBean.addParam("payType", String.valueOf(chargeChannel.getPayType()));
		requestBean.addParam("money", String.valueOf(chargeChannel.getMoney()));
		requestBean.addParam("channel", String.valueOf(requestBean.getChannel()));
		requestBean.addParam("childChannel", String.valueOf(requestBean.getChildChannel()));
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sBuilder.append("&gameId=").append(requestBean.getGameId());
		sBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sBuilder.append("&accountId=").append(accountId);
		sBuilder.append("&chargeType=").append(chargeChannel.getChargeType());
		sBuilder.append("&payType=").append(chargeChannel.getPayType());
		sBuilder.append("&param=").append(jsonObject.toString());
		sBuilder.append("&gameServerParam=").append(chargeChannel.getGameServerParam());
		sBuilder.append("&act=").append(ACTION_ORDERS);
		sBuilder.append("&channel=").append(requestBean.getChannel());
		sBuilder.append("&childChannel=").append(requestBean.getChildChannel());
		requestBean.addParam("sign", MD5.toMD5(sBuilder.toString()));
		return requestBean;
	}

	/**
	 * Builds a card-payment order whose param is a JSON object holding the card number (sequence)
	 * and the password. Its signed text adds a paymentId pair, taken from the channel's nodeId,
	 * between accountId and chargeType, and no param of that name is added to the bean.
	 */
	public static RequestBean createShenZhouOrderRequest(String accountId, String sequence,
			String password, ChargeChannel chargeChannel) {
		RequestBean requestBean = new RequestBean();
		// The JSON object is created before any param is set because its text is needed for both
		// the param value and the signed string.
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("cardNo", sequence);
			jsObj.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestBean.setAct(ACTION_ORDERS);
		requestBean.setApiUrl(Config.API.getBillUrl());
		requestBean.addParam("accountId", accountId);
		requestBean.addParam("chargeType", String.valueOf(chargeChannel.getChargeType()));
		// jsObj is not changed after the two puts, so this toString and the one in the signed text
		// give the same JSON text.
		requestBean.addParam("param", jsObj.toString());
		requestBean.addParam("gameServerParam", chargeChannel.getGameServerParam());
		requestBean.addParam("payType", String.valueOf(chargeChannel.getPayType()));
		requestBean.addParam("money", String.valueOf(chargeChannel.getMoney()));
		requestBean.addParam("channel", String.valueOf(requestBean.getChannel()));
		requestBean.addParam("childChannel", String.valueOf(requestBean.getChildChannel()));
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sBuilder.append("&gameId=").append(requestBean.getGameId());
		sBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sBuilder.append("&accountId=").append(accountId);
		sBuilder.append("&paymentId=").append(chargeChannel.getNodeId());
		sBuilder.append("&chargeType=").append(chargeChannel.getChargeType());
		sBuilder.append("&payType=").append(chargeChannel.getPayType());
		sBuilder.append("&param=").append(jsObj.toString());
		sBuilder.append("&gameServerParam=").append(chargeChannel.getGameServerParam());
		sBuilder.append("&act=").append(ACTION_ORDERS);
		sBuilder.append("&channel=").append(requestBean.getChannel());
		sBuilder.append("&childChannel=").append(requestBean.getChildChannel());
		String sign = MD5.toMD5(sBuilder.toString());
		requestBean.addParam("sign", sign);
		// the sign source holds the card number and password, so only the hash is logged
		LogUtil.i(TAG, "createShenZhouOrderRequest sign = " + sign);
		return requestBean;
	}

	/**
	 * Entry point for billing replies. A null reply returns null without reading requestBean. The
	 * request's act picks the parser, and bill-list replies and acts without a case also return
	 * null. A JSONException from any parser, such as a missing required key, is printed and
	 * rethrown as HttpAccessException with code -101 and the localized goodsdk_json_error text,
	 * which is why ctx is needed.
	 */
	public static Object parseResponse(Context ctx, RequestBean requestBean, JSONObject jsonObject)
			throws HttpAccessException {
		if (jsonObject == null) {
			return null;
		}
		Object object = null;
		try {
			switch (requestBean.getAct()) {
			// Bill-list replies are accepted but not parsed, so callers always get null for this
			// act.
			case ACTION_FIND_BILL_LIST:
				break;
			case ACTION_FIND_BILL_CHANNEL:
				object = parseFindBillChannelResponse(jsonObject);
				break;
			case ACTION_ORDERS:
				// Order replies need the request as well as the JSON, because the chargeType that
				// selects their parser is stored only in the request.
				object = parseOrderResponse(requestBean, jsonObject);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new HttpAccessException(-101, ctx.getString(R.string.goodsdk_json_error));
		}
		return object;
	}

	/**
	 * Turns goodsList into one ChargeChannel per element, in array order. nodeId and name are read
	 * with getInt and getString and are therefore required: one missing value throws JSONException
	 * and discards the whole list. The other fields use opt reads, which give 0 or an empty string
	 * when absent. An empty goodsList yields an empty list, not null.
	 */
	private static List<ChargeChannel> parseFindBillChannelResponse(JSONObject jsonObject)
			throws JSONException {
		// The reply's top-level message is copied into every channel's phone field, so all
		// channels from one reply share the same value.
		String message = jsonObject.optString("message");
		if (message == null) {
			message = "";
		}
		// goodsList is fetched as text and then parsed again. getString returns the text form of a
		// nested array, so this works whether goodsList arrives as a JSON array or as a string
		// holding one.
		JSONArray array = new JSONArray(jsonObject.getString("goodsList"));
		List<ChargeChannel> result = new ArrayList<ChargeChannel>();
		for (int i = 0; i < array.length(); i++) {
			ChargeChannel chargeChannel = new ChargeChannel();
			// Each element is parsed again from its text, so an element that is not a JSON object
			// throws JSONException.
			JSONObject chargeJObj = new JSONObject(array.get(i).toString());
			chargeChannel.setNodeId(chargeJObj.getInt("nodeId"));
			chargeChannel.setIcon(chargeJObj.optInt("iconId"));
			chargeChannel.setRemark(chargeJObj.optString("remark"));
			chargeChannel.setName(chargeJObj.getString("name"));
			chargeChannel.setChargeType(chargeJObj.optInt("chargeType"));
			chargeChannel.setInfo(chargeJObj.optString("info"));
			chargeChannel.setPayType(chargeJObj.optInt("payType"));
			// The element's param key becomes the channel's gameServerParam. The order builders
			// later send that value back unchanged, both as a param and inside the signed text.
			chargeChannel.setGameServerParam(chargeJObj.optString("param"));
			chargeChannel.setIsLeaf(chargeJObj.optInt("isleaf"));
			chargeChannel.setPhone(message);
			result.add(chargeChannel);
		}
		return result;
	}

	// dispatches on the chargeType the order was sent with
	private static Object parseOrderResponse(RequestBean requestBean, JSONObject jsonObject)
			throws JSONException {
		// chargeType is read from the request, not from the reply. The order builders store it as
		// decimal text, so a channel of type 8 gives "8" and is routed to parseQiHooResponse. If
		// the stored text is not numeric, parseInt throws NumberFormatException, which the
		// JSONException handler in parseResponse does not catch.
		int chargeType = Integer.parseInt(requestBean.getParam("chargeType"));
		Object object = null;
		// Type 2 yields a NormalResponseBean, and every other listed type yields a HashMap of
		// strings. A type without a case, such as 3 or 9, returns null, so callers must handle
		// null as well as both result kinds.
		switch (chargeType) {
		case 2:
			object = parseNormalResponse(jsonObject);
			break;
		case 4:
			object = parseMo9Response(jsonObject);
			break;
		case 5:
			object = parseTencentPayResponse(jsonObject);
			break;
		case 6:
			object = parseUCResponse(jsonObject);
			break;
		case 7:
			object = parseNineOneResponse(jsonObject);
			break;
		case 8:
			object = parseQiHooResponse(jsonObject);
			break;
		case 10:
			object = parseWanDouJiaResponse(jsonObject);
			break;
		case 11:
			object = parseDuoKuResponse(jsonObject);
			break;
		case 12:
			object = parseBaiFuBaoResponse(jsonObject);
			break;
		case 13:
			object = parseAnZhiResponse(jsonObject);
			break;
		case 14:
			object = parseDangLeResponse(jsonObject);
			break;
		case 15:
			object = parseKingSoftResponse(jsonObject);
			break;
		case 16:
			object = parseXiaoMiResponse(jsonObject);
			break;
		case 17:
			object = parseAppChinaResponse(jsonObject);
			break;
		case 21:
			object = parseHuaWeiPayReponse(jsonObject);
			break;
		case 23:
			object = parseGFanPayResponse(jsonObject);
			break;
		case 24:
			object = parseLenovoPayResponse(jsonObject);
			break;
		case 25:
			object = parseChinaMobileMMResponse(jsonObject);
			break;
		case 27:
			object = parseChinaTelecomResponse(jsonObject);
			break;
		case 28:
			object = parseChinaUnicomResponse(jsonObject);
			break;
		case 33:
			object = parseFgPayResponse(jsonObject);
			break;
		case 47:
			object = parseOppoResponse(jsonObject);
			break;
		case 51:
			object = parseMuZhiWanResponse(jsonObject);
			break;
		case 52:
			object = parseJinLiPayResponse(jsonObject);
			break;
		case 54:
			object = parseYiWanPayResponse(jsonObject);
			break;
		case 55:
			object = parseMeiZuPayResponse(jsonObject);
			break;
		case 57:
			object = parseVivoPayResponse(jsonObject);
			break;
		case 58:
			object = parseSoGouPayResponse(jsonObject);
			break;
		case 59:
			object = parse49YouPayResponse(jsonObject);
			break;
		case 60:
			object = parseCoolPadPayResponse(jsonObject);
			break;
		case 61:
			object = parseUmiPayResponse(jsonObject);
			break;
		case 62:
			object = parseShuiZhuPayResponse(jsonObject);
			break;
		case 64:
			object = parseWoNiuResponse(jsonObject);
			break;
		case 65:
			object = parseBaiDuPayResponse(jsonObject);
			break;
		default:
			break;
		}
		return object;
	}

	/**
	 * Reads the reply's param field, which holds a JSON object as text, and copies productName,
	 * orderId and money from it. getString throws JSONException when any key is missing, and
	 * parseResponse turns that into HttpAccessException. The later map parsers follow the same
	 * pattern and differ only in the keys they copy.
	 */
	private static HashMap<String, String> parseMuZhiWanResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> muZhiWanMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJobj = new JSONObject(msgJStr);
		muZhiWanMap.put("productName", msgJobj.getString("productName"));
		muZhiWanMap.put("orderId", msgJobj.getString("orderId"));
		muZhiWanMap.put("money", msgJobj.getString("money"));
		return muZhiWanMap;
	}

	/**
	 * Copies six product and order fields from the nested object under unchanged key names, all of
	 * them required.
	 */
	private static HashMap<String, String> parseNineOneResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> nineOneMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJobj = new JSONObject(msgJStr);
		nineOneMap.put("productOrginalPrice", msgJobj.getString("productOrginalPrice"));
		nineOneMap.put("count", msgJobj.getString("count"));
		nineOneMap.put("serial", msgJobj.getString("serial"));
		nineOneMap.put("productName", msgJobj.getString("productName"));
		nineOneMap.put("productPrice", msgJobj.getString("productPrice"));
		nineOneMap.put("productId", msgJobj.getString("productId"));
		return nineOneMap;
	}

	/**
	 * Returns money, message, result and orderId. Here message and result come from inside param,
	 * not from the top level of the reply.
	 */
	private static HashMap<String, String> parseUCResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> ucPayMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJobj = new JSONObject(msgJStr);
		ucPayMap.put("money", msgJobj.getString("money"));
		ucPayMap.put("message", msgJobj.getString("message"));
		ucPayMap.put("result", msgJobj.getString("result"));
		ucPayMap.put("orderId", msgJobj.getString("orderId"));
		return ucPayMap;
	}

	/**
	 * Nine keys are required. ext1 and ext2 are read with optString, so a reply without them puts
	 * empty strings in the map instead of failing.
	 */
	private static HashMap<String, String> parseQiHooResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> qihooPayMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJobj = new JSONObject(msgJStr);
		qihooPayMap.put("amount", msgJobj.getString("amount"));
		qihooPayMap.put("appName", msgJobj.getString("appName"));
		qihooPayMap.put("message", msgJobj.getString("message"));
		qihooPayMap.put("rate", msgJobj.getString("rate"));
		qihooPayMap.put("notifyUri", msgJobj.getString("notifyUri"));
		qihooPayMap.put("apporderid", msgJobj.getString("apporderid"));
		qihooPayMap.put("productName", msgJobj.getString("productName"));
		qihooPayMap.put("productId", msgJobj.getString("productId"));
		qihooPayMap.put("ext1", msgJobj.optString("ext1"));
		qihooPayMap.put("ext2", msgJobj.optString("ext2"));
		qihooPayMap.put("qihooUserId", msgJobj.getString("qihooUserId"));
		return qihooPayMap;
	}

	/**
	 * Copies desc, subject, money and orderId, all required.
	 */
	private static HashMap<String, String> parseWanDouJiaResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> wandoujiaMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		wandoujiaMap.put("desc", msgJObj.getString("desc"));
		wandoujiaMap.put("subject", msgJObj.getString("subject"));
		wandoujiaMap.put("money", msgJObj.getString("money"));
		wandoujiaMap.put("orderId", msgJObj.getString("orderId"));
		return wandoujiaMap;
	}

	/**
	 * Copies fourteen required keys and keeps the mo9_ prefix on the twelve that carry it, so
	 * callers look up names such as mo9_amount, not amount.
	 */
	private static HashMap<String, String> parseMo9Response(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> mo9PayMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		mo9PayMap.put("result", msgJObj.getString("result"));
		mo9PayMap.put("mo9_sign", msgJObj.getString("mo9_sign"));
		mo9PayMap.put("mo9_version", msgJObj.getString("mo9_version"));
		mo9PayMap.put("mo9_address", msgJObj.getString("mo9_address"));
		mo9PayMap.put("mo9_app_id", msgJObj.getString("mo9_app_id"));
		mo9PayMap.put("mo9_amount", msgJObj.getString("mo9_amount"));
		mo9PayMap.put("mo9_payer_id", msgJObj.getString("mo9_payer_id"));
		mo9PayMap.put("message", msgJObj.getString("message"));
		mo9PayMap.put("mo9_item_name", msgJObj.getString("mo9_item_name"));
		mo9PayMap.put("mo9_currency", msgJObj.getString("mo9_currency"));
		mo9PayMap.put("mo9_notify_url", msgJObj.getString("mo9_notify_url"));
		mo9PayMap.put("mo9_url", msgJObj.getString("mo9_url"));
		mo9PayMap.put("mo9_lc", msgJObj.getString("mo9_lc"));
		mo9PayMap.put("mo9_pay_to_email", msgJObj.getString("mo9_pay_to_email"));
		return mo9PayMap;
	}

	/**
	 * Copies seven required keys under their reply names, including the lower-case notifyurl,
	 * waresid and exorderno.
	 */
	private static HashMap<String, String> parseBaiFuBaoResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> baiFuBaoMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		baiFuBaoMap.put("result", msgJObj.getString("result"));
		baiFuBaoMap.put("message", msgJObj.getString("message"));
		baiFuBaoMap.put("price", msgJObj.getString("price"));
		baiFuBaoMap.put("notifyurl", msgJObj.getString("notifyurl"));
		baiFuBaoMap.put("waresid", msgJObj.getString("waresid"));
		baiFuBaoMap.put("cpprivateinfo", msgJObj.getString("cpprivateinfo"));
		baiFuBaoMap.put("exorderno", msgJObj.getString("exorderno"));
		return baiFuBaoMap;
	}

	/**
	 * Copies seven required keys. Note the lower-case orderid, while several other parsers use
	 * orderId, so lookups must use the exact key for each chargeType.
	 */
	private static HashMap<String, String> parseDuoKuResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> duoKuMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		duoKuMap.put("result", msgJObj.getString("result"));
		duoKuMap.put("message", msgJObj.getString("message"));
		duoKuMap.put("amount", msgJObj.getString("amount"));
		duoKuMap.put("orderid", msgJObj.getString("orderid"));
		duoKuMap.put("exchange_ratio", msgJObj.getString("exchange_ratio"));
		duoKuMap.put("gamebi_name", msgJObj.getString("gamebi_name"));
		duoKuMap.put("paydesc", msgJObj.getString("paydesc"));
		return duoKuMap;
	}

	/**
	 * Copies result, message, money, orderid and paydesc, all required.
	 */
	private static HashMap<String, String> parseAnZhiResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> anZhiMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		anZhiMap.put("result", msgJObj.getString("result"));
		anZhiMap.put("message", msgJObj.getString("message"));
		anZhiMap.put("money", msgJObj.getString("money"));
		anZhiMap.put("orderid", msgJObj.getString("orderid"));
		anZhiMap.put("paydesc", msgJObj.getString("paydesc"));
		return anZhiMap;
	}

	/**
	 * Reads the same five keys as parseKingSoftResponse: result, message, money, extInfo and
	 * productName.
	 */
	private static HashMap<String, String> parseDangLeResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> dangleMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		dangleMap.put("result", msgJObj.getString("result"));
		dangleMap.put("message", msgJObj.getString("message"));
		dangleMap.put("money", msgJObj.getString("money"));
		dangleMap.put("extInfo", msgJObj.getString("extInfo"));
		dangleMap.put("productName", msgJObj.getString("productName"));
		return dangleMap;
	}

	/**
	 * Same key set and the same output keys as parseDangLeResponse, all five required.
	 */
	private static HashMap<String, String> parseKingSoftResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> kingSoftMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		kingSoftMap.put("result", msgJObj.getString("result"));
		kingSoftMap.put("message", msgJObj.getString("message"));
		kingSoftMap.put("money", msgJObj.getString("money"));
		kingSoftMap.put("extInfo", msgJObj.getString("extInfo"));
		kingSoftMap.put("productName", msgJObj.getString("productName"));
		return kingSoftMap;
	}

	/**
	 * Copies only result, money and orderId.
	 */
	private static HashMap<String, String> parseXiaoMiResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> xiaomiMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		xiaomiMap.put("result", msgJObj.getString("result"));
		xiaomiMap.put("money", msgJObj.getString("money"));
		xiaomiMap.put("orderId", msgJObj.getString("orderId"));
		return xiaomiMap;
	}

	/**
	 * Copies nine required keys. Quantity keeps its capital Q here, while parseCoolPadPayResponse
	 * uses quantity, so callers must match each type's spelling.
	 */
	private static HashMap<String, String> parseAppChinaResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> appChinaMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		appChinaMap.put("result", msgJObj.getString("result"));
		appChinaMap.put("price", msgJObj.getString("price"));
		appChinaMap.put("Quantity", msgJObj.getString("Quantity"));
		appChinaMap.put("notifyurl", msgJObj.getString("notifyurl"));
		appChinaMap.put("appid", msgJObj.getString("appid"));
		appChinaMap.put("waresid", msgJObj.getString("waresid"));
		appChinaMap.put("cpprivateinfo", msgJObj.getString("cpprivateinfo"));
		appChinaMap.put("exorderno", msgJObj.getString("exorderno"));
		appChinaMap.put("appKey", msgJObj.getString("appKey"));
		return appChinaMap;
	}

	/**
	 * Renames two keys on the way out: telecom_money becomes money and telecom_serialNo becomes
	 * serialNo. The other three keys keep their names.
	 */
	private static HashMap<String, String> parseChinaTelecomResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> chinaTelecomMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		chinaTelecomMap.put("result", msgJObj.getString("result"));
		chinaTelecomMap.put("money", msgJObj.getString("telecom_money"));
		chinaTelecomMap.put("serialNo", msgJObj.getString("telecom_serialNo"));
		chinaTelecomMap.put("otherPay", msgJObj.getString("otherPay"));
		chinaTelecomMap.put("productDesc", msgJObj.getString("productDesc"));
		return chinaTelecomMap;
	}

	/**
	 * Drops the mm_ prefix: mm_paycode, mm_orderCount and mm_data become paycode, orderCount and
	 * data. result is copied as is.
	 */
	private static HashMap<String, String> parseChinaMobileMMResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> chinaMMMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		chinaMMMap.put("result", msgJObj.getString("result"));
		chinaMMMap.put("paycode", msgJObj.getString("mm_paycode"));
		chinaMMMap.put("orderCount", msgJObj.getString("mm_orderCount"));
		chinaMMMap.put("data", msgJObj.getString("mm_data"));
		return chinaMMMap;
	}

	/**
	 * Renames most keys: unipay_vacCode becomes vacCode, unipay_CustomCode becomes customCode,
	 * unipay_buyStr becomes props, unipay_money becomes money and unipay_postURL becomes url.
	 * result, orderId and uid keep their names.
	 */
	private static HashMap<String, String> parseChinaUnicomResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> unpayMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJobj = new JSONObject(msgJStr);
		unpayMap.put("result", msgJobj.getString("result"));
		unpayMap.put("vacCode", msgJobj.getString("unipay_vacCode"));
		unpayMap.put("customCode", msgJobj.getString("unipay_CustomCode"));
		unpayMap.put("props", msgJobj.getString("unipay_buyStr"));
		unpayMap.put("money", msgJobj.getString("unipay_money"));
		unpayMap.put("orderId", msgJobj.getString("orderId"));
		unpayMap.put("uid", msgJobj.getString("uid"));
		unpayMap.put("url", msgJobj.getString("unipay_postURL"));
		return unpayMap;
	}

	/**
	 * Two keys change name in the map: productDescs is stored as productDest and callbackUrl as
	 * callBackUrl. Callers must use the map-side spellings.
	 */
	private static HashMap<String, String> parseOppoResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> oppoMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		oppoMap.put("result", msgJObj.getString("result"));
		oppoMap.put("partnerOrder", msgJObj.getString("partnerOrder"));
		oppoMap.put("attach", msgJObj.getString("attach"));
		oppoMap.put("count", msgJObj.getString("count"));
		oppoMap.put("price", msgJObj.getString("price"));
		oppoMap.put("productName", msgJObj.getString("productName"));
		oppoMap.put("productDest", msgJObj.getString("productDescs"));
		oppoMap.put("callBackUrl", msgJObj.getString("callbackUrl"));
		return oppoMap;
	}

	/**
	 * Copies sid, money, object and productName, all required.
	 */
	private static HashMap<String, String> parseFgPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> fgPayMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		fgPayMap.put("sid", msgJObj.getString("sid"));
		fgPayMap.put("money", msgJObj.getString("money"));
		fgPayMap.put("object", msgJObj.getString("object"));
		fgPayMap.put("productName", msgJObj.getString("productName"));
		return fgPayMap;
	}

	/**
	 * Copies ten required keys, including the key strings buoyPrivateKey, rsaPublicKey and
	 * rsaPrivateKey, as plain text values.
	 */
	private static HashMap<String, String> parseHuaWeiPayReponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> huaweiPayMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		huaweiPayMap.put("amount", msgJObj.getString("amount"));
		huaweiPayMap.put("productDesc", msgJObj.getString("productDesc"));
		huaweiPayMap.put("requestId", msgJObj.getString("requestId"));
		huaweiPayMap.put("productName", msgJObj.getString("productName"));
		huaweiPayMap.put("notifyUrl", msgJObj.getString("notifyUrl"));
		huaweiPayMap.put("payId", msgJObj.getString("payId"));
		huaweiPayMap.put("buoyPrivateKey", msgJObj.getString("buoyPrivateKey"));
		huaweiPayMap.put("cpId", msgJObj.getString("cpId"));
		huaweiPayMap.put("rsaPublicKey", msgJObj.getString("rsaPublicKey"));
		huaweiPayMap.put("rsaPrivateKey", msgJObj.getString("rsaPrivateKey"));
		return huaweiPayMap;
	}

	/**
	 * Keeps the lenovo_ prefix on five keys and adds appKey, so a reply missing any of the six
	 * fails as a whole.
	 */
	private static HashMap<String, String> parseLenovoPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> lenovoMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		lenovoMap.put("lenovo_price", msgJObj.getString("lenovo_price"));
		lenovoMap.put("lenovo_cpprivateinfo", msgJObj.getString("lenovo_cpprivateinfo"));
		lenovoMap.put("lenovo_notifyurl", msgJObj.getString("lenovo_notifyurl"));
		lenovoMap.put("lenovo_exorderno", msgJObj.getString("lenovo_exorderno"));
		lenovoMap.put("lenovo_waresid", msgJObj.getString("lenovo_waresid"));
		lenovoMap.put("appKey", msgJObj.getString("appKey"));
		return lenovoMap;
	}

	/**
	 * Copies money, orderId, name and desc, all required.
	 */
	private static HashMap<String, String> parseGFanPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> gfanMap = new HashMap<String, String>();
		String message = jsonObject.getString("message");
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		gfanMap.put("money", msgJObj.getString("money"));
		gfanMap.put("orderId", msgJObj.getString("orderId"));
		gfanMap.put("name", msgJObj.getString("name"));
		gfanMap.put("desc", msgJObj.getString("desc"));
		return gfanMap;
	}

	/**
	 * Reads only the param field of the reply. orderNo, api_key and submit_time are required.
	 */
	private static HashMap<String, String> parseJinLiPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> jinliMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		jinliMap.put("orderNo", msgJObj.getString("orderNo"));
		jinliMap.put("api_key", msgJObj.getString("api_key"));
		jinliMap.put("submit_time", msgJObj.getString("submit_time"));
		return jinliMap;
	}

	/**
	 * Copies money, pext and outorderinfo from the nested object.
	 */
	private static HashMap<String, String> parseMeiZuPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> meizuMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		meizuMap.put("money", msgJObj.getString("money"));
		meizuMap.put("pext", msgJObj.getString("pext"));
		meizuMap.put("outorderinfo", msgJObj.getString("outorderinfo"));
		return meizuMap;
	}

	/**
	 * Copies six required keys, among them vivoOrder and vivoSignature, under unchanged names.
	 */
	private static HashMap<String, String> parseVivoPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> vivoMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		vivoMap.put("productDesc", msgJObj.getString("productDesc"));
		vivoMap.put("vivoOrder", msgJObj.getString("vivoOrder"));
		vivoMap.put("orderAmount", msgJObj.getString("orderAmount"));
		vivoMap.put("vivoSignature", msgJObj.getString("vivoSignature"));
		vivoMap.put("productName", msgJObj.getString("productName"));
		vivoMap.put("vivoUserId", msgJObj.getString("vivoUserId"));
		return vivoMap;
	}

	/**
	 * Copies five snake_case or single-word keys: currency, rate, amount, app_data and
	 * product_name.
	 */
	private static HashMap<String, String> parseSoGouPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> sogouMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		sogouMap.put("currency", msgJObj.getString("currency"));
		sogouMap.put("rate", msgJObj.getString("rate"));
		sogouMap.put("amount", msgJObj.getString("amount"));
		sogouMap.put("app_data", msgJObj.getString("app_data"));
		sogouMap.put("product_name", msgJObj.getString("product_name"));
		return sogouMap;
	}

	/**
	 * Copies six required keys. Here quantity is lower-case, unlike the Quantity read by
	 * parseAppChinaResponse.
	 */
	private static HashMap<String, String> parseCoolPadPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> coolpadMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		coolpadMap.put("price", msgJObj.getString("price"));
		coolpadMap.put("quantity", msgJObj.getString("quantity"));
		coolpadMap.put("notifyurl", msgJObj.getString("notifyurl"));
		coolpadMap.put("waresid", msgJObj.getString("waresid"));
		coolpadMap.put("exorderno", msgJObj.getString("exorderno"));
		coolpadMap.put("appKey", msgJObj.getString("appKey"));
		return coolpadMap;
	}

	/**
	 * Copies charge, productTitle, serverId and customInfo, all required.
	 */
	private static HashMap<String, String> parseYiWanPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> yiwanMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		yiwanMap.put("charge", msgJObj.getString("charge"));
		yiwanMap.put("productTitle", msgJObj.getString("productTitle"));
		yiwanMap.put("serverId", msgJObj.getString("serverId"));
		yiwanMap.put("customInfo", msgJObj.getString("customInfo"));
		return yiwanMap;
	}

	/**
	 * Copies eight required keys. Every value stays a string, including isTest and multiple.
	 */
	private static HashMap<String, String> parse49YouPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> money49Map = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		money49Map.put("amount", msgJObj.getString("amount"));
		money49Map.put("uid", msgJObj.getString("uid"));
		money49Map.put("gameMoney", msgJObj.getString("gameMoney"));
		money49Map.put("billNo", msgJObj.getString("billNo"));
		money49Map.put("subject", msgJObj.getString("subject"));
		money49Map.put("extraInfo", msgJObj.getString("extraInfo"));
		money49Map.put("isTest", msgJObj.getString("isTest"));
		money49Map.put("multiple", msgJObj.getString("multiple"));
		return money49Map;
	}

	/**
	 * Copies name, money, customInfo and serverId, all required.
	 */
	private static HashMap<String, String> parseUmiPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> umiMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		umiMap.put("name", msgJObj.getString("name"));
		umiMap.put("money", msgJObj.getString("money"));
		umiMap.put("customInfo", msgJObj.getString("customInfo"));
		umiMap.put("serverId", msgJObj.getString("serverId"));
		return umiMap;
	}

	/**
	 * Copies eleven required session and order keys under unchanged names, so a reply missing any
	 * one of them, such as pfKey, fails as a whole.
	 */
	private static HashMap<String, String> parseTencentPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> tencentMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		tencentMap.put("userId", msgJObj.getString("userId"));
		tencentMap.put("userKey", msgJObj.getString("userKey"));
		tencentMap.put("sessionId", msgJObj.getString("sessionId"));
		tencentMap.put("sessionType", msgJObj.getString("sessionType"));
		tencentMap.put("zoneId", msgJObj.getString("zoneId"));
		tencentMap.put("pf", msgJObj.getString("pf"));
		tencentMap.put("pfKey", msgJObj.getString("pfKey"));
		tencentMap.put("acctType", msgJObj.getString("acctType"));
		tencentMap.put("saveValue", msgJObj.getString("saveValue"));
		tencentMap.put("isCanChange", msgJObj.getString("isCanChange"));
		tencentMap.put("orderId", msgJObj.getString("orderId"));
		return tencentMap;
	}

	/**
	 * Copies money, payInfo, orderId, roleId and serverId, all required.
	 */
	private static HashMap<String, String> parseShuiZhuPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> shuizhuMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		shuizhuMap.put("money", msgJObj.getString("money"));
		shuizhuMap.put("payInfo", msgJObj.getString("payInfo"));
		shuizhuMap.put("orderId", msgJObj.getString("orderId"));
		shuizhuMap.put("roleId", msgJObj.getString("roleId"));
		shuizhuMap.put("serverId", msgJObj.getString("serverId"));
		return shuizhuMap;
	}

	/**
	 * Copies amount, orderid, exchange_ratio, paydesc and gamebi_name. These are the keys of
	 * parseDuoKuResponse without result and message.
	 */
	private static HashMap<String, String> parseBaiDuPayResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> baiduMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		baiduMap.put("amount", msgJObj.getString("amount"));
		baiduMap.put("orderid", msgJObj.getString("orderid"));
		baiduMap.put("exchange_ratio", msgJObj.getString("exchange_ratio"));
		baiduMap.put("paydesc", msgJObj.getString("paydesc"));
		baiduMap.put("gamebi_name", msgJObj.getString("gamebi_name"));
		return baiduMap;
	}

	/**
	 * Copies serial, productId, productName, productPrice and description, all required.
	 */
	private static HashMap<String, String> parseWoNiuResponse(JSONObject jsonObject)
			throws JSONException {
		HashMap<String, String> woniuMap = new HashMap<String, String>();
		String msgJStr = jsonObject.getString("param");
		JSONObject msgJObj = new JSONObject(msgJStr);
		woniuMap.put("serial", msgJObj.getString("serial"));
		woniuMap.put("productId", msgJObj.getString("productId"));
		woniuMap.put("productName", msgJObj.getString("productName"));
		woniuMap.put("productPrice", msgJObj.getString("productPrice"));
		woniuMap.put("description", msgJObj.getString("description"));
		return woniuMap;
	}

	/**
	 * Used only for chargeType 2. It reads result and message from the top level of the reply, not
	 * from param. getInt accepts a number or numeric text such as "1", and anything else throws
	 * JSONException.
	 */
	private static NormalResponseBean parseNormalResponse(JSONObject jsonObject)
			throws JSONException {
		NormalResponseBean response = new NormalResponseBean();
		response.setResult(jsonObject.getInt("result"));
		response.setMessage(jsonObject.getString("message"));
		return response;
	}

	/**
	 * Builds the client notify for an order. orderId and money are strings passed unchanged into
	 * both the params and the signed text, in the order publicKey, act, platformId, gameId,
	 * orderId, money. Unlike the other builders, money here is already text, so "6" and "6.0"
	 * would produce different signs.
	 */
	public static RequestBean createTencentChargeNotifyRequest(String orderId, String money) {
		RequestBean requestBean = new RequestBean();
		requestBean.setAct(ACTION_CODE_BILL_TENCENT_CLIEN_NOTIFY);
		requestBean.setApiUrl(Config.API.getBillUrl());
		requestBean.addParam("orderId", orderId);
		requestBean.addParam("money", money);
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("publicKey=").append(requestBean.getPublicKey());
		sBuilder.append("&act=").append(ACTION_CODE_BILL_TENCENT_CLIEN_NOTIFY);
		sBuilder.append("&platformId=").append(requestBean.getPlatformId());
		sBuilder.append("&gameId=").append(requestBean.getGameId());
		sBuilder.append("&orderId=").append(orderId);
		sBuilder.append("&money=").append(money);
		LogUtil.i(TAG, "createTencentChargeNotifyRequest, sign: " + sBuilder.toString());
		requestBean.addParam("sign", MD5.toMD5(sBuilder.toString()));
		return requestBean;
	}
}
