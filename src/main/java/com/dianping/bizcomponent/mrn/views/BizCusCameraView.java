/*
 * Shows a back-camera preview on its own surface, runs tap-to-focus and takes photos that are
 * saved as JPEG files under DCIM/Camera on external storage. The surface callbacks own the
 * camera's lifecycle: surfaceCreated opens it and binds the preview, surfaceChanged applies sizes,
 * focus mode and rotation and starts the preview, and surfaceDestroyed stops and releases it.
 * setCameraScreen and setScreenOrientation must be called before the surface changes, and
 * setFocusedRectInfo before a capture, because configuration and cropping read those fields.
 * canTakePicture allows one capture at a time, and pictureCallback hands each result to the
 * caller's BitmapCallback5.
 */
package com.dianping.bizcomponent.mrn.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.dianping.bizcomponent.mrn.model.FocusedRectInfo;
import com.dianping.bizcomponent.preview.utils.ImageRelatedUtil;
import com.meituan.android.paladin.a;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapCallback5;
import unnamed.CameraSizeSelector;
import unnamed.ScreenUtils3;

public class BizCusCameraView extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    static {
        a.c(-5718023115181775577L);
    }
    public SurfaceHolder surfaceHolder;
    public Context context;
    public Camera camera;


    /**
     * Set by setCameraScreen. configureCamera takes their ratio to pick sizes, and onPictureTaken
     * divides bitmap dimensions by them, so both must be non-zero before the surface changes.
     */
    public int screenWidth, screenHeight;

    /**
     * Crop rectangle in dp. When it is non-null, the saved JPEG holds only this region, while the
     * full bitmap still goes to photoCallback.
     */
    public FocusedRectInfo focusedRectInfo;

    /**
     * Becomes true once the preview runs in surfaceChanged, drops to false while a capture is in
     * flight, and returns to true in pictureCallback.
     */
    public boolean canTakePicture = false;
    public BitmapCallback5 photoCallback;

    /**
     * 1 横屏   2 竖屏
     */
    public int screenOrientation = 2;

    public BizCusCameraView(Context context) {
        this(context, null);
    }

    public BizCusCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BizCusCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSurfaceHolder();

    }
    private void initSurfaceHolder() {

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * When Camera.open throws, the exception is only logged and camera stays null, which the null
     * checks in surfaceChanged, focusAtPoint and takePicture then handle.
     */
    private void openCamera(int cameraId) {
        try {
            camera = Camera.open(cameraId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void configureCamera(Camera camera, int w, int h) {
        Camera.Parameters parameters = this.camera.getParameters();
        CameraSizeSelector instance = CameraSizeSelector.getInstance();
        List<Camera.Size> selectSupportPictureSize = parameters.getSupportedPictureSizes();
        // For w 1080 and h 1920 the target ratio is 0.5625, and the same ratio and arguments go to
        // CameraSizeSelector for both the picture size and the preview size.
        float bestRatio = (float) w / h;
        Camera.Size size = instance.getPictureSize(selectSupportPictureSize, 1000, bestRatio);
        Camera.Size previewSize = CameraSizeSelector.getInstance().getPictureSize(parameters.getSupportedPreviewSizes(), 1000, bestRatio);
        parameters.setPictureSize(size.width, size.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        parameters.setJpegQuality(100);
        // Continuous-picture focus is set only when the device lists it; otherwise the current
        // mode stays.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Orientation 1 applies no rotation and 2 rotates the preview 90 degrees; any other value
        // leaves the display orientation as it was.
        if (screenOrientation == 1) {
            this.camera.setDisplayOrientation(0);
        } else if (screenOrientation == 2) {
            this.camera.setDisplayOrientation(90);
        }
        // The edits to the Parameters object take effect only here, in one call after all of them
        // are made.
        this.camera.setParameters(parameters);
    }

    /**
     * The touch point becomes a single focus area, an autoFocus pass runs in AUTO mode, and the
     * callback fires once a pass succeeds. Devices that report no focus areas get the callback at
     * once without focusing.
     */
    public void focusAtPoint(final Context context, final float x, final float y, final FocusCallback callback) {
        if(camera==null){
            return;
        }
        final Camera.Parameters parameters = this.camera.getParameters();
        final Rect focusRect = calculateFocusRect(x, y, 1f,context);
        // Cancels any pass still running so that the new area replaces it.
        this.camera.cancelAutoFocus();
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusList = new ArrayList<Camera.Area>();
            // Weight 800 on the Camera.Area scale of 1 to 1000.
            Camera.Area focusArea = new Camera.Area(focusRect, 800);
            focusList.add(focusArea);
            parameters.setFocusAreas(focusList);
            final String originalFocusMode = parameters.getFocusMode();
            try {
                // Focus areas take effect through an autoFocus pass, so the mode is switched to
                // AUTO here and restored after each pass.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success) {
                            final Camera.Parameters params = camera.getParameters();
                            // 聚焦成功后还原原来的对焦模式
                            params.setFocusMode(originalFocusMode);
                            camera.setParameters(params);
                            callback.focusSuccess();
                        } else {
                            final Camera.Parameters params = camera.getParameters();
                            params.setFocusMode(originalFocusMode);
                            camera.setParameters(params);
                            // A failed pass restores the mode and starts again at the same point,
                            // so callback fires only after a success.
                            focusAtPoint(context, x, y, callback);
                        }
                    }
                });
            } catch (Exception e) {
                // 忽略对焦设置失败
            }
        } else {
            callback.focusSuccess();
        }
    }

    /**
     * Builds a square of 300 times coefficient in the camera's -1000..1000 area space around the
     * mapped point. For a mapped focusX of 900, half is 150 and left is clamp(750, -1000, 700) =
     * 700, giving 700..1000, so the square is shifted inward rather than shrunk.
     */
    private static Rect calculateFocusRect(float x, float y, float coefficient,Context context) {
        int cameraFocusAreaSize = Float.valueOf(300 * coefficient).intValue();
        // 将触摸位置映射到相机对焦坐标系 (-1000 ~ 1000)
        int focusX = (int) (x / ScreenUtils3.getScreenHeight(context) * 2000 - 1000);
        int focusY = (int) (y / ScreenUtils3.getScreenWidth(context) * 2000 - 1000);

        int halfAreaSize = cameraFocusAreaSize / 2;
        int left = clamp(focusX - halfAreaSize, -1000, 1000 - cameraFocusAreaSize);
        int top = clamp(focusY - halfAreaSize, -1000, 1000 - cameraFocusAreaSize);
        RectF rectf = new RectF(left, top, left + cameraFocusAreaSize, top + cameraFocusAreaSize);
        return new Rect(Math.round(rectf.left), Math.round(rectf.top), Math.round(rectf.right), Math.round(rectf.bottom));
    }

    /**
     * Checks max first and then min; callers always pass min below max.
     */
    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Does nothing while no camera is open or a capture is pending. The flag is cleared right
     * after takePicture, so a second call before pictureCallback runs is ignored.
     */
    public void takePicture(BitmapCallback5 bitmapCallback) {
        if (camera != null && canTakePicture) {
            this.photoCallback = bitmapCallback;
            camera.takePicture(null, null, pictureCallback);
            canTakePicture = false;
        }

    }

    /**
     * Must be called before surfaceChanged, since configureCamera and onPictureTaken read these
     * values.
     */
    public void setCameraScreen(int w, int h) {
        screenWidth = w;
        screenHeight = h;
    }

    /**
     * Preview stops after a picture is taken, so it is restarted here and canTakePicture
     * re-enabled. The finally block also runs after the early return, so photoCallback is called
     * even when nothing was saved. filePath is then null.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        private String filePath;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BufferedOutputStream bos = null;
            Bitmap bitmap = null;
            // Reset for each picture so that a path from an earlier capture is never reported.
            filePath = null;

            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                String state = Environment.getExternalStorageState();
                // Without mounted storage, the user sees a toast and the finally block still
                // reports the decoded bitmap with a null path.
                if (!Environment.MEDIA_MOUNTED.equals(state)) {
                    Toast.makeText(context, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                filePath = Environment.getExternalStorageDirectory().toString()
                        + "/DCIM/Camera" + File.separator + System.currentTimeMillis() + ".jpeg";
                File file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                bos = new BufferedOutputStream(new FileOutputStream(file));
                float widthScale, heightScale;

                // In portrait the image is first rotated 90 degrees. The scales then convert
                // screen pixels into bitmap pixels: with a bitmap width of 3000 and screenHeight
                // 1500, widthScale is 2.
                if (screenOrientation == 2) {
                    bitmap = ImageRelatedUtil.rotateImg(bitmap, 90);
                    heightScale = (float) bitmap.getHeight() / screenWidth;
                    widthScale = (float) bitmap.getWidth() / screenHeight;
                } else {
                    heightScale = (float) bitmap.getHeight() / screenHeight;
                    widthScale = (float) bitmap.getWidth() / screenWidth;
                }

                // The dp values are converted with dpToPx and then scaled. If dpToPx gives 30 px
                // for rectX and widthScale is 2, the crop starts at bitmap column 60. createBitmap
                // throws for a region outside the bitmap, and the catch turns that into a null
                // path.
                if (focusedRectInfo != null) {
                    Bitmap.createBitmap(bitmap, (int) (ScreenUtils3.dpToPx(context, (int) focusedRectInfo.rectX) * widthScale),
                            (int) (ScreenUtils3.dpToPx(context, (int) focusedRectInfo.rectY) * heightScale),
                            (int) (ScreenUtils3.dpToPx(context, (int) focusedRectInfo.rectW) * widthScale),
                            (int) (ScreenUtils3.dpToPx(context, (int) focusedRectInfo.rectH) * heightScale))
                            .compress(Bitmap.CompressFormat.JPEG, 100, bos);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                }
            } catch (Exception e) {
                e.printStackTrace();
                filePath = null;
            } finally {
                try {
                    if (bos != null) {
                        // flush runs in its own try so that close still happens if flush throws.
                        // Either failure nulls the path because the file may be incomplete.
                        try {
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    filePath = null;
                }
                BizCusCameraView.this.camera.stopPreview();
                BizCusCameraView.this.camera.startPreview();
                canTakePicture = true;
                photoCallback.onBitmap(bitmap, filePath);
            }

        }
    };

    public void setFocusedRectInfo(FocusedRectInfo focusedRectInfo) {
        this.focusedRectInfo = focusedRectInfo;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the back camera only when none is held, so a repeated surfaceCreated keeps the
        // existing instance.
        if (camera == null) {
            try {
                openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                if (holder == null) {
                    holder = getHolder();
                }
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            // Configuration reads screenWidth and screenHeight, not the width and height this
            // callback receives.
            configureCamera(camera, screenWidth, screenHeight);
            camera.startPreview();
            canTakePicture = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing camera lets the next surfaceCreated open a fresh instance.
            camera = null;
            surfaceHolder = null;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // This class-level callback only prints on success; focusAtPoint registers its own
        // callback instead.
        if (success) {
            System.out.println(success);
        }
    }


    /**
     * focusSuccess arrives after a successful focus pass, or straight away when focus areas are
     * unsupported.
     */
    interface FocusCallback{
        public void focusSuccess();
    }
}
