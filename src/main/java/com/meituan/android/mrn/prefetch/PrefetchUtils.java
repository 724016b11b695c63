package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.jscore.JSExecutor;
import com.dianping.jscore.Value;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.utils.MRNSceneUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helpers of the MRN data prefetch: reading a prefetch config's request ("url", "method",
 * "headers", "params"...), resolving the JS expressions in it, and comparing requests.
 * <p>
 * A config value is a JS expression when it is written as {@code "{{expression}}"}; it is run on
 * the prefetch JS engine, which sees the page's URL, the Platform, VAR, the hook results and the
 * MSI results as globals. Expression results that are null or undefined drop the value.
 */
public class PrefetchUtils {

    private static final String EXP_START = "{{";
    private static final String EXP_END = "}}";
    private static final String HOOK = "HOOK";
    private static final String MSI = "MSI";
    private static final String KEY_HEADERS = "headers";
    private static final String KEY_URL = "url";
    private static final String FILTER = "filter";
    private static final String WHITE_LIST = "whiteList";
    private static final String DORAEMON_PACKAGE = "com.meituan.doraemon.";

    /** Results of MSI hook calls, by hook key, that expressions read as MSI[key]. */
    private static final Map<String, JSONObject> sMSICache = new ConcurrentHashMap<>();

    private PrefetchUtils() {
    }

    /** A value produced by a prefetch expression. */
    public static class JSCValue {

        public enum JSCValueType {
            TYPE_NULL,
            TYPE_BOOLEAN,
            TYPE_NUMBER,
            TYPE_STRING,
            TYPE_OBJECT
        }

        public JSCValueType type;
        /** Null, Boolean, Double, String, or JSONObject / JSONArray by {@link #type}. */
        public Object value;

        public JSCValue(JSCValueType type, Object value) {
            this.type = type;
            this.value = value;
        }

        /** Runs {@code script} on {@code executor} and gives its typed result. */
        public static JSCValue execJS(JSExecutor executor, String script, String sourceName) {
            return fromValue(executor.executeJS(script, sourceName));
        }

        public static JSCValue fromValue(Value value) {
            if (value == null || value.isNull()) {
                return new JSCValue(JSCValueType.TYPE_NULL, null);
            }
            if (value.isBoolean()) {
                return new JSCValue(JSCValueType.TYPE_BOOLEAN, value.bool());
            }
            if (value.isNumber()) {
                return new JSCValue(JSCValueType.TYPE_NUMBER, value.number());
            }
            if (value.isString()) {
                return new JSCValue(JSCValueType.TYPE_STRING, value.string());
            }
            return new JSCValue(JSCValueType.TYPE_OBJECT, value.rawValue());
        }

        @Override
        public String toString() {
            return "JSCValue{" + type + ", " + value + "}";
        }
    }

    public static String getAppId() {
        return String.valueOf(AppProvider.instance().getAppId());
    }

    public static String getVersion() {
        return AppProvider.instance().getVersionName();
    }

    /** Whether the container is a Doraemon (MC) page, which runs its own prefetch. */
    public static boolean isDoraemon(IMRNScene scene) {
        if (scene == null) {
            return false;
        }
        if (scene.getClass().getName().startsWith(DORAEMON_PACKAGE)) {
            return true;
        }
        Activity activity = MRNSceneUtils.getActivity(scene);
        return activity != null && activity.getClass().getName().startsWith(DORAEMON_PACKAGE);
    }

    /** "a, b,,c" gives [a, b, c]; empty text an empty list. */
    public static List<String> splitToList(String text) {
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

    public static void setMSICache(String key, JSONObject response) {
        if (key == null) {
            return;
        }
        if (response == null) {
            sMSICache.remove(key);
        } else {
            sMSICache.put(key, response);
        }
    }

    public static JSONObject getMSICache(String key) {
        return key == null ? null : sMSICache.get(key);
    }

    /** Runs the JS expression {@code exp} for the page {@code uri}; null when it could not run. */
    public static JSCValue transformParam(String exp, Uri uri, String bundleName) {
        return transformParam(exp, uri, null, bundleName);
    }

    /** As {@link #transformParam(String, Uri, String)}, with the hook results as HOOK. */
    public static JSCValue transformParam(String exp, Uri uri, JSONObject hook, String bundleName) {
        if (TextUtils.isEmpty(exp)) {
            return null;
        }
        PrefetchJsExecutor executor = PrefetchJsExecutor.getInstance();
        executor.injectGlobalJSObject(HOOK, hook != null ? hook : new JSONObject());
        executor.injectGlobalJSObject(MSI, new JSONObject(sMSICache));
        return executor.execJS(unwrap(exp), uri, bundleName);
    }

    /** Whether the condition expression holds; one that gives no boolean fails. */
    public static boolean executeCondition(String condition, Uri uri, JSONObject hook, String bundleName) {
        JSCValue value = transformParam(condition, uri, hook, bundleName);
        if (value == null || value.value == null) {
            return false;
        }
        if (value.type == JSCValue.JSCValueType.TYPE_BOOLEAN) {
            return (Boolean) value.value;
        }
        if (value.type == JSCValue.JSCValueType.TYPE_STRING) {
            return "true".equals(value.value);
        }
        if (value.type == JSCValue.JSCValueType.TYPE_NUMBER) {
            return ((Double) value.value) != 0;
        }
        return false;
    }

    /** The value as text: strings as they are, numbers without a needless ".0", objects as JSON. */
    public static String getStringFromValue(JSCValue value) {
        if (value == null || value.value == null) {
            return null;
        }
        if (value.type == JSCValue.JSCValueType.TYPE_NUMBER) {
            double number = (Double) value.value;
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return String.valueOf((long) number);
            }
        }
        return String.valueOf(value.value);
    }

