package unnamed;

import android.util.Log;

/**
 * The video SDK's logger: each line is tagged with the class (or tag) that wrote it and goes to
 * logcat at its level.
 */
public class Logger16 {

    private static final Logger16 INSTANCE = new Logger16();

    public static Logger16 getInstance() {
        return INSTANCE;
    }

    public static Logger16 getLogger() {
        return INSTANCE;
    }

    private static String tag(Class<?> cls) {
        return cls == null ? "Video" : cls.getSimpleName();
    }

    public void i(Class<?> cls, String msg) {
        Log.i(tag(cls), String.valueOf(msg));
    }

    public void info(Class<?> cls, String msg) {
        Log.i(tag(cls), String.valueOf(msg));
    }

    public void i(Class<?> cls, String method, String msg) {
        Log.i(tag(cls), method + ": " + msg);
    }

    public void e(Class<?> cls, String method, String msg) {
        Log.e(tag(cls), method + ": " + msg);
    }

    public void info(Class<?> cls, String method, String msg) {
        Log.i(tag(cls), method + ": " + msg);
    }

    public void error(Class<?> cls, String method, String msg) {
        Log.e(tag(cls), method + ": " + msg);
    }

    public void log(Class<?> cls, String msg) {
        Log.i(tag(cls), String.valueOf(msg));
    }

    public void e(Class<?> cls, String msg) {
        Log.e(tag(cls), String.valueOf(msg));
    }

    public void error(Class<?> cls, String msg) {
        Log.e(tag(cls), String.valueOf(msg));
    }

    public void log(Class<?> cls, String method, String msg) {
        Log.i(tag(cls), method + ": " + msg);
    }

    public void logError(Class<?> cls, String msg) {
        Log.e(tag(cls), String.valueOf(msg));
    }

    public void logError(Class<?> cls, String method, String msg) {
        Log.e(tag(cls), method + ": " + msg);
    }

    public void logWarning(Class<?> cls, String msg) {
        Log.w(tag(cls), String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
