/*
 * Stand-in for the game's user-centre server (login.do, chargeManager.do, terminalInfor.do),
 * which cannot be had here; see README.md, "Stand-ins". It runs in-process on the JDK's
 * HttpServer, bound to 127.0.0.1, reads the form field "data" (JSON of strings), checks "sign"
 * the way the client builds it (MD5 of "publicKey=<key>&name=value&..." with the key of
 * usercenter.properties) and answers {"result":<0 or negative>,"message":...}. Prints each
 * request and answer.
 */
package usercenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterServer {
	private static final String[] INIT_SIGN = {"platformId", "gameId", "act"};
	private static final String[] LOGIN_SIGN = {"gameId", "platformId", "act", "username", "verifyInfo", "ip",
			"client", "os", "version", "channel", "childChannel"};
	private static final String[] ORDER_SIGN = {"gameId", "platformId", "accountId", "chargeType", "payType", "param",
			"gameServerParam", "act", "channel", "childChannel"};
	private static final String[] TERMINAL_SIGN = {"terminalId", "ip", "osEdition", "model", "gameId", "platformId",
			"memoryUsage", "otherApp", "runApp", "cpuModel", "gpuModel", "resolution", "ram"};
	private static final String[] ERROR_LOG_SIGN = {"gameId", "platformId", "ip", "osEdition", "model", "errorTime"};

	private final Properties settings = new Properties();
	private final HttpServer server;
	private final Map<String, JSONObject> accountsBySid = new HashMap<>();
	private final Map<String, JSONObject> accountsById = new HashMap<>();
	private int lastUserId = 10000;
	private int lastOrderId;

	/** What the server took in, in order, for whoever runs it to look at. */
	public final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<>());
	public final List<JSONObject> terminalInfos = Collections.synchronizedList(new ArrayList<>());
	public final List<JSONObject> errorLogs = Collections.synchronizedList(new ArrayList<>());

	/** Starts on 127.0.0.1 at the port, 0 for a free one. */
	public UserCenterServer(int port) throws IOException {
		try (InputStream in = UserCenterServer.class.getResourceAsStream("/usercenter.properties")) {
			settings.load(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/usercenter/login.do", exchange -> serve(exchange, this::login));
		server.createContext("/usercenter/chargeManager.do", exchange -> serve(exchange, this::charge));
		server.createContext("/usercenter/terminalInfor.do", exchange -> serve(exchange, this::collect));
		server.start();
	}

	/** The value for the goodsdk.host setting. */
	public String getHost() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized JSONObject login(JSONObject data) throws JSONException {
		switch (data.optString("act")) {
		case "4002":
			if (!signed(data, INIT_SIGN))
				return answer(-1, "sign error");
			JSONObject param = new JSONObject();
			for (String name : new String[] {"cpId", "gameId", "channelId", "serverId", "apiKey", "loginUrl"})
				param.put(name, settings.getProperty(name));
			return answer(0, "ok").put("param", param.toString());
		case "1001":
			if (!signed(data, LOGIN_SIGN))
				return answer(-1, "sign error");
			String sid = new JSONObject(data.getString("verifyInfo")).optString("sid");
			if (sid.isEmpty())
				return answer(-2, "no session id");
			JSONObject account = accountsBySid.get(sid);
			if (account == null) {
				String userId = String.valueOf(++lastUserId);
				account = new JSONObject().put("userId", userId).put("username", "uc_" + userId)
						.put("bindMailBox", "false").put("registerTime", String.valueOf(System.currentTimeMillis()))
						.put("registerChannelId", data.optString("channel"))
						.put("registerChildChannelId", data.optString("childChannel"));
				accountsBySid.put(sid, account);
				accountsById.put(userId, account);
			}
			return answer(0, account.toString()).put("token", UUID.randomUUID().toString());
		default:
			return answer(-9, "unknown act " + data.optString("act"));
		}
	}

	private synchronized JSONObject charge(JSONObject data) throws JSONException {
		if (!"1002".equals(data.optString("act")) || !"6".equals(data.optString("chargeType")))
			return answer(-9, "unknown act " + data.optString("act") + " or charge type " + data.optString("chargeType"));
		if (!signed(data, ORDER_SIGN))
			return answer(-1, "sign error");
		if (!accountsById.containsKey(data.optString("accountId")))
			return answer(-3, "no such account");
		String orderId = "GO" + System.currentTimeMillis() + "-" + (++lastOrderId);
		orders.add(new JSONObject(data.toString()).put("orderId", orderId));
		JSONObject param = new JSONObject().put("orderId", orderId).put("money", data.getString("money"))
				.put("result", "0").put("message", "order made");
		return answer(0, "ok").put("param", param.toString());
	}

	private JSONObject collect(JSONObject data) throws JSONException {
		switch (data.optString("act")) {
		case "1001":
			if (!signed(data, TERMINAL_SIGN))
				return answer(-1, "sign error");
			terminalInfos.add(data);
			return answer(0, "terminal info kept");
		case "1002":
			if (!signed(data, ERROR_LOG_SIGN))
				return answer(-1, "sign error");
			errorLogs.add(data);
			return answer(0, "error log kept");
		default:
			return answer(-9, "unknown act " + data.optString("act"));
		}
	}

	private boolean signed(JSONObject data, String[] names) {
		StringBuilder text = new StringBuilder("publicKey=").append(settings.getProperty("publicKey"));
		for (String name : names)
			text.append('&').append(name).append('=').append(data.optString(name));
		return md5(text.toString()).equals(data.optString("sign"));
	}

	private static JSONObject answer(int result, String message) throws JSONException {
		return new JSONObject().put("result", result).put("message", message);
	}

	private interface Act {
		JSONObject answer(JSONObject data) throws JSONException;
	}

	private void serve(HttpExchange exchange, Act act) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String data = "";
		for (String field : body.split("&")) {
			if (field.startsWith("data="))
				data = URLDecoder.decode(field.substring(5), "UTF-8");
		}
		JSONObject reply;
		try {
			reply = act.answer(new JSONObject(data));
		} catch (JSONException e) {
			reply = new JSONObject(Map.of("result", -101, "message", "bad data: " + e.getMessage()));
		}
		System.out.println("usercenter " + exchange.getRequestURI().getPath() + " <- " + data);
		System.out.println("usercenter " + exchange.getRequestURI().getPath() + " -> " + reply);
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
