/*
 * Exposes one MSI method, dttSystemShare, which logs the incoming share body and then passes the
 * SystemShareParams request and MsiContext2 to a SystemShareHandler.
 */
package com.sankuai.meituan.ditto.base.bridges.api.msi;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.bridges.impl.systemshare.SystemShareParams;

import unnamed.MsiContext2;
import unnamed.ShieldLogger;
import unnamed.SystemShareHandler;

public class MsiDttSystemShare implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SystemShareHandler systemShareImpl;

    static {
        a.c(8859270201230514562L);
    }

    @MsiApiMethod(name = "dttSystemShare", request = SystemShareParams.class, scope = "mtkdb")
    public void downloadAndShare(SystemShareParams systemShareParams, MsiContext2 msiContext){
        Object[] args = {systemShareParams, msiContext};
        // A registered patch for this method id replaces the whole body, including the log line
        // below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16676067)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16676067);
            return;
        }
        // getBody is read here before delegation, so the params object has to be non-null when
        // this line is reached.
        ShieldLogger.instance.logVerbose(
            "MsiDttSystemShare", "dttSystemShare:" + systemShareParams.getBody());
        // The handler is created on first use and reused afterwards.
        if (systemShareImpl == null){
            systemShareImpl = new SystemShareHandler();
        }
        systemShareImpl.handleShare(systemShareParams, msiContext);
    }
}
