/*
 * Holds lt and st strings with a risk-rule context. The constructor sets all three, and each has a
 * getter and setter over the same public field, so field access and the accessors are
 * interchangeable.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class CheckTodoRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String lt;
	public String st;
	public RiskRuleLoginContext context;

	static {
		b.a("54944c5ccd2ffc0f2e8babd74da475b5");
	}

	/**
	 * Arguments are stored without checks, so a null lt or st passes through unchanged to whatever
	 * reads it later.
	 */
	public CheckTodoRequest(String lt, String st, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{lt, st, context}, this, changeQuickRedirect, 1703186)) {
			PatchProxy.accessDispatch(new Object[]{lt, st, context}, this, changeQuickRedirect, 1703186);
		} else {
			this.lt = lt;
			this.st = st;
			this.context = context;
		}
	}

	public String getLt() {
		return lt;
	}

	public void setLt(String lt) {
		this.lt = lt;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public RiskRuleLoginContext getContext() {
		return context;
	}

	public void setContext(RiskRuleLoginContext context) {
		this.context = context;
	}
}
