/*
 * Sends monitoring page-view events through MonitorHelper.reportPv, optionally tagged with a url,
 * and offers a random sampling check. Every method first asks PatchProxy whether a patch should
 * handle the call.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Random;

public class ReportUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8565597933562211225L);
    }

    /**
     * Returns true with a probability of 1 / rnd.
     */
    public static boolean isLucky(int rnd) {
        Object[] parameters = {rnd};
        ChangeQuickRedirect changeQuickRedirect = ReportUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, null, changeQuickRedirect, 11478467)) {
            return (boolean)PatchProxy.accessDispatch(parameters, null, changeQuickRedirect, 11478467);
        }
        // nextInt(rnd) yields 0 to rnd-1, so the sum equals rnd only on the top draw; rnd 1 is
        // always true, rnd 100 about one in a hundred, and rnd of 0 or less throws
        // IllegalArgumentException.
        return new Random().nextInt(rnd) + 1 == rnd;
    }

    public static void reportEvent(String eventName, int category, long value, int success) {
        Object[] parameters = {eventName, category, value, success};
        ChangeQuickRedirect changeQuickRedirect = ReportUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, null, changeQuickRedirect, 16179253)) {
            PatchProxy.accessDispatch(parameters, null, changeQuickRedirect, 16179253);
            return;
        }
        // A null or empty event name drops the event without reporting.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JsonObject tags = new JsonObject();
        // value is narrowed to int, so a value above Integer.MAX_VALUE wraps; for example
        // 2147483648 becomes -2147483648.
        MonitorHelper.reportPv(eventName, category, (int) value, tags, success);
    }

    public static void reportEventWithUrl(String eventName, int category, long value, String urlStr, int success) {
        Object[] parameters = {eventName, category, value, urlStr, success};
        ChangeQuickRedirect changeQuickRedirect = ReportUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, null, changeQuickRedirect, 6872083)) {
            PatchProxy.accessDispatch(parameters, null, changeQuickRedirect, 6872083);
            return;

        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JsonObject tags = new JsonObject();
        // Without a url the tags object stays empty, giving the same report as reportEvent.
        if (!TextUtils.isEmpty(urlStr)) {
            tags.addProperty("url", urlStr);
        }
        MonitorHelper.reportPv(eventName, category, (int) value, tags, success);
    }
}
