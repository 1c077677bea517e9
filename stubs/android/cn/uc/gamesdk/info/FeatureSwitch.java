/*
 * Stand-in for the UC game SDK (a sign-in and billing service that cannot be had here).
 * Only the members this project calls; see README.md, "Stand-ins".
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
	}
}
