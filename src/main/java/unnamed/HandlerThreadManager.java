package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * The background thread the page monitors (response times, timeouts, reports) run their handlers
 * on. The thread starts with the first getLooper().
 */
public class HandlerThreadManager {

    private static final HandlerThreadManager INSTANCE = new HandlerThreadManager();

    private HandlerThread handlerThread;

    private HandlerThreadManager() {
    }

    public static HandlerThreadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Looper getLooper() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("metrics-monitor");
            handlerThread.start();
        }
        return handlerThread.getLooper();
    }
}
