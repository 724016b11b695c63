package unnamed;

import android.content.Context;

/**
 * Passes arg of type T, together with a context and the pending request, which the callback goes on with (execute) or
 * drops (cancel).
 */
public interface ContextualCallback<T> {

    void dispatch(Context context, T arg, CancelableTask3 callback);
}
