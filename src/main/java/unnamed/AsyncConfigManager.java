/*
 * Tells whether a business key is handled in async mode, using the config held by the single
 * instance that getInstance returns. isAsyncBusiness returns true only for a non-empty key that is
 * in a non-empty business set of a present config with async mode enabled. Its checks run under
 * the class lock, not under the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.mtplayer.video.entity.MtPlayerAsyncConfig;

public class AsyncConfigManager {

    public volatile MtPlayerAsyncConfig asyncConfig;

    public static volatile boolean initialized = false;

    public AsyncConfigManager() {
    }

    public static AsyncConfigManager getInstance() {
        return Holder.get();
    }

    public boolean isAsyncBusiness(String biz) {

        if (TextUtils.isEmpty(biz)) {
            return false;
        }

        synchronized (AsyncConfigManager.class) {
            if (asyncConfig == null || asyncConfig.businessSet.isEmpty()) {
                return false;
            }

            if (!asyncConfig.asyncModeEnabled) {
                return false;
            }

            return asyncConfig.businessSet.contains(biz);
        }
    }

    // Lazily created singleton holder
    private static class Holder {
        public static final AsyncConfigManager INSTANCE = new AsyncConfigManager();

        public static AsyncConfigManager get() {
            return INSTANCE;
        }
    }
}
