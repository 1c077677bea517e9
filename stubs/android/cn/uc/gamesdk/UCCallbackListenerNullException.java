/*
 * Stand-in for the UC game SDK (a sign-in and billing service that cannot be had here).
 * Only the members this project calls; see README.md, "Stand-ins".
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("callback listener is null");
	}
}
