/*
 * Stand-in for the UC game SDK (a sign-in and billing service that cannot be had here).
 * Only the members this project calls; see README.md, "Stand-ins".
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	String customInfo;
	int serverId;
	float amount;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
