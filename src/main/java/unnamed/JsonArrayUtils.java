package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Matches EH config rules. A rule is a JSON object that applies unless it says "enabled": false;
 * a list of rules matches when any of them applies. A missing rule matches nothing.
 */
public final class JsonArrayUtils {

    private JsonArrayUtils() {
    }

    public static boolean isMatched(JsonElement rules) {
        if (rules == null || rules.isJsonNull()) {
            return false;
        }
        if (rules.isJsonArray()) {
            JsonArray array = rules.getAsJsonArray();
            for (JsonElement rule : array) {
                if (isMatched(rule)) {
                    return true;
                }
            }
            return false;
        }
        return rules.isJsonObject() && JsonUtils.getBoolean(JsonUtils.getElement(rules, "enabled"), true);
    }
}
