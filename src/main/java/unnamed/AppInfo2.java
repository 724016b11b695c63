package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.utils.MRNSceneUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the prefetch module (com.dianping.prenetwork): the app's identity, and reading a
 * prefetch config's request ("url", "method", "headers", "params"...) with the JS expressions in
 * it resolved.
 * <p>
 * A config value is a JS expression when it is written as {@code "{{expression}}"}; it runs on the
 * prefetch JS engine (PrefetchManager's JsPrefetcher), which sees the page's URL, the Platform,
 * VAR and the hook results (HOOK) as globals. An expression that gives nothing drops the value.
 */
public class AppInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String EXP_START = "{{";
    private static final String EXP_END = "}}";
    private static final String HOOK = "HOOK";
    private static final String KEY_URL = "url";
    private static final String KEY_HEADERS = "headers";
    private static final String FILTER = "filter";
    private static final String WHITE_LIST = "whiteList";
    private static final String DORAEMON_PACKAGE = "com.meituan.doraemon.";

    static {
        com.meituan.android.paladin.a.c(-5523164981837422010L);
    }

    public static String getAppId() {
        return String.valueOf(AppProvider.instance().getAppId());
    }

    public static String getAppVersion() {
        return AppProvider.instance().getVersionName();
    }

    public static String getChannel() {
        return AppProvider.instance().getChannel();
    }

    /** Whether the container is a Doraemon (MC) page, which runs its own prefetch. */
    public static boolean isCharived(IMRNScene scene) {
        if (scene == null) {
            return false;
        }
        if (scene.getClass().getName().startsWith(DORAEMON_PACKAGE)) {
            return true;
        }
        Activity activity = MRNSceneUtils.getActivity(scene);
        return activity != null && activity.getClass().getName().startsWith(DORAEMON_PACKAGE);
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readStreamToString(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** "a, b,,c" gives [a, b, c]; empty text an empty list. */
    public static List<String> splitList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String item : text.split(",")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    /** Runs the expression for the page; null when it gives nothing. */
    private static String run(String exp, Uri uri, JSONObject hook) {
        if (TextUtils.isEmpty(exp)) {
            return null;
        }
        JsPrefetcher js = PrefetchManager.getInstance().getPrefetchData();
        if (js == null) {
            return null;
        }
        js.injectGlobalObject(HOOK, hook != null ? hook : new JSONObject());
        return js.prefetch(unwrap(exp), uri);
    }

    /** Whether the condition holds; "true" or a number other than 0 holds. */
    public static boolean evaluateCondition(String condition, Uri uri, JSONObject hook) {
        String value = run(condition, uri, hook);
        if (value == null) {
            return false;
        }
        if ("true".equals(value)) {
            return true;
        }
        try {
            return Double.parseDouble(value) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A VAR entry's value: an expression's result, or the text as it is. */
    public static String parseVarValue(String value, Uri uri, JSONObject hook) {
        return isExpression(value) ? run(value, uri, hook) : value;
    }

    /** A text with an expression resolved for the page; other text as it is. */
    public static String parseString(String text, Uri uri) {
        return isExpression(text) ? run(text, uri, null) : text;
    }

    /** The request config as maps and lists, expressions resolved and header names in lower case. */
    public static Object parseRequestJson(JSONObject requestJson, Uri uri, JSONObject hook) {
        return parseJsonObject(requestJson, uri, hook);
    }

    /** A JSON value as maps and lists, expressions resolved and header names in lower case. */
    public static Object parseJsonObject(Object json, Uri uri, JSONObject hook) {
        return format(json, uri, hook, false);
    }

    private static Object format(Object value, Uri uri, JSONObject hook, boolean inHeaders) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = format(json.opt(key), uri, hook, !inHeaders && KEY_HEADERS.equals(key));
                if (item != null) {
                    map.put(inHeaders ? key.toLowerCase() : key, item);
                }
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = format(array.opt(i), uri, hook, false);
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }
        if (value instanceof String && isExpression((String) value)) {
            String result = run((String) value, uri, hook);
            if (result == null) {
                return null;
            }
            // A result that is JSON text stands as the object it holds.
            String trimmed = result.trim();
            try {
                if (trimmed.startsWith("{")) {
                    return format(new JSONObject(trimmed), uri, hook, inHeaders);
                }
                if (trimmed.startsWith("[")) {
                    return format(new JSONArray(trimmed), uri, hook, inHeaders);
                }
            } catch (JSONException e) {
                // plain text
            }
            return result;
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /** The prefetch key of a request: its url, and "__" and the extra key when there is one. */
    public static String buildUniqueKey(JSONObject requestJson, String extraKey) {
        if (requestJson == null) {
            return null;
        }
        String url = requestJson.optString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return TextUtils.isEmpty(extraKey) ? url : url + "__" + extraKey;
    }

    /** Resolves an expression url of the request in place; one that gives nothing removes it. */
    public static void applyHook(JSONObject requestJson, Uri uri, JSONObject hook) {
        if (requestJson == null) {
            return;
        }
        String url = requestJson.optString(KEY_URL);
        if (!isExpression(url)) {
            return;
        }
        String resolved = run(url, uri, hook);
        if (TextUtils.isEmpty(resolved)) {
            requestJson.remove(KEY_URL);
        } else {
            try {
                requestJson.put(KEY_URL, resolved);
            } catch (JSONException e) {
                requestJson.remove(KEY_URL);
            }
        }
    }

    /**
     * The request's "filter" keys (left out of the comparison) and "whiteList" keys (when given,
     * the only ones compared), each a list or comma-separated text.
     */
    public static Map<String, Object> buildFilterMap(JSONObject requestJson) {
        Map<String, Object> map = new HashMap<>();
        if (requestJson == null) {
            return map;
        }
        map.put(FILTER, readList(requestJson.opt(FILTER)));
        map.put(WHITE_LIST, readList(requestJson.opt(WHITE_LIST)));
        return map;
    }

    private static List<String> readList(Object value) {
        if (value instanceof JSONArray) {
            List<String> list = new ArrayList<>();
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i).trim();
                if (!item.isEmpty()) {
                    list.add(item);
                }
            }
            return list;
        }
        return value instanceof String ? splitList((String) value) : new ArrayList<String>();
    }

    /**
     * Applies the filter map to a request map in place, at every level: the filter keys and the
     * filter/white-list settings themselves go, and with a white list only its keys stay below the
     * top level (url and method always stay).
     */
    @SuppressWarnings("unchecked")
    public static void filterParams(Map params, Map filterMap) {
        if (params == null) {
            return;
        }
        params.remove(FILTER);
        params.remove(WHITE_LIST);
        List<String> filter = filterMap == null ? null : asList(filterMap.get(FILTER));
        List<String> whiteList = filterMap == null ? null : asList(filterMap.get(WHITE_LIST));
        filterLevel((Map<String, Object>) params, filter, whiteList, true);
    }

    @SuppressWarnings("unchecked")
    private static void filterLevel(Map<String, Object> map, List<String> filter, List<String> whiteList, boolean top) {
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            if (filter != null && filter.contains(key)) {
                iterator.remove();
            } else if (entry.getValue() instanceof Map) {
                filterLevel((Map<String, Object>) entry.getValue(), filter, whiteList, false);
            } else if (!top && whiteList != null && !whiteList.isEmpty() && !whiteList.contains(key)) {
                iterator.remove();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> asList(Object value) {
        return value instanceof List ? (List<String>) value : Collections.<String>emptyList();
    }

    /** A deep copy of a request map (maps and lists copied, values shared). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> deepCopy(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            return deepCopy((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        return value;
    }

    /** A request map as JSON; null for no map. */
    public static JSONObject toJSONObject(Map<String, Object> map) {
        return map == null ? null : (JSONObject) toJson(map);
    }

    /** Same as {@link #toJSONObject}. */
    public static JSONObject toJsonObject(Map<String, Object> map) {
        return toJSONObject(map);
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                try {
                    json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (JSONException e) {
                    PrefetchLogger.logError(e);
                }
            }
            return json;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<Object>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value;
    }

    private static boolean isExpression(String text) {
        return text != null && text.trim().length() > EXP_START.length() + EXP_END.length() - 1
                && text.trim().startsWith(EXP_START) && text.trim().endsWith(EXP_END);
    }

    /** "{{a.b}}" gives "a.b"; other text stays as it is. */
    private static String unwrap(String exp) {
        String t = exp.trim();
        return isExpression(t) ? t.substring(EXP_START.length(), t.length() - EXP_END.length()).trim() : exp;
    }
}
