package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating task on the main thread: start(delay) runs it after delay seconds, and from then on
 * every interval seconds (the first delay until setInterval changes it), until stop().
 */
public abstract class DelayedTask implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int intervalSeconds;
    private volatile boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            try {
                DelayedTask.this.run();
            } finally {
                // the next run is planned after this one, with the interval as it is now
                if (running) {
                    handler.postDelayed(tick, Math.max(1, intervalSeconds) * 1000L);
                }
            }
        }
    };

    public synchronized void start(int delaySeconds) {
        handler.removeCallbacks(tick);
        if (intervalSeconds <= 0) {
            intervalSeconds = delaySeconds;
        }
        running = true;
        handler.postDelayed(tick, Math.max(0, delaySeconds) * 1000L);
    }

    public synchronized void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** The wait between later runs, in seconds; values under 1 are ignored. */
    public void setInterval(int seconds) {
        if (seconds > 0) {
            intervalSeconds = seconds;
        }
    }

    public boolean isRunning() {
        return running;
    }
}
