package unnamed;

import android.app.Application;

/**
 * Base of the bundle preloaders: keeps the application and the app id the preloads are made for.
 */
public class BasePreloadManager {
    protected final Application app;
    protected final int appId;

    public BasePreloadManager(Application app, int appId) {
        this.app = app;
        this.appId = appId;
    }
}
