/*
 * Answers string-named calls from a React Native bridge about video compose tasks through a
 * Promise. dispatchMethod sends each name to one handler. The handlers read keys or options from a
 * ReadableMap or ReadableArray and call ComposeTaskManager or ElsaPublishManager with the stored
 * context. They build a WritableMap reply, in the manager's callback or, for getTaskState, right
 * away. A null task info is reported as state 1002 with empty uri and cover strings. Replies are
 * logged, and requestVideoComposite also sends a statistics event.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.elsa.mrn.publish.ComposeTaskInfo;
import com.meituan.android.elsa.mrn.publish.ComposeTaskManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishVideoToolModule {
    /**
     * Passed to every manager and statistics getInstance lookup; set once in the constructor.
     */
    public Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(2029649777092248039L);
    }

    public PublishVideoToolModule(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13063324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13063324);
            return;
        }
        this.context = context;
    }

    /**
     * Dispatches a bridge call to the method matching its name.
     */
    public void dispatchMethod(String method, Object params, Promise promise) {
        Object[] objArr = {method, params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9821419)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9821419);
            return;
        }
        // params is cast for each method: ugcGetTaskSate takes an array of keys and the others
        // take a map, so a wrong type throws ClassCastException before any handler runs.
        // clearComposeTask and ugcClearComposeTask lead to the same handler.
        switch (method) {
            case "ugcGetTaskSate":
                getTaskState((ReadableArray) params, promise);
                return;
            case "requestVideoComposite":
                requestVideoComposite((ReadableMap) params, promise);
                return;
            case "ugcRestartCompose":
                restartCompose((ReadableMap) params, promise);
                return;
            case "clearComposeTask":
            case "ugcClearComposeTask":
                clearComposeTask((ReadableMap) params, promise);
                return;
            // An unknown method name rejects the promise.
            default:
                promise.reject("NO_SUCH_METHOD", "No such method: " + method);
                return;
        }
    }

    /**
     * clear compose task.
     */
    public void clearComposeTask(ReadableMap params, Promise promise) {
        Object[] objArr = {params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4110742)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4110742);
            return;
        }
        // type 1 clears by a list of keys and type 2 by a timestamp. Any other value is logged and
        // rejects the promise.
        final int type = JsonStringReader.getInt(params, "type");
        // Only the two valid branches fill paramJson; every other path returns before the manager
        // call.
        JSONObject paramJson = new JSONObject();
        if (type == 1) {
            final ReadableArray keys = JsonStringReader.getArray(params, "keys");
            if (keys != null) {
                // A missing or empty key list rejects the promise and the manager is not called.
                if (keys.size() == 0) {
                    promise.reject("clearComposeTask", "clearComposeTask with key: empty keys.");
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    // Each key is read with getString, so the array is expected to hold strings.
                    jsonArray.put(keys.getString(i));
                }
                try {
                    paramJson.put("type", 1);
                    paramJson.put("keys", jsonArray);
                } catch (JSONException e) {
                    Logger.error("ElsaMRN_", "PublishVideoToolModule", "clearComposeTask with key: error.", true);
                    promise.reject("clearComposeTask", "clearComposeTask with key: error.", e);
                    return;
                }
            } else {
                promise.reject("clearComposeTask", "clearComposeTask with key: missing keys.");
                return;
            }
        } else if (type == 2) {
            try {
                // The timestamp arrives as a string and is parsed to a long, so "12345" becomes
                // 12345. A missing or non-numeric value throws, and the catch below turns that
                // into a rejection.
                long deadline = Long.parseLong(JsonStringReader.getString(params, "timestamp"));
                paramJson.put("type", 2);
                paramJson.put("timestamp", deadline);
            } catch (Exception e2) {
                Logger.error("ElsaMRN_", "PublishVideoToolModule", "clearComposeTask with time: error.", true);
                promise.reject("clearComposeTask", "clearComposeTask with time: error.", e2);
                return;
            }
        } else {
            Logger.error("ElsaMRN_", "PublishVideoToolModule", "clearComposeTask with time: invalid type.", true);
            promise.reject("clearComposeTask", "clearComposeTask with time: invalid type.");
            return;
        }
        // The promise is resolved only from this callback, with the manager's integer under
        // "code"; if the manager never calls back, the promise stays pending.
        ComposeTaskManager.getInstance(context).clearComposeTask(paramJson, new ValueListener<Integer>() {
            public void onResult(Integer result) {
                WritableMap resultMap = Arguments.createMap();
                resultMap.putInt("code", result);
                promise.resolve(resultMap);
                Logger.info("ElsaMRN_", "PublishVideoToolModule", "ugcClearComposeTask: return promise type " + type + ", result code: " + result);
            }
        });
    }

    /**
     * 请求合成视频
     */
    public void requestVideoComposite(ReadableMap params, final Promise promise) {
        Object[] objArr = {params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2821469)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2821469);
            return;
        }
        // The same key is sent to the manager, put in the reply and used as a statistics tag.
        final String key = JsonStringReader.getString(params, "key");
        Logger.info("ElsaMRN_", "PublishVideoToolModule", "requestVideoComposite: key " + key);
        ElsaPublishManager.getInstance(context).requestVideoComposite(key, new ValueListener<ComposeTaskInfo>() {
            public void onResult(ComposeTaskInfo result) {
                int state;
                String uri;
                String str;
                WritableMap resultMap = Arguments.createMap();
                // A null result becomes state 1002 with empty uri and cover, so the reply always
                // carries state, uri, cover and key.
                if (result == null) {
                    state = 1002;
                } else {
                    state = result.composeResultCode;
                }
                resultMap.putInt("state", state);
                if (result == null) {
                    uri = "";
                } else {
                    uri = result.outputPath;
                }
                resultMap.putString("uri", uri);
                if (result == null) {
                    str = "";
                } else {
                    str = result.coverPath;
                }
                resultMap.putString("cover", str);
                resultMap.putString("key", key);
                // The promise is resolved before logging and statistics run, so the reply has
                // already gone out if either of them throws.
                promise.resolve(resultMap);
                Logger.info("ElsaMRN_", "PublishVideoToolModule", "requestVideoComposite: return promise key " + key);
                // The tags carry the state as a string under RESULT and the key under TASK_KEY;
                // the event value is always 1.0.
                Map<String, String> tagMap = new HashMap<>(2);
                tagMap.put("RESULT", String.valueOf(state));
                tagMap.put("TASK_KEY", key);
                ElsaClipperStatistics.getInstance(PublishVideoToolModule.this.context).sendStatistics("elsaclipper_notify_state", 1.0f, tagMap);
            }
        });
    }
    public void getTaskState(ReadableArray params, Promise promise) {
        int state;
        String uri;
        String str;
        Object[] objArr = {params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6402547)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6402547);
            return;
        }
        // A null or empty key array resolves nothing, so the promise gets no answer.
        if (params != null && params.size() > 0) {
            int size = params.size();
            // One reply map holds a sub-map for each key with state, cover and uri, e.g. ["a","b"]
            // gives {a:{...}, b:{...}}. A repeated key is written again, so its last lookup wins.
            WritableMap resultMap = Arguments.createMap();
            for (int i = 0; i < size; i++) {
                WritableMap tmpMap = Arguments.createMap();
                String key = params.getString(i);
                // This lookup returns right away, so unlike the other handlers the promise is
                // resolved within this call.
                ComposeTaskInfo composeTaskInfo = ComposeTaskManager.getInstance(this.context).getComposeTaskInfo(key);
                if (composeTaskInfo == null) {
                    state = 1002;
                } else {
                    state = composeTaskInfo.composeResultCode;
                }
                tmpMap.putInt("state", state);
                if (composeTaskInfo == null) {
                    str = "";
                } else {
                    str = composeTaskInfo.coverPath;
                }
                tmpMap.putString("cover", str);
                if (composeTaskInfo == null) {
                    uri = "";
                } else {
                    uri = composeTaskInfo.outputPath;
                }
                tmpMap.putString("uri", uri);
                resultMap.putMap(key, tmpMap);
                Logger.info("ElsaMRN_", "PublishVideoToolModule", "ugcGetTaskSate: return promise key " + key + ", task state: " + state);
            }
            promise.resolve(resultMap);
        }
    }
    public void restartCompose(final ReadableMap params, final Promise promise) {
        Object[] objArr = {params, promise};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14867363)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14867363);
            return;
        }
        // Only this one key is restarted, wrapped in a singleton list for the manager.
        final String key = JsonStringReader.getString(params, "key");
        Logger.info("ElsaMRN_", "PublishVideoToolModule", "ugcRestartCompose: key " + key);
        ComposeTaskManager.getInstance(this.context).restartCompose(Collections.singletonList(key), new ValueListener<ComposeTaskInfo>() {
            // Only an "onComposeStarted" event with a non-null task info resolves the promise,
            // with code 0. Every other event is ignored, so a compose that never starts leaves the
            // promise pending.
            public void onKeyedResult(String keyInfo, ComposeTaskInfo composeTaskInfo) {
                if ("onComposeStarted".equals(keyInfo) && composeTaskInfo != null) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("code", 0);
                    writableMap.putString("key", key);
                    promise.resolve(writableMap);
                    Logger.info("ElsaMRN_", "PublishVideoToolModule", "ugcRestartCompose: return promise key " + key);
                }
            }
        });
    }
}
