/*
 * Reports an asynchronous bitmap load: onLoaded with the Bitmap, or onFailed.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 异步回调加载状态
 */

public interface BitmapCallback7 {
    void onLoaded(Bitmap bitmap);

    void onFailed();
}
