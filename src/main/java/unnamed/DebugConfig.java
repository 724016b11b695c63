package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Settings of the dynamic loader, set once by DynLoaderInitTask: the application, its app-info
 * source, and whether the loader logs (on for a debuggable build).
 */
public final class DebugConfig {

    public static Application application;

    public static AppInfoProvider6 appInfoProvider;

    public static boolean logEnabled;

    private DebugConfig() {
    }

    public static void init(Application app, AppInfoProvider6 provider) {
        application = app;
        appInfoProvider = provider;
        logEnabled = app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
