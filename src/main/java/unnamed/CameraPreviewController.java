/*
 * Declares the operations a camera preview view exposes: surface callbacks, bitmap capture at a
 * given size, queued camera tasks, flip and rotation.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 *
 * 相机预览视图对外暴露的接口
 *
 */
public interface CameraPreviewController {

  void setSurfaceTextureListener(PreviewRenderer2.SurfaceCallback callback);

  Bitmap getBitmap(final int width, final int height);

  void queueCameraTask(final Runnable runnable);

  void setFlip(boolean flip);

  void setCameraRotation(int rotation);

}
