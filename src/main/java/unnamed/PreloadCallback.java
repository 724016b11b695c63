/*
 * Callback for preload work: one method gets a PreloadBizResp, the other a business name with an
 * int status.
 */
package unnamed;

import com.meituan.msi.api.preload.PreloadBizResp;

public interface PreloadCallback {
    void onPreloadResult(PreloadBizResp res);

    void onPreloadStatus(String bizName, int status);
}
