package com.dianping.picassocontroller.jse;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * One thread that Picasso scripts run on. The script engine itself is a host program that is not
 * part of this project; this loader keeps the thread that computations are scheduled on and tells
 * its listener each time the thread is (re)made ready.
 */
public class Loader {

    private static int sCount;

    private final Context context;
    private final HandlerThread thread;
    private final Handler handler;
    private volatile CompleteListener completeListener;

    public Loader(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (Loader.class) {
            thread = new HandlerThread("picasso-js-" + (sCount++));
        }
        thread.start();
        handler = new Handler(thread.getLooper());
        postComplete();
    }

    public void setCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    public HandlerThread getThread() {
        return thread;
    }

    public Context getContext() {
        return context;
    }

    /** Makes the thread ready again, for instance after the base scripts changed. */
    public void refresh(Context context) {
        postComplete();
    }

    /** Reconnects to the debugger; without a debug host this only makes the thread ready again. */
    public void reconnect() {
        postComplete();
    }

    private void postComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CompleteListener listener = completeListener;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    public interface CompleteListener {
        void onComplete();
    }
}
