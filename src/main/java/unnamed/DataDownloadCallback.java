/*
 * Download callback pair: success is annotated to receive non-null data, while failure may receive
 * a null throwable.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.waimai.alita.core.datadownload.net.AlitaDataDownloadData;

/**
 * 数据下载回调
 */
public interface DataDownloadCallback {
    void onSuccess(@NonNull AlitaDataDownloadData data);

    void onFailure(@Nullable Throwable tr);
}
