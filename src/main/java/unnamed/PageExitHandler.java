package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples the frame rate of the page in front between a page's enter and its exit, for pages
 * whose container routes them itself (MSC pages, see MSCPageRouteManager). When the sampling of a
 * page is stopped, its record is finished and every FpsRecordListener hears of it with the
 * sampling type of the exit. It also knows the display's refresh rate.
 */
public class PageExitHandler {

    /** Sampling type of a sampling started by a routed page's enter. */
    public static final int SAMPLING_TYPE_PAGE_ENTER = 15;
    /** Sampling type of a sampling stopped by a routed page's exit. */
    public static final int SAMPLING_TYPE_PAGE_EXIT = 16;

    private static final float DEFAULT_REFRESH_RATE = 60f;

    /** Hears that the frame-rate record of the page that left is finished. */
    public interface FpsRecordListener {
        void onFpsRecordFinish(int samplingType);
    }

    private static final PageExitHandler INSTANCE = new PageExitHandler();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FpsRecordListener> listeners = new CopyOnWriteArrayList<>();
    private volatile float refreshRate;
    private volatile boolean sampling;
    private long samplingStartMs;
    private int frameCount;
    private volatile double lastFps = -1;
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (sampling) {
                frameCount++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    private PageExitHandler() {
    }

    public static PageExitHandler getInstance() {
        return INSTANCE;
    }

    /** The default display's refresh rate in Hz; 60 until the display can be read. */
    public float getRefreshRate() {
        float rate = refreshRate;
        if (rate > 0) {
            return rate;
        }
        Context context = Metrics.getInstance().getContext();
        if (context != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
                if (display != null && display.getRefreshRate() > 0) {
                    refreshRate = display.getRefreshRate();
                    return refreshRate;
                }
            } catch (Throwable t) {
                XLog.e("RCF_F", "PageExitHandler getRefreshRate", t);
            }
        }
        return DEFAULT_REFRESH_RATE;
    }

    /** Starts sampling for the page that entered; a running sampling goes on. */
    public void startFpsSampling() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sampling) {
                    return;
                }
                sampling = true;
                frameCount = 0;
                samplingStartMs = SystemClock.uptimeMillis();
                Choreographer.getInstance().postFrameCallback(frameCallback);
                XLog.d("RCF_F", "PageExitHandler startFpsSampling samplingType=", SAMPLING_TYPE_PAGE_ENTER);
            }
        });
    }

    /**
     * Stops the sampling of the page that left and finishes its record: the listeners hear of it
     * (on the main thread) even when no sampling was running.
     */
    public void stopFpsSampling() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (sampling) {
                    sampling = false;
                    Choreographer.getInstance().removeFrameCallback(frameCallback);
                    long duration = SystemClock.uptimeMillis() - samplingStartMs;
                    lastFps = duration > 0 ? frameCount * 1000d / duration : -1;
                }
                XLog.d("RCF_F", "PageExitHandler stopFpsSampling fps=", lastFps);
                for (FpsRecordListener listener : listeners) {
                    listener.onFpsRecordFinish(SAMPLING_TYPE_PAGE_EXIT);
                }
            }
        });
    }

    public void addFpsRecordListener(FpsRecordListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeFpsRecordListener(FpsRecordListener listener) {
        listeners.remove(listener);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
