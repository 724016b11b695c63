package com.meituan.msi.api.component.camera.cameralmode.view;

import android.media.CamcorderProfile;
import android.view.View;

import com.meituan.msi.api.component.camera.cameralmode.options.AspectRatio;
import com.meituan.msi.api.component.camera.cameralmode.options.Size;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;

import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;

/**
 * One camera API behind {@link BaseCameraView}: it opens the device, draws on the preview
 * (checkOutcome), runs its work through the dispatcher and reports to downloadCallback.
 */
public abstract class AdPagerAdapter {

    /** What the camera reports to the view that holds it. */
    public interface DownloadCallback {
        void onCameraOpened(int maxZoom);

        void onCameraClosed();

        void onCameraError();

        /** jpegOrientation is an EXIF orientation, rotation the degrees still to turn the picture. */
        void onPictureTaken(byte[] data, int jpegOrientation, int rotation);

        void onRecordingStarted(String path, int videoOrientation, int deviceOrientation);

        void onRecordingStop();

        /** A null path means no video was written. */
        void onVideoSaved(String path, int videoOrientation, int deviceOrientation);

        void onFrameAvailable(byte[] data, int width, int height, int rotation);

        void onLightSensorState(boolean isDark);
    }

    public final DownloadCallback downloadCallback;
    public final CameraPreview checkOutcome;
    public final BaseCameraView.Dispatcher dispatcher;
    /** The privacy scene the camera and recorder are opened under. */
    public String sceneToken;

    public AdPagerAdapter(DownloadCallback downloadCallback, CameraPreview checkOutcome, BaseCameraView.Dispatcher dispatcher) {
        this.downloadCallback = downloadCallback;
        this.checkOutcome = checkOutcome;
        this.dispatcher = dispatcher;
    }

    public View getView() {
        return checkOutcome.getView();
    }

    /** Opens the camera and starts the preview. */
    public abstract boolean start4();

    public abstract void stopCamera();

    public abstract boolean isCameraReady();

    public abstract void pausePreview();

    public abstract void resumeCapture();

    public abstract void takePicture2(TakePhotoParam takePhotoParam) throws Exception;

    public abstract boolean startRecording(String id, String path, int maxDuration, int maxFileSize, boolean recordAudio,
                                           CamcorderProfile profile, int orientation, int framePerSecond);

    public abstract void handleRecordingStopped();

    public abstract Set<AspectRatio> getSupportedAspectRatios();

    public abstract boolean setAspectRatio(AspectRatio ratio);

    public abstract AspectRatio getAspectRatio();

    public abstract SortedSet<Size> getSizesForRatio(AspectRatio aspectRatio);

    public abstract int getFacing();

    public abstract void setFacing(int facing);

    public abstract void setTag(String tag);

    public abstract void setPlaySound(boolean playSound);

    public abstract boolean getPlaySoundEnabled();

    public abstract boolean getRecordSound();

    public abstract void setRecordSound(boolean recordSound);

    public abstract void setLightSensorEnabledUnused(float value);

    public abstract void setLightSensorEnabled(boolean enabled);

    public abstract void startLightSensor();

    public abstract void stopLightSensor();

    public abstract Size getTargetSize();

    public abstract void setTargetSize(Size targetSize);

    public abstract void setCameraId(String cameraId);

    public abstract String getCameraIdString();

    public abstract List<Properties> getAvailableCameras();

    public abstract void setScanning(boolean scanning);

    public abstract boolean isScanning();

    public abstract boolean isAutoFocus();

    public abstract void setAutoFocus(boolean autoFocus);

    public abstract int getFlashIndex();

    public abstract void setFlash(int flash);

    public abstract float getZoomLevel();

    public abstract void setZoom(float zoom);

    public abstract float getMinZoom();

    public abstract int getMaxZoom();

    public abstract float getExposureCompensation();

    public abstract void setExposureCompensation(float exposureCompensation);

    public abstract int getWhiteBalanceIndex();

    public abstract void setWhiteBalance(int whiteBalance);

    public abstract int getSensorOrientation();

    public abstract void setDeviceRotation(int deviceRotation);

    public abstract void setOrientation(int orientation);
}
