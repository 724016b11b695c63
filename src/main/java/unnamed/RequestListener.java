package unnamed;

import android.support.annotation.Nullable;

public interface RequestListener {

    void onStart(EventSource eventSource);

    void onSuccess(EventSource eventSource, HttpResponse4 response);

    /**
     * On failure the throwable, the response, or both may be null.
     */
    void onFailure(EventSource eventSource, @Nullable final Throwable t, @Nullable HttpResponse4 response);

    void onProgress(EventSource stream, @Nullable String fileId, @Nullable String fileName, String percent);
}
