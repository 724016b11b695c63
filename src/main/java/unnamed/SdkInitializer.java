package unnamed;

import android.content.Context;

/**
 * Readies the clipper SDK: init loads its remote codec settings and readies the native library
 * loader; initAsync loads the native libraries and reports the library's name either way.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        ElsaClipperConfigManager.getInstance().initialize(context);
        SoLibraryLoader.prepare(context);
    }

    public static void initAsync(Context context, LoadCallback10 callback) {
        SoLibraryLoader.load(context, callback);
    }
}
