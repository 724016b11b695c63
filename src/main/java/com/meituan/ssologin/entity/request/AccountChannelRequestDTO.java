/*
 * Carries passport, interCode, mobile, clientId, switchAccount and a risk-rule context in public
 * fields. There are no accessors, so callers read and write the fields directly.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class AccountChannelRequestDTO {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String passport;
	public String clientId;
	public RiskRuleLoginContext context;
	public String interCode;
	public String mobile;
	public String switchAccount;

	static {
		b.a("5058164b7183724217a8930e2e7c4c72");
	}

	/**
	 * The parameter order differs from the field order: interCode and mobile come before clientId.
	 * Positional calls must follow this signature, not the field list.
	 */
	public AccountChannelRequestDTO(String passport, String interCode, String mobile, String clientId, String switchAccount, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{passport, interCode, mobile, clientId, switchAccount, context}, this, changeQuickRedirect, 2762936)) {
			PatchProxy.accessDispatch(new Object[]{passport, interCode, mobile, clientId, switchAccount, context}, this, changeQuickRedirect, 2762936);
		} else {
			this.passport = passport;
			this.clientId = clientId;
			this.context = context;
			this.interCode = interCode;
			this.mobile = mobile;
			this.switchAccount = switchAccount;
		}
	}
}
