/*
 * Feature-flag model with two primitive booleans, next and selfdeal, each false until set or
 * deserialized, read through is-prefixed getters.
 */
package com.sankuai.merchant.food.network.model;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class Feature {
	private boolean next;
	private boolean selfdeal;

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
