package com.meituan.metrics.laggy.respond;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

/**
 * How long the app took to respond when a page came to the front: from the page's resume to the first frame
 * drawn after it, in ms. The jank monitors put it on their response events.
 */
public class RespondMonitor {
    private volatile long respondTime = -1;

    /** Starts a measurement for activity: it ends with the next frame. */
    public void onActivityResumed(Activity activity) {
        if (activity == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        final long resumedAt = SystemClock.uptimeMillis();
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                respondTime = Math.max(0, SystemClock.uptimeMillis() - resumedAt);
            }
        });
    }

    /** The last measured respond time in ms; -1 before the first. */
    public long getRespondTime() {
        return respondTime;
    }
}
