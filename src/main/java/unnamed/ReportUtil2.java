package unnamed;

import android.content.Context;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends Recce's offline metrics and events to the Babel log, tagged with the Recce version.
 */
public class ReportUtil2 {

    public static void report(Context context, String name, Map<String, Object> tags) {
        Map<String, Object> all = new HashMap<>();
        if (tags != null) {
            all.putAll(tags);
        }
        all.put("recce_version", ReccePlatform.getRecceVersion());
        Babel.logRT(name, null, all);
    }

    public static void reportEvent(Context context, String name, Map<String, Object> params) {
        report(context, name, params);
    }
}
