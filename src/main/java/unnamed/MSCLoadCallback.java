/*
 * Receives the outcome of an MSC load: success brings metadata that may be null, and failure
 * brings the exception that caused it.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.mercury.msc.adaptor.bean.MSCMetaInfo;
import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;

public interface MSCLoadCallback {
    /**
     * 加载成功回调
     *
     * @param metaInfo 为本次业务MSC文件相关的信息类
     */
    void onLoadSuccess(@Nullable MSCMetaInfo metaInfo);

    /**
     * 加载失败回调
     *
     * @param exeption 导致加载失败的异常
     */
    void onLoadError(MSCLoadExeption exeption);
}
