/*
 * Builds one monitor event: the constructor stores the type string, callers attach extras through
 * addExtra from BaseMonitorEvent, and the event is then sent. It can go through the monitor
 * helpers, as VideoUpload does, or through sendSelf, which copies the type into the extras and
 * logs a clone of them with AnalyticsTracker. The static timestamp helper gives uptime
 * milliseconds for measuring durations between two calls.
 */
package com.sankuai.merchant.media.video.datacollect;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.Map;

@Keep
public class VideoMonitorEvent extends BaseMonitorEvent {

    public static final String VIDEOPLAY = "VIDEOPLAY";
    public static final String VIDEOTRANSFER = "VIDEOTRANSFER";
    /**
     * This holds the same string as VIDEOPLAY, so events built with either constant carry one
     * identical type.
     */
    public static final String VIDEOPLAYSUCCESS = "VIDEOPLAY";
    public static final String VIDEOPLAYERROR = "VIDEOUPLOADERROR";
    public static final String VIDEOUPSTART = "VIDEOUPLOADSTART";
    public static final String VIDEOUPSUCCESS = "VIDEOUPSUCCESS";
    public static final String VIDEOUPLOADFAILD = "VIDEOUPLOADFAILD";
    public static final String VIDEOCHOOSER = "VIDEOCHOOSER";
    public static final String EXRTRA_SCANTYPE = "SCANTYPE";
    public static final String EXRTRA_DURATION = "DURATION";
    public static final String EXRTRA_VIDEOCOUNTS = "VIDEOCOUNTS";
    public static final String EXRTRA_PLAYERROR = "PLAYERROR";
    public static final String EXRTRA_CHOOSERPARAM = "CHOOSERPARAM";
    /**
     * Robust hot-patch hook: in each guarded method, when PatchProxy.isSupport returns true the
     * patched code runs through accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoMonitorEvent(String str) {
        // When a patch is active the patched constructor runs instead, and setPi_type is not
        // called here.
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "9144861e1eff9a4f31ecc9e222ec8bbf", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "9144861e1eff9a4f31ecc9e222ec8bbf", new Class[]{String.class}, Void.TYPE);
        } else {
            setPi_type(str);
        }
    }

    public static long getTimeStamp() {
        // uptimeMillis counts from boot and stops during deep sleep, so only the difference
        // between two readings is meaningful, not the value as a wall-clock time.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "08e82fd7ad12fefb2bd7347c66a7c4ca", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "08e82fd7ad12fefb2bd7347c66a7c4ca", new Class[0], Long.TYPE)).longValue() : SystemClock.uptimeMillis();
    }

    public void sendSelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61f18f44b882c2b3c6d6ec4853fc173d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61f18f44b882c2b3c6d6ec4853fc173d", new Class[0], Void.TYPE);
        } else {
            // The type is written into the extras first, so the logged map carries it along with
            // the other extras under the fixed bid.
            this.pi_extra.put("pi_type", this.pi_type);
            AnalyticsTracker.logEvent("merchant", this, "b_merchant_monitor_20171212", (Map) this.pi_extra.clone(), "", null);
        }
    }

    /** Sends this event under the given bid, with the type put into the extras as sendSelf does. */
    public void sendSelf(String cid) {
        // Unlike sendSelf(), this overload has no PatchProxy check and always runs its body.
        this.pi_extra.put("pi_type", this.pi_type);
        AnalyticsTracker.logEvent("merchant", this, cid, (Map) this.pi_extra.clone(), "", null);
    }
}
