/*
 * Adapts a result callback to RecceSoConfigManager. Each onResult call casts its argument to
 * RecceSoHornConfig and passes it, with the stored manager, to the static applyConfig.
 */
package unnamed;

import com.meituan.android.recce.so.RecceSoHornConfig;

final class SoConfigResultCallback implements ResultCallback36 {
    private final RecceSoConfigManager loader;
    private SoConfigResultCallback(RecceSoConfigManager loader) {
        this.loader = loader;
    }
    public static ResultCallback36 create(RecceSoConfigManager loader) {
        return new SoConfigResultCallback(loader);
    }
    @Override
    public void onResult(Object arg) {
        // An argument of any other type throws ClassCastException, while a null argument passes
        // through as null.
        RecceSoConfigManager.applyConfig(loader, (RecceSoHornConfig) arg);
    }
}
