package unnamed;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;

public interface CameraController {

    void startPreview();

    boolean isPreviewing();

    /**
     * Preview and picture sizes are both reported as CameraCallback values. setPictureSize takes
     * the same type.
     */
    CameraCallback getPreviewSize();

    CameraCallback getPictureSize();

    /**
     * The boolean reports whether the aspect ratio was accepted.
     */
    boolean trySetAspectRatio(AspectRatio aspectRatio);

    void setPictureSize(CameraCallback dimension);

    float getZoom();

    void setZoom(float zoom);

    void setFacing(int facing);

    void setBid(String bid);

    public boolean isCameraOpen();

    boolean isRecording();

    float getMaxZoom();

    void setPictureCallback(CameraListeners.PictureListener pictureCallback);


    void setErrorCallback(CameraListeners.ErrorListener2 errorCallback);

    void setOrientation(int orientation);

    int getSensorOrientation();

    public int getDisplayRotation();

    public boolean isFocusing();

    void setFocusArea(float x, float y, int sourceWidth, int sourceHeight, boolean performCloseRange);

    void setMuted(boolean muted);

    float getFocusDistance();
}
