/*
 * Routes prefetched JSON responses to a processor chosen by a string key. Processors are found
 * through MetaServiceLoader the first time dispatch gets a non-empty key. A key found among plain
 * processors wins over the same key among callback processors. With no match or an empty key, the
 * original data comes back unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResponseDispatcher {

    /**
     * Shared instance. The constructor is public too, so each new instance keeps its own maps and
     * loads them on its own.
     */
    public static ResponseDispatcher instance = new ResponseDispatcher();

    public Map<String, ResponseProcessor> plainProcessors;
    public Map<String, CallbackResponseProcessor> callbackProcessors;
    public boolean loaded;

    public ResponseDispatcher() {
        loaded = false;
        plainProcessors = new HashMap<>();
        callbackProcessors = new HashMap<>();
    }

    /**
     * Synchronized so that concurrent first dispatches fill the maps only once. If
     * MetaServiceLoader is not ready, loaded stays false and a later dispatch tries again.
     */
    private synchronized void loadProcessors() {
        if (loaded) {
            return;
        }
        if (!MetaServiceLoader.isLoaded()) {
            return;
        }
        List<ResponseProcessor> list = MetaServiceLoader.loadServices(ResponseProcessor.class, null);

        if (list != null && !list.isEmpty()) {
            for (ResponseProcessor processor : list) {
                String key = processor.getKey();
                // Empty or repeated keys are logged and skipped, so the first processor seen for a
                // key is the one kept.
                if (TextUtils.isEmpty(key) || plainProcessors.containsKey(key)) {
                    PrefetchLogger.logInfo(processor.getClass().getName() +
                            " responseProcessorName() 不能为空,重名和内置关键字");
                } else {
                    plainProcessors.put(processor.getKey(), processor);
                }
            }
        }

        List<CallbackResponseProcessor> list2 =
                MetaServiceLoader.loadServices(CallbackResponseProcessor.class, null);
        if (list2 != null && !list2.isEmpty()) {
            for (CallbackResponseProcessor processor : list2) {
                String key = processor.getKey();
                if (TextUtils.isEmpty(key) || callbackProcessors.containsKey(key)) {
                    PrefetchLogger.logInfo(processor.getClass().getName() +
                            " responseProcessorName() 不能为空,重名和内置关键字");
                } else {
                    callbackProcessors.put(processor.getKey(), processor);
                }
            }
        }
        // Set only after both lists are handled, so a partial load is never marked complete.
        loaded = true;
    }

    public JSONObject dispatch(JSONObject originPrefetchData, String key, JSONObject deviceInfo,
                               String url, Map<String, Object> params) {
        if (!TextUtils.isEmpty(key)) {
            loadProcessors();
            ResponseProcessor processor = plainProcessors.get(key);
            if (processor != null) {
                return processor.transform(originPrefetchData, deviceInfo);
            }

            CallbackResponseProcessor processor2 = callbackProcessors.get(key);
            if (processor2 != null) {
                // Callback processors also get the request url and params, wrapped in an
                // ActionRequest.
                return processor2.transform(originPrefetchData, deviceInfo, new ActionRequest(url, params));
            }
        }
        return originPrefetchData;
    }
}
