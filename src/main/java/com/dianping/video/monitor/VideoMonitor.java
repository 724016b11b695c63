/*
 * Keeps one shared, lazily created VideoMonitor and forwards video processing events to a
 * MonitorApi reporter through its pv call. getInstance builds the instance with double-checked
 * locking. report passes its arguments straight through and fills two middle arguments with zero.
 * Events are dropped when the tid is empty or no reporter is held.
 */
package com.dianping.video.monitor;

import android.text.TextUtils;

import com.dianping.monitor.MonitorApi;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully
     * constructed object.
     */
    private volatile static VideoMonitor instance;

    private MonitorApi reporter;

    static {
        PaladinLoader.load("5b0f3e9c4b71e7fd2f90ac6f7a028ac7");
    }

    public static VideoMonitor getInstance() {
        // When PatchProxy reports a replacement for this method, its accessDispatch result is
        // returned and the code below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e9b8a5b61b8bdff4edde3b800691b9df", 4611686018427387904L)) {
            return (VideoMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e9b8a5b61b8bdff4edde3b800691b9df");
        }
        if (instance == null) {
            synchronized (VideoMonitor.class) {
                if (instance == null) {
                    instance = new VideoMonitor();
                }
            }
        }
        return instance;
    }

    public void report(long timestamp, String tid, int eventType, int errorCode, int originalVideoDuration, int targetVideoDuration) {
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp), tid, new Integer(eventType), new Integer(errorCode), new Integer(originalVideoDuration), new Integer(targetVideoDuration)}, this, changeQuickRedirect, false, "135cf99cc7c2e302a9a0a44bee2823a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp), tid, new Integer(eventType), new Integer(errorCode), new Integer(originalVideoDuration), new Integer(targetVideoDuration)}, this, changeQuickRedirect, false, "135cf99cc7c2e302a9a0a44bee2823a0");
            return;
        }
        // TextUtils.isEmpty treats a null tid and an empty tid alike, so both silently drop the
        // event before it reaches pv.
        if (TextUtils.isEmpty(tid) || null == reporter) {
            return;
        }
        reporter.pv(timestamp, tid, 0, 0, eventType, errorCode, originalVideoDuration, targetVideoDuration);
    }

}
