/*
 * Watches for frame hitches on the UI thread, the JS thread and the native-modules thread of a
 * React context. It runs one FrameHitchMonitor per looper, and all three report to the same
 * HitchReporter. The expected frame length comes from the display refresh rate and is handed to
 * each monitor when it is built and again on start. Calls go construct, then start with a view,
 * then pause to cancel pending checks or stop to end monitoring.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.performance.hitchframe.ThreadType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameRateTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once a positive refresh rate has been read; from then on, updateFrameInterval keeps the
     * cached interval and queries nothing.
     */
    public boolean intervalKnown;
    /**
     * Milliseconds per frame plus one; 17 matches the 60 Hz result and stays in use until a rate
     * is known.
     */
    public int frameIntervalMs;
    public FrameHitchMonitor uiTracker;
    public FrameHitchMonitor jsTracker;
    public FrameHitchMonitor shadowTracker;

    static {
        com.meituan.android.paladin.a.c(6455509941633121526L);
    }

    public FrameRateTracker(ReactContext reactContext, HitchReporter hitchReporter) {
        Object[] objArr = {reactContext, hitchReporter};
        ChangeQuickRedirect changeQuickRedirect = FrameRateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13247226)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13247226);
            return;
        }
        this.intervalKnown = false;
        this.frameIntervalMs = 17;
        // Must run before the monitors are built, since each one receives the interval computed
        // here.
        updateFrameInterval(reactContext);
        int i = this.frameIntervalMs;
        this.uiTracker = new FrameHitchMonitor(reactContext, Looper.getMainLooper(), i, ThreadType.UI_THREAD, hitchReporter);
        this.jsTracker = new FrameHitchMonitor(reactContext, reactContext.getJSLooper(), i, ThreadType.JS_THREAD, hitchReporter);
        this.shadowTracker = new FrameHitchMonitor(reactContext, reactContext.getNativeModulesLooper(), i, ThreadType.SHADOW_THREAD, hitchReporter);
    }

    private void updateFrameInterval(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = FrameRateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14486898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14486898);
        } else if (this.intervalKnown || context == null) {
        } else {
            // Reached only when no rate has been read yet and a context exists.
            int refreshRate = ViewUtils5.getRefreshRate(context);
            // A zero or negative rate keeps the 17 ms default and leaves intervalKnown false, so a
            // later call can try again.
            if (refreshRate <= 0) {
                this.intervalKnown = false;
                this.frameIntervalMs = 17;
                return;
            }
            // Integer division rounds down, and the +1 keeps the interval at or just above one
            // real frame: 60 Hz gives 1000/60 = 16 + 1 = 17, 90 Hz gives 12, and 120 Hz gives 9.
            this.frameIntervalMs = (1000 / refreshRate) + 1;
            this.intervalKnown = true;
        }
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FrameRateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5096530)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5096530);
            return;
        }
        this.uiTracker.stop();
        this.jsTracker.stop();
        this.shadowTracker.stop();
    }

    public void start(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = FrameRateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13875339)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13875339);
        } else if (view == null) {
        } else {
            // Re-reading the rate here lets the view's context supply it when the constructor's
            // context could not; a null view starts nothing.
            updateFrameInterval(view.getContext());
            int i = this.frameIntervalMs;
            // All three monitors start with the same interval, in UI, JS, shadow order.
            this.uiTracker.start(i);
            this.jsTracker.start(i);
            this.shadowTracker.start(i);
        }
    }

    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FrameRateTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4642526)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4642526);
            return;
        }
        // Cancels work the monitors have queued without stopping them, so start can resume them
        // later.
        this.uiTracker.cancelPending();
        this.jsTracker.cancelPending();
        this.shadowTracker.cancelPending();
    }

    /** The page is gone: the monitors stop for good. */
    public void release() {
        stop();
        pause();
    }
}
