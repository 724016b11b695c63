package unnamed;

import android.support.annotation.Nullable;

/**
 * Listener to be notified of failures.
 */

public interface FailureListener {

    /**
     * Notifies when a failure occurs.
     *
     * @param e The exception that caused this failure.
     */
    void onFailed(@Nullable Exception e);
}
