/*
 * Global mutable settings: the automatic light-sensing switch, a thread-name prefix and a channel
 * string; getThreadName joins the prefix and a name, e.g. "Zxing-decode".
 */
package com.google.zxing.client.android;

import java.util.Locale;

public final class Config {
	public static boolean autoLigthSensor = true;//自动光感
	public static String ZXING_THREAD_NAME_PREFIX = "Zxing";
	public static String ZXING_CIPS_CHANNEL = "mtplatform_zxing";
	
	public static String getThreadName(String threadName) {
		return String.format(Locale.US, "%s-%s", ZXING_THREAD_NAME_PREFIX, threadName);
	}
}
