package net.lanralor.sdk.net;

/**
 * 通用应答：结果码和消息
 */
public class NormalResponseBean {
	private int result;
	private String message;

	public void setResult(int result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
