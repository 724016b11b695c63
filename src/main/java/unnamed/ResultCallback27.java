/*
 * Generic callback that receives, for a named action, either a non-null result or a non-null
 * Error.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ResultCallback27<T> {
    public void onSuccess(String action, @NonNull T result);

    public void onError(String action, @NonNull com.meituan.android.yoda.retrofit.Error error);
}
