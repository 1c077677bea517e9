package com.solmetro.zhanshen.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Toast;

import com.solmetro.zhanshen.brahmaHelper;

import java.util.List;

import net.lanralor.sdk.GoodOpenApi;
import net.lanralor.sdk.GoodSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the game under Robolectric against the user-centre stand-in, doing what
 * the native game does: login, one payment (-Dlaunch.role, -Dlaunch.money, -Dlaunch.server) and
 * the back key. Prints each toast and dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	private int toasts;
	private int dialogs;
	private int ucLines;

	@Test
	public void start() throws Exception {
		brahma game = Harness.start().get();
		show("init status " + GoodSDK.getInitStatus() + " (2 = ok, 3 = failed)");

		brahmaHelper.doGoodLogin();
		Harness.waitFor(() -> GoodOpenApi.isLogined() || ShadowToast.shownToastCount() > toasts);
		Harness.printed(); // lets the game thread print its line first
		show("logged in: " + GoodOpenApi.isLogined() + ", token " + GoodOpenApi.getToken());

		brahmaHelper.doPayJNI(System.getProperty("launch.role", "hero"),
				Double.parseDouble(System.getProperty("launch.money", "6")), System.getProperty("launch.server", "s1"));
		Harness.waitFor(() -> Harness.ucLog("pay ") || ShadowToast.shownToastCount() > toasts);
		show("payment asked");

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		show("back key pressed");
	}

	private void show(String step) throws ReflectiveOperationException {
		Harness.waitFor(() -> true);
		System.out.println("== " + step);
		List<ShadowLog.LogItem> uc = ShadowLog.getLogsForTag("UCGameSDK");
		for (; ucLines < uc.size(); ucLines++)
			System.out.println("   UC SDK: " + uc.get(ucLines).msg);
		List<Toast> shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			System.out.println("   toast: " + text(shown.get(toasts)));
		List<Dialog> open = ShadowDialog.getShownDialogs();
		for (; dialogs < open.size(); dialogs++) {
			Dialog dialog = open.get(dialogs);
			if (dialog instanceof AlertDialog)
				System.out.println("   dialog: " + shadowOf((AlertDialog) dialog).getMessage()
						+ buttons((AlertDialog) dialog) + (dialog.isShowing() ? "" : " (closed)"));
		}
	}

	private static Object text(Toast toast) throws ReflectiveOperationException {
		java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		return text.get(shadowOf(toast));
	}

	private static String buttons(AlertDialog dialog) {
		StringBuilder sb = new StringBuilder();
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE})
			if (dialog.getButton(which) != null && dialog.getButton(which).getText().length() > 0)
				sb.append(" [").append(dialog.getButton(which).getText()).append("]");
		return sb.toString();
	}
}
