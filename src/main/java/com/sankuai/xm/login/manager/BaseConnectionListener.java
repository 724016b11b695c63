/*
 * Supplies a no-op ConnectionListener: all six callbacks have empty bodies, so callers can extend
 * it and override only the events they handle. The static block runs once at class load and passes
 * a fixed constant to a.c. The changeQuickRedirect field is declared but never read within this
 * class.
 */
package com.sankuai.xm.login.manager;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.login.beans.AuthResult;

public class BaseConnectionListener implements ConnectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2343264153590451536L);
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onAuth(AuthResult authResult) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onData(int type, byte[] data) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onKickedOut(long uid, int reason) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onLogoff(boolean success) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onStatusChanged(int status) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onTimeout(int type) {
    }
}
