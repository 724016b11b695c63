/*
 * Routes three merchant broadcast actions to AccountLogoutHelper: clear-cache clears only the
 * local session, logout performs a full logout, and switch-account runs the plain logout. Each
 * branch passes the application context instead of the receiver's short-lived context.
 */
package com.dianping.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dianping.utils.AccountLogoutHelper;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogoutReceiver extends BroadcastReceiver {
    static {
        PaladinLoader.register("17934c2f57f58974a6b5e3afdff2ffdf");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When an installed ChangeQuickRedirect supports this method, its replacement runs and the
        // action handling below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fcf2f892211eaace700db7a3e42b4fdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fcf2f892211eaace700db7a3e42b4fdf");
            return;
        }
        // An unknown or null action matches no branch and does nothing, because the constant
        // string calls equals.
        String action = intent.getAction();
        if ("com.dianping.merchant.clearcache".equals(action)) {
            AccountLogoutHelper.clearLocalSession(context.getApplicationContext());
        } else if ("com.dianping.merchant.logout".equals(action)) {
            AccountLogoutHelper.logoutFully(context.getApplicationContext());
        } else if ("com.dianping.merchant.switchaccount".equals(action)) {
            AccountLogoutHelper.logout(context.getApplicationContext());
        }
    }
}
