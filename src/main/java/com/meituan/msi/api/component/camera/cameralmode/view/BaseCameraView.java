package com.meituan.msi.api.component.camera.cameralmode.view;

import android.content.Context;
import android.media.CamcorderProfile;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.msi.api.component.camera.cameralmode.CameraTaskRunner;
import com.meituan.msi.api.component.camera.cameralmode.options.AspectRatio;
import com.meituan.msi.api.component.camera.cameralmode.options.Size;
import com.meituan.msi.api.component.camera.cameralmode.param.TakePhotoParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;

import unnamed.TextureViewPreview;

/**
 * A camera preview view: it shows a Camera1 preview on a TextureView, passes its settings to the
 * camera, and tells each added callback what the camera does.
 */
public class BaseCameraView extends FrameLayout {

    /** Runs camera work off the UI thread, in order. */
    public interface Dispatcher {
        void post(Runnable task);
    }

    /** What a camera view reports; every method does nothing unless overridden. */
    public abstract static class Callback {
        public void onCameraReady(BaseCameraView cameraView, int maxZoom) {
        }

        public void onMountError(BaseCameraView cameraView) {
        }

        /** width and height carry the device orientation and the rotation still to apply. */
        public void onPictureTaken(BaseCameraView cameraView, byte[] data, int width, int height) {
        }

        public void onRecordingStart(BaseCameraView cameraView, String outputPath, int width, int height) {
        }

        public void onRecordingEnd(BaseCameraView cameraView) {
        }

        public void onVideoRecorded(BaseCameraView cameraView, String outputPath, int width, int height) {
        }

        public void onPreviewFrame(BaseCameraView cameraView, byte[] data, int width, int height, int rotation) {
        }

        public void onLightChanged(BaseCameraView cameraView, boolean isDeepDark) {
        }
    }

    public final AdPagerAdapter impl;
    public final List<Callback> callbacks = new ArrayList<>();
    public final OrientationEventListener orientationListener;

    public BaseCameraView(Context context, String sceneToken) {
        super(context);
        CameraPreview preview = new TextureViewPreview(context, this);
        impl = new Camera1View(new CallbackBridge(), preview, new Dispatcher() {
            @Override
            public void post(Runnable task) {
                CameraTaskRunner.post(task);
            }
        });
        impl.sceneToken = sceneToken;
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Snaps to the nearest quarter turn.
                impl.setDeviceRotation(((orientation + 45) / 90 * 90) % 360);
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        impl.setOrientation(getDisplayRotationDegrees());
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        orientationListener.disable();
        super.onDetachedFromWindow();
    }

    private int getDisplayRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Opens the camera and starts its preview; call on the camera thread. */
    public boolean openCamera() {
        return impl.start4();
    }

    public void closeCamera() {
        impl.stopCamera();
    }

    public boolean isCameraOpened() {
        return impl.isCameraReady();
    }

    public void startPreview() {
        impl.resumeCapture();
    }

    public void stopPreview() {
        impl.pausePreview();
    }

    /** The page came back: the light sensor listens again, if it is on. */
    public void handleResume() {
        impl.startLightSensor();
    }

    /** The page is hidden: the light sensor stops listening. */
    public void handleStop() {
        impl.stopLightSensor();
    }

    public void takePicture(TakePhotoParam param) throws Exception {
        impl.takePicture2(param);
    }

    public boolean startRecording(String sceneToken, String path, int maxDuration, int maxFileSize, boolean recordAudio,
                                  CamcorderProfile profile, int orientation, int framePerSecond) {
        return impl.startRecording(sceneToken, path, maxDuration, maxFileSize, recordAudio, profile, orientation, framePerSecond);
    }

    public void stopRecording() {
        impl.handleRecordingStopped();
    }

    public int getFacing() {
        return impl.getFacing();
    }

    public void setFacing(int facing) {
        impl.setFacing(facing);
    }

    /** The angle the camera sensor is mounted at, in degrees. */
    public int getCameraOrientation() {
        return impl.getSensorOrientation();
    }

    public AspectRatio getAspectRatio() {
        return impl.getAspectRatio();
    }

