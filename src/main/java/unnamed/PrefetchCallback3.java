/*
 * Callback invoked with the PrefetchData from a prefetch.
 */
package unnamed;

import com.meituan.android.data.prefetch.protocol.PrefetchData;

public interface PrefetchCallback3 {
    void onPrefetchData(PrefetchData data);
}
