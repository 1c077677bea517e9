package com.solmetro.zhanshen.uc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.lanralor.sdk.GoodSDK;
import net.lanralor.sdk.PlatformInitor;
import net.lanralor.sdk.collect.logic.ClientInfoManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import usercenter.UserCenterServer;

/**
 * Runs the game as the program joins it: the user-centre stand-in on a free port of 127.0.0.1,
 * goodsdk.host pointing at it, brahma started under Robolectric. Also keeps what is printed, so
 * that the native stand-in's lines can be read.
 */
public final class Harness {
	public static UserCenterServer server;
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	public static synchronized UserCenterServer server() throws IOException {
		if (server == null) {
			server = new UserCenterServer(0);
			System.setProperty("goodsdk.host", server.getHost());
			PrintStream console = System.out;
			System.setOut(new PrintStream(new java.io.OutputStream() {
				@Override
				public void write(int b) {
					write(new byte[] {(byte) b}, 0, 1);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					console.write(b, off, len);
					synchronized (printed) {
						printed.write(b, off, len);
					}
				}
			}, true, java.nio.charset.StandardCharsets.UTF_8));
		}
		return server;
	}

	/** Starts brahma on fresh static state and waits for the SDK init to end. */
	public static ActivityController<brahma> start() throws IOException {
		reset();
		return launch();
	}

	/** Starts brahma without resetting first, and waits for the SDK init to end. */
	public static ActivityController<brahma> launch() {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		ActivityController<brahma> controller = Robolectric.buildActivity(brahma.class).setup();
		// CrashHandler would end the JVM on any uncaught exception
		Thread.setDefaultUncaughtExceptionHandler(handler);
		waitFor(() -> GoodSDK.getInitStatus() != GoodSDK.INIT);
		return controller;
	}

	/** Clears the static state one run of the program leaves behind. */
	public static void reset() throws IOException {
		server();
		setStatic(PlatformInitor.class, "sInstance", null);
		setStatic(ClientInfoManager.class, "sInstance", null);
		setStatic(brahma.class, "sCallShowLoginTimes", 0);
		setStatic(brahma.class, "lastShowPayTimer", 0L);
		brahma.sGoodSDKSuccess = false;
		brahma.sGoodLoginShowing = false;
		brahma.sPayShow = false;
		GoodSDK.platform = null;
		GoodSDK.initStatus = GoodSDK.INIT;
		GoodSDK.currentUser = (net.lanralor.sdk.auth.vo.UserInfo) getStatic(GoodSDK.class, "defaultUser");
		UCGameSDK.defaultSDK().setPaid(false);
		synchronized (printed) {
			printed.reset();
		}
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the game thread has run what was queued, and returns all that was printed. */
	public static String printed() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		synchronized (printed) {
			return new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Whether the UC SDK stand-in logged a line that starts so. */
	public static boolean ucLog(String start) {
		return ShadowLog.getLogsForTag("UCGameSDK").stream().anyMatch(item -> item.msg.startsWith(start));
	}

	public static Object getStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
