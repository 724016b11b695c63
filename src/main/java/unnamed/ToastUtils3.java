package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * Toasts for the user (through {@link ToastUtils}), and developer output: show(text) and debug
 * toast only in a debuggable build, and log writes to the log.
 */
public final class ToastUtils3 {

    private static final String TAG = "MerchantDebug";

    private ToastUtils3() {
    }

    private static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A developer toast: logged always, shown only in a debuggable build. */
    public static void show(String text) {
        Log.d(TAG, String.valueOf(text));
        Context context = AppShellGlobal.getContext();
        if (isDebuggable(context)) {
            ToastUtils.show(context, text);
        }
    }

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(Context context, String text, int duration) {
        ToastUtils.showToast(context, text, duration == android.widget.Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    /** A hint for the user, shown a little longer. */
    public static void showHint(Context context, String text) {
        ToastUtils.showToast(context, text, true);
    }

    /** A developer toast of a formatted text (String.format). */
    public static void debug(String format, Object... args) {
        String text;
        try {
            text = String.format(format, args);
        } catch (Exception e) {
            text = format;
        }
        show(text);
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable t, String message) {
        Log.w(TAG, String.valueOf(message), t);
    }
}
