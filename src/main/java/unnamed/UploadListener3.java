/*
 * Callbacks marking the start and finish of work on a non-null path.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface UploadListener3 {
    void onStart(@NonNull String path);

    void onFinish(@NonNull String path);
}
