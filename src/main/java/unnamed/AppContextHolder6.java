/*
 * Keeps one process-wide Context in a volatile static, so a value set on one thread is seen by
 * readers on others. It is null until set.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AppContextHolder6 {
    public static volatile Context appContext = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
