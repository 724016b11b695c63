package unnamed;

import android.content.Context;

/**
 * Passes arg of type T, together with a context and a PermissionCallback.
 */
public interface ContextualCallback<T> {

    void dispatch(Context context, T arg, PermissionCallback callback);
}
