package unnamed;

import com.meituan.android.yoda.bean.YodaResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The callbacks of pending Yoda verifications, by the request code each was submitted under.
 */
public class YodaCallbackRegistry {

    private static final YodaCallbackRegistry INSTANCE = new YodaCallbackRegistry();

    private final ConcurrentHashMap<String, ResultCallback27<YodaResult>> callbacks = new ConcurrentHashMap<>();

    public static YodaCallbackRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A later registration under the same request code replaces the earlier one.
     */
    public void register(String requestCode, ResultCallback27<YodaResult> callback) {
        if (requestCode == null || callback == null) {
            return;
        }
        callbacks.put(requestCode, callback);
    }
}
