package net.lanralor.sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息
 */
public class CommonUtil {

	/** 设备号；系统不给时用 ANDROID_ID */
	public static String getIMEI(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			// 没有权限或系统不再提供
		}
		if (deviceId == null || "".equals(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/** 第一个非回环的 IPv4 地址 */
	public static String getLocalIpAddress() {
		InetAddress address = getLocalAddress();
		return address == null ? null : address.getHostAddress();
	}

	/** 持有本机 IP 的网卡的 MAC 地址 */
	public static String getLocalMacAddressFromIp() {
		try {
			InetAddress address = getLocalAddress();
			NetworkInterface ni = address == null ? null : NetworkInterface.getByInetAddress(address);
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				if (sb.length() > 0) {
					sb.append(':');
				}
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (SocketException e) {
			return null;
		}
	}

	private static InetAddress getLocalAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getMobileOS() {
		return "Android " + Build.VERSION.RELEASE;
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}
}
