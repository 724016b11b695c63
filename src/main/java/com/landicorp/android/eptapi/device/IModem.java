/*
 * Java face over native modem routines: every public method is implemented in JNI and returns an
 * int or boolean result, with BytesBuffer objects or byte arrays carrying data in and out.
 */
package com.landicorp.android.eptapi.device;

import com.landicorp.android.eptapi.utils.BytesBuffer;

/**
 * Modem外设接口。通过该接口，用户可以实现Modem的拨号、传输数据、断开线路等基本的操作。
 */
public class IModem {

	/**
	 * Package-private, so only classes in this package can create an instance.
	 */
	IModem() {

	}

	public static class DeviceHandle {
		private int handle;

		DeviceHandle() {
			// The handle starts at -1 before any native open call has run.
			this.handle = -1;
		};

		private native boolean openInner(String deviceFilePath, int func);

		private native boolean closeInner();

	}

	public native int initDial(int baudRate, int dataBit, int parity, int stopBit);

	public native int initSdlc(int baudRate, int dataBit, int parity, int stopBit);

	public native int getLineStatus(int timeout, BytesBuffer buffer);

	public native int dial(int type, String num);

	public native int dialOff(int timeout);

	public native int ringDetect(int timeout);

	public native int answer(int type, int timeout, BytesBuffer buffer);

	public native int ioctl(int cmd, int actionId, String parameter);

	public native int read(int ms, int maxRead, byte[] buffer, int dataOffset, int dataLen);

	public native int write(int dataWritten, int dataOffset, byte[] bytes);

	public native int clearInputBuffer(int waitTime);

	public native boolean isInputBufferEmpty(int waitTime);
}
