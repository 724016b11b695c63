/*
 * Shows a live camera preview on a SurfaceView, takes a picture and saves the part of it that lies
 * inside the rectangle held by a CameraTopRectView. The surface callbacks drive the camera.
 * surfaceCreated opens camera 0 and binds the preview display. surfaceChanged sets sizes, focus
 * and display rotation from previewWidth, previewHeight and screenOrientation, then starts the
 * preview, and surfaceDestroyed releases the camera. setCameraScreen, setScreenOrientation and
 * setCameraTopRectView therefore need to run before the surface changes and before a shot.
 * takePicture hands the JPEG to pictureCallback, which scales the overlay rectangle to bitmap
 * pixels, writes the crop, restarts the preview and reports to the listener.
 */
package com.dianping.photo.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapCallback2;
import unnamed.ScreenUtils7;
import unnamed.StorageManager2;
import unnamed.CameraSizeSelector;
import unnamed.ImageUtils9;

public class CustomCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
    /**
     * Read by the PatchProxy checks in most methods here. When isSupport returns true, the call
     * goes to accessDispatch and the body after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SurfaceHolder holder;
    public Camera camera;
    /**
     * Set true when a preview starts, in surfaceChanged or after a shot, and false once
     * takePicture fires. takePicture does nothing while it is false, so a second shot waits until
     * pictureCallback restarts the preview.
     */
    public boolean previewing;
    /**
     * Only 1 and 2 are acted on. 1 gives display orientation 0 and an unrotated picture; 2 gives
     * display rotation 90 and rotates the picture 90 before cropping. Any other value changes
     * neither.
     */
    public int screenOrientation;
    /**
     * View-space size from setCameraScreen. configureCamera takes its aspect ratio to pick camera
     * sizes, and pictureCallback divides bitmap sides by it to scale the overlay rectangle into
     * pixels.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Its rectangle is in the same units as previewWidth and previewHeight. pictureCallback
     * dereferences it on every shot, so it must be set before takePicture.
     */
    public CameraTopRectView topRectView;
    /**
     * Replaced by every accepted takePicture call, so the latest caller receives the result.
     */
    public BitmapCallback2 imageListener;
    public Camera.PictureCallback pictureCallback;
    public Context context;

    static {
        a.c(-5001700532535830018L);
    }

    public CustomCameraView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16288337)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16288337);
        }
    }

    public CustomCameraView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8370932)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8370932);
        }
    }

    public CustomCameraView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] objArr = {context, attributeSet, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1826409)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1826409);
            return;
        }
        this.previewing = false;
        this.screenOrientation = 1;
        this.pictureCallback = new Camera.PictureCallback() {
            // Path of the crop saved by the current shot, or null when storage is not mounted or
            // any step failed. Each path through onPictureTaken assigns it before the listener
            // reads it.
            private String filePath;

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                CustomCameraView.getTopRectView(CustomCameraView.this).draw(new Canvas());
                Bitmap bitmap = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    // decodeByteArray returns null for undecodable data. The later getHeight then
                    // throws inside the try, filePath becomes null, and the listener receives a
                    // null bitmap.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // Returning here still runs the finally block. The preview restarts and the
                    // listener gets the decoded bitmap with a null filePath.
                    if (!Environment.getExternalStorageState().equals("mounted")) {
                        this.filePath = null;
                        Toast.makeText(CustomCameraView.getViewContext(CustomCameraView.this), "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The file is named by the current time in milliseconds. createNewFile does
                    // not create the DCIM/Camera folder, so if that folder is missing it throws
                    // and the catch clears filePath.
                    this.filePath = StorageManager2.INSTANCE.getNonUserStorageDir("").toString() + "/DCIM/Camera" + File.separator + System.currentTimeMillis() + ".jpeg";
                    File file = new File(this.filePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    // These turn overlay units into bitmap pixels. Example: a 3000x4000 bitmap
                    // with previewWidth 1000 and previewHeight 1500 gives width 3.0 and height
                    // about 2.67. An overlay left of 100 and right of 900 then becomes x 300 with
                    // a crop width of 2400; the int casts truncate.
                    float height = ((float) bitmap.getHeight()) / CustomCameraView.getPreviewHeight(CustomCameraView.this);
                    float width = ((float) bitmap.getWidth()) / CustomCameraView.getPreviewWidth(CustomCameraView.this);
                    // After a 90 degree turn the sides swap, so the rotated height is divided by
                    // previewWidth and the rotated width by previewHeight. Example: 4000x3000
                    // becomes 3000x4000, and with previews of 1000 and 1500 this gives height 4.0
                    // and width 2.0.
                    if (CustomCameraView.getScreenOrientation(CustomCameraView.this) == 2) {
                        Bitmap rotated = ImageUtils9.rotateBitmap(bitmap, 90);
                        float rotatedHeight = ((float) rotated.getHeight()) / CustomCameraView.getPreviewWidth(CustomCameraView.this);
                        width = ((float) rotated.getWidth()) / CustomCameraView.getPreviewHeight(CustomCameraView.this);
                        height = rotatedHeight;
                        bitmap = rotated;
                    }
                    // The crop must lie inside the bitmap or createBitmap throws. The catch then
                    // logs it, and the listener gets a null filePath. Only the crop is written.
                    // The listener receives the whole, possibly rotated, bitmap.
                    Bitmap.createBitmap(bitmap, (int) (CustomCameraView.getTopRectView(CustomCameraView.this).getRectLeft() * width), (int) (CustomCameraView.getTopRectView(CustomCameraView.this).getRectTop() * height), (int) ((CustomCameraView.getTopRectView(CustomCameraView.this).getRectRight() - CustomCameraView.getTopRectView(CustomCameraView.this).getRectLeft()) * width), (int) ((CustomCameraView.getTopRectView(CustomCameraView.this).getRectBottom() - CustomCameraView.getTopRectView(CustomCameraView.this).getRectTop()) * height)).compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                } catch (Exception e) {
                    // bitmap keeps whatever it held when the failure came, whether decoded,
                    // rotated or null, and that value still goes to the listener.
                    this.filePath = null;
                    e.printStackTrace();
                } finally {
                    // The stream is closed, the preview is restarted and previewing is set true on
                    // every outcome, which lets takePicture run again. If flush or close throws
                    // IOException, the restart and the listener call are both skipped.
                    try {
                        if (bufferedOutputStream != null) {
                            bufferedOutputStream.flush();
                            bufferedOutputStream.close();
                        }
                        CustomCameraView.getCamera(CustomCameraView.this).stopPreview();
                        CustomCameraView.getCamera(CustomCameraView.this).startPreview();
                        CustomCameraView.setPreviewing(CustomCameraView.this, true);
                        CustomCameraView.getImageListener(CustomCameraView.this).onBitmapReady(bitmap, this.filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // context is kept for the toast in pictureCallback. initSurfaceHolder must run here, or no
        // surface callback ever opens the camera.
        this.context = context;
        initSurfaceHolder();
    }

    /**
     * The static accessors below let the anonymous pictureCallback read and write this view's
     * fields. setPreviewing returns the value it stored.
     */
    public static CameraTopRectView getTopRectView(CustomCameraView customCameraView) {
        return customCameraView.topRectView;
    }

    public static int getScreenOrientation(CustomCameraView customCameraView) {
        return customCameraView.screenOrientation;
    }

    public static int getPreviewWidth(CustomCameraView customCameraView) {
        return customCameraView.previewWidth;
    }

    public static int getPreviewHeight(CustomCameraView customCameraView) {
        return customCameraView.previewHeight;
    }

    public static Context getViewContext(CustomCameraView customCameraView) {
        return customCameraView.context;
    }

    public static Camera getCamera(CustomCameraView customCameraView) {
        return customCameraView.camera;
    }

    public static boolean setPreviewing(CustomCameraView customCameraView, boolean previewing) {
        customCameraView.previewing = previewing;
        return previewing;
    }

    public static BitmapCallback2 getImageListener(CustomCameraView customCameraView) {
        return customCameraView.imageListener;
    }

    /**
     * Registers this view for the holder's lifecycle callbacks. The whole camera lifecycle depends
     * on them.
     */
    private void initSurfaceHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9269891)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9269891);
            return;
        }
        SurfaceHolder holder2 = getHolder();
        this.holder = holder2;
        holder2.addCallback(this);
    }

    /**
     * Camera.open throws when the camera is busy or the id does not exist. The exception is
     * printed and camera stays null, so the setPreviewDisplay call in surfaceCreated throws and is
     * caught there as well.
     */
    private void openCamera(int cameraId) {
        Object[] objArr = {new Integer(cameraId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12167993)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12167993);
            return;
        }
        try {
            this.camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both sizes come from CameraSizeSelector with the same ratio of width over height and the
     * value 1000. Example: 1080 and 1920 give 0.5625, and a zero height gives an infinite or NaN
     * ratio rather than an exception. All changes reach the camera in the single setParameters
     * call at the end, so a throw earlier applies none of them.
     */
    private void configureCamera(Camera camera, int width, int height) {
        Object[] objArr = {camera, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12725680)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12725680);
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        Camera.Size pictureSize = CameraSizeSelector.getInstance().getPictureSize(parameters.getSupportedPictureSizes(), 1000, width / (height * 1.0f));
        Camera.Size previewSize = CameraSizeSelector.getInstance().getPictureSize(parameters.getSupportedPreviewSizes(), 1000, (width * 1.0f) / height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setJpegQuality(100);
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        int orientation = this.screenOrientation;
        if (orientation == 1) {
            this.camera.setDisplayOrientation(0);
        } else if (orientation == 2) {
            this.camera.setDisplayOrientation(90);
        }
        this.camera.setParameters(parameters);
    }

    /**
     * Cancels any running focus, then focuses on a 300-unit square around the tapped point. On
     * success the previous focus mode is restored before focusCallback fires. A failed focus does
     * the same without retrying. Without focus-area support the callback fires at once.
     * If setParameters or autoFocus throws, it never fires.
     */
    public void focusOnPoint(final Context context, final float x, final float y, final FocusCallback focusCallback) {
        Object[] objArr = {context, new Float(x), new Float(y), focusCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6648318)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6648318);
            return;
        }
        if (this.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.camera.getParameters();
        final Rect calculateFocusRect = calculateFocusRect(x, y, 1.0f, context);
        // Stops any focus run still in progress before the focus area and mode are changed.
        this.camera.cancelAutoFocus();
        if (parameters.getMaxNumFocusAreas() > 0) {
            ArrayList arrayList = new ArrayList();
            // The weight of 800 lies within Camera.Area's 1 to 1000 range. With one area it only
            // ranks that area against itself.
            arrayList.add(new Camera.Area(calculateFocusRect, 800));
            parameters.setFocusAreas(arrayList);
            // Captured before switching to auto so the callback can put it back, for example the
            // continuous-picture mode set by configureCamera.
            final String focusMode = parameters.getFocusMode();
            try {
                parameters.setFocusMode("auto");
                this.camera.setParameters(parameters);
                this.camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            Camera.Parameters parameters2 = camera.getParameters();
                            parameters2.setFocusMode(focusMode);
                            camera.setParameters(parameters2);
                            focusCallback.focusSuccess();
                            return;
                        }
                        Camera.Parameters parameters3 = camera.getParameters();
                        parameters3.setFocusMode(focusMode);
                        camera.setParameters(parameters3);
                        focusCallback.focusSuccess();
                    }
                });
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        focusCallback.focusSuccess();
    }

    interface FocusCallback {
        void focusSuccess();
    }

    /**
     * Refused without an open camera or while previewing is false. The shutter and raw callbacks
     * are null, so only the JPEG bytes reach pictureCallback.
     */
    public void takePicture(BitmapCallback2 bitmapCallback2) {
        Object[] objArr = {bitmapCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7517396)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7517396);
        } else if (this.camera == null || !this.previewing) {
        } else {
            this.imageListener = bitmapCallback2;
            this.camera.takePicture(null, null, this.pictureCallback);
            this.previewing = false;
        }
    }

    /**
     * The values are read only when surfaceChanged configures the camera and when a picture
     * arrives. A new size therefore reaches the camera sizes only at the next surface change.
     */
    public void setCameraScreen(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    // Maps a screen point to the camera's -1000..1000 focus area coordinates.
    private static Rect calculateFocusRect(float x, float y, float coefficient, Context context) {
        Object[] objArr = {new Float(x), new Float(y), new Float(coefficient), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14105686)) {
            return (Rect) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14105686);
        }
        // The side is 300 times coefficient, so 1.0 gives 300 with a half of 150.
        int intValue = Float.valueOf(coefficient * 300.0f).intValue();
        // x and y are divided by the full screen size from ScreenUtils7, so they are taken
        // relative to the screen. Example: x of 540 on a 1080-wide screen gives centerX 0, left
        // -150 and right 150.
        int centerX = (int) ((x / ScreenUtils7.getScreenWidth(context)) * 2000.0f - 1000.0f);
        int centerY = (int) ((y / ScreenUtils7.getScreenHeight(context)) * 2000.0f - 1000.0f);
        int halfSize = intValue / 2;
        // The left/top corner is clamped so the whole square stays in range. A tap at the full
        // screen width gives centerX 1000, left 700 and right 1000.
        int clamp = clamp(centerX - halfSize, -1000, 1000 - intValue);
        int clamp2 = clamp(centerY - halfSize, -1000, 1000 - intValue);
        RectF rectF = new RectF(clamp, clamp2, clamp + intValue, intValue + clamp2);
        // The RectF already holds whole numbers, so rounding leaves the corners unchanged.
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Limits value to the range from min to max. The callers here pass -1000 and 1000 minus the
     * square side.
     */
    private static int clamp(int value, int min, int max) {
        Object[] objArr = {new Integer(value), new Integer(min), new Integer(max)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5943422)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5943422)).intValue();
        }
        if (value > max) {
            return max;
        }
        if (value < min) {
            return min;
        }
        return value;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Object[] objArr = {new Byte(success ? (byte) 1 : (byte) 0), camera};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15718346)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15718346);
        } else if (success) {
            System.out.println(success);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Object[] objArr = {surfaceHolder, new Integer(format), new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12916363)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12916363);
        } else if (this.camera != null) {
            configureCamera(this.camera, this.previewWidth, this.previewHeight);
            this.camera.startPreview();
            this.previewing = true;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8186856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8186856);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Object[] objArr = {surfaceHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9925222)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9925222);
        } else if (this.camera != null) {
        } else {
            try {
                openCamera(0);
                if (surfaceHolder == null) {
                    surfaceHolder = getHolder();
                }
                this.camera.setPreviewDisplay(surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Object[] objArr = {surfaceHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1782302)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1782302);
        } else if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            this.holder = null;
        }
    }

    public void setCameraTopRectView(CameraTopRectView cameraTopRectView) {
        this.topRectView = cameraTopRectView;
    }

    /**
     * configureCamera reads this at the next surface change and pictureCallback at each shot. A
     * change made while previewing therefore affects cropping right away but display rotation only
     * later.
     */
    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
