/*
 * Sends named metric values through MetricBuilder with tags attached: an app-version tag computed
 * once and cached, plus optional tags from the caller. reportValue wraps one float in a list and
 * passes it to reportValues. reportValues skips an empty name or value list and swallows any
 * exception thrown while building or sending. Each method first offers the call to a PatchProxy
 * redirect.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by the first getCommonTags call. volatile, so other threads see the filled map.
     */
    public static volatile Map<String, String> commonTags;

    static {
        com.meituan.android.paladin.a.c(-4263405199721914648L);
    }

    private static void addTags(MetricsEvent builder, Map<String, String> tags) {
        Object[] objArr = {builder, tags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 734605)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 734605);
        } else if (builder != null && tags != null && tags.size() > 0) {
            for (Map.Entry<String, String> entity : tags.entrySet()) {
                // reportValues calls this for the common tags before the extra tags, so an extra
                // tag with the key "appVersion" is added after the cached one.
                builder.addTags(entity.getKey(), entity.getValue());
            }
        }
    }

    private static Map<String, String> getCommonTags(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13087926)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13087926);
        }
        // Read once into a local, so the null check and the return use the same reference.
        Map<String, String> map = commonTags;
        if (map != null) {
            return map;
        }
        // There is no lock, so concurrent first calls may each build a map; whichever map is
        // written last stays cached.
        Map<String, String> tags = new HashMap<>();
        tags.put("appVersion", AppInfoUtils.getAppVersion(context));
        commonTags = tags;
        return tags;
    }

    public static void reportValues(@NonNull Context context, @NonNull String name, @NonNull List<Float> values, Map<String, String> extraTags) {
        Object[] objArr = {context, name, values, extraTags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1622266)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1622266);
        } else if (!TextUtils.isEmpty(name) && !ListUtils2.isNullOrEmpty(values)) {
            try {
                MetricsEvent builder = new MetricBuilder(10, context).createEvent(name, values);
                addTags(builder, getCommonTags(context));
                addTags(builder, extraTags);
                // Any exception from building, tagging or sending is caught and dropped, so
                // reporting never throws to the caller.
                builder.send();
            } catch (Exception e) {
            }
        }
    }

    public static void reportValue(@NonNull Context context, @NonNull String name, float value, Map<String, String> extraTags) {
        Object[] objArr = {context, name, new Float(value), extraTags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13833179)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13833179);
        } else {
            // Wraps the value in a one-element list; for example, 3.5f becomes [3.5].
            reportValues(context, name, ListUtils2.toList(new Float[]{value}), extraTags);
        }
    }
}
