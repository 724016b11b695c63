/*
 * Sends info, error, debug, warning and verbose messages to MLog under one fixed tag.
 */
package com.sankuai.xm.ui.util;

import com.sankuai.xm.log.MLog;

public class ProtoLog {
	private static final String TAG = "meituan.uisdk";
	
	public static void i(String s) {
		MLog.i(TAG, s);
	}
	
	public static void e(String s) {
		MLog.e(TAG, s);
	}
	
	public static void d(String s) {
		MLog.d(TAG, s);
	}
	
	public static void w(String s) {
		MLog.w(TAG, s);
	}
	
	public static void v(String s) {
		MLog.v(TAG, s);
	}
}
