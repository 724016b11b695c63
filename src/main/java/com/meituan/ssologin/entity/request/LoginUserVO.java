/*
 * Collects values for several login styles in one object. Each of the three constructors fills a
 * different subset of fields, and the rest stay null until a setter or a direct field write
 * supplies them. No constructor sets authStyle, clientId or tgc, so callers that need them must
 * set them after construction. Every field has a matching getter and setter that reads or replaces
 * it without checks.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class LoginUserVO {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String authStyle;
	public String clientId;
	public String tgc;
	public RiskRuleLoginContext context;
	public String account;
	public String associateAssistedTicket;
	public String requestCode;
	public String responseCode;

	static {
		b.a("24f6076a639aaef90d1efc8cc282acde");
	}

	/**
	 * Base form: only context and account are set, leaving the ticket and the request and response
	 * codes null.
	 */
	public LoginUserVO(RiskRuleLoginContext context, String account) {
		if (PatchProxy.isSupport(new Object[]{context, account}, this, changeQuickRedirect, 4575428)) {
			PatchProxy.accessDispatch(new Object[]{context, account}, this, changeQuickRedirect, 4575428);
		} else {
			this.context = context;
			this.account = account;
		}
	}

	/**
	 * Adds associateAssistedTicket to the base form; requestCode and responseCode stay null.
	 */
	public LoginUserVO(RiskRuleLoginContext context, String account, String associateAssistedTicket) {
		if (PatchProxy.isSupport(new Object[]{context, account, associateAssistedTicket}, this, changeQuickRedirect, 2229336)) {
			PatchProxy.accessDispatch(new Object[]{context, account, associateAssistedTicket}, this, changeQuickRedirect, 2229336);
		} else {
			this.context = context;
			this.account = account;
			this.associateAssistedTicket = associateAssistedTicket;
		}
	}

	/**
	 * Here account comes first and context last, unlike the other two overloads. For example, new
	 * LoginUserVO(account, req, resp, ctx) selects this form and leaves associateAssistedTicket
	 * null, while putting ctx first with three strings matches no overload and will not compile.
	 */
	public LoginUserVO(String account, String requestCode, String responseCode, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{account, requestCode, responseCode, context}, this, changeQuickRedirect, 165194)) {
			PatchProxy.accessDispatch(new Object[]{account, requestCode, responseCode, context}, this, changeQuickRedirect, 165194);
		} else {
			this.requestCode = requestCode;
			this.responseCode = responseCode;
			this.context = context;
			this.account = account;
		}
	}

	public RiskRuleLoginContext getContext() {
		return context;
	}

	public void setContext(RiskRuleLoginContext context) {
		this.context = context;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAssociateAssistedTicket() {
		return associateAssistedTicket;
	}

	public void setAssociateAssistedTicket(String associateAssistedTicket) {
		this.associateAssistedTicket = associateAssistedTicket;
	}

	public String getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * authStyle is only ever set through this pair or a direct field write.
	 */
	public String getAuthStyle() {
		return authStyle;
	}

	public void setAuthStyle(String authStyle) {
		this.authStyle = authStyle;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getTgc() {
		return tgc;
	}

	public void setTgc(String tgc) {
		this.tgc = tgc;
	}
}
