/*
 * Extends the imported base class a, keeping the given Context and overriding getUnionid to return
 * the local OneId that OneIdHandler yields for that context.
 */
package com.meituan.android.mrn.prefetch;

import android.content.Context;

import com.dianping.monitor.impl.a;
import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefetchMonitorService extends a {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8085378292309347919L);
    }

    public Context context;

    /**
     * The Context is stored because getUnionid looks the OneId up from it on every call rather
     * than keeping the id.
     */
    public PrefetchMonitorService(Context context, int appId) {
        super(context, appId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, 558970)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(appId)}, this, changeQuickRedirect, 558970);
        } else {
            this.context = context;
        }
    }

    @Override
    public String getUnionid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14297996)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14297996);
        }
        return OneIdHandler.getInstance(this.context).getLocalOneId();
    }
}
