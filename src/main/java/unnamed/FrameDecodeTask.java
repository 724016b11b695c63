/*
 * Plays an animated image on its own thread. It takes frames from an AnimatedImageDecoder, hands
 * each bitmap to a FrameListener, and sleeps so that each frame fills its display time, repeating
 * according to repeatCount. state goes from 0 (created) to 1 when start launches the thread and to
 * 2 once the listener has been told playback ended; cancel sets it to -1. isRunning combines that
 * state with the listener's isActive, and the loop checks it around each decode and callback, so
 * cancel or an inactive listener stops playback quickly. If the decoder is an AnimatedDecoderBase,
 * one report with an outcome code and the average decode time per frame is sent when playback
 * finishes.
 */
package unnamed;

import android.graphics.Bitmap;
import unnamed.FrameDecodeTask.FrameListener;

import com.dianping.animated.base.AnimatedImageDecoder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

public class FrameDecodeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so cancel on another thread sees the worker and can interrupt it.
     */
    public volatile Thread thread;
    public volatile int state;
    public AnimatedImageDecoder decoder;
    /**
     * Negative means loop forever; otherwise it is the number of full passes, with 0 behaving like
     * 1. Volatile and re-read after every pass, so setRepeatCount takes effect while playing.
     */
    public volatile int repeatCount;
    public FrameListener listener;

    static {
        com.meituan.android.paladin.a.c(3205650596223988741L);
    }

    public FrameDecodeTask(AnimatedImageDecoder draw, int i, FrameListener frameListener) {
        Object[] objArr = {draw, new Integer(i), frameListener};
        ChangeQuickRedirect changeQuickRedirect = FrameDecodeTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6330992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6330992);
            return;
        }
        this.state = 0;
        this.decoder = draw;
        this.repeatCount = i;
        this.listener = frameListener;
    }

    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FrameDecodeTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4330990)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4330990);
            return;
        }
        // Setting -1 first makes every later isRunning check fail. The interrupt wakes a pending
        // sleep, whose InterruptedException is caught in run, logged, and recorded as a failure.
        this.state = -1;
        if (this.thread != null) {
            this.thread.interrupt();
            this.thread = null;
        }
        // Dropping the listener also makes isRunning false and keeps run from calling
        // onAnimationEnd.
        this.listener = null;
    }

    public void setRepeatCount(int i) {
        this.repeatCount = i;
    }

    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FrameDecodeTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6143021)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6143021);
            return;
        }
        // Only starts when isRunning is true and no thread exists, so repeated calls never spawn a
        // second thread, and a cancelled task (state -1) cannot be restarted.
        if (isRunning() && this.thread == null) {
            this.state = 1;
            this.thread = Jarvis.newThread("dpimage-animate", this);
            this.thread.start();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FrameDecodeTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6117305)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6117305);
            return;
        }
        String reportKey = null;
        long totalDecodeTime = 0;
        long frameCount = 0;
        boolean success;
        try {
            AnimatedImageDecoder decoder = this.decoder;
            if (decoder instanceof AnimatedDecoderBase) {
                reportKey = ((AnimatedDecoderBase) decoder).getReportKey();
            }
            int frameTotal = this.decoder.f();
            FrameListener frameListener = this.listener;
            if (frameListener != null) {
                frameListener.onAnimationStart();
            }
            int loops = 0;
            while (true) {
                // Ends the pass early as soon as isRunning turns false, even in the middle of the
                // frames.
                for (int frame = 0; frame < frameTotal && isRunning(); frame++) {
                    this.decoder.e();
                    long currentTimeMillis = System.currentTimeMillis();
                    Bitmap bitmap = this.decoder.d();
                    long decodeTime = System.currentTimeMillis() - currentTimeMillis;
                    // Checked again after decoding and after the callback, because cancel can
                    // happen during either step.
                    if (!isRunning()) {
                        break;
                    }
                    this.listener.onFrameDecoded(bitmap);
                    if (!isRunning()) {
                        break;
                    }
                    int h = this.decoder.h();
                    // A 0 result is treated as 100 before the decode time is subtracted.
                    if (h == 0) {
                        h = 100;
                    }
                    // Sleep for the rest of the frame duration after decoding
                    int sleepTime = (int) (h - decodeTime);
                    frameCount++;
                    totalDecodeTime += decodeTime;
                    if (sleepTime > 0) {
                        Thread.sleep(sleepTime);
                    }
                }
                if (!isRunning()) {
                    break;
                }
                loops++;
                // An image with at most one frame stops after a single pass, whatever repeatCount
                // is.
                if (frameTotal <= 1 || !isRunning()) {
                    break;
                }
                // A negative repeat count loops forever
                if (this.repeatCount <= -1) {
                    continue;
                }
                // Example: with repeatCount 3 the passes end with loops at 1 and 2 (continue) and
                // at 3 (stop), so three passes are played.
                if (loops >= this.repeatCount) {
                    break;
                }
            }
            success = true;
        } catch (Exception e) {
            ImageManagerLogger.error("AnimatedImageDecodeTask", e.toString());
            success = false;
        } catch (OutOfMemoryError e) {
            success = false;
        }
        if (reportKey != null) {
            // Reports 200 on success and -1 on failure, along with the average decode time: 5
            // frames taking 50 ms in total give 10. A zero frame count reports 0 to avoid dividing
            // by zero.
            PvReporter.reportPv3(reportKey, success ? 200 : -1, 0, 0, frameCount == 0 ? 0 : (int) (totalDecodeTime / frameCount), 10);
        }
        // Only a run that was never cancelled (state still 1) gets onAnimationEnd, and setting 2
        // marks that the end was delivered.
        if (this.listener != null && this.state == 1) {
            this.listener.onAnimationEnd();
            this.state = 2;
        }
    }

    public boolean isRunning() {
        FrameListener frameListener;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FrameDecodeTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5913416)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5913416)).booleanValue();
        }
        // All three must hold: the task is not cancelled, a listener is attached, and that
        // listener reports itself active.
        return this.state != -1 && (frameListener = this.listener) != null && frameListener.isActive();
    }

    public interface FrameListener {
        void onAnimationEnd();

        boolean isActive();

        void onAnimationStart();

        void onFrameDecoded(Bitmap bitmap);
    }
}
