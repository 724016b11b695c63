/*
 * Holds an account, a password, an optional encryptionKey and a risk-rule context for a password
 * login. The two constructors differ only in whether encryptionKey is supplied, and every field
 * has a getter and setter over its public field.
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;

public class PwdLoginRequest {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String account;
	/**
	 * The constructors and setPassword store this value as given; no code in this class applies
	 * encryptionKey to it.
	 */
	public String password;
	public RiskRuleLoginContext context;
	/**
	 * 加密密码的key
	 */
	public String encryptionKey;

	static {
		b.a("e7ac93fe067a0561e63734fd6bfb002b");
	}

	/**
	 * This form leaves encryptionKey null. A caller that needs the key must use the four-argument
	 * constructor or call setEncryptionKey afterwards.
	 */
	public PwdLoginRequest(String account, String password, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{account, password, context}, this, changeQuickRedirect, 6498500)) {
			PatchProxy.accessDispatch(new Object[]{account, password, context}, this, changeQuickRedirect, 6498500);
		} else {
			this.account = account;
			this.password = password;
			this.context = context;
		}
	}

	/**
	 * The key sits third, between password and context. So new PwdLoginRequest(account, pwd, key,
	 * ctx) selects this overload, while (account, pwd, ctx) selects the shorter one.
	 */
	public PwdLoginRequest(String account, String password, String encryptionKey, RiskRuleLoginContext context) {
		if (PatchProxy.isSupport(new Object[]{account, password, encryptionKey, context}, this, changeQuickRedirect, 13140489)) {
			PatchProxy.accessDispatch(new Object[]{account, password, encryptionKey, context}, this, changeQuickRedirect, 13140489);
		} else {
			this.account = account;
			this.encryptionKey = encryptionKey;
			this.password = password;
			this.context = context;
		}
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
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
