package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

/**
 * The EH page component's remote configuration (Horn type "eh_config"): "whitelist", the url rules
 * of the pages opened as EH modules, and "exclude", url prefixes never opened so. Each change
 * arrives through onHornChanged; before the first, the configuration cache is read.
 */
public final class HornConfigHandler2 {

    public static final String HORN_TYPE = "eh_config";

    private static volatile JsonObject config;

    private HornConfigHandler2() {
    }

    /**
     * The scheduled job: subscribes to the Horn type, each change arriving through onHornChanged.
     */
    public static void runScheduled() {
        Horn.register(HORN_TYPE, new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                onHornChanged(enable, result);
            }
        });
    }

    public static void onHornChanged(boolean isOk, String value) {
        if (isOk) {
            config = parse(value);
        }
    }

    private static JsonObject parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(value);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    private static JsonObject config() {
        JsonObject current = config;
        if (current == null) {
            current = parse(Horn.accessCache(HORN_TYPE));
            config = current;
        }
        return current;
    }

    private static JsonArray array(String key) {
        JsonElement element = config().get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    public static JsonArray getWhitelistConfig() {
        return array("whitelist");
    }

    public static boolean isExcluded(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (JsonElement element : array("exclude")) {
            if (element.isJsonPrimitive() && url.startsWith(element.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
