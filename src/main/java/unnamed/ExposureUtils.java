/*
 * Reads fields from JSON node objects and picks out nodes for exposure reporting. Both filter
 * methods walk a JSONArray and keep each node whose "mc" entry is a ContainerNode.McInfo passing a
 * test: for filterItemsWithMc a flag found in the node's JSON text, for filterVisibleItems a rect
 * spanning one of the given vertical positions, checked by isAnyInVerticalRange. They return the
 * kept nodes together with a comma-joined string of their distinct, non-empty names, built by
 * joinWithComma, in one DeviceWidthRule. No state is shared between calls.
 */
package unnamed;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExposureUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2818096963518361684L);
    }

    @NonNull
    public static JSONObject getValueObject(@NonNull JSONObject node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect = ExposureUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9103760)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9103760);
        }
        // A missing or non-object "v" entry yields a new empty JSONObject, so callers never get
        // null, but writes to it do not reach the node.
        final JSONObject valueObj = node.optJSONObject("v");
        return valueObj == null ? new JSONObject() : valueObj;
    }

    public static int getId(@NonNull JSONObject node) {
        ChangeQuickRedirect changeQuickRedirect = ExposureUtils.changeQuickRedirect;
        Object[] objArr = {node};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3927926)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3927926)).intValue();
        }
        // Returns -1 when "id" is absent or cannot be read as a number.
        return node.optInt("id", -1);
    }

    @Nullable
    public static DeviceWidthRule<String, JSONArray> filterItemsWithMc(@Nullable JSONArray nodes) {
        ChangeQuickRedirect changeQuickRedirect = ExposureUtils.changeQuickRedirect;
        Object[] objArr = {nodes};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15798754)) {
            return (DeviceWidthRule) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15798754);
        }
        // Null or empty input gives null rather than an empty result, so callers must check for
        // null.
        if (nodes == null || nodes.length() == 0) {
            return null;
        }
        JSONArray ret = new JSONArray();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < nodes.length(); ++i) {
            JSONObject node = nodes.optJSONObject(i);
            // The "mc" entry must hold a ContainerNode.McInfo object placed in the node directly;
            // nodes without it are skipped.
            ContainerNode.McInfo mc = (ContainerNode.McInfo) node.opt("mc");
            // The flag test receives the node's whole serialized JSON text, not a single field.
            if (mc != null && TextEllipsisInfo.containsVteFlag(node.toString())) {
                ret.put(node);
                String tag = mc.getName();
                // Names keep first-seen order and repeats are dropped, so nodes named A, B, A and
                // "" give the string "A,B"; a node with an empty name is still kept.
                if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        String watcher = joinWithComma(tags);
        return new DeviceWidthRule<>(watcher, ret);
    }

    @Nullable
    public static DeviceWidthRule<String, JSONArray> filterVisibleItems(@Nullable JSONArray nodes, @Nullable List<Float> rule) {
        ChangeQuickRedirect changeQuickRedirect = ExposureUtils.changeQuickRedirect;
        Object[] objArr = {nodes, rule};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11300452)) {
            return (DeviceWidthRule) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11300452);
        }
        // A null or empty rule also gives null, since no position could match.
        if (nodes == null || nodes.length() == 0 || rule == null || rule.isEmpty()) {
            return null;
        }
        JSONArray ret = new JSONArray();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < nodes.length(); ++i) {
            JSONObject node = nodes.optJSONObject(i);
            ContainerNode.McInfo mc = (ContainerNode.McInfo) node.opt("mc");
            // The rule values are compared as vertical positions against the rect's top and
            // bottom.
            if (mc != null && isAnyInVerticalRange(mc.getRect(), rule)) {
                ret.put(node);
                String tag = mc.getName();
                if (!TextUtils.isEmpty(tag) && !tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
        String watcher = joinWithComma(tags);
        return new DeviceWidthRule<>(watcher, ret);
    }

    public static boolean isAnyInVerticalRange(Rect rect, @NonNull List<Float> values) {
        ChangeQuickRedirect changeQuickRedirect = ExposureUtils.changeQuickRedirect;
        Object[] objArr = {rect, values};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6629453)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6629453)).booleanValue();
        }
        // An empty Rect, with zero or negative width or height, never matches even when a value
        // lies between its top and bottom.
        if (values.isEmpty() || rect == null || rect.isEmpty()) {
            return false;
        }
        for (Float v : values) {
            // Both edges are inclusive: with top 100 and bottom 300, the values 100 and 300 match
            // and 99.5 does not; the first match returns at once.
            if (v >= rect.top && v <= rect.bottom) {
                return true;
            }
        }
        return false;
    }

    private static String joinWithComma(List<String> elements) {
        ChangeQuickRedirect changeQuickRedirect = ExposureUtils.changeQuickRedirect;
        Object[] objArr = {elements};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10856433)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10856433);
        }
        if (elements == null || elements.size() < 1) {
            return "";
        }
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < elements.size(); ++i) {
            // The comma goes before every element but the first, so ["a","b"] becomes "a,b" with
            // no trailing comma.
            if (i != 0) {
                r.append(",");
            }
            r.append(elements.get(i));
        }
        return r.toString();
    }
}
