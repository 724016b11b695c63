package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ObjectPool<T> {

    /**
     * May return null when the pool has nothing to hand out.
     */
    @Nullable
    T acquire();

    boolean release(@NonNull T instance);
}
