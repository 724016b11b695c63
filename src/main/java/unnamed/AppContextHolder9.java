/*
 * Holds one process-wide Android Context in a volatile static field, so a value set on one thread
 * is seen by readers on any other.
 */
package unnamed;

import android.content.Context;

public class AppContextHolder9 {
    public static volatile Context appContext;

    static {
        com.meituan.android.paladin.a.c(8962667199451650263L);
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

}
