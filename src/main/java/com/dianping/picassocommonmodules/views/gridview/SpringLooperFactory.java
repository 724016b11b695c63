/*
 * Runs a SpringScroller frame by frame: while running, each tick calls advance with the
 * milliseconds since the previous tick and schedules another, until systemShouldAdvance returns
 * false or stop is called. Two loopers implement this, one that reposts a Runnable on a Handler
 * and one that posts Choreographer frame callbacks. Both share the same state pattern: mStarted
 * guards against a second loop, and mLastTime holds the uptime of the last tick.
 * createSpringLooper always returns the Choreographer version.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpringLooperFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5287438060518457178L);
    }

    public interface SpringLooper {
        public void start();

        public void stop();
    }

    /**
     * The Handler-based looper is never chosen here; it can only be obtained through its own
     * create method.
     */
    public static SpringLooper createSpringLooper(final SpringScroller springScroller) {
        if(PatchProxy.isSupport(new Object[]{springScroller}, null, changeQuickRedirect, 279366)) {
            return (SpringLooper) PatchProxy.accessDispatch(new Object[]{springScroller}, null, changeQuickRedirect, 279366);
        }
        return ChoreographerAndroidSpringLooper.create(springScroller);
    }

    private static class LegacyAndroidSpringLooper implements SpringLooper {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SpringScroller mSpringScroller;
        public Handler mHandler;
        public long mLastTime;
        public boolean mStarted;

        public LegacyAndroidSpringLooper(SpringScroller springScroller, Handler handler) {
            if(PatchProxy.isSupport(new Object[]{springScroller, handler}, this, changeQuickRedirect, 124986)) {
                PatchProxy.accessDispatch(new Object[]{springScroller, handler}, this, changeQuickRedirect, 124986);
                return;
            }
            mSpringScroller = springScroller;
            mHandler = handler;
            mLooperRunnable = new Runnable() {
                @Override
                public void run() {
                    // Example: with mLastTime at 1000 and now at 1016, the scroller advances by 16
                    // ms and mLastTime becomes 1016.
                    if (mStarted && mSpringScroller != null && mSpringScroller.systemShouldAdvance()) {
                        final long now = SystemClock.uptimeMillis();
                        mSpringScroller.advance(now - mLastTime);
                        mLastTime = now;
                        mHandler.post(mLooperRunnable);
                    } else {
                        // Clearing the flag once the scroller settles lets a later start()
                        // schedule the loop again.
                        mStarted = false;
                    }
                }
            };
        }

        @Override
        public void start() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11448516)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11448516);
                return;
            }
            // A second start while running is ignored, so only one loop posts itself at a time.
            if (mStarted) {
                return;
            }
            mStarted = true;
            // The timestamp is reset so that the first advance measures from this start and not
            // from when the looper last stopped.
            mLastTime = SystemClock.uptimeMillis();
            // Any pending run is removed before posting, so at most one copy of the runnable is
            // queued.
            mHandler.removeCallbacks(mLooperRunnable);
            mHandler.post(mLooperRunnable);
        }

        @Override
        public void stop() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6695446)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6695446);
                return;
            }
            mStarted = false;
            // Removing the queued runnable as well as clearing the flag stops the loop without
            // waiting for one more tick.
            mHandler.removeCallbacks(mLooperRunnable);
        }

        public static SpringLooper create(SpringScroller springScroller) {
            if(PatchProxy.isSupport(new Object[]{springScroller}, null, changeQuickRedirect, 16583818)) {
                return (SpringLooper) PatchProxy.accessDispatch(new Object[]{springScroller}, null, changeQuickRedirect, 16583818);
            }
            // new Handler() binds to the calling thread's Looper, so the ticks run on the thread
            // that called create.
            return new LegacyAndroidSpringLooper(springScroller, new Handler());
        }

        /**
         * Created once in the constructor and reposted by itself on each tick, which is what
         * removeCallbacks matches against.
         */
        public Runnable mLooperRunnable;

    }

    /**
     * Choreographer was added in API level 16, which is why this class targets that version.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static class ChoreographerAndroidSpringLooper implements SpringLooper {
        public static ChangeQuickRedirect changeQuickRedirect;
        public SpringScroller mSpringScroller;
        public Choreographer mChoreographer;
        public long mLastTime;
        public boolean mStarted;

        public ChoreographerAndroidSpringLooper(SpringScroller springScroller, Choreographer choreographer) {
            if(PatchProxy.isSupport(new Object[]{springScroller, choreographer}, this, changeQuickRedirect, 8045274)) {
                PatchProxy.accessDispatch(new Object[]{springScroller, choreographer}, this, changeQuickRedirect, 8045274);
                return;
            }
            mSpringScroller = springScroller;
            mChoreographer = choreographer;
            mFrameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // frameTimeNanos is not used; elapsed time comes from uptimeMillis, the same
                    // clock the Handler looper uses.
                    if (mStarted  && mSpringScroller != null && mSpringScroller.systemShouldAdvance()) {
                        final long now = SystemClock.uptimeMillis();
                        mSpringScroller.advance(now - mLastTime);
                        mLastTime = now;
                        mChoreographer.postFrameCallback(mFrameCallback);
                    } else {
                        mStarted = false;
                    }
                }
            };
        }

        @Override
        public void start() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11292413)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11292413);
                return;
            }
            if (mStarted) {
                return;
            }
            mStarted = true;
            mLastTime = SystemClock.uptimeMillis();
            // Removes any pending callback before posting, so a start after stop cannot leave two
            // callbacks queued.
            mChoreographer.removeFrameCallback(mFrameCallback);
            mChoreographer.postFrameCallback(mFrameCallback);
        }

        @Override
        public void stop() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16154958)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16154958);
                return;
            }
            mStarted = false;
            // Removing the pending frame callback stops the loop at once instead of at the next
            // frame.
            mChoreographer.removeFrameCallback(mFrameCallback);
        }

        public static ChoreographerAndroidSpringLooper create(SpringScroller springScroller) {
            if(PatchProxy.isSupport(new Object[]{springScroller}, null, changeQuickRedirect, 3085094)) {
                return (ChoreographerAndroidSpringLooper) PatchProxy.accessDispatch(new Object[]{springScroller}, null, changeQuickRedirect, 3085094);
            }
            // Choreographer.getInstance is tied to the calling thread's Looper and throws on a
            // thread without one, so create must run on such a thread.
            return new ChoreographerAndroidSpringLooper(springScroller, Choreographer.getInstance());
        }

        public Choreographer.FrameCallback mFrameCallback;
    }
}
