/*
 * Stand-in for the push client, whose server cannot be had here; see README.md, "Stand-ins".
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
