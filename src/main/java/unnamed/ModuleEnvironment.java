package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The environment that Picasso modules share in one process: its executors, whose handler runs
 * module callbacks (such as preloaded request results) on a worker thread of their own.
 */
public class ModuleEnvironment {

    private static volatile ModuleEnvironment instance;

    public final Context context;
    private final Executors executors = new Executors();

    private ModuleEnvironment(Context context) {
        this.context = context;
    }

    public static ModuleEnvironment getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleEnvironment.class) {
                if (instance == null) {
                    instance = new ModuleEnvironment(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public Executors getExecutors() {
        return executors;
    }

    /** The threads module work runs on; the handler thread is started on first use. */
    public static class Executors {
        private Handler handler;

        public synchronized Handler getHandler() {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("picasso_module");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
