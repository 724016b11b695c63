package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.meituan.android.recce.bridge.RecceInterface;
import com.meituan.android.recce.reporter.HookInstaller;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports a metric of the bundle to the monitoring service (Babel): its key, value and tags, with
 * the page's common tags. Returns "1" once sent and "0" without a key.
 */
public class RaptorBridge extends CustomApi {

    @RecceInterface(paramsList = {"key", "value", "tags"}, resultList = {})
    public byte[] report(String key, double value, JsonObject tags) {
        if (TextUtils.isEmpty(key)) {
            return "0".getBytes();
        }
        // Tag values are sent as strings: JSON null becomes "", objects and arrays their JSON text.
        Map<String, Object> tagMap = new HashMap<>();
        if (tags != null) {
            for (Map.Entry<String, JsonElement> entry : tags.entrySet()) {
                JsonElement tag = entry.getValue();
                if (tag instanceof JsonNull) {
                    tagMap.put(entry.getKey(), "");
                } else if (tag instanceof JsonPrimitive) {
                    tagMap.put(entry.getKey(), tag.getAsString());
                } else {
                    tagMap.put(entry.getKey(), tag.toString());
                }
            }
        }
        RecceInstanceManagerInterface instanceManager = getInstanceManager();
        HookInstaller.reportValues(instanceManager == null ? null : instanceManager.getBusinessContext(), key, tagMap, Collections.singletonList((float) value));
        return "1".getBytes();
    }
}
