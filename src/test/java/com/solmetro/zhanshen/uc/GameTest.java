package com.solmetro.zhanshen.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import cn.uc.gamesdk.UCGameSDK;

import com.solmetro.zhanshen.brahmaHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lanralor.sdk.CallbackHandler;
import net.lanralor.sdk.GoodOpenApi;
import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.platform.UCPlatform;
import net.lanralor.sdk.util.CrashHandler;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** What the game does, each from brahma as the native game drives it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final String INIT_FAILED = "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
	private static final String LOGIN_OK = "\u767b\u5f55\u6210\u529f\u3002";
	private static final String LOGIN_FAILED = "\u767b\u5f55\u5931\u8d25\u3002";
	private static final String LOGOUT_OK = "\u767b\u51fa\u6210\u529f";
	private static final String CHARGE_OK = "\u5145\u503c\u6210\u529f";

	@Test
	public void startLoadsTheUpdatedGameAndInitsTheSdk() throws Exception {
		File update = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update");
		update.mkdirs();
		Files.copy(Paths.get("target/native/libcocos2dcpp.so"), new File(update, "libcocos2dcpp_new.so").toPath());
		Harness.start();
		assertFalse(new File(update, "libcocos2dcpp_new.so").exists());
		assertTrue(new File(update, "libcocos2dcpp.so").exists());
		assertEquals(GoodSDK.INIT_SUCC, GoodSDK.getInitStatus());
		assertTrue(GoodSDK.platform instanceof UCPlatform);
		assertTrue(Harness.ucLog("setOrientation PORTRAIT"));
	}

	@Test
	public void brokenUpdateFallsBackToTheShippedGame() throws Exception {
		File update = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update");
		update.mkdirs();
		Files.write(new File(update, "libcocos2dcpp_new.so").toPath(), "not a library".getBytes());
		Harness.start();
		assertEquals(GoodSDK.INIT_SUCC, GoodSDK.getInitStatus());
	}

	@Test
	public void platformWithoutItsOwnSdkInitsToo() throws Exception {
		brahma.sPlatformId = GoodSDK.PLATFORM_GOOD;
		try {
			Harness.start();
		} finally {
			brahma.sPlatformId = GoodSDK.PLATFORM_UC;
		}
		assertEquals(GoodSDK.INIT_SUCC, GoodSDK.getInitStatus());
		assertNull(GoodSDK.platform);
	}

	@Test
	public void initFailsWhenTheServerIsDown() throws Exception {
		String host = Harness.server().getHost();
		System.setProperty("goodsdk.host", "http://127.0.0.1:1");
		try {
			Harness.start();
		} finally {
			System.setProperty("goodsdk.host", host);
		}
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(GoodSDK.INIT_FAIL, GoodSDK.getInitStatus());
		assertEquals(INIT_FAILED, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void loginAskedBeforeInitRunsAfterItAndReachesTheGame() throws Exception {
		Harness.reset();
		Dialog loginDialog = new Dialog(RuntimeEnvironment.getApplication());
		loginDialog.show();
		GoodOpenApi.loginDialog = loginDialog;
		brahmaHelper.doGoodLogin();
		Harness.launch();
		Harness.waitFor(() -> ShadowToast.showedToast(LOGIN_OK));
		assertFalse(loginDialog.isShowing());
		String uid = GoodSDK.currentUser.getUserId();
		assertEquals("uc_" + uid, GoodSDK.currentUser.getUserName());
		assertTrue(GoodOpenApi.isLogined());
		assertTrue(Harness.printed().contains(
				"native onLoginSuccessNew(" + GoodOpenApi.getToken() + ", " + uid + ", 4, 1, 3)"));
	}

	@Test
	public void refusedLoginShowsTheFailureToast() throws Exception {
		Harness.start();
		GoodSDK.getAppInfo().setPublicKey("not-the-game-key");
		brahmaHelper.doGoodLogin();
		Harness.waitFor(() -> ShadowToast.showedToast(LOGIN_FAILED));
		assertFalse(GoodOpenApi.isLogined());
	}

	@Test
	public void payMakesTheOrderHandsItToUcAndIgnoresARepeat() throws Exception {
		Harness.start();
		String uid = login();
		int orders = Harness.server.orders.size();
		int dialogs = ShadowDialog.getShownDialogs().size();
		brahmaHelper.doPayJNI("hero", 6, "s1");
		Harness.waitFor(() -> true);
		brahmaHelper.doPayJNI("hero", 6, "s1");
		Harness.waitFor(() -> Harness.ucLog("pay "));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(orders + 1, Harness.server.orders.size());
		JSONObject order = Harness.server.orders.get(orders);
		assertEquals(uid, order.getString("accountId"));
		assertEquals("6.0", order.getString("money"));
		assertEquals("s1", order.getString("gameServerParam"));
		assertEquals("7", order.getString("payType"));
		assertTrue(Harness.ucLog("pay orderId=" + order.getString("orderId") + " amount=6.0 paid=false"));
		assertFalse(ShadowToast.showedToast(CHARGE_OK));
	}

	@Test
	public void paidUcAnswerShowsChargeSuccess() throws Exception {
		Harness.start();
		login();
		UCGameSDK.defaultSDK().setPaid(true);
		brahmaHelper.doPayJNI("hero", 30, "s2");
		Harness.waitFor(() -> ShadowToast.showedToast(CHARGE_OK));
		assertFalse(brahma.sPayShow);
	}

	@Test
	public void refusedOrderReportsChargeFailure() throws Exception {
		Harness.start();
		brahmaHelper.doPayJNI("hero", 6, "s1");
		Harness.waitFor(() -> ShadowToast.showedToast("no such account"));
		assertFalse(brahma.sPayShow);
		assertFalse(Harness.ucLog("pay "));
	}

	@Test
	public void backKeyAsksAndContinueKeepsTheGame() throws Exception {
		brahma game = Harness.start().get();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Harness.waitFor(() -> true);
		assertFalse(exit.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void ucLogoutNoticeResetsTheUserAndTellsTheGame() throws Exception {
		Harness.start();
		login();
		UCGameSDK.defaultSDK().logout();
		Harness.waitFor(() -> ShadowToast.showedToast(LOGOUT_OK));
		assertFalse(GoodOpenApi.isLogined());
		assertTrue(Harness.printed().contains("native onLogout()"));
	}

	@Test
	public void userCentreStartsALoginWhenNobodyIsLoggedIn() throws Exception {
		brahma game = Harness.start().get();
		UCGameSDK.defaultSDK().logout();
		Harness.waitFor(() -> true);
		GoodOpenApi.entryUserCenter(game);
		Harness.waitFor(GoodOpenApi::isLogined);
	}

	@Test
	public void pushAliasAndTagsReachTheirCallbacks() throws Exception {
		brahma game = Harness.start().get();
		assertFalse(GoodOpenApi.getPushSerRegistrationId(game).isEmpty());
		List<String> results = new ArrayList<>();
		GoodOpenApi.setAlias(game, "player_10001", new Recorder("alias", results));
		GoodOpenApi.setAlias(game, "bad alias", new Recorder("alias", results));
		GoodOpenApi.setTagSet(game, new HashSet<>(Arrays.asList("vip", "server_1")), new Recorder("tags", results));
		GoodOpenApi.setTagSet(game, Set.of("x".repeat(41)), new Recorder("tags", results));
		Harness.waitFor(() -> results.size() == 4);
		assertEquals(Arrays.asList("alias ok", "alias 6003", "tags ok", "tags 6006"), results);
	}

	@Test
	public void keptCrashIsSentAtTheNextInitAndGameErrorsAreSent() throws Exception {
		SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("error_log",
				Context.MODE_PRIVATE);
		kept.edit().putString("error_msg", "2026-12-01 10:00:00--java.lang.IllegalStateException: boom").commit();
		brahma game = Harness.start().get();
		Harness.waitFor(() -> find(Harness.server.errorLogs, "errorTime", "2026-12-01 10:00:00") != null);
		assertEquals("java.lang.IllegalStateException: boom",
				find(Harness.server.errorLogs, "errorTime", "2026-12-01 10:00:00").getString("errorMessage"));
		assertFalse(kept.contains("error_msg"));

		GoodOpenApi.uploadErrorLog(game, "lua: attempt to index nil");
		Harness.waitFor(() -> find(Harness.server.errorLogs, "errorMessage", "lua: attempt to index nil") != null);
	}

	@Test
	public void crashIsKeptAndGoesOnToThePreviousHandler() throws Exception {
		brahma game = Harness.start().get();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> heard = new ArrayList<>();
		// the previous handler stops the call here, before CrashHandler ends the process
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			heard.add(e);
			throw new UnsupportedOperationException("stop");
		});
		CrashHandler.getInstance().init(game);
		CrashHandler.getInstance().init(game); // as a second start of the game does
		Thread.setDefaultUncaughtExceptionHandler(before);
		IllegalStateException boom = new IllegalStateException("boom");
		try {
			CrashHandler.getInstance().uncaughtException(Thread.currentThread(), boom);
		} catch (UnsupportedOperationException stop) {
		}
		assertEquals(Arrays.asList(boom), heard);
		assertTrue(game.getSharedPreferences("error_log", Context.MODE_PRIVATE).getString("error_msg", "")
				.contains("--java.lang.IllegalStateException: boom"));
	}

	@Test
	public void firstLoginSendsTheTerminalInfoOncePerRun() throws Exception {
		Harness.start();
		int before = Harness.server.terminalInfos.size();
		login();
		Harness.waitFor(() -> Harness.server.terminalInfos.size() == before + 1);
		assertTrue(Harness.server.terminalInfos.get(before).has("firstStartTime"));
		String firstToken = GoodOpenApi.getToken();
		brahmaHelper.doGoodLogin();
		Harness.waitFor(() -> !firstToken.equals(GoodOpenApi.getToken()));
		Thread.sleep(300);
		assertEquals(before + 1, Harness.server.terminalInfos.size());

		Harness.start();
		login();
		Harness.waitFor(() -> Harness.server.terminalInfos.size() == before + 2);
		assertFalse(Harness.server.terminalInfos.get(before + 1).has("firstStartTime"));
	}

	@Test
	public void videoPlaysOverTheGameAndTellsItWhenDone() throws Exception {
		ViewGroup content = Harness.start().get().findViewById(android.R.id.content);
		brahmaHelper.playVideoPlayer("/sdcard/intro.mp4");
		Harness.waitFor(() -> content.getChildCount() == 2);
		ShadowVideoView video = shadowOf((VideoView) content.getChildAt(1));
		assertEquals("/sdcard/intro.mp4", video.getVideoPath());
		video.getOnPreparedListener().onPrepared(null);
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		String printed = Harness.printed();
		assertTrue(printed.indexOf("native onVideoRead()") >= 0
				&& printed.indexOf("native onVideoRead()") < printed.indexOf("native onVideoEnd()"));
	}

	@Test
	public void videoErrorRemovesTheViewAndTellsTheGame() throws Exception {
		ViewGroup content = Harness.start().get().findViewById(android.R.id.content);
		brahmaHelper.playVideoPlayer("/nowhere/missing.mp4");
		Harness.waitFor(() -> content.getChildCount() == 2);
		assertTrue(shadowOf((VideoView) content.getChildAt(1)).getOnErrorListener().onError(null, 1, 0));
		assertEquals(1, content.getChildCount());
		assertTrue(Harness.printed().contains("native onVideoError()"));
	}

	private static String login() {
		brahmaHelper.doGoodLogin();
		Harness.waitFor(GoodOpenApi::isLogined);
		return GoodSDK.currentUser.getUserId();
	}

	private static JSONObject find(List<JSONObject> records, String name, String value) {
		synchronized (records) {
			return records.stream().filter(r -> value.equals(r.optString(name))).findFirst().orElse(null);
		}
	}

	private static class Recorder implements CallbackHandler.OnSetAliasCallback, CallbackHandler.OnSetTagCallback {
		private final String name;
		private final List<String> results;

		Recorder(String name, List<String> results) {
			this.name = name;
			this.results = results;
		}

		@Override
		public void onSuccess() {
			results.add(name + " ok");
		}

		@Override
		public void onFailure(int code, String message) {
			results.add(name + " " + code);
		}
	}
}
