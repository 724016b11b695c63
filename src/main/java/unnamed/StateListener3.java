package unnamed;

import android.support.annotation.NonNull;

/**
 * Receives the four states of a DownloadTask3: started, progress, completed (file on disk) and
 * failed (task.error says why). The task argument is declared non-null.
 */
public interface StateListener3 {
    void onStart(@NonNull DownloadTask3 task3);
    void onProgress(@NonNull DownloadTask3 task3);
    void onCompleted(@NonNull DownloadTask3 task3);
    void onFailure(@NonNull DownloadTask3 task3);
}
