/*
 * Carries two independent flags, needPromise and promised, both false by default; no method links
 * or checks them.
 */
package com.sankuai.meituan.merchant.model;

public class NeedPromise {
	
	private boolean needPromise;
	
	private boolean promised;

	public boolean isNeedPromise() {
		return needPromise;
	}

	public void setNeedPromise(boolean needPromise) {
		this.needPromise = needPromise;
	}

	public boolean isPromised() {
		return promised;
	}

	public void setPromised(boolean promised) {
		this.promised = promised;
	}
	
}
