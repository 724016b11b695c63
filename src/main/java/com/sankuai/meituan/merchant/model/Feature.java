/*
 * Holds two independent boolean switches, selfdeal and next, both false until their setters run.
 */
package com.sankuai.meituan.merchant.model;

public class Feature {
	
	private boolean selfdeal;
	
	private boolean next;

	public boolean isSelfdeal() {
		return selfdeal;
	}

	public void setSelfdeal(boolean selfdeal) {
		this.selfdeal = selfdeal;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

}
