package net.lanralor.sdk.auth.vo;

import java.util.Date;

/**
 * 用户信息
 */
public class UserInfo {
	private String userId;
	private String userName;
	private String password;
	private String token;
	private String email;
	private String phone;
	private int registerChannelId;
	private int registerChildChannelId;
	private Date registerTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRegisterChannelId(int registerChannelId) {
		this.registerChannelId = registerChannelId;
	}

	public void setRegisterChildChannelId(int registerChildChannelId) {
		this.registerChildChannelId = registerChildChannelId;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}
}
