/*
 * Holds one process-wide Android Context in a volatile static field, so a value set on one thread
 * is visible to readers on any other; reads before the first set return null.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AppContextHolder5 {
    @SuppressLint({"StaticFieldLeak"})
    public static volatile Context appContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3426458652831974829L);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
