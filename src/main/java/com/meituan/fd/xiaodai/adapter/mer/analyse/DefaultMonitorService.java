/*
 * Hands BaseMonitorService the context and the fixed value 96, and keeps the context for later
 * use. getUnionid answers with the UUID that GetUUID returns for that stored context.
 */
package com.meituan.fd.xiaodai.adapter.mer.analyse;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public class DefaultMonitorService extends BaseMonitorService {
    /**
     * Checked by each PatchProxy call in this class; when PatchProxy.isSupport reports true, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context ctx;

    public DefaultMonitorService(Context context) {
        super(context, 96);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e96d627e5c5ae5373fb244c35892dca7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e96d627e5c5ae5373fb244c35892dca7", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The context is kept because getUnionid needs it for every UUID lookup; this line is
        // skipped when PatchProxy takes the constructor call.
        this.ctx = context;
    }

    @Override // com.dianping.monitor.impl.BaseMonitorService
    public String getUnionid() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27e1069872ed13884625614f5192e3c9", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27e1069872ed13884625614f5192e3c9", new Class[0], String.class) : GetUUID.getInstance().getUUID(this.ctx);
    }
}
