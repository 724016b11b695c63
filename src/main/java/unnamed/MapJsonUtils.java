package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.meituan.mapsdk.maps.model.EngineMode;
import com.sankuai.meituan.mapsdk.maps.model.MapViewOptions;

/**
 * Reads the params of a map component (after their legacy names were mapped to the current ones).
 */
public final class MapJsonUtils {
    private MapJsonUtils() {
    }

    private static String getString(JsonObject params, String name) {
        if (params == null) {
            return null;
        }
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double getDouble(JsonObject params, String name) {
        try {
            JsonElement value = params == null ? null : params.get(name);
            return value == null || value.isJsonNull() ? Double.NaN : value.getAsDouble();
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    public static String getMapKey(JsonObject params) {
        return getString(params, "mapKey");
    }

    /** The business the map is shown for; "" when the params name none (as a preloaded map is stored). */
    public static String getBiz(JsonObject params) {
        String biz = getString(params, "biz");
        return biz == null ? "" : biz;
    }

    /** The latitude of the map's center; NaN when absent or no number. */
    public static double getLatitude(JsonObject params) {
        return getDouble(params, "centerLatitude");
    }

    public static double getLongitude(JsonObject params) {
        return getDouble(params, "centerLongitude");
    }

    /** Whether a center lies on the globe: latitude within ±90, longitude within ±180. */
    public static boolean isValidCenter(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    /** REUSE when the params ask for a reused engine ("engineMode": true), else DEFAULT. */
    public static EngineMode getEngineMode(JsonObject params) {
        try {
            JsonElement value = params == null ? null : params.get("engineMode");
            return value != null && !value.isJsonNull() && value.getAsBoolean() ? EngineMode.REUSE : EngineMode.DEFAULT;
        } catch (RuntimeException e) {
            return EngineMode.DEFAULT;
        }
    }

    /** The options of a reused engine: its tag ("reuseEngineTag"); null when the params name none. */
    public static MapViewOptions.ReuseOptions getReuseOptions(JsonObject params) {
        String tag = getString(params, "reuseEngineTag");
        return tag == null || tag.isEmpty() ? null : new MapViewOptions.ReuseOptions(tag);
    }
}
