/*
 * One method, onPrefetch, receives each PrefetchData to handle.
 */
package unnamed;

import com.meituan.android.data.prefetch.protocol.PrefetchData;

// 预取数据回调
public interface PrefetchListener {

    void onPrefetch(PrefetchData prefetchData);
}
