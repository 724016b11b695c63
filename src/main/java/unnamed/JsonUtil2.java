package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;

import java.util.Map;

import unnamed.HornChangeListener;

/**
 * Loads Horn configs and parses their JSON text into the type given by a TypeToken.
 */
public class JsonUtil2 {

    private static final String TAG = "JsonUtil2";
    private static final Gson GSON = new Gson();

    /**
     * Parses the JSON text; empty text or text that does not parse gives null.
     */
    public static <T> T fromJson(Context context, String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json) || typeToken == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            Log.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Registers for the Horn config under key. The cached config and every later one that is
     * switched on and parses are handed to the callback.
     */
    public static void load(Context context, String key, TypeToken typeToken, ResultCallback36 callback) {
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        Horn.register(key, HornChangeListener.create(key, callback, context, typeToken));
    }

    public static void loadConfig(Context context, String key, TypeToken typeToken, ResultCallback36 callback) {
        load(context, key, typeToken, callback);
    }

    /**
     * Registers for the Horn config under key with the query parameters given; as load.
     */
    public static void fetchConfig(Context context, String key, TypeToken typeToken, Map<String, ?> params,
                                   ResultCallback36 callback) {
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        Horn.register(key, HornChangeListener.create(key, callback, context, typeToken), params);
    }

    /**
     * Asks the config under key from Horn's test environment (true) or its online one.
     */
    public static void setTestEnv(Context context, String key, boolean testEnv) {
        Horn.debug(context, key, testEnv);
    }

    /**
     * A config that is switched off, empty or unparsable is dropped, so the callback never gets
     * null.
     */
    public static void onHornChanged(String key, ResultCallback36 callback, Context context, TypeToken typeToken,
                                     boolean enable, String result) {
        if (!enable || TextUtils.isEmpty(result)) {
            return;
        }
        Object parsed = fromJson(context, result, typeToken);
        if (parsed == null) {
            Log.w(TAG, "config " + key + " did not parse");
            return;
        }
        callback.onResult(parsed);
    }
}
