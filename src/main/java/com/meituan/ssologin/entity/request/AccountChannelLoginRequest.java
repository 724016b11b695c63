/*
 * Holds the token, client id and risk-rule context for an account-channel login in public fields
 * that the constructor sets, with getters and setters that read and replace those same fields.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class AccountChannelLoginRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String token;
	public String clientId;
	public RiskRuleLoginContext context;

	static {
		b.a("eef3b7c2798d56d19b7431002c18e5ce");
	}

	public AccountChannelLoginRequest(String token, String clientId, RiskRuleLoginContext context) {
		// When PatchProxy.isSupport reports a patch for this constructor, accessDispatch runs
		// instead and the else branch is skipped, so none of the assignments below happen.
		if (PatchProxy.isSupport(new Object[]{token, clientId, context}, this, changeQuickRedirect, 12602362)) {
			PatchProxy.accessDispatch(new Object[]{token, clientId, context}, this, changeQuickRedirect, 12602362);
		} else {
			this.token = token;
			this.clientId = clientId;
			this.context = context;
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public RiskRuleLoginContext getContext() {
		return context;
	}

	public void setContext(RiskRuleLoginContext context) {
		this.context = context;
	}
}
