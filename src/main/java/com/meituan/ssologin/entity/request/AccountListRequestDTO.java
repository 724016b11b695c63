/*
 * Holds a tgc, a client id, an optional account id and a risk-rule context. The two constructors
 * differ only in whether accountId is supplied.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

/**
 * 获取账号列表的请求对象
 */
public class AccountListRequestDTO {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String clientId;
	public RiskRuleLoginContext context;
	public String tgc;
	/**
	 * Stays null when the three-argument constructor is used, since only the four-argument form
	 * assigns it.
	 */
	public String accountId;

	static {
		b.a("cb7ddea934890cf44a8909e0ec6d044f");
	}

	public AccountListRequestDTO(String tgc, String clientId, RiskRuleLoginContext context) {
		// If a patch is present for this constructor, the dispatch call runs instead and the
		// assignments in the else branch are skipped.
		if (PatchProxy.isSupport(new Object[]{tgc, clientId, context}, this, changeQuickRedirect, 15187144)) {
			PatchProxy.accessDispatch(new Object[]{tgc, clientId, context}, this, changeQuickRedirect, 15187144);
		} else {
			this.clientId = clientId;
			this.context = context;
			this.tgc = tgc;
		}
	}

	/**
	 * Works like the three-argument form and also sets accountId. tgc still comes first and
	 * context last, as in the shorter overload.
	 */
	public AccountListRequestDTO(String tgc, String clientId, String accountId, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{tgc, clientId, accountId, context}, this, changeQuickRedirect, 1514632)) {
			PatchProxy.accessDispatch(new Object[]{tgc, clientId, accountId, context}, this, changeQuickRedirect, 1514632);
		} else {
			this.clientId = clientId;
			this.context = context;
			this.tgc = tgc;
			this.accountId = accountId;
		}
	}
}
