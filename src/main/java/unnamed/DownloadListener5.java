package unnamed;

import com.sankuai.statictunnel.download.DownloadResult;

/**
 * What the caller of a static-tunnel download hears, on CallbackDispatcher's threads: the start,
 * progress, then either the finished result or the error.
 */
public interface DownloadListener5 {
    void onStart();

    void onProgress(long size, int progress);

    void onFinished(DownloadResult result);

    void onError(DownloadResult result);
}
