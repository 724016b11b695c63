/*
 * Sends prefetch timing and success-rate metrics under fixed names started with record, each
 * tagged with the page path, its extension-free form, and the URLs involved. A reporter is built
 * per engine through of, which wraps PageLoadParams derived from the AppEngine.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefetchReporter extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-573794681892467843L);
    }

    public void reportPrefetchDuration(String str, String str2, String str3, TimingRecord2 timingRecord2) {
        Object[] objArr = {str, str2, str3, timingRecord2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10014356)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10014356);
        } else if (timingRecord2 == null) {
        } else {
            // A null record sends nothing. The value passed to r is renderTime minus pauseTime,
            // and each phase property is the difference between successive timestamps, skipping
            // the gap from pauseTime to resumeTime. For example, start 0, pause 10, resume 12,
            // stop 40, init 55, load 60 and render 100 give a value of 90, routeToPrefetchTime 10,
            // fetchConfigTime 28, parseConfigTime 15, parseValueTime 5 and requestTime 40.
            long j = timingRecord2.renderTime;
            long j2 = timingRecord2.pauseTime;
            long j3 = j2 - timingRecord2.startTime;
            long j4 = timingRecord2.stopTime;
            long j5 = j4 - timingRecord2.resumeTime;
            long j6 = timingRecord2.initTime;
            long j7 = timingRecord2.loadTime;
            record("msc.dynamic.parse.prefetch.duration").r(j - j2).p("pagePath", str).p("purePath", PageKeys.getPathWithoutExtension(str)).p("url", str2).p("configUrl", str3).p("routeToPrefetchTime", j3).p("fetchConfigTime", j5).p("parseConfigTime", j6 - j4).p("parseValueTime", j7 - j6).p("requestTime", j - j7).m();
        }
    }

    public void reportPrefetchSuccessRate(int i, String str, String str2, String str3, int i2, String str4) {
        Object[] objArr = {new Integer(i), str, str2, str3, new Integer(i2), str4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15969227)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15969227);
        } else {
            // Passes i to r along with the page and config URLs and the error code and message.
            // The chain ends with o, not the m used for durations.
            record("msc.dynamic.parse.prefetch.success.rate").r(i).p("pagePath", str).p("purePath", PageKeys.getPathWithoutExtension(str)).p("url", str2).p("configUrl", str3).p("errorCode", i2).p("errorMsg", str4).o();
        }
    }

    public void reportConfigSuccessRate(int i, int i2, String str) {
        Object[] objArr = {new Integer(i), new Integer(i2), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5644056)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5644056);
        } else {
            // Works like the prefetch rate but carries no page or URL properties, only the error
            // code and message.
            record("msc.dynamic.parse.config.success.rate").r(i).p("errorCode", i2).p("errorMsg", str).o();
        }
    }

    public PrefetchReporter(PageLoadParams reporterContext) {
        // The super call must come first, so the redirect check below cannot skip the base setup.
        super(reporterContext);
        Object[] objArr = {reporterContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10909183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10909183);
        }
    }

    public static PrefetchReporter of(com.meituan.msc.modules.engine.AppEngine appEngine) {
        Object[] objArr = {appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3854129) ? (PrefetchReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3854129) : new PrefetchReporter(PageLoadParams.from(appEngine));
    }
}
