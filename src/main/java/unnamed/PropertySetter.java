/*
 * Sets one named property on a view of type T; the value may be null.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.view.View;

public interface PropertySetter<T extends View> {
    void setProperty(T t, String str, @Nullable Object obj);
}
