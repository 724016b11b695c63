package unnamed;

import android.content.Context;

/**
 * Set up of the player report module: keeps the application context that the reporter that
 * ReportLoader installs sends its events with.
 */
public final class ReportInitializer {

    private static volatile Context appContext;

    private ReportInitializer() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
