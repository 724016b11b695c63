/*
 * Wraps only a risk-rule context in a public field, set by the single constructor unless a
 * PatchProxy patch handles construction; there are no accessors.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class CaptchaRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	public RiskRuleLoginContext context;

	static {
		b.a("2b1cd51a33dd7af8b71a3bda6f4b035a");
	}
	/**
	 * A null context is stored as given, because nothing here checks it.
	 */
	public CaptchaRequest(RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6170100)) {
			PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6170100);
		} else {
			this.context = context;
		}
	}
}
