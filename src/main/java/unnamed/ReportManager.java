package unnamed;

import com.meituan.android.common.horn.Horn;

/**
 * Reads and watches the live-video configs that ReporterConfig hands on, kept by Horn under their keys.
 */
public class ReportManager {

    /**
     * The config last received for the key, or null when none is cached yet.
     */
    public static String processUrl(String key) {
        return Horn.accessCache(key);
    }

    /**
     * Registers the listener for the key's config; it hears the cached config first, then each update.
     */
    public static void sendRecord(String key, ReportConfig listener) {
        Horn.register(key, listener);
    }
}
