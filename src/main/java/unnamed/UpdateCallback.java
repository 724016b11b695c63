package unnamed;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Receives download progress and the final result of an update. isCancelled lets the update flow
 * ask whether to stop.
 */
public interface UpdateCallback {

    /**
     * 更新结果返回
     *
     * @param code        错误码
     * @param versionInfo 更新的版本信息
     * @param error       错误信息
     */
    void onResult(int code, VersionInfo versionInfo, Exception error);


    /**
     * @return 是否已经取消更新
     */
    boolean isCancelled();


    /**
     * 下载进度回调
     *
     * @param totalSize      软件包总大小
     * @param downloadedSize 已下载量
     */
    void onProgress(long totalSize, long downloadedSize);

}
