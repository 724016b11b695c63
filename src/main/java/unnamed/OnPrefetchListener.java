package unnamed;

import com.meituan.android.data.prefetch.protocol.PrefetchData;

/**
 * Receives a prefetched answer (null when there is none).
 */
public interface OnPrefetchListener {
    void onPrefetchResult(PrefetchData data);
}
