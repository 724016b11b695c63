package com.sankuai.meituan.arbiter.hook;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the logs written while an activity start runs through the instrumentation chain
 * (addLogForExecStartActivity) and hands them, by key, to the listener once the start call is over
 * (the main thread's next turn).
 */
public final class LogCollector {

    /** Told of the logs of a finished activity start. */
    public interface LogListener {
        void onExecStartActivityFinish(Map<String, Object> result);
    }

    private static final LogCollector INSTANCE = new LogCollector();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> pending = new HashMap<>();
    private boolean flushPosted;
    private volatile LogListener logListener;

    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> result;
            synchronized (pending) {
                result = new HashMap<>(pending);
                pending.clear();
                flushPosted = false;
            }
            LogListener listener = logListener;
            if (listener != null) {
                listener.onExecStartActivityFinish(result);
            }
        }
    };

    private LogCollector() {
    }

    public static LogCollector instance() {
        return INSTANCE;
    }

    public void setLogListener(LogListener listener) {
        this.logListener = listener;
    }

    public void addLogForExecStartActivity(String key, Object log) {
        if (key == null) {
            return;
        }
        synchronized (pending) {
            pending.put(key, log);
            if (!flushPosted) {
                flushPosted = true;
                mainHandler.post(flush);
            }
        }
    }
}
