package unnamed;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes a record to the parent only when the trace's name equals its channel, then its business name, then its
 * detail's e field, checked in that order.
 */
public class TrafficChannelFilter extends com.meituan.metrics.traffic.trace.TrafficTraceHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3103211745165482927L);
    }

    @Override
    public void handleRecord(TrafficRecord trafficRecord, int i) {
        Object[] objArr = {trafficRecord, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15908524)) {
            // Null records are dropped. TextUtils.equals treats two nulls as equal, so a null name
            // matches a record whose compared field is null.
            if (trafficRecord != null) {
                boolean equals = TextUtils.equals(getName(), trafficRecord.channel);
                if (!equals) {
                    equals = TextUtils.equals(getName(), trafficRecord.businessName);
                }
                // When getDetail() is null, only the channel and business name are compared.
                if (!equals && trafficRecord.getDetail() != null) {
                    equals = TextUtils.equals(getName(), trafficRecord.getDetail().e);
                }
                if (equals) {
                    super.handleRecord(trafficRecord, i);
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15908524);
    }

    public TrafficChannelFilter(String str, boolean z) {
        super(str, z);
        Object[] objArr = {str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7427402)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7427402);
        }
    }
}
