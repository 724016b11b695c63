/*
 * Holds mobile, account, action and a risk-rule context for an SMS-code request, and the
 * constructor sets all four.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class NativeCommonSmsCodeRequestDTO {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String mobile;
	public String account;
	/**
	 * Unlike the other fields, action has no getter or setter, so it can only be read or changed
	 * through the public field.
	 */
	public String action;
	public RiskRuleLoginContext context;

	static {
		b.a("d5c61bd7306b31d9a1a94d87d9a2d9cf");
	}

	/**
	 * Parameters follow the field order. Values are stored without checks, so a null mobile or
	 * account is kept as given.
	 */
	public NativeCommonSmsCodeRequestDTO(String mobile, String account, String action, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{mobile, account, action, context}, this, changeQuickRedirect, 12095079)) {
			PatchProxy.accessDispatch(new Object[]{mobile, account, action, context}, this, changeQuickRedirect, 12095079);
		} else {
			this.mobile = mobile;
			this.account = account;
			this.action = action;
			this.context = context;
		}
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public RiskRuleLoginContext getContext() {
		return context;
	}

	public void setContext(RiskRuleLoginContext context) {
		this.context = context;
	}
}
