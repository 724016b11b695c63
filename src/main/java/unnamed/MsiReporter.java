package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msi.api.ApiRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports MSI's own metrics of an API call: one Babel log, tagged with the metric, with the call's API
 * (name, scope, source, referrer), the sample rate it was taken at and the given custom data as its fields.
 */
public class MsiReporter {

    public static void report(Map<String, Object> customData, ApiRequest request, String metric, int value, float sampleRate) {
        if (metric == null) {
            return;
        }
        Map<String, Object> fields = new HashMap<>();
        if (customData != null) {
            fields.putAll(customData);
        }
        if (request != null) {
            fields.put("apiName", request.getName());
            fields.put("scope", request.getScope());
            fields.put("source", request.getSource());
            fields.put("referrer", request.getReferrer());
        }
        fields.put("sampleRate", sampleRate);
        Babel.log(new Log.Builder("").tag(metric).value(value).optional(fields).build());
    }
}
