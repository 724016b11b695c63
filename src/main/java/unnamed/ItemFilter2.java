/*
 * Decides whether a single item, which may be null, is allowed.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ItemFilter2<T> {
    boolean isAllowed(@Nullable T item);
}
