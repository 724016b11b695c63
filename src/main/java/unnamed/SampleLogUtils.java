/*
 * Static helpers for sampled logging: randomHit accepts about one call in sampleRate, and the two
 * log methods forward events that have a non-empty cid to MonitorReporter.reportPv.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class SampleLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1771135262710999442L);
    }

    /**
     * nextInt(sampleRate) + 1 is uniform over 1..sampleRate, so the chance of a hit is
     * 1/sampleRate. A rate of 100 hits about once in 100 calls, a rate of 1 always hits, and a
     * rate of 0 or less makes nextInt throw IllegalArgumentException.
     */
    public static boolean randomHit(int sampleRate) {
        if (PatchProxy.isSupport(new Object[]{sampleRate}, null, changeQuickRedirect, 7240456)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{sampleRate}, null, changeQuickRedirect, 7240456);
        }
        int rand = new Random().nextInt(sampleRate) + 1;
        return rand == sampleRate;
    }

    public static void logEvent(String cid, int type, long startTime, int extra) {
        if (PatchProxy.isSupport(new Object[]{cid, type, startTime, extra}, null, changeQuickRedirect, 10410565)) {
            PatchProxy.accessDispatch(new Object[]{cid, type, startTime, extra}, null, changeQuickRedirect, 10410565);
            return;
        }
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        // The (int) cast keeps only the low 32 bits of startTime. An empty JsonObject is sent as
        // the extra data.
        MonitorReporter.reportPv(cid, type, (int) startTime, new JsonObject(), extra);
    }

    public static void logEventWithUrl(String cid, int type, long startTime, String url, int extra) {
        if (PatchProxy.isSupport(new Object[]{cid, type, startTime, url, extra}, null, changeQuickRedirect, 14935870)) {
            PatchProxy.accessDispatch(new Object[]{cid, type, startTime, url, extra}, null, changeQuickRedirect, 14935870);
            return;
        }
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // The url property is added only for a non-empty url. Otherwise the object stays empty.
        if (!TextUtils.isEmpty(url)) {
            jsonObject.addProperty("url", url);
        }
        MonitorReporter.reportPv(cid, type, (int) startTime, jsonObject, extra);
    }
}
