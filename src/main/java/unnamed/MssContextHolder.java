package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context the upload client's reports are sent with; set when a client is made.
 */
public final class MssContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private MssContextHolder() {
    }

    public static void init(Context context) {
        if (MssContextHolder.context == null && context != null) {
            MssContextHolder.context = context.getApplicationContext();
        }
    }
}
