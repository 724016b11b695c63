/*
 * Thin guards around PrefetchManager2: a null or empty bizId or prefetchKey makes prefetch return
 * without calling the callback, and makes getPrefetchData return null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.data.prefetch.protocol.PrefetchData;

public class PrefetchHelper {

    public static void prefetch(String bizId, String prefetchKey, OnPrefetchListener callback) {
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(prefetchKey)) {
            return;
        }
        PrefetchManager2.getInstance().prefetchAsync(bizId, prefetchKey, callback::onPrefetchResult);
    }

    public static PrefetchData getPrefetchData(String bizId, String prefetchKey) {
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(prefetchKey)) {
            return null;
        }
        return PrefetchManager2.getInstance().getPrefetchData(bizId, prefetchKey);
    }
}
