/*
 * Extends the base connection manager so corporation handling runs first. The constructor creates
 * one CorpPlugin. onAuth hands successful results to it before the base handling. onData offers
 * each packet to the plugin and passes it to the superclass only when the plugin does not claim
 * it. Other code reaches the same plugin through getCorpPlugin.
 */
package com.sankuai.xm.im.connection;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.corp.CorpPlugin;
import com.sankuai.xm.login.beans.AuthResult;

public class DXConnectManager extends ConnectManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CorpPlugin mCorpPlugin;

    public DXConnectManager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "769abfa787bb299b922d4310ea0d6787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "769abfa787bb299b922d4310ea0d6787");
        } else {
            mCorpPlugin = new CorpPlugin();
        }
    }

    public CorpPlugin getCorpPlugin() {
        return mCorpPlugin;
    }

    @Override
    public void onAuth(AuthResult authResult) {
        if (PatchProxy.isSupport(new Object[]{authResult}, this, changeQuickRedirect, false, "e4729941629fb160c54a4a4417756cc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authResult}, this, changeQuickRedirect, false, "e4729941629fb160c54a4a4417756cc4");
            return;
        }
        // A null result returns here, so the superclass never sees it.
        if (authResult == null) {
            return;
        }
        // Only result code 0 counts as success; any other code skips the plugin but still reaches
        // super.onAuth.
        if (authResult.getResultCode() == 0) {
            mCorpPlugin.onAuthSuccess(authResult.getUid(), authResult.getBusinessInfo());
        }
        super.onAuth(authResult);
    }

    @Override
    public void onData(int uri, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(uri), data}, this, changeQuickRedirect, false, "5d247ecec9fc0584bd0b83b277cc0bcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(uri), data}, this, changeQuickRedirect, false, "5d247ecec9fc0584bd0b83b277cc0bcc");
        } else if (!mCorpPlugin.onData(uri, data)) {
            super.onData(uri, data);
        }
    }
}
