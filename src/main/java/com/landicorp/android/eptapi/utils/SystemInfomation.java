/*
 * Static native queries for system version and serial data; only getSystemVersion is public, and
 * the library loads when the class is initialized.
 */
package com.landicorp.android.eptapi.utils;

public class SystemInfomation {
	private SystemInfomation(){
	}
	public static native String getSystemVersion();
	private static native String getSerialNo();
	private static native String getSpecialSn();
	private static native String getSpecialPsamID();
	static{System.loadLibrary(com.meituan.android.paladin.b.b("eptand_jni"));}
}
