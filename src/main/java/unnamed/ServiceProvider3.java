/*
 * Looks up a non-null service instance by its class, possibly throwing.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ServiceProvider3 {
    @NonNull
    <T> T getService(@NonNull Class<T> cls) throws Exception;
}
