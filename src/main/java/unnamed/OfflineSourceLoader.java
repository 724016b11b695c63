package unnamed;

import android.content.Context;

import com.meituan.android.recce.offline.OfflineCallback;

/**
 * A business's own source of its offline bundle. When one is set for a business in
 * RecceOfflineLoader.sourceMap, it answers the loads of that business instead of the offline
 * manager.
 */
public interface OfflineSourceLoader {
    void load(Context context, String businessId, OfflineCallback callback);
}
