/*
 * Monitoring service for push traffic that reports under the push token as its union id. Both
 * constructors hand the context and a number to the base service, then ask PatchProxy whether a
 * patch takes over the call; only when none does is the context stored. getUnionid later reads
 * that stored context to fetch the token. The integer constants are result codes for callers to
 * report.
 */
package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushMonitorService extends BaseMonitorService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each failure code is negative; only CODE_SUCCESS (200) is positive.
     */
    public static final int CODE_BREAK = -152;
    public static final int CODE_NO_DPPUSH_TOKEN = -901;
    public static final int CODE_READ_FAIL = -156;
    public static final int CODE_SEND_FAIL = -154;
    public static final int CODE_SERVICE_REJECT = -999;
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TIMEOUT = -151;
    public static final int CODE_UNKNOWN_ERROR = -170;
    /**
     * Assigned only in a constructor's unpatched branch, and read by getUnionid.
     */
    private Context mContext;

    public PushMonitorService(Context context) {
        // This form always passes 1 as the base service's second argument; the other constructor
        // lets the caller choose it.
        super(context, 1);
        // When a patch is registered for this signature, it runs in place of the body and mContext
        // is not assigned here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "b6969b4a94d59f78c3acc73e9327dc6d", 4611686018427387904L, new Class[]{Context.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "b6969b4a94d59f78c3acc73e9327dc6d", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.mContext = context;
        }
    }

    public PushMonitorService(Context context, int i) {
        super(context, i);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(i)}, this, changeQuickRedirect,
                false, "8df2a0ecf0ee8feadf215b3d0af144e1", 4611686018427387904L,
                new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(i)}, this, changeQuickRedirect,
                    false, "8df2a0ecf0ee8feadf215b3d0af144e1", new Class[]{Context.class, Integer.TYPE},
                    Void.TYPE);
        } else {
            this.mContext = context;
        }
    }

    @Override // com.dianping.monitor.impl.BaseMonitorService
    public String getUnionid() {
        // Unpatched, the union id is the push token for the stored context.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "aaa26cebc5053d00aa768b47865134de", 4611686018427387904L, new Class[0], String.class)
                ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                "aaa26cebc5053d00aa768b47865134de", new Class[0], String.class)
                : Push.getToken(this.mContext);
    }
}
