package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * CameraSource over android.hardware.Camera itself. Every call goes to the camera that was
 * attached or opened; calls before that fail with IllegalStateException, as Camera's own calls do
 * on a released camera. release() drops the camera, so the handle can be opened again.
 */
public class DefaultCamera implements CameraSource {

    private Camera camera;

    @Override
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void openDefault() {
        camera = Camera.open();
    }

    @Override
    public void openById(int cameraId) {
        camera = Camera.open(cameraId);
    }

    private Camera camera() {
        if (camera == null) {
            throw new IllegalStateException("camera is not open");
        }
        return camera;
    }

    @Override
    public Camera.Parameters getParameters() {
        return camera().getParameters();
    }

    @Override
    public void setParameters(Camera.Parameters parameters) {
        camera().setParameters(parameters);
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        camera().setDisplayOrientation(degrees);
    }

    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) throws IOException {
        camera().setPreviewTexture(surfaceTexture);
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera().setPreviewDisplay(holder);
    }

    @Override
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        camera().setPreviewCallback(callback);
    }

    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        camera().setPreviewCallbackWithBuffer(callback);
    }

    @Override
    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        camera().setOneShotPreviewCallback(callback);
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        camera().addCallbackBuffer(buffer);
    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback callback) {
        camera().setErrorCallback(callback);
    }

    @Override
    public void startPreview() {
        camera().startPreview();
    }

    @Override
    public void stopPreview() {
        camera().stopPreview();
    }

    @Override
    public void autoFocus(Camera.AutoFocusCallback callback) {
        camera().autoFocus(callback);
    }

    @Override
    public void cancelAutoFocus() {
        camera().cancelAutoFocus();
    }

    @Override
    public boolean enableShutterSound(boolean enabled) {
        return camera().enableShutterSound(enabled);
    }

    @Override
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        camera().takePicture(shutter, raw, jpeg);
    }

    @Override
    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback postview,
                            Camera.PictureCallback jpeg) {
        camera().takePicture(shutter, raw, postview, jpeg);
    }

    @Override
    public void lock() {
        camera().lock();
    }

    @Override
    public void unlock() {
        camera().unlock();
    }

    @Override
    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
