/*
 * Receives the outcome of a preload: cancelled, failed with a message and exception, or loaded
 * data.
 */
package unnamed;

import com.meituan.msc.common.lib.preload.PreloadMSCBizData;

public interface PreloadCallback2 {
    void onCancel();

    void onError(String message, Exception error);

    void onPreloaded(PreloadMSCBizData preloadMSCBizData);
}
