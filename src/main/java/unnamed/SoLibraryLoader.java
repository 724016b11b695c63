package unnamed;

import android.content.Context;

/**
 * Loads the effect SDK's native libraries for ElsaHelper: prepare readies the loader for the
 * given context (it throws on a null one), load reports the outcome through the callback.
 */
public class SoLibraryLoader {

    public static void prepare(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // the statistics that the load reports to are bound to the application context
        Context appContext = context.getApplicationContext();
        ElsaClipperStatistics.getInstance(appContext != null ? appContext : context);
        ElsaLibraryManager.getInstance();
    }

    public static void load(Context context, LoadCallback10 callback) {
        SoLoader2.loadSoLibrary(context, callback);
    }
}
