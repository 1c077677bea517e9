/*
 * Stand-in for the UC game SDK (a sign-in and billing service that cannot be had here).
 * Only the members this project calls; see README.md, "Stand-ins".
 */
package cn.uc.gamesdk.info;

/** What a paid answer carries: the game's order id (the payment's custom info) and its amount. */
public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(PaymentInfo payment) {
		orderId = payment.customInfo;
		orderAmount = payment.amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "stand-in";
	}
}
