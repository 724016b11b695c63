/*
 * Receives a rendered Bitmap, a GLTexture result and a newly available SurfaceTexture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public interface SurfaceListener {
    void onBitmapAvailable(Bitmap bitmap);

    void onResultReady(GLTexture gLTexture);

    void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture);
}
