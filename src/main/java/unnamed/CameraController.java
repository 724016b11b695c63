/*
 * Declares what a camera implementation offers callers: starting and checking preview, preview and
 * picture sizes and aspect ratio, zoom with a maximum, lens facing, autofocus and focus areas,
 * orientation and rotation queries, muting, and listeners for pictures and errors.
 */
package unnamed;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.edfu.camerainterface.camera.PictureSize;

public interface CameraController {

    void startPreview();

    boolean isPreviewing();

    /**
     * Preview and picture sizes are both reported as PictureSize values. setPictureSize takes
     * the same type.
     */
    PictureSize getPreviewSize();

    PictureSize getPictureSize();

    boolean trySetAspectRatio(AspectRatio aspectRatio);

    void setPictureSize(PictureSize dimension);

    float getZoom();

    void setZoom(float zoom);

    void setFacing(int facing);

    int getFacing();

    void setAutoFocusEnabled(boolean enabled);

    /**
     * The callback told when the camera device reports an error.
     */
    void setCameraErrorCallback(android.hardware.Camera.ErrorCallback callback);

    void setBid(String bid);

    public boolean isCameraOpen();

    boolean isRecording();

    float getMaxZoom();

    void setPictureCallback(CameraCallbacks.PictureListener pictureCallback);


    /**
     * A second error hook, separate from setCameraErrorCallback, that takes the CameraCallbacks
     * listener type instead of the platform camera callback.
     */
    void setErrorCallback(CameraCallbacks.ErrorListener2 errorCallback);

    void setOrientation(int orientation);

    int getSensorOrientation();

    public int getDisplayRotation();

    public boolean isFocusing();

    void setFocusArea(float x, float y, int sourceWidth, int sourceHeight, boolean performCloseRange);

    void setMuted(boolean muted);

    float getFocusDistance();
}
