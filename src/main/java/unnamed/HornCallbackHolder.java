/*
 * Shared HornCallback whose onChanged forwards each config update and its success flag to
 * HornConfigHandler2.onHornChanged; getInstance returns the single eagerly created instance.
 */
package unnamed;

import com.meituan.android.common.horn.HornCallback;

final class HornCallbackHolder implements HornCallback {
    private static final HornCallbackHolder INSTANCE = new HornCallbackHolder();

    private HornCallbackHolder() {
    }

    public static HornCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChanged(boolean isOk, String config) {
        HornConfigHandler2.onHornChanged(isOk, config);
    }
}
