package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the mini-program and React view managers whose image loading
 * runs where no view context is at hand. init is called from each manager's constructor; the
 * first non-null context wins and later calls keep it.
 */
public final class MPContextHelper {
    private static volatile Context sContext;

    private MPContextHelper() {
    }

    public static void init(Context context) {
        if (context != null && sContext == null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
