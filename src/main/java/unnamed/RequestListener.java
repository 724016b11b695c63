package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.support.annotation.Nullable;

public interface RequestListener {

    void onStart(EventSource eventSource);

    void onSuccess(EventSource eventSource, RawResponse response);

    /**
     * On failure the throwable, the response, or both may be null.
     */
    void onFailure(EventSource eventSource, @Nullable final Throwable t, @Nullable RawResponse response);

    void onProgress(EventSource stream, @Nullable String fileId, @Nullable String fileName, String percent);
}
