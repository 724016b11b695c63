package com.sankuai.merchant.platform.fast.media.pictures.view.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;
import java.util.List;

/**
 * 基于 Camera1 的相机操作类: 预览画在 CameraPreview 上, 事件经 CameraListener2 回调
 */
@SuppressWarnings("deprecation")
public class CameraController extends CameraController2 implements CameraPreview.SurfaceListener {
    public Camera camera;
    public int cameraId = -1;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    public boolean previewing;
    public boolean previewWanted;
    public boolean flashEnabled;
    public int exposure;
    public int zoom;
    public int orientation;
    public int displayOrientation;

    public CameraController(CameraListener2 listener, CameraPreview preview) {
        super(listener, preview);
        if (preview != null) {
            preview.setListener(this);
        }
    }

    @Override
    public void onReady() {
        if (camera == null) {
            return;
        }
        if (previewWanted) {
            setUpPreview();
            if (!previewing) {
                resumePreview();
            }
        }
    }

    @Override
    public boolean isOpen() {
        return camera != null;
    }

    @Override
    public void setExposure(int exposure) {
        this.exposure = exposure;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        int value = Math.max(parameters.getMinExposureCompensation(), Math.min(parameters.getMaxExposureCompensation(), exposure));
        parameters.setExposureCompensation(value);
        camera.setParameters(parameters);
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = enabled ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(calcPictureRotation(orientation));
        camera.setParameters(parameters);
    }

    @Override
    public void setZoom(int zoom) {
        this.zoom = zoom;
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
            camera.setParameters(parameters);
        }
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        if (camera == null) {
            return;
        }
        camera.setDisplayOrientation(calcDisplayOrientation(displayOrientation));
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(calcPictureRotation(displayOrientation));
        camera.setParameters(parameters);
    }

    @Override
    public void startPreview() {
        previewWanted = true;
        if (camera == null && !openCamera()) {
            return;
        }
        if (preview != null && preview.isAvailable()) {
            setUpPreview();
            resumePreview();
        }
    }

    @Override
    public void stopPreview() {
        previewWanted = false;
        if (camera != null) {
            camera.stopPreview();
        }
        previewing = false;
        releaseCamera();
    }

    @Override
    public boolean isPreviewing() {
        return previewing;
    }

    @Override
    public int getZoom() {
        if (camera == null) {
            return zoom;
        }
        return camera.getParameters().getZoom();
    }

    @Override
    public int getMaxZoom() {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
    }

    @Override
    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (camera != null) {
            boolean wanted = previewWanted;
            stopPreview();
            if (wanted) {
                startPreview();
            }
        }
    }

    @Override
    public void release() {
        stopPreview();
    }

    @Override
    public void takePicture() {
        if (camera == null || !previewing) {
            return;
        }
        previewing = false;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                if (listener != null) {
                    listener.onPictureTaken(data);
                }
            }
        });
    }

    @Override
    public void pausePreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    @Override
    public void resumePreview() {
        if (camera == null || previewing) {
            return;
        }
        camera.startPreview();
        previewing = true;
    }

    public boolean openCamera() {
        int count = Camera.getNumberOfCameras();
        cameraId = -1;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1 && count > 0) {
            cameraId = 0;
            Camera.getCameraInfo(0, cameraInfo);
        }
        try {
            camera = cameraId == -1 ? null : Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (listener != null) {
                listener.onCameraError();
            }
            return false;
        }
        applySettings();
        if (listener != null) {
            listener.onCameraOpened();
        }
        return true;
    }

    public void applySettings() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        Camera.Size size = largest(parameters.getSupportedPictureSizes());
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        camera.setParameters(parameters);
        setFlashEnabled(flashEnabled);
        setExposure(exposure);
        setZoom(zoom);
        setDisplayOrientation(displayOrientation);
    }

    public void setUpPreview() {
        try {
            if (preview.getSurfaceHolder() != null) {
                camera.setPreviewDisplay(preview.getSurfaceHolder());
            } else {
                View view = preview.getView();
                SurfaceTexture texture = view instanceof TextureView ? ((TextureView) view).getSurfaceTexture() : null;
                camera.setPreviewTexture(texture);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onCameraError();
            }
        }
    }

    public void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.release();
        camera = null;
        if (listener != null) {
            listener.onCameraClosed();
        }
    }

    public int calcDisplayOrientation(int screenDegrees) {
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (cameraInfo.orientation + screenDegrees) % 360) % 360;
        }
        return (cameraInfo.orientation - screenDegrees + 360) % 360;
    }

    public int calcPictureRotation(int screenDegrees) {
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (cameraInfo.orientation + screenDegrees) % 360;
        }
        return (cameraInfo.orientation - screenDegrees + 360) % 360;
    }

    public static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }
}
