package unnamed;

import android.support.annotation.NonNull;

/**
 * Supplies the ViewModelStore owned by the implementing object.
 */
public interface ViewModelStoreProvider {
    /**
     * Returns owned {@link android.arch.lifecycle.ViewModelStore}
     *
     * @return a {@code ViewModelStore}
     */
    @NonNull
    android.arch.lifecycle.ViewModelStore getViewModelStore();
}
