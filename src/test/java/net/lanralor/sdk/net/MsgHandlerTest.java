/*
 * Tests the client's request builders and response parsers against the local server the Harness
 * starts. Each builder must put into "sign" the MD5 of KEY followed by its fields in one fixed
 * order. AuthMsgHandler and ChargeMsgHandler.parseResponse must turn the nested JSON answers into
 * UserInfo, HashMap or ChargeChannel lists. Server and parse failures must surface as
 * HttpAccessException codes, and cancelling the loading dialog must stop an HttpAsyncTask.
 */
package net.lanralor.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.solmetro.zhanshen.uc.Harness;

import java.util.HashMap;
import java.util.List;

import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.auth.common.AuthMsgHandler;
import net.lanralor.sdk.auth.vo.UserInfo;
import net.lanralor.sdk.charge.common.ChargeMsgHandler;
import net.lanralor.sdk.charge.vo.ChargeChannel;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.util.CommonUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The request builders and response parsers, and the HTTP paths they go through. */
@RunWith(RobolectricTestRunner.class)
public class MsgHandlerTest {
	/**
	 * assertSigned hashes this prefix followed by the expected field text, so an expected sign
	 * matches only while the builders sign with this same key text.
	 */
	private static final String KEY = "publicKey=7ca3245c3d13f4aec721127736628ea7";
	private Activity game;

	@Before
	public void startGame() throws Exception {
		// Each test gets a freshly started game activity, which serves as the context for
		// parseResponse, HttpUtil and HttpAsyncTask.
		game = Harness.start().get();
	}

