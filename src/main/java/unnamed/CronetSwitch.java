package unnamed;

import android.content.Context;

/**
 * Loads the Cronet engine's native library once per process and tells whether it is loaded. Without
 * it no engine is made, and requests take the other network path.
 */
public class CronetSwitch {
    public static final String LIBRARY_NAME = "cronet";

    public static volatile boolean libraryLoaded;
    public static volatile boolean loadTried;

    /** Tries the load once; a later call after a failure does not try again. */
    public static void loadLibrary(Context context) {
        if (loadTried || context == null) {
            return;
        }
        synchronized (CronetSwitch.class) {
            if (loadTried) {
                return;
            }
            loadTried = true;
            try {
                System.loadLibrary(LIBRARY_NAME);
                libraryLoaded = true;
            } catch (Throwable e) {
                libraryLoaded = false;
                CronetUtils.logWarn("load cronet library failed: ", e.toString());
            }
        }
    }

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }
}
