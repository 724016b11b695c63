package unnamed;

import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

/**
 * The log level the map foundation helpers use when none is set on them: the map SDK's own
 * level (android.util.Log priorities).
 */
public final class LogLevelDefaults {

    private LogLevelDefaults() {
    }

    public static int getDefaultLevel() {
        return MapsInitializer.getLogLevel();
    }
}
