/*
 * Declares native serial-port routines that return int or boolean results, with data passed in
 * caller-supplied byte arrays and timeouts; the static block loads the JNI library named through
 * PaladinLoader when the class initializes.
 */
package com.landicorp.android.eptapi.device;

import com.meituan.android.paladin.PaladinLoader;

public class SerialPort {

	public native int init(int serialport, int baudrate, int parity);

	public native int open();

	public native int close();

	public native int clearInputBuffer();

	public native int write(byte[] bytes, int timeout);

	public native int read(byte[] bytes, int timeout);

	public native boolean isBufferEmpty(boolean flag);
	static {
		System.loadLibrary(PaladinLoader.resolve("eptand_jni"));
	}
}
