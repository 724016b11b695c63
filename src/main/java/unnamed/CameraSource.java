package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * A privacy-guarded handle on one android.hardware.Camera. The methods follow Camera's names and
 * declared exceptions; a handle is either attached to a camera the caller holds (setCamera) or
 * opens one itself (openDefault, openById).
 */
public interface CameraSource {

    void setCamera(Camera camera);

    Camera getCamera();

    void openDefault();

    void openById(int cameraId);

    Camera.Parameters getParameters();

    void setParameters(Camera.Parameters parameters);

    void setDisplayOrientation(int degrees);

    void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException;

    void setPreviewDisplay(SurfaceHolder holder) throws IOException;

    void setPreviewCallback(Camera.PreviewCallback callback);

    void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback);

    void setOneShotPreviewCallback(Camera.PreviewCallback callback);

    void addCallbackBuffer(byte[] buffer);

    void setErrorCallback(Camera.ErrorCallback callback);

    void startPreview();

    void stopPreview();

    void autoFocus(Camera.AutoFocusCallback callback);

    void cancelAutoFocus();

    boolean enableShutterSound(boolean enabled);

    void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg);

    void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview,
                     Camera.PictureCallback jpeg);

    void lock();

    void unlock();

    void release();
}
