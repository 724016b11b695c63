package unnamed;

import android.support.annotation.NonNull;

/**
 * Receives four state callbacks for a DownloadTask3. The task argument is declared non-null.
 */
public interface StateListener3 {
    void onStateA(@NonNull DownloadTask3 task3);
    void onStateB(@NonNull DownloadTask3 task3);
    void onStateC(@NonNull DownloadTask3 task3);
    void onStateD(@NonNull DownloadTask3 task3);
}
