/*
 * Starts the NVGlobal network layer for a given context. It turns off WNS and supplies the app
 * category id and a union id taken from MCEnviroment.
 */
package com.meituan.doraemon.sdk.net.manager;

import android.content.Context;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NVNetworkManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8444714745532657889L);
    }

    public static void initNvNetwork(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 16483247)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 16483247);
            return;
        }
        // A null context returns without configuring NVGlobal at all.
        if (context == null) {
            return;
        }
        NVGlobal.disableWns(true);
        NVGlobal.init(context, MCEnviroment.getAppCatId(), new NVGlobal.e() {
            @Override
            public String unionid() {
                // Reads the UUID each time NVGlobal asks for it, not once at init.
                return MCEnviroment.getUUID();
            }
        });
    }

}
