package unnamed;

import android.content.Context;

public class DeviceUtils3 {

	/**
	 * 反转字节数组
	 *
	 * @param bArr 得到的字节数组
	 */
	public static void reverseBytes(byte[] bArr) {
		// In-place swap. For odd lengths the middle byte stays; an empty array does nothing.
		for (int i = 0; i < bArr.length / 2; i++) {
			byte b = bArr[i];
			bArr[i] = bArr[(bArr.length - i) - 1];
			bArr[(bArr.length - i) - 1] = b;
		}
	}

	public static boolean hasWifiStatePermission(Context context) {
		return android.support.v4.content.c.a(context, "android.permission.ACCESS_WIFI_STATE") == 0;
	}

	/**
	 * Whether a video page keeps its "no usable network" tip to itself: it does when the app may
	 * not read the wifi state, since it can't then tell a missing network from an unknown one.
	 */
	public static boolean shouldHideNetTip() {
		Context context = AppContextHolder6.getAppContext();
		return context == null || !hasWifiStatePermission(context);
	}
}
