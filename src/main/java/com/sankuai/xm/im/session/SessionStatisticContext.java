/*
 * Sends a sampled monitoring report for loading all sessions, packing the elapsed time, session
 * count and channel id into a map under the event get_all_session.
 */
package com.sankuai.xm.im.session;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.monitor.report.sample.FirstSampleStrategy;
import com.sankuai.xm.monitor.report.sample.SampleReport;
import com.sankuai.xm.monitor.report.sample.TimeSampleStrategy;

import java.util.HashMap;

public class SessionStatisticContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4356950426682937826L);
    }

    /************************************************ get all session ******************************************************/
    public static void reportGetAllSession(long time, int count, short chid) {
        Object[] objArr = {new Long(time), new Integer(count), new Short(chid)};
        ChangeQuickRedirect changeQuickRedirect = SessionStatisticContext.changeQuickRedirect;
        // When PatchProxy supports this method index for these arguments, accessDispatch takes the
        // call and the method returns before any report is built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1697235)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1697235);
            return;
        }
        // Values are autoboxed into the map under the keys time, count and chid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("count", count);
        map.put("chid", chid);
        // The time strategy's interval works out to 1 * 60 * 1000 = 60000 milliseconds.
        SampleReport.logSampleReport("get_all_session", "get_all_session", map, false, FirstSampleStrategy.obtain(), TimeSampleStrategy.obtain(1 * 60 * 1000L));
    }
}
