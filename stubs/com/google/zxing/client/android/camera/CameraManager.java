// Stand-in for a class of the ZXing Android client (barcode scanner app), which is not served as a library;
// opens the back camera (android.hardware.Camera), runs its preview and hands single preview frames
// to the decoder.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.client.android.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

public final class CameraManager {
    private static final int MIN_FRAME = 240;
    private static final int MAX_FRAME = 1200;

    private final Context context;
    private Camera camera;
    private int cameraId = -1;
    private boolean previewing;
    private boolean torch;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point screen;
    private Point preview;
    private int degree;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the back camera (or the first one) and shows its preview in the holder. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                throw new IOException("no camera");
            }
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            Camera opened;
            try {
                opened = Camera.open(id);
            } catch (RuntimeException e) {
                throw new IOException("cannot open camera " + id, e);
            }
            if (opened == null) {
                throw new IOException("cannot open camera " + id);
            }
            camera = opened;
            cameraId = id;
            configure();
        }
        camera.setPreviewDisplay(holder);
    }

    private void configure() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screen = new Point(dm.widthPixels, dm.heightPixels);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: rotation = 90; break;
                case Surface.ROTATION_180: rotation = 180; break;
                case Surface.ROTATION_270: rotation = 270; break;
                default: rotation = 0;
            }
        }
        degree = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + rotation) % 360) % 360
                : (info.orientation - rotation + 360) % 360;
        try {
            camera.setDisplayOrientation(degree);
            Camera.Parameters p = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            if (sizes != null) {
                long want = (long) screen.x * screen.y;
                for (Camera.Size s : sizes) {
                    if (best == null || Math.abs((long) s.width * s.height - want) < Math.abs((long) best.width * best.height - want)) {
                        best = s;
                    }
                }
            }
            if (best != null) {
                p.setPreviewSize(best.width, best.height);
            }
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(p);
            Camera.Size size = camera.getParameters().getPreviewSize();
            preview = size == null ? new Point(screen.x, screen.y) : new Point(size.width, size.height);
        } catch (RuntimeException e) {
            preview = new Point(screen.x, screen.y);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
            torch = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as a message with this what: the frame bytes
     * in obj and the preview width and height in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing && handler != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Point size = preview;
                    if (size != null) {
                        handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null || on == torch) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        List<String> modes = p.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            p.setFlashMode(mode);
            camera.setParameters(p);
            torch = on;
        }
    }

    /** Switches the torch over; returns whether it is on now. */
    public synchronized boolean flashHandler() {
        setTorch(!torch);
        return torch;
    }

    /** Zooms in by this many percent of the camera's zoom range (0 for none). */
    public synchronized void cameraZoom(int rate) {
        if (camera == null) {
            return;
        }
        Camera.Parameters p = camera.getParameters();
        if (p.isZoomSupported()) {
            int zoom = Math.max(0, Math.min(p.getMaxZoom(), p.getMaxZoom() * rate / 100));
            p.setZoom(zoom);
            camera.setParameters(p);
        }
    }

    public synchronized void getPreviewFpsRange(int[] range) {
        if (camera != null) {
            camera.getParameters().getPreviewFpsRange(range);
        }
    }

    public synchronized void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null) {
            camera.takePicture(shutter, raw, jpeg);
            previewing = false;
        }
    }

    /** The pixel format of preview frames (an android.graphics.ImageFormat constant; NV21 unless set otherwise). */
    public synchronized int getPreviewFormat() {
        return camera == null ? android.graphics.ImageFormat.NV21 : camera.getParameters().getPreviewFormat();
    }

    /** How far the preview is turned for the display, in degrees. */
    public int getCameraDegree() {
        return degree;
    }

    /** The square on screen where the code is framed, centred, five eighths of the shorter side. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (screen == null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                screen = new Point(dm.widthPixels, dm.heightPixels);
            }
            int side = Math.max(MIN_FRAME, Math.min(MAX_FRAME, Math.min(screen.x, screen.y) * 5 / 8));
            side = Math.min(side, Math.min(screen.x, screen.y));
            int left = (screen.x - side) / 2;
            int top = (screen.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rectangle in preview-frame coordinates. */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = new Rect(getFramingRect());
            if (preview == null || screen == null) {
                return rect;
            }
            boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            int previewW = portrait ? preview.y : preview.x;
            int previewH = portrait ? preview.x : preview.y;
            rect.left = rect.left * previewW / screen.x;
            rect.right = rect.right * previewW / screen.x;
            rect.top = rect.top * previewH / screen.y;
            rect.bottom = rect.bottom * previewH / screen.y;
            if (portrait) {
                rect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
            }
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** The framing rectangle of a preview frame; null when it does not fit the frame. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null || data == null || data.length < width * height) {
            return null;
        }
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, width, height)) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, r.left, r.top, r.width(), r.height());
    }
}