    public void setAspectRatio(AspectRatio ratio) {
        impl.setAspectRatio(ratio);
    }

    public Set<AspectRatio> getSupportedAspectRatios() {
        return impl.getSupportedAspectRatios();
    }

    /** The picture sizes of that ratio, smallest first; empty when the camera has none. */
    public SortedSet<Size> getPictureSizes(AspectRatio ratio) {
        SortedSet<Size> sizes = impl.getSizesForRatio(ratio);
        return sizes != null ? sizes : Collections.<Size>emptySortedSet();
    }

    /** Each camera as properties "id" and "type" (its facing). */
    public List<Properties> getCameraIds() {
        return impl.getAvailableCameras();
    }

    public void setCameraId(String cameraId) {
        impl.setCameraId(cameraId);
    }

    /** Null lets the camera choose the picture size by resolution. */
    public void setPictureSize(Size size) {
        impl.setTargetSize(size);
    }

    /** "high", "low" or anything else for medium: the picture size chosen when none is set. */
    public void setResolution(String resolution) {
        impl.setTag(resolution);
    }

    public void setFlash(int flash) {
        impl.setFlash(flash);
    }

    public void setAutoFocus(boolean autoFocus) {
        impl.setAutoFocus(autoFocus);
    }

    public void setExposureCompensation(float exposureCompensation) {
        impl.setExposureCompensation(exposureCompensation);
    }

    public void setWhiteBalance(int whiteBalance) {
        impl.setWhiteBalance(whiteBalance);
    }

    public void setScanning(boolean scanning) {
        impl.setScanning(scanning);
    }

    public void setLightSensor(boolean enabled) {
        impl.setLightSensorEnabled(enabled);
    }

    /** The zoom from 0 (none) to 1 (the most the camera has). */
    public float getZoom() {
        return impl.getZoomLevel();
    }

    public void setZoom(float zoom) {
        impl.setZoom(zoom);
    }

    /** The largest zoom ratio of the camera, 1 when it cannot zoom. */
    public int getMaxZoom() {
        return impl.getMaxZoom();
    }

    /** Sets a zoom ratio from 1 to maxZoom. */
    public void setZoomLevel(float zoomRatio, int maxZoom) {
        setZoom(maxZoom > 1 ? (zoomRatio - 1) / (maxZoom - 1) : 0);
    }

    /** Passes the camera's reports on to every callback. */
    private class CallbackBridge implements AdPagerAdapter.DownloadCallback {
        @Override
        public void onCameraOpened(int maxZoom) {
            for (Callback callback : callbacks) {
                callback.onCameraReady(BaseCameraView.this, maxZoom);
            }
        }

        @Override
        public void onCameraClosed() {
        }

        @Override
        public void onCameraError() {
            for (Callback callback : callbacks) {
                callback.onMountError(BaseCameraView.this);
            }
        }

        @Override
        public void onPictureTaken(byte[] data, int jpegOrientation, int rotation) {
            for (Callback callback : callbacks) {
                callback.onPictureTaken(BaseCameraView.this, data, jpegOrientation, rotation);
            }
        }

        @Override
        public void onRecordingStarted(String path, int videoOrientation, int deviceOrientation) {
            for (Callback callback : callbacks) {
                callback.onRecordingStart(BaseCameraView.this, path, videoOrientation, deviceOrientation);
            }
        }

        @Override
        public void onRecordingStop() {
            for (Callback callback : callbacks) {
                callback.onRecordingEnd(BaseCameraView.this);
            }
        }

        @Override
        public void onVideoSaved(String path, int videoOrientation, int deviceOrientation) {
            for (Callback callback : callbacks) {
                callback.onVideoRecorded(BaseCameraView.this, path, videoOrientation, deviceOrientation);
            }
        }

        @Override
        public void onFrameAvailable(byte[] data, int width, int height, int rotation) {
            for (Callback callback : callbacks) {
                callback.onPreviewFrame(BaseCameraView.this, data, width, height, rotation);
            }
        }

        @Override
        public void onLightSensorState(boolean isDark) {
            for (Callback callback : callbacks) {
                callback.onLightChanged(BaseCameraView.this, isDark);
            }
        }
    }
}
