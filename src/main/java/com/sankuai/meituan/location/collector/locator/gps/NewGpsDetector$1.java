/*
 * Runs one attempt to start GPS tracking for a NewGpsDetector: it registers the detector's GPS
 * status listener, then requests passive location updates on the given looper. Both steps are
 * always tried. A PermissionLoseException from either one only clears the success flag, so the
 * retry scheduler keeps running and a later attempt repeats both steps. The scheduler is stopped
 * only when neither step throws.
 */
package com.sankuai.meituan.location.collector.locator.gps;

import android.os.Looper;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewGpsDetector$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed through to requestLocationUpdates, where it sets the thread that location callbacks
     * run on.
     */
    public Looper looper;
    /**
     * Dereferenced by every step of run, so it has to be set before the runnable runs.
     */
    public NewGpsDetector detector;

    @Override
    public void run() {
        Object[] args = new Object[0];
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dd58fca36fe2e0e392d0d9a32eb870d4", 4611686018427387904L)) {
            boolean detectorStarted;
            try {
                NewGpsDetector.GpsStatusRegistrar.registerListener(NewGpsDetector.getGpsStatusRegistrar(detector));
                detectorStarted = true;
            } catch (NewGpsDetector.PermissionLoseException e) {
                LogUtils.d("NewGpsDetector permission error,just wait to retry");
                detectorStarted = false;
            }
            // This step runs even if the status listener failed, so a permission failure in either
            // step leaves detectorStarted false.
            try {
                NewGpsDetector.requestLocationUpdates(detector, looper);
                LogUtils.d("NewGpsDetector gps status register ok");
            } catch (NewGpsDetector.PermissionLoseException e) {
                LogUtils.d("NewGpsDetector permission error,just wait to retry");
                detectorStarted = false;
            }
            // both registrations succeeded, no further retry needed
            if (detectorStarted) {
                NewGpsDetector.getRetryScheduler(detector).stopRetry();
                LogUtils.d("NewGpsDetector no permission error,success gps register");
            }
        } else {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dd58fca36fe2e0e392d0d9a32eb870d4");
        }
    }
}
