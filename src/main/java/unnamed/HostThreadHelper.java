package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The thread that the quakerbird script hosts run on: one looper thread for the process, made on
 * first use. Work for a host (its calls into the script engine and the answers to its callbacks)
 * is posted to its handler.
 */
public class HostThreadHelper {

    private static volatile HostThreadHelper instance;

    private final HandlerThread thread;
    private final Handler handler;

    private HostThreadHelper() {
        thread = new HandlerThread("quakerbird-js");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** The one helper of the process; the context is not kept. */
    public static HostThreadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (HostThreadHelper.class) {
                if (instance == null) {
                    instance = new HostThreadHelper();
                }
            }
        }
        return instance;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public Handler getHandler() {
        return handler;
    }

    /** Whether the caller runs on the host thread. */
    public boolean isCurrentThread() {
        return Looper.myLooper() == thread.getLooper();
    }
}
