/*
 * Measures the time between consecutive display frames by registering itself as a Choreographer
 * frame callback that posts itself again on every frame. start posts the first callback. doFrame
 * stores the gap since the previous frame in frameIntervals and refreshes the debug view's
 * elapsed-time text. stop clears the samples and unregisters. The Choreographer and the last frame
 * time are static, so every instance shares them.
 */
package unnamed;

import com.meituan.android.fmp.utils.test.FmpDebugView;

import android.view.Choreographer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class FrameRateMonitor implements Choreographer.FrameCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<Long> frameIntervals ;
    public static Choreographer choreographer;

    /**
     * Zero means no frame has been seen yet, so the next doFrame only records a baseline.
     */
    public static long lastFrameTime;

    public FrameRateMonitor() {
        Object[] args = new Object[0];
        // If PatchProxy reports a replacement for this method, the call is dispatched there and
        // the rest of the body does not run.
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 6150511)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6150511);
            return;
        }

        frameIntervals = new ArrayList<>();
    }

    public void stop() {
        Object[] args = new Object[0];
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 8037992)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8037992);
            return;
        }

        frameIntervals.clear();
        // Resetting to zero makes the first frame after a restart a baseline rather than an
        // interval spanning the stopped period.
        lastFrameTime = 0;
        if (choreographer != null) {
            choreographer.removeFrameCallback(this);
        }
    }

    public void start() {
        Object[] args = new Object[0];
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 1184934)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1184934);
            return;
        }

        if (choreographer == null) {
            choreographer = Choreographer.getInstance();
        }
        choreographer.postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTime) {

        Object[] args = {frameTime};
        if(PatchProxy.isSupport(args, this, changeQuickRedirect, 3749636)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3749636);
            return;
        }

        if (lastFrameTime == 0) {
            lastFrameTime = frameTime;
        } else {
            // frameTime is in nanoseconds, so at 60 Hz each interval is about 16,666,667.
            long interval = (frameTime - lastFrameTime);
            frameIntervals.add(interval);
            lastFrameTime = frameTime;
        }

        FmpDebugView fmpDebugView = FmpDetector.getInstance().debugView;
        if (fmpDebugView != null) {
            // Shows milliseconds since the detector's startTime; for example, startTime 1000 and
            // now 1450 gives "450".
            fmpDebugView.setRealTimeText(System.currentTimeMillis() - FmpDetector.getInstance().startTime + "");
        }

        // A frame callback fires once, so posting it again keeps sampling until stop removes it.
        choreographer.postFrameCallback(this);
    }

    static {
        com.meituan.android.paladin.a.c(-2048403094416277655L);
    }
}
