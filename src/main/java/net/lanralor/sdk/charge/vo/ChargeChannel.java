package net.lanralor.sdk.charge.vo;

/**
 * 充值渠道（计费点）
 */
public class ChargeChannel {
	private int nodeId;
	private int icon;
	private String name;
	private String remark;
	private String info;
	private String phone;
	private int chargeType;
	private int payType;
	private int isLeaf;
	private double money;
	private String gameServerParam;

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getChargeType() {
		return chargeType;
	}

	public void setChargeType(int chargeType) {
		this.chargeType = chargeType;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setIsLeaf(int isLeaf) {
		this.isLeaf = isLeaf;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getGameServerParam() {
		return gameServerParam;
	}

	public void setGameServerParam(String gameServerParam) {
		this.gameServerParam = gameServerParam;
	}
}
