package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The context MSC's CSS library works with. It is set as MSC starts, by the host initializer and
 * again by the library's own init task; the last call wins. Null until then.
 */
public class AppContextHolder3 {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
