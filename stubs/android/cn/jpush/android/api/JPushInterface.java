/*
 * Stand-in for the push client, whose server cannot be had here; see README.md, "Stand-ins".
 * A small working replacement: a registration id made once per install at init, and the alias
 * and tag checks of the push service with its result codes, answered on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class JPushInterface {
	private static final int OK = 0;
	private static final int INVALID_ALIAS = 6003;
	private static final int ALIAS_TOO_LONG = 6004;
	private static final int INVALID_TAG = 6005;
	private static final int TAG_TOO_LONG = 6006;
	private static final int TOO_MANY_TAGS = 6007;

	private static final int MAX_BYTES = 40;
	private static final int MAX_TAGS = 1000;
	private static final Pattern VALID = Pattern.compile("[\\u4E00-\\u9FA5\\w@!#$&*+=.|]+");

	private static String registrationId = "";
	private static boolean debugMode;
	private static boolean resumed;

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		registrationId = prefs.getString("registration_id", null);
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registration_id", registrationId).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return registrationId;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onResume(Context context) {
		resumed = true;
	}

	public static void onPause(Context context) {
		resumed = false;
	}

	/** A null alias leaves it as it is; an empty one clears it. */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		answer(callback, alias == null || alias.isEmpty() ? OK : check(alias, INVALID_ALIAS, ALIAS_TOO_LONG), alias, null);
	}

	/** A null set leaves the tags as they are; an empty one clears them. */
	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		int code = OK;
		if (tags != null && tags.size() > MAX_TAGS)
			code = TOO_MANY_TAGS;
		else if (tags != null)
			for (String tag : tags) {
				code = tag == null ? INVALID_TAG : check(tag, INVALID_TAG, TAG_TOO_LONG);
				if (code != OK)
					break;
			}
		answer(callback, code, null, tags);
	}

	private static int check(String value, int invalid, int tooLong) {
		if (!VALID.matcher(value).matches())
			return invalid;
		return value.getBytes(StandardCharsets.UTF_8).length > MAX_BYTES ? tooLong : OK;
	}

	private static void answer(final TagAliasCallback callback, final int code, final String alias, final Set<String> tags) {
		if (callback == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(code, alias, tags);
			}
		});
	}
}
