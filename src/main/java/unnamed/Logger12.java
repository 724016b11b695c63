package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The log of the MSI APIs, under one tag.
 */
public class Logger12 {
    private static final String TAG = "MSI";

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    /** The stack trace of throwable as text. */
    public static String stackTraceOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
