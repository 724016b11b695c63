/*
 * Flattens JSON-object values of string maps into dotted keys, and replaces "$name" placeholders
 * in nested parameter maps with tracker values.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.data.prefetch.PrefetchLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ParamsUtils {

    /**
     * Source entries are not copied; only expanded ones are, and a level is added only while loop
     * exceeds 1. Example: a = {"b":{"c":1}} with loop 2 adds "a.b" = {"c":1}. The recursion with
     * loop 1 builds "a.b.c" = "1" but does not add it. Values that are not JSON objects are
     * skipped, and parse errors are logged.
     */
    public static void expandJsonParams(Map<String, String> sourceParams, Map<String, String> resultParams, int loop) {
        Map<String, String> intermediate = new HashMap<>();
        for (Map.Entry<String, String> entry : sourceParams.entrySet()) {
            try{
                if(JsonUtils8.isJsonObject(entry.getValue())){
                    String prefix = entry.getKey();
                    JSONObject jsonObject = new JSONObject(entry.getValue());
                    Iterator<String> itr = jsonObject.keys();

                    while(itr.hasNext()) {
                        String key = itr.next();
                        // Nested objects and arrays come back as JSON text, which lets the next
                        // recursion level expand them.
                        String value = jsonObject.optString(key, "");
                        intermediate.put(prefix + "." + key,value);
                    }
                }
            }catch (Exception e){
                PrefetchLog.b("prefetchSDK", "ParamsUtils", "expandJsonParams: ",e);
            }
        }

        if(!intermediate.isEmpty() &&loop > 1) {
            //noinspection ConstantConditions
            resultParams.putAll(intermediate);
            expandJsonParams(intermediate,resultParams,loop-1);
        }
    }

    @NonNull
    public static Map<String, Object> resolveParams(@NonNull Map<String, Object> source, Map<String, String>trackers) {
        if(trackers == null) {
            return source;
        }
        Map<String, Object> result = new HashMap<>();
        for(Map.Entry<String, Object> entry : source.entrySet()) {
            Object value = entry.getValue();
            if(value instanceof Map) {
                result.putAll(resolveParams((Map<String, Object>) value,trackers));
            } else if(value instanceof String && value.toString().startsWith("$") && value.toString().length() > 1) {
                String newValue = CollectionUtils4.getMapValue(trackers,((String) value).substring(1),"");
                if (!TextUtils.isEmpty(newValue)) {
                    result.put(entry.getKey(), newValue);
                }
            } else {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }
}
