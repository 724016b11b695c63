/*
 * Callback reporting failure as an optional typed payload or a thrown error.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ErrorCallback3<T> {

    void onFail(@Nullable T arg0);

    void onError(Throwable error);

}