	@Test
	public void md5IsLowerCaseHexOfUtf8() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.toMD5("abc"));
		// The input is non-ASCII, so this digest pins down which charset is hashed, not just the
		// MD5 step.
		assertEquals("070471a06af6c7765a295bc98692a240", MD5.toMD5("\u6218\u795e"));
	}

	@Test
	public void eachBuilderSignsTheTextItDocuments() {
		// Built from the same CommonUtil calls the builders use, so the expected text matches
		// whatever the test device reports.
		String device = "&ip=" + CommonUtil.getLocalIpAddress() + "&client=" + CommonUtil.getMobileModel() + "&os="
				+ CommonUtil.getMobileOS();
		// Each expected string lists name=value pairs in the exact order the builder signs them.
		// The order differs between builders: createFindBillChannelRequest puts platformId before
		// gameId and act last. So reordering one builder's fields breaks only its own line.
		assertSigned(AuthMsgHandler.create360LoginRequest("hero", "tk"), "&gameId=5&platformId=3&act=1001&username=hero"
				+ "&verifyInfo={\"access_token\":\"tk\"}" + device + "&version=10002&channel=4&childChannel=1");
		RequestBean quick = AuthMsgHandler.createConfirmQuickRegRequest("hero", "pw", "138", "Li", "", true);
		// The password is signed as its MD5, and an empty ID card number is signed as idCardNo=0.
		assertSigned(quick, "&gameId=5&platformId=3&act=2005&username=hero&verifyInfo=" + MD5.toMD5("pw")
				+ "&mobilePhone=138" + device + "&channel=4&childChannel=1&regType=5&realName=Li&idCardNo=0");
		assertSigned(AuthMsgHandler.createUpdatePswRequest("hero", "old", "new"), "&gameId=5&platformId=3&act=3001"
				+ "&username=hero&verifyInfo=" + MD5.toMD5("old") + "&newPassword=" + MD5.toMD5("new"));
		assertSigned(AuthMsgHandler.createPswBackByEmailRequest("hero", "h@x.cn"),
				"&gameId=5&platformId=3&act=3005&username=hero&verifyInfo=h@x.cn");
		assertSigned(ChargeMsgHandler.createFindBillListRequest(3, "p"),
				"&gameId=5&platformId=3&act=1001&processId=3&param=p");
		assertSigned(ChargeMsgHandler.createFindBillChannelRequest(7, 6.0, "p"),
				"&platformId=3&gameId=5&nodeId=7&money=6.0&param=p&act=1005");
		// channel(8) supplies chargeType 8, payType 9 and gameServerParam s1, which must all
		// appear in the signed text.
		assertSigned(ChargeMsgHandler.createQiHooOrderRequest("42", channel(8)), "&gameId=5&platformId=3&accountId=42"
				+ "&chargeType=8&payType=9&param={\"os\":\"1\",\"version\":\"10002\"}&gameServerParam=s1&act=1002"
				+ "&channel=4&childChannel=1");
		// paymentId=0 is signed although no argument supplies it.
		assertSigned(ChargeMsgHandler.createShenZhouOrderRequest("42", "c1", "p1", channel(3)), "&gameId=5&platformId=3"
				+ "&accountId=42&paymentId=0&chargeType=3&payType=9&param={\"cardNo\":\"c1\",\"password\":\"p1\"}"
				+ "&gameServerParam=s1&act=1002&channel=4&childChannel=1");
		assertSigned(ChargeMsgHandler.createTencentChargeNotifyRequest("o1", "6"),
				"&act=3001&platformId=3&gameId=5&orderId=o1&money=6");
	}

	@Test
	public void loginAndQuickRegisterAnswersAreParsed() throws Exception {
		RequestBean login = AuthMsgHandler.createUCLoginRequest("sid1", "sid1");
		// "message" is itself JSON text nested through toString, which is the shape the parser
		// reads; the token comes from the top level.
		UserInfo user = (UserInfo) AuthMsgHandler.parseResponse(game, login, new JSONObject().put("result", 0)
				.put("token", "t1").put("message", new JSONObject().put("userId", "42").put("username", "hero")
						.put("bindMailBox", "true").put("email", "h@x.cn").put("registerTime", "1700000000000")
						.put("registerChannelId", "4").toString()));
		assertEquals("t1", user.getToken());
		assertEquals("42", user.getUserId());
		assertEquals("hero", user.getUserName());
		// The returned password is not a password but a JSON object carrying the session id.
		assertEquals("{\"sid\":\"sid1\"}", user.getPassword());

		// Here the user fields sit one level deeper: "message" holds "user", which is again JSON
		// text.
		UserInfo registered = (UserInfo) AuthMsgHandler.parseResponse(game, AuthMsgHandler.createQuickRegisterReqeust(),
				new JSONObject().put("result", 0).put("message", new JSONObject().put("user",
						new JSONObject().put("username", "g123").put("password", "p9").toString()).toString()));
		assertEquals("g123", registered.getUserName());
		assertEquals("p9", registered.getPassword());
	}

	@Test
	public void orderAndBillChannelAnswersAreParsed() throws Exception {
		// orderId and money are read from "param", a JSON string inside the answer.
		HashMap<?, ?> order = (HashMap<?, ?>) ChargeMsgHandler.parseResponse(game,
				ChargeMsgHandler.createThirdPartyOrderRequest("42", channel(6)),
				new JSONObject().put("result", 0).put("message", "ok").put("param", new JSONObject().put("orderId", "o7")
						.put("money", "6.0").put("result", "0").put("message", "made").toString()));
		assertEquals("o7", order.get("orderId"));
		assertEquals("6.0", order.get("money"));

		// goodsList is JSON array text; the second entry lacks chargeType, payType and param, and
		// still counts as a channel, giving a size of 2.
		List<?> channels = (List<?>) ChargeMsgHandler.parseResponse(game,
				ChargeMsgHandler.createFindBillChannelRequest(1, 6.0, "p"), new JSONObject().put("result", 0)
						.put("message", "400-800").put("goodsList", "[{\"nodeId\":3,\"name\":\"UC\",\"chargeType\":6,"
								+ "\"payType\":7,\"param\":\"x\"},{\"nodeId\":4,\"name\":\"card\"}]"));
		assertEquals(2, channels.size());
		ChargeChannel uc = (ChargeChannel) channels.get(0);
		assertEquals(3, uc.getNodeId());
		assertEquals(6, uc.getChargeType());
		assertEquals(7, uc.getPayType());
		// The entry's "param" field is what becomes the channel's game server parameter.
		assertEquals("x", uc.getGameServerParam());
	}

	@Test
	public void brokenAnswerIsAJsonError() throws Exception {
		try {
			// "{}" lacks the fields the login parser needs, so the failure must come out as
			// HttpAccessException -101, not as a JSONException.
			AuthMsgHandler.parseResponse(game, AuthMsgHandler.createUCLoginRequest("s", "s"),
					new JSONObject().put("result", 0).put("message", "{}"));
			fail();
		} catch (HttpAccessException e) {
			assertEquals(-101, e.getErrorCode());
			assertEquals("\u6570\u636e\u89e3\u6790\u9519\u8bef", e.getMessage());
		}
	}

	@Test
	public void serverErrorsBecomeTheirCodes() throws Exception {
		RequestBean missing = AuthMsgHandler.createQuickRegisterReqeust();
		// A path the server does not serve must map to -103 with its fixed message.
		missing.setApiUrl(Harness.server.getHost() + "/usercenter/missing.do?");
		assertCode(-103, "\u670d\u52a1\u5668\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", missing);
		// With a different public key the client's sign no longer matches, and the server's -1
		// "sign error" answer is passed through as code and message.
		GoodSDK.getAppInfo().setPublicKey("not-the-game-key");
		assertCode(-1, "sign error", AuthMsgHandler.createUCLoginRequest("s", "s"));
	}

	@Test
	public void cancellingTheLoadingDialogCancelsTheTask() {
		HttpAsyncTask<Object> task = new HttpAsyncTask<Object>(game);
		// execute shows a loading dialog; cancelling it must set error code -102, which waitFor
		// polls for before the dialog is checked as closed.
		task.execute(AuthMsgHandler.createUCLoginRequest("s", "s"));
		ShadowDialog.getLatestDialog().cancel();
		Harness.waitFor(() -> task.getErrorCode() == -102);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private static ChargeChannel channel(int chargeType) {
		ChargeChannel channel = new ChargeChannel();
		channel.setChargeType(chargeType);
		channel.setPayType(9);
		channel.setGameServerParam("s1");
		return channel;
	}

	private static void assertSigned(RequestBean request, String signed) {
		assertEquals(MD5.toMD5(KEY + signed), request.getParam("sign"));
	}

	/**
	 * doHttpPost is called directly on the test thread; returning normally counts as a failure.
	 */
	private void assertCode(int code, String message, RequestBean request) {
		try {
			HttpUtil.doHttpPost(game, request);
			fail();
		} catch (HttpAccessException e) {
			assertEquals(code, e.getErrorCode());
			assertEquals(message, e.getMessage());
		}
	}
}
