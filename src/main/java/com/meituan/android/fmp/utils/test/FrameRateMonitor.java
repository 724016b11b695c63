/*
 * Measures the time between display frames by registering with the Choreographer and re-posting
 * from each callback, keeping each nanosecond gap in a list. start posts the first callback; each
 * doFrame records a gap and shows the milliseconds since the detector's start time on its debug
 * view; stop clears the gaps, resets the last timestamp and removes the pending callback. The
 * Choreographer and last timestamp are static, so all instances share them.
 */
package com.meituan.android.fmp.utils.test;

import android.view.Choreographer;

import unnamed.FmpDetector;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class FrameRateMonitor implements Choreographer.FrameCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Choreographer choreographer;
    /**
     * Zero means no frame has been seen since class load or the last stop, and doFrame reads it as
     * having no previous frame.
     */
    private static long lastFrameNanos;

    private ArrayList<Long> frameIntervals;

    static {
        b.a("a4ce1189fbcecd07475c8db4eb4f726e");
    }

    public FrameRateMonitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the call goes to accessDispatch and the list is not
        // created here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "006003599e7cd41c5db96c5eeba3a551", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "006003599e7cd41c5db96c5eeba3a551");
        } else {
            this.frameIntervals = new ArrayList<>();
        }
    }

    @Override
    public void doFrame(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ec7929087c3810347f096cd7043fc4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ec7929087c3810347f096cd7043fc4f");
            return;
        }
        if (lastFrameNanos == 0) {
            lastFrameNanos = j;
        } else {
            // For frames at 1,000,000 and 17,666,667 ns the stored gap is 16,666,667 ns, about 60
            // fps.
            this.frameIntervals.add(Long.valueOf(j - lastFrameNanos));
            lastFrameNanos = j;
        }
        FmpDetector.getInstance().debugView.setRealTimeText("" + (System.currentTimeMillis() - FmpDetector.getInstance().startTime));
        // Each posted callback fires once, so without re-posting only one frame would be measured.
        choreographer.postFrameCallback(this);
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46c925af227240e254dd830b133f49e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "46c925af227240e254dd830b133f49e6");
            return;
        }
        if (choreographer == null) {
            // getInstance returns the Choreographer of the calling thread's Looper, so the first
            // start must run on a thread that has one.
            choreographer = Choreographer.getInstance();
        }
        choreographer.postFrameCallback(this);
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fa31e5d460d9bb3880978dff082ec024", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fa31e5d460d9bb3880978dff082ec024");
            return;
        }
        this.frameIntervals.clear();
        // Resetting to zero keeps the next start from recording a gap that spans the stopped
        // period.
        lastFrameNanos = 0;
        if (choreographer != null) {
            choreographer.removeFrameCallback(this);
        }
    }
}
