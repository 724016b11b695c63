/*
 * Builds monitor events for video choosing, playing and uploading. Each event is created with a
 * type string from the constants below, and extras are filled under the EXRTRA_ keys. sendSelf
 * then ships the event under a cid, and the no-argument sendSelf uses the video status cid.
 * getTimeStamp gives a coarse uptime counter that callers can use for durations.
 */
package com.sankuai.merchant.platform.fast.media.video.datacollect;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import unnamed.AppContextHolder8;
import unnamed.MonitorEventUtil;
import unnamed.NetworkMonitor2;

@Keep
public class VideoMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4027162082760347173L);
    }

    /**
     * Type values passed to the constructor; each is stored through setPi_type.
     */
    public static final String VIDEOCHOOSER = "VIDEOCHOOSER";
    public static final String VIDEOPLAY = "VIDEOPLAY";
    public static final String VIDEOUPSTART = "VIDEOUPLOADSTART";
    public static final String VIDEOUPSUCCESS = "VIDEOUPSUCCESS";
    public static final String VIDEOUPLOADFAILD = "VIDEOUPLOADFAILD";
    public static final String VIDEOPLAYERROR = "VIDEOUPLOADERROR";
    public static final String VIDEOTRANSFER = "VIDEOTRANSFER";
    public static final String VIDEOPLAYSUCCESS = "VIDEOPLAYSUCCESS";

    /**
     * Keys for extra values carried with an event.
     */
    public static final String EXRTRA_VIDEOCOUNTS = "VIDEOCOUNTS";
    public static final String EXRTRA_SCANTYPE = "SCANTYPE";
    public static final String EXRTRA_DURATION = "DURATION";
    public static final String EXRTRA_PLAYERROR = "PLAYERROR";
    public static final String EXRTRA_CHOOSERPARAM = "CHOOSERPARAM";


    public void sendSelf() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9080368)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9080368);
            return;
        }
        sendSelf("b_merchant_monitor_videostatus");
    }

    public VideoMonitorEvent(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 5325131)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 5325131);
            return;
        }
        setPi_type(type);
    }


    /**
     * Copies pi_type into pi_extra first so the type travels with the extras. It then fills the
     * event through MonitorEventUtil and passes it to NetworkMonitor2's onEventEnd, so later
     * changes to the event are not sent.
     */
    public void sendSelf(String cid) {
        if (PatchProxy.isSupport(new Object[]{cid}, this, changeQuickRedirect, 7694653)) {
            PatchProxy.accessDispatch(new Object[]{cid}, this, changeQuickRedirect, 7694653);
            return;
        }
        pi_extra.put("pi_type", pi_type);
        MonitorEventUtil.fillMonitorEvent(AppContextHolder8.appContext, this);
        NetworkMonitor2.getInstance().onEventEnd(this);
    }

    /**
     * Divides uptime by 1024 rather than 1000, so one unit is about 0.98 s: 10,240,000 ms gives
     * 10000. Since SystemClock.uptimeMillis stops during deep sleep, only differences taken while
     * awake are meaningful.
     */
    public static int getTimeStamp() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2223808)) {
            return (int) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2223808);
        }
        return (int) (SystemClock.uptimeMillis() / 1024L);
    }
}