    public static void putValueToJSONObject(JSONObject json, String key, JSCValue value) throws JSONException {
        if (json == null || key == null || value == null) {
            return;
        }
        switch (value.type) {
            case TYPE_NULL:
                json.put(key, JSONObject.NULL);
                break;
            case TYPE_STRING:
                // JSON text is kept as an object, so later expressions can read its fields.
                String text = (String) value.value;
                try {
                    json.put(key, new JSONObject(text));
                } catch (JSONException e) {
                    json.put(key, text);
                }
                break;
            default:
                json.put(key, value.value);
                break;
        }
    }

    /** The prefetch key of a request: its url, and "__" and the extra key when there is one. */
    public static String getFullUrl(JSONObject params, String extraKey) {
        if (params == null) {
            return null;
        }
        String url = params.optString(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return TextUtils.isEmpty(extraKey) ? url : url + "__" + extraKey;
    }

    /** Resolves an expression url of the request in place; one that gives nothing removes it. */
    public static void replaceJsUrl(JSONObject params, Uri uri, JSONObject hook, String bundleName) {
        if (params == null) {
            return;
        }
        String url = params.optString(KEY_URL);
        if (!isExpression(url)) {
            return;
        }
        String resolved = getStringFromValue(transformParam(url, uri, hook, bundleName));
        if (TextUtils.isEmpty(resolved)) {
            params.remove(KEY_URL);
        } else {
            try {
                params.put(KEY_URL, resolved);
            } catch (JSONException e) {
                params.remove(KEY_URL);
            }
        }
    }

    /** The request as maps and lists, expressions resolved and header names in lower case. */
    public static Object formatParams(Object params, Uri uri, JSONObject hook, String bundleName) {
        return format(params, uri, hook, bundleName, true, false);
    }

    /** As {@link #formatParams}, keeping header names as written. */
    public static Object formatParamsWithoutLowCase(Object params, Uri uri, JSONObject hook, String bundleName) {
        return format(params, uri, hook, bundleName, false, false);
    }

    private static Object format(Object value, Uri uri, JSONObject hook, String bundleName,
            boolean lowCaseHeaders, boolean inHeaders) {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object item = format(json.opt(key), uri, hook, bundleName, lowCaseHeaders,
                        !inHeaders && KEY_HEADERS.equals(key));
                if (item != null) {
                    map.put(inHeaders && lowCaseHeaders ? key.toLowerCase() : key, item);
                }
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object item = format(array.opt(i), uri, hook, bundleName, lowCaseHeaders, false);
                if (item != null) {
                    list.add(item);
                }
            }
            return list;
        }
        if (value instanceof String && isExpression((String) value)) {
            JSCValue result = transformParam((String) value, uri, hook, bundleName);
            if (result == null || result.value == null) {
                return null;
            }
            if (result.value instanceof JSONObject || result.value instanceof JSONArray) {
                return format(result.value, uri, hook, bundleName, lowCaseHeaders, inHeaders);
            }
            return result.type == JSCValue.JSCValueType.TYPE_NUMBER ? getStringFromValue(result) : result.value;
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /**
     * The request's "filter" keys (left out of the comparison) and "whiteList" keys (when given,
     * the only ones compared), each a list or comma-separated text.
     */
    public static Map<String, List<String>> generateFilterAndWhiteListMap(JSONObject params) {
        Map<String, List<String>> map = new HashMap<>();
        if (params == null) {
            return map;
        }
        map.put(FILTER, readList(params.opt(FILTER)));
        map.put(WHITE_LIST, readList(params.opt(WHITE_LIST)));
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
        return value instanceof String ? splitToList((String) value) : new ArrayList<String>();
    }

    /**
     * Applies the filter map to a request map in place, at every level: the filter keys and the
     * filter/white-list settings themselves go, and with a white list only its keys stay among the
     * request's parameters (url and method always stay).
     */
    public static void filterWhiteList(Map<String, Object> requestMap, Map<String, Object> filterMap) {
        if (requestMap == null) {
            return;
        }
        requestMap.remove(FILTER);
        requestMap.remove(WHITE_LIST);
        List<String> filter = filterMap == null ? null : asList(filterMap.get(FILTER));
        List<String> whiteList = filterMap == null ? null : asList(filterMap.get(WHITE_LIST));
        filterLevel(requestMap, filter, whiteList, true);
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
    public static Map<String, Object> traverseToCloneMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        HashMap<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            copy.put(entry.getKey(), cloneValue(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Object cloneValue(Object value) {
        if (value instanceof Map) {
            return traverseToCloneMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(cloneValue(item));
            }
            return list;
        }
        return value;
    }

    /** A request map as JSON; null for no map. */
    public static JSONObject transformToJson(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        return (JSONObject) toJson(map);
    }

    @SuppressWarnings("unchecked")
    private static Object toJson(Object value) {
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                try {
                    json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                } catch (JSONException e) {
                    PrefetchLog.e(e);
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
        return text != null && text.length() > EXP_START.length() + EXP_END.length() - 1
                && text.trim().startsWith(EXP_START) && text.trim().endsWith(EXP_END);
    }

    /** "{{a.b}}" gives "a.b"; other text is a bare expression and stays as it is. */
    private static String unwrap(String exp) {
        return isExpression(exp) ? exp.trim().substring(EXP_START.length(), exp.trim().length() - EXP_END.length()).trim() : exp;
    }
}
