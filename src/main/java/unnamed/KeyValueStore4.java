/*
 * A typed key-value store in which each TagKey fixes the value type used by put, get and
 * getOrDefault.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface KeyValueStore4 {

    <T> void put(@NonNull TagKey<T> key, @Nullable T value);

    @Nullable
    <T> T get(@NonNull TagKey<T> key);

    @NonNull
    <T> T getOrDefault(@NonNull TagKey<T> key, @NonNull T defaultValue);

}
