/*
 * Holds a list of tgc strings and a risk-rule context for a logout, with getters and setters over
 * the same public fields.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

import java.util.ArrayList;

public class LogoutRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	public ArrayList<String> tgcList;
	public RiskRuleLoginContext context;

	static {
		b.a("a2d31cf621a07ae265a1773455d2d4ea");
	}

	/**
	 * The list is stored by reference, not copied, so later changes the caller makes to it show up
	 * in tgcList. An empty or null list is kept as given.
	 */
	public LogoutRequest(ArrayList<String> tgcList, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{tgcList, context}, this, changeQuickRedirect, 2316028)) {
			PatchProxy.accessDispatch(new Object[]{tgcList, context}, this, changeQuickRedirect, 2316028);
		} else {
			this.tgcList = tgcList;
			this.context = context;
		}
	}

	public ArrayList<String> getTgcList() {
		return tgcList;
	}

	public void setTgcList(ArrayList<String> tgcList) {
		this.tgcList = tgcList;
	}

	public RiskRuleLoginContext getContext() {
		return context;
	}

	public void setContext(RiskRuleLoginContext context) {
		this.context = context;
	}
}
