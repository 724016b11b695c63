package unnamed;

import android.util.Log;

/**
 * Logger of AppEnv; messages go to logcat under the caller's tag or class name.
 */
public class AppEnvLogger {
    public void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void log(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }

    public void warn(Class<?> cls, String msg) {
        Log.w(cls.getSimpleName(), msg);
    }

    public void error(Class<?> cls, String msg) {
        Log.e(cls.getSimpleName(), msg);
    }

    public void error(Class<?> cls, String msg, String category) {
        Log.e(cls.getSimpleName(), category + ": " + msg);
    }
}
