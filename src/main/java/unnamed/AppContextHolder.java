package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 应用上下文
 */
public class AppContextHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setAppContext is called (or it is assigned elsewhere); readers must not assume it
     * is set.
     */
    public static Context appContext;

    static {
        com.meituan.android.paladin.a.c(6613861772202281864L);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Keeps the application context of the first non-null context given; later calls change nothing. */
    public static void initDefault(Context context) {
        if (appContext == null && context != null) {
            setAppContext(context);
        }
    }

    public static void setAppContext(Context context) {
        if(PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect,9731592)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 9731592);
            return;
        }
        // Only the application context is kept, so no Activity is retained. The argument must not
        // be null.
        appContext = context.getApplicationContext();
    }
}
