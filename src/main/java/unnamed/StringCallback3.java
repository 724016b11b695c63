/*
 * Callback that reports either a changed url or a failure reason, both non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface StringCallback3 {
    void onUrlChanged(@NonNull String url);
    void onFailed(@NonNull String reason);
}
