package net.lanralor.sdk.exception;

/**
 * 网络访问异常，带错误码
 */
public class HttpAccessException extends Exception {
	/** 网络错误 */
	public static final int NETWORK_ERROR = -104;

	private final int errorCode;

	public HttpAccessException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public HttpAccessException(String message) {
		this(NETWORK_ERROR, message);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
