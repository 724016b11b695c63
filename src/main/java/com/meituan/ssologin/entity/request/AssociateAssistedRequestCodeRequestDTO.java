/*
 * Builds a request-code body for an account and a client id, and the constructor fixes sceneType
 * to "NativeScene".
 */
package com.meituan.ssologin.entity.request;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AssociateAssistedRequestCodeRequestDTO {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String sceneType;
	public String account;
	public String clientId;

	static {
		b.a("f05f3f5e3555cfcd1f04b49b78b7a1ac");
	}

	public AssociateAssistedRequestCodeRequestDTO(String account, String clientId) {
		if (PatchProxy.isSupport(new Object[]{account, clientId}, this, changeQuickRedirect, 2183435)) {
			PatchProxy.accessDispatch(new Object[]{account, clientId}, this, changeQuickRedirect, 2183435);
		} else {
			// The scene type is not a parameter; it is hard-coded here, and it is not assigned
			// when the patch branch runs instead.
			sceneType = "NativeScene";
			this.account = account;
			this.clientId = clientId;
		}
	}

}
