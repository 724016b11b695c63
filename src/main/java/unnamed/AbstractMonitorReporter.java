/*
 * Base for monitor reporters built on a BaseMonitorService set up with a context and a threshold.
 * It leaves the metric report itself to subclasses through reportMetrics.
 */
package unnamed;

import android.content.Context;

import com.dianping.monitor.impl.BaseMonitorService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通用监控上报类
 */
public abstract class AbstractMonitorReporter extends BaseMonitorService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractMonitorReporter(Context context, int threshold) {
        // Java runs this superclass call first, so the base service is built even when a patch
        // takes over the rest of the constructor.
        super(context, threshold);
        if(PatchProxy.isSupport(new Object[]{context,new Integer(threshold)},this,changeQuickRedirect,9537213)){
            PatchProxy.accessDispatch(new Object[]{context,new Integer(threshold)},this,changeQuickRedirect,9537213);
            return;
        }

    }

    public abstract void reportMetrics(long l, String str, int i, int i2, int i3, int i4, int i5, int i6, String str1, String str2);
}
