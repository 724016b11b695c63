/*
 * Drives a self-reposting Choreographer frame callback that records each frame's timestamp and
 * passes it to registered listeners while the app is in the foreground. getInstance lazily creates
 * one shared manager, and its constructor defers the Choreographer lookup, the first post and
 * AppBus registration to the main thread. started becomes true only once that lookup succeeds.
 * doFrame re-posts itself only while foreground and started are both true, so onBackground stops
 * the loop at the next frame and onForeground restarts it. Listeners sit in a copy-on-write list,
 * so they can be added or removed from inside a frame callback.
 */
package unnamed;

import android.view.Choreographer;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.helpers.ThreadManager;
import com.meituan.android.common.metricx.utils.XLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FrameCallbackManager implements Choreographer.FrameCallback, AppBus.OnBackgroundUIListener, AppBus.OnForegroundUIListener {

    /**
     * The volatile field plus the second null check inside the lock let concurrent first calls
     * create only one instance.
     */
    public volatile static FrameCallbackManager instance;
    public Choreographer choreographer;
    public List<FrameListener> frameListeners;
    /**
     * Frame time in nanoseconds from the latest doFrame, static so getLastFrameTime can read it
     * without the instance; stays 0 until the first frame arrives.
     */
    public static volatile long lastFrameTime = 0;

    public boolean foreground;
    public boolean started;

    public static FrameCallbackManager getInstance() {
        if (instance == null) {
            synchronized (FrameCallbackManager.class) {
                if (instance == null) {
                    instance = new FrameCallbackManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTime = frameTimeNanos;
        for (FrameListener frameListener : frameListeners) {
            frameListener.doFrame(frameTimeNanos);
        }
        // A Choreographer callback fires once per post, so without this re-post, notifications
        // would stop after a single frame.
        if (foreground && started) {
            choreographer.postFrameCallback(this);
        }
    }

    public interface FrameListener {
        void doFrame(long lastFrameTime);
    }


    public FrameCallbackManager() {
        frameListeners = new CopyOnWriteArrayList<>();
        started = false;
        ThreadManager.getInstance().runInMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    choreographer = Choreographer.getInstance();
                } catch (Throwable throwable) {
                    XLog.d("Metricx", "MetricsFrameCallbackManager <init> failed, return!", throwable);
                }
                // If the lookup failed, started stays false, so onForeground never touches the
                // null choreographer and no frames are delivered.
                if (choreographer == null) {
                    return;
                }
                started = true;
                foreground = AppBus.getInstance().isForeground();
                if (foreground) {
                    choreographer.postFrameCallback(FrameCallbackManager.this);
                }
                AppBus.getInstance().register((AppBus.OnBackgroundListener) FrameCallbackManager.this);
                AppBus.getInstance().register((AppBus.OnForegroundListener) FrameCallbackManager.this);
            }
        });
    }



    @Override
    public void onForeground() {
        foreground = true;
        if (started) {
            // Removing first leaves at most one queued post of this callback, so doFrame does not
            // run twice for one frame.
            choreographer.removeFrameCallback(this);
            choreographer.postFrameCallback(this);
        }

    }

    public static long getLastFrameTime() {
        return lastFrameTime;
    }

    public boolean isForeground2() {
        return foreground;
    }

    public void addFrameListener(FrameListener frameListener) {
        if (frameListener != null) {
            frameListeners.add(frameListener);
        }
    }

    public void removeFrameListener(FrameListener frameListener) {
        frameListeners.remove(frameListener);
    }

    @Override
    public void onBackground() {
        // Only the flag changes here; a pending callback still fires once, then doFrame sees
        // foreground false and stops re-posting.
        foreground = false;
    }
}
