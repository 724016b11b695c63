/*
 * Declares a native beep taking a duration in milliseconds; the static block loads the JNI library
 * whose name PaladinLoader resolves when the class initializes.
 */
package com.landicorp.android.eptapi.device;

import com.meituan.android.paladin.PaladinLoader;

public class Beeper {

	private static native void beep(int msec);
	static {
		System.loadLibrary(PaladinLoader.resolve("eptand_jni"));
	}
}
