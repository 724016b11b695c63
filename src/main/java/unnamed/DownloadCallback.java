/*
 * Callback contract for a download task: start, error and finish notifications, plus opening the
 * response for a request descriptor.
 */
package unnamed;

import com.sankuai.statictunnel.download.DownloadTask;

import java.io.IOException;

public interface DownloadCallback {

    void onTaskStart(DownloadTask task);

    void onTaskError(DownloadConfig config);

    void onTaskFinish(DownloadTask task);

    DownloadResponse openResponse(DownloadTask task,final RequestDescriptor descriptor) throws IOException;

}
