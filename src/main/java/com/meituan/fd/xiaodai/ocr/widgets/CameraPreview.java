/*
 * Shows a live camera preview on a SurfaceView and samples its frames for colour. Once the surface
 * size is known, surfaceChanged restarts the preview with one reusable NV21 buffer. From that
 * buffer, at most one frame per second becomes a half-size bitmap, Palette analyses it, and the
 * dominant swatch's HSL values go to the PreviewListener. A tap starts autofocus, allowed only
 * while the previewing flag is set, and reports the outcome to the same listener. setAspectRatio
 * and onMeasure derive the view's height from its width.
 */
package com.meituan.fd.xiaodai.ocr.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.support.v7.graphics.Palette;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Requested width-to-height ratio. If either value is 0, measurement keeps the parent's sizes.
     */
    private int aspectHeight;
    private int aspectWidth;
    private Camera camera;
    private SurfaceHolder holder;
    private PreviewListener listener;
    /**
     * Set true only after surfaceChanged finishes its setup, and false in surfaceDestroyed.
     * requestAutoFocus checks it before focusing.
     */
    private boolean previewing;
    /**
     * Used only to size the preview callback buffer. decodeFrame reads the size from the camera
     * parameters instead.
     */
    private Camera.Size previewSize;

    /**
     * onFrameValues receives a float array holding hue, saturation and lightness.
     * onAutoFocusResult receives the outcome of each autofocus cycle.
     */
    public interface PreviewListener {
        void onAutoFocusResult(boolean success);

        void onFrameValues(float[] values);
    }

    public CameraPreview(Context context, Camera camera, Camera.Size size, PreviewListener previewListener) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, camera, size, previewListener}, this, changeQuickRedirect, false, "959107aaab3bfeaf620115a600787088", 4611686018427387904L, new Class[]{Context.class, Camera.class, Camera.Size.class, PreviewListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, camera, size, previewListener}, this, changeQuickRedirect, false, "959107aaab3bfeaf620115a600787088", new Class[]{Context.class, Camera.class, Camera.Size.class, PreviewListener.class}, Void.TYPE);
            return;
        }
        this.aspectWidth = 0;
        this.aspectHeight = 0;
        this.listener = previewListener;
        this.previewSize = size;
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS, which older Android versions need for a
        // camera preview surface.
        this.holder.setType(3);
        // A tap anywhere on the preview goes through the static helper to requestAutoFocus.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5033fc0274e2e9dac8b1bd5e66fac0e6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5033fc0274e2e9dac8b1bd5e66fac0e6", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                CameraPreview.startAutoFocus(CameraPreview.this);
            }
        });
    }

    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "7145277b83fcff97922628e519a0bcfd", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "7145277b83fcff97922628e519a0bcfd", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        try {
            // Starts a plain preview as soon as the surface exists. The frame callback and the
            // previewing flag are set up later, in surfaceChanged. Failures here are only logged.
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        } catch (Exception e) {
            ErrorLogger.log(getClass(), e);
        }
    }

    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "0db9e04e94e6a0715ac125f15b2bd8d4", 4611686018427387904L, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, "0db9e04e94e6a0715ac125f15b2bd8d4", new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }
        // Clearing the flag first makes later taps skip autofocus. The Camera is neither stopped
        // nor released here.
        this.previewing = false;
        this.camera.setPreviewCallback(null);
        this.holder.removeCallback(this);
    }

    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "1da19af9c571f009741d3b490fd57b3a", 4611686018427387904L, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "1da19af9c571f009741d3b490fd57b3a", new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.holder.getSurface() != null) {
            // The running preview is stopped and its callback cleared before reconfiguring. An
            // error here is only printed, so the restart below still runs.
            try {
                this.camera.setPreviewCallbackWithBuffer(null);
                this.camera.stopPreview();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            try {
                this.camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // time starts at 0, so the first frame is always analysed. Both fields belong
                    // to this callback instance and start over each time surfaceChanged builds a
                    // new one.
                    public float lastValue;
                    public long time;

                    public void onPreviewFrame(byte[] data, Camera camera) {
                        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "cf715524947c9222f945d4dcc7cb900b", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "cf715524947c9222f945d4dcc7cb900b", new Class[]{byte[].class, Camera.class}, Void.TYPE);
                            return;
                        }
                        // With buffer callbacks the camera only fills queued buffers, and just one
                        // is queued. The buffer therefore goes straight back into the queue, or no
                        // further frames would arrive.
                        CameraPreview.getCamera(CameraPreview.this).addCallbackBuffer(data);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Analyse at most one frame per second
                        if (currentTimeMillis - this.time >= 1000) {
                            // Example: with the last analysis at 5000 ms, frames at 5400 and 5900
                            // are skipped, while one at 6000 is analysed and becomes the new
                            // reference.
                            this.time = currentTimeMillis;
                            Bitmap bitmap = CameraPreview.decodeFrameFor(CameraPreview.this, data, camera);
                            if (bitmap != null) {
                                // generate with a listener works in the background and calls
                                // onGenerated later, after this frame callback has already
                                // returned.
                                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onGenerated(Palette palette) {
                                        if (PatchProxy.isSupport(new Object[]{palette}, this, changeQuickRedirect, false, "6e76fb5af1f69b9a9620fa7621aa654c", 4611686018427387904L, new Class[]{Palette.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{palette}, this, changeQuickRedirect, false, "6e76fb5af1f69b9a9620fa7621aa654c", new Class[]{Palette.class}, Void.TYPE);
                                        } else if (palette != null) {
                                            Palette.Swatch swatch = palette.getDominantSwatch();
                                            if (swatch != null) {
                                                if (CameraPreview.getListener(CameraPreview.this) != null) {
                                                    // getHsl gives hue in degrees, and saturation and
                                                    // lightness between 0 and 1.
                                                    CameraPreview.getListener(CameraPreview.this).onFrameValues(swatch.getHsl());
                                                }
                                                // lastValue follows lightness (index 2) only in
                                                // steps of at least 0.2. From 0.50, a reading of
                                                // 0.65 leaves it at 0.50, while 0.75 replaces it.
                                                if (!(Math.abs(swatch.getHsl()[2] - lastValue) < 0.2d)) {
                                                    lastValue = swatch.getHsl()[2];
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                this.camera.setPreviewDisplay(this.holder);
                // 17 is ImageFormat.NV21 at 12 bits per pixel. A 1280x720 preview therefore needs
                // 1280*720*12/8 = 1,382,400 bytes.
                this.camera.addCallbackBuffer(new byte[((this.previewSize.width * this.previewSize.height) * ImageFormat.getBitsPerPixel(17)) / 8]);
                this.camera.startPreview();
                // previewing becomes true only if every call above succeeded. An exception leaves
                // it unchanged, and autofocus stays blocked.
                this.previewing = true;
                // Clears any focus cycle left over from before the restart.
                this.camera.cancelAutoFocus();
            } catch (Exception e2) {
                ThrowableExtension.printStackTrace(e2);
                ErrorLogger.log(getClass(), e2);
            }
        }
    }

    private void requestAutoFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d7cb0ff3f51e4ee95bab9092365da34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d7cb0ff3f51e4ee95bab9092365da34", new Class[0], Void.TYPE);
            return;
        }
        Camera.Parameters parameters;
        try {
            // If getParameters throws, the error is logged and no focus is requested.
            parameters = this.camera.getParameters();
        } catch (Exception e2) {
            ErrorLogger.log(getClass(), e2);
            return;
        }
        // Autofocus is requested only while the preview runs and the camera lists the auto focus
        // mode.
        if (this.previewing && this.camera != null && supportsAutoFocus(parameters)) {
            try {
                this.camera.autoFocus(new Camera.AutoFocusCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAutoFocus(boolean success, Camera camera) {
                        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, "7eb86111e71a075a0153561eda8b1549", 4611686018427387904L, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this, changeQuickRedirect, false, "7eb86111e71a075a0153561eda8b1549", new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE);
                            return;
                        }
                        if (CameraPreview.getListener(CameraPreview.this) != null) {
                            // The listener hears every result, failures included. Only a
                            // successful cycle is then cancelled.
                            CameraPreview.getListener(CameraPreview.this).onAutoFocusResult(success);
                        }
                        if (success) {
                            CameraPreview.getCamera(CameraPreview.this).cancelAutoFocus();
                        }
                    }
                });
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                ErrorLogger.log(getClass(), e);
            }
        }
    }

    private boolean supportsAutoFocus(Camera.Parameters parameters) {
        if (PatchProxy.isSupport(new Object[]{parameters}, this, changeQuickRedirect, false, "b2565acd9601320cdf8bd4aca543e3a8", 4611686018427387904L, new Class[]{Camera.Parameters.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parameters}, this, changeQuickRedirect, false, "b2565acd9601320cdf8bd4aca543e3a8", new Class[]{Camera.Parameters.class}, Boolean.TYPE)).booleanValue();
        }
        // "auto" is the value of Camera.Parameters.FOCUS_MODE_AUTO.
        return parameters.getSupportedFocusModes().contains("auto");
    }

    /**
     * This and the next three static helpers let the anonymous callbacks reach this view's private
     * members.
     */
    public static void startAutoFocus(CameraPreview cameraPreview) {
        cameraPreview.requestAutoFocus();
    }

    public static Camera getCamera(CameraPreview cameraPreview) {
        return cameraPreview.camera;
    }

    public static PreviewListener getListener(CameraPreview cameraPreview) {
        return cameraPreview.listener;
    }

    public static Bitmap decodeFrameFor(CameraPreview cameraPreview, byte[] data, Camera camera) {
        return cameraPreview.decodeFrame(data, camera);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "031c69e49a6c6ec3bb37634433c18d3c", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "031c69e49a6c6ec3bb37634433c18d3c", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Delegating to SurfaceView keeps click detection working, so the tap-to-focus listener
        // still fires.
        return super.onTouchEvent(motionEvent);
    }

    // Converts an NV21 preview frame to JPEG and decodes it at half resolution
    private Bitmap decodeFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data, camera}, this, changeQuickRedirect, false, "d737cee56eca0db3be5d91dd3bc5b8ff", 4611686018427387904L, new Class[]{byte[].class, Camera.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{data, camera}, this, changeQuickRedirect, false, "d737cee56eca0db3be5d91dd3bc5b8ff", new Class[]{byte[].class, Camera.class}, Bitmap.class);
        }
        // Width and height are read from the camera's current parameters, not from previewSize.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        ByteArrayOutputStream stream = null;
        Bitmap bitmap = null;
        try {
            YuvImage yuvImage = new YuvImage(data, 17, width, height, null);
            // The frame length is only the starting capacity; the stream grows beyond it if
            // needed.
            stream = new ByteArrayOutputStream(data.length);
            // JPEG quality is 60. A failed compression returns null, and the finally block still
            // closes the stream.
            if (!yuvImage.compressToJpeg(new Rect(0, 0, width, height), 60, stream)) {
                return null;
            }
            byte[] jpeg = stream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // inSampleSize 2 halves each side, so a 1280x720 frame decodes to 640x360. RGB_565
            // uses 2 bytes per pixel instead of 4.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
            // If decodeByteArray returned null, this call throws. The exception is logged, and
            // null is returned because bitmap was just set to null.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            ErrorLogger.log(getClass(), e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    ErrorLogger.log(getClass(), e);
                }
            }
        }
        return bitmap;
    }

    public void setAspectRatio(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "3c8823557bd8cd3d574c71199e9747a8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "3c8823557bd8cd3d574c71199e9747a8", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        } else {
            this.aspectWidth = width;
            this.aspectHeight = height;
            // requestLayout makes onMeasure run again with the new ratio.
            requestLayout();
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "37a5e78b2b8207faaaf81551eca6d834", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "37a5e78b2b8207faaaf81551eca6d834", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        if (this.aspectWidth == 0 || this.aspectHeight == 0) {
            // With no ratio set, the view takes exactly the sizes the parent offers.
            setMeasuredDimension(size, size2);
        } else {
            // Height follows width by integer division, ignoring the height spec. For example,
            // width 1080 with setAspectRatio(3, 4) gives 1080*4/3 = 1440.
            setMeasuredDimension(size, (size * this.aspectHeight) / this.aspectWidth);
        }
    }

    /**
     * surfaceCreated alone does not set this flag; it turns true only after surfaceChanged
     * succeeds.
     */
    public boolean isPreviewing() {
        return this.previewing;
    }
}
