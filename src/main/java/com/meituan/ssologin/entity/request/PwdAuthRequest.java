/*
 * Holds an account, a password and a risk-rule context for a password check. The constructor sets
 * all three, and each has a getter and setter over its public field.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class PwdAuthRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String account;
	/**
	 * The constructor and setter store the password unchanged; nothing in this class transforms
	 * it.
	 */
	public String password;
	public RiskRuleLoginContext context;

	static {
		b.a("712cbb5045da70d4a278510cd377e148");
	}
	/**
	 * All three arguments are assigned as given, with no null or format checks.
	 */
	public PwdAuthRequest(String account, String password, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{account, password, context}, this, changeQuickRedirect, 1726764)) {
			PatchProxy.accessDispatch(new Object[]{account, password, context}, this, changeQuickRedirect, 1726764);
		} else {
			this.account = account;
			this.password = password;
			this.context = context;
		}
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public RiskRuleLoginContext getContext() {
		return context;
	}

	public void setContext(RiskRuleLoginContext context) {
		this.context = context;
	}
}
