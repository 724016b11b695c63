/*
 * Callback contract with one boolean status method, for listeners awaiting a trusted time result.
 */
package com.meituan.android.time;

public interface TrustedTimeListener {
	/**
	 * @param status 能否获取到可信时间的状态
	 */
	public void trustedTimeCallBack (boolean status);
}
