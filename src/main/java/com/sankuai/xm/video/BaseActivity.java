package com.sankuai.xm.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Base of the video module's screens: timers by id that call onTimer on the main thread, once or
 * repeatedly, until deleteTimer or the screen's end.
 */
public class BaseActivity extends Activity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> mTimers = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Calls onTimer(id) after millsecs, and every millsecs after that when repeated; an id already running is left as it is. */
    public void addTimer(final int id, final int millsecs, final boolean repeated) {
        if (mTimers.get(id) != null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mTimers.get(id) != this) {
                    return;
                }
                if (repeated) {
                    mHandler.postDelayed(this, millsecs);
                } else {
                    mTimers.remove(id);
                }
                onTimer(id);
            }
        };
        mTimers.put(id, task);
        mHandler.postDelayed(task, millsecs);
    }

    /** Stops the timer id; an unknown id does nothing. */
    public void deleteTimer(int id) {
        Runnable task = mTimers.get(id);
        if (task != null) {
            mHandler.removeCallbacks(task);
            mTimers.remove(id);
        }
    }

    /** A timer of this screen fired; subclasses act on their ids. */
    public void onTimer(int id) {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mTimers.clear();
        super.onDestroy();
    }
}
