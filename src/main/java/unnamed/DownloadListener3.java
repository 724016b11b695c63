/*
 * Callback contract for download events: start, pause and success get the non-null download
 * record, while info and database failures get only the exception.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.downloadmanager.model.DownloadInfo;

public interface DownloadListener3 {
    void onDownloadStart(@NonNull DownloadInfo downloadInfo);

    void onDownloadPause(@NonNull DownloadInfo downloadInfo);

    void onDownloadSuccess(@NonNull DownloadInfo downloadInfo);

    void onInfoFailed(Exception e);

    void onDbFailed(Exception e);

}
