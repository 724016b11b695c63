/*
 * Static helpers that read and write an IBinder under a key of a Bundle by delegating straight to
 * Bundle.getBinder and Bundle.putBinder; the private constructor prevents instances.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 向Bundle读写binder的工具方法
 */
public final class BundleBinderUtils {

    private BundleBinderUtils() {
    }

    @Nullable
    public static IBinder getBinder(@NonNull Bundle bundle, @Nullable String key) {
        return bundle.getBinder(key);
    }

    public static void putBinder(@NonNull Bundle bundle, @Nullable String key, @Nullable IBinder binder) {
        bundle.putBinder(key, binder);
    }
}
