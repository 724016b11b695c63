/*
 * Records timing and error events for one WebView and passes each event through a random sampling
 * check before sending it to a logging callback. A caller stamps the navigation start with
 * markNavigationStart, then calls markPageStart for each URL and onPageFinished when loading ends.
 * Create, native-create and full-page times are measured from the navigation stamp, while
 * page-load time is measured from the per-URL stamp. Error hooks report a value of 0 and put their
 * code and URL in the map. Every public path ends in report, which builds the event with
 * PerfEventBuilder and passes it to the provider's onLog only when the event is sampled.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class WebViewTimingReporter {
    /**
     * Every method first asks PatchProxy whether this redirect handles its numeric id; if it does,
     * the boxed arguments are forwarded there and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Added to every event under FusionWebViewType; it stays null until setWebViewType is called.
     */
    public String webViewType;
    /**
     * Uptime in ms set by markNavigationStart; until that call it is 0, so durations derived from
     * it equal the whole device uptime.
     */
    public long navigationStartTime;
    /**
     * Each flag is set after its first report and never cleared, so each of these two events is
     * sent at most once per instance.
     */
    public boolean nativeCreateReported;
    public boolean fullPageReported;
    /**
     * Per-URL start stamps, written by markPageStart and removed by reportPageLoadTime.
     */
    public Map<String, Long> pageStartTimes;

    public WebViewTimingReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5552062)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5552062);
            return;
        }
        this.nativeCreateReported = false;
        this.fullPageReported = false;
        this.pageStartTimes = new HashMap();
    }

    /**
     * The caller draws the sample id, and it is compared with the threshold returned by the config
     * manager's Q(); an event that is not sampled is dropped with no other effect.
     */
    private static void report(String str, long j, Map<String, Object> map, int i) {
        Object[] objArr = {str, new Long(j), map, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14972145)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14972145);
        } else if (isSampled(i, MTWebViewConfigManager.Q())) {
            CallbackValueHolder.getInstance().getValueProvider().onLog(PerfEventBuilder.build(str, j, map));
        }
    }

    public void markPageStart(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7784914)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7784914);
            return;
        }
        // A repeated start for the same URL overwrites the stamp, so page-load time counts from
        // the latest start.
        this.pageStartTimes.put(str, Long.valueOf(SystemClock.uptimeMillis()));
        // Only the first markPageStart on this instance produces a native-create event; later
        // calls stop at the flag check.
        reportNativeCreateTime(str);
    }

    public void onPageFinished(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13669395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13669395);
        } else if (!TextUtils.isEmpty(str)) {
            reportPageLoadTime(str);
            reportFullPageTime(str);
        }
    }

    public void reportFullPageTime(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 132079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 132079);
        } else if (!this.fullPageReported) {
            // Example: navigation stamped at 2000 and first finish at 3500 gives 1500 ms; later
            // finishes send nothing because fullPageReported is then set.
            long uptimeMillis = SystemClock.uptimeMillis() - this.navigationStartTime;
            HashMap hashMap = new HashMap();
            hashMap.put("FusionWebViewLoadUrl", str);
            hashMap.put("FusionWebViewType", this.webViewType);
            report("FusionWebViewFullPageTime", uptimeMillis, hashMap, randomSampleId());
            this.fullPageReported = true;
        }
    }

    public void onHttpError(Uri uri, int i) {
        Object[] objArr = {uri, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15074045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15074045);
            return;
        }
        HashMap hashMap = new HashMap();
        // The uri must be non-null, because toString is called on it without a check and a null
        // uri throws.
        hashMap.put("FusionWebViewHttpErrorUrl", uri.toString());
        hashMap.put("FusionWebViewHttpErrorCode", Integer.valueOf(i));
        hashMap.put("FusionWebViewType", this.webViewType);
        // Error events carry 0 as their value; the details travel in the map.
        report("FusionWebViewHttpError", 0, hashMap, randomSampleId());
    }

    public void reportNativeCreateTime(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6224205)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6224205);
        } else if (!this.nativeCreateReported) {
            long uptimeMillis = SystemClock.uptimeMillis() - this.navigationStartTime;
            HashMap hashMap = new HashMap();
            hashMap.put("FusionWebViewLoadUrl", str);
            hashMap.put("FusionWebViewType", this.webViewType);
            report("FusionWebViewNativeCreateTime", uptimeMillis, hashMap, randomSampleId());
            this.nativeCreateReported = true;
        }
    }

    public void reportPageLoadTime(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5015086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5015086);
        } else if (this.pageStartTimes.containsKey(str)) {
            // Example: a stamp of 1000 and a finish at 1450 give 450 ms.
            long uptimeMillis = SystemClock.uptimeMillis() - this.pageStartTimes.get(str).longValue();
            // Zero or negative elapsed time is not reported, for example when the finish lands in
            // the same millisecond as the start; the stamp is still removed below.
            if (uptimeMillis > 0) {
                HashMap hashMap = new HashMap();
                hashMap.put("FusionWebViewLoadUrl", str);
                hashMap.put("FusionWebViewType", this.webViewType);
                report("FusionWebViewPageLoadTime", uptimeMillis, hashMap, randomSampleId());
            }
            // Removing the entry limits the report to once per start and keeps the map from
            // growing with finished URLs.
            this.pageStartTimes.remove(str);
        }
    }

    public void onReceivedError(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12719617)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12719617);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("FusionWebViewReceivedErrorUrl", str);
        hashMap.put("FusionWebViewReceivedErrorCode", Integer.valueOf(i));
        hashMap.put("FusionWebViewType", this.webViewType);
        report("FusionWebViewReceivedError", 0, hashMap, randomSampleId());
    }

    public void onRenderProcessGone(boolean z) {
        // The boolean is boxed as a Byte (1 or 0) for the patch argument array.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1605492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1605492);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("FusionWebViewProcessDidCrash", Boolean.valueOf(z));
        hashMap.put("FusionWebViewType", this.webViewType);
        report("FusionWebViewRenderProcessGone", 0, hashMap, randomSampleId());
    }

    public void onSslError(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2566333)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2566333);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("FusionWebViewSSLErrorUrl", str);
        hashMap.put("FusionWebViewSSLErrorCode", Integer.valueOf(i));
        hashMap.put("FusionWebViewType", this.webViewType);
        report("FusionWebViewSSLError", 0, hashMap, randomSampleId());
    }

    public void reportCreateTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9635018)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9635018);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("FusionWebViewType", this.webViewType);
        // No flag guards this event, unlike native-create and full-page, so each call reports
        // again.
        report("FusionWebViewCreateTime", SystemClock.uptimeMillis() - this.navigationStartTime, hashMap, randomSampleId());
    }

    // An event is reported when its random id (0..9999) does not exceed the configured threshold.
    private static boolean isSampled(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2135576)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2135576)).booleanValue();
        }
        // Example with a threshold of 500: ids 0..500 pass, which is 501 of the 10000 possible
        // values, about 5%; a negative threshold passes none, and a threshold of 9999 or more
        // passes all.
        return i >= 0 && i < 10000 && i <= i2;
    }

    private static int randomSampleId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6747333)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6747333)).intValue();
        }
        // Uniform over 0..9999; a new Random is created for each event.
        return new Random().nextInt(10000);
    }

    public void markNavigationStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13093340)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13093340);
        } else {
            // SystemClock.uptimeMillis stops during deep sleep, so all durations here exclude time
            // the device spent asleep.
            this.navigationStartTime = SystemClock.uptimeMillis();
        }
    }

    static {
        com.meituan.android.paladin.a.c(4847934286402224239L);
    }

    /**
     * Unlike the other methods, this setter is not routed through PatchProxy.
     */
    public void setWebViewType(String str) {
        this.webViewType = str;
    }
}
