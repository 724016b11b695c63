/*
 * Turns an RxJava event into a password-change request: each item the Action1 receives, whatever
 * its value, makes the wrapped fragment run doChangePassword.
 */
package com.meituan.epassport.manage.modifypassword;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class CompleteButtonClickAction implements Action1 {
	private final EPassportModifyPasswordFragment fragment;

	public CompleteButtonClickAction(EPassportModifyPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void call(Object o) {
		if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "51caa39597a6e19c667c1c870d8e99e7", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "51caa39597a6e19c667c1c870d8e99e7");
			return;
		}
		// The event value is ignored; only its arrival triggers the change.
		fragment.doChangePassword();
	}


	public static ChangeQuickRedirect changeQuickRedirect;
}
