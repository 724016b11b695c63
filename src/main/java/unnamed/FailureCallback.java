/*
 * Callback for a failed operation, given the exception when there is one and null otherwise.
 */
package unnamed;

import android.support.annotation.Nullable;

/**
 * 异常回调
 */
public interface FailureCallback {
    void onFailed(@Nullable Exception e);
}
