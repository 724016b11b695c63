/*
 * A portrait video recorder view that inflates a layout holding a preview TextureView and opens a
 * camera once that texture becomes available. On API 21 and later it uses camera2 with the first
 * listed camera; below that it uses the legacy default camera. Both paths pick a preview size and
 * an encode size near 4:3, with a width from 640 to 1440, and store them in mCameraRecordInfo,
 * which then sizes the preview view and the recorder. startRecord configures mMediaRecorder (on
 * camera2, a session that feeds both the preview and recorder surfaces), and stopRecord returns to
 * a preview-only session. A one-permit semaphore orders camera open and close, and capture-session
 * callbacks run on the HandlerThread that startBackgroundThread creates.
 */
package com.dianping.video.shopshortvideo.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dianping.video.shopshortvideo.ShopShortVideoHelper;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Callers must call setRecordVideoFile before startRecord, because both recording paths read its
 * path without a null check. They must call setPreviewWidth before legacy-camera taps, and
 * startBackgroundThread before releaseRecordSources, whose last step dereferences the thread.
 */
public class VideoRecorderView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VideoRecorderView";
    /**
     * Target width-to-height ratio for size selection, 1.333. The legacy tap mapping also uses it
     * to derive the preview's on-screen height from its width.
     */
    private static final float PICSIZERATE = 4.0f / 3.0f;
    private static final boolean DEBUG = false;

    static {
        b.a("1a371ea7780d0af924a56befc06b2f35");
    }

    //    兼容android 21以下camera api
    private Camera mCamera;
    /**
     * The constructor creates it, initCamera2 replaces it before each open, and the camera2 stop
     * path resets it so the next recording can reconfigure it.
     */
    private MediaRecorder mMediaRecorder;
    //   兼容android sdk 21 以上 camera2 api
    private CameraDevice mCameraDevice;
    /**
     * The request builder in use: the preview template between recordings and the record template
     * during one. Tap focus and the end of the focus animation edit it and resend it through
     * updatePreview.
     */
    private CaptureRequest.Builder mPreviewBuilder;
    private CameraCharacteristics mCameraCharacteristics;
    /**
     * The one live camera2 session. closePreviewSession clears it before a replacement is created,
     * so at most one session is held here.
     */
    private CameraCaptureSession mPreviewSession;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;//背景线程
    /**
     * Chosen sizes. The preview pair sizes the SurfaceTexture buffer, and the picture pair is both
     * the encode size and, swapped, the preview view's size.
     */
    private CameraRecordInfo mCameraRecordInfo;
    private PreviewTextureView mPreviewTextureView;
    private SurfaceTexture mSurfaceTexture;
    /**
     * Preview width in pixels supplied through setPreviewWidth. The legacy tap mapping divides by
     * it, so it must be nonzero before a tap.
     */
    private int mPreviewWidth;
    private Context mContext;
    /**
     * Set from init's result; startRecord calls init again while it is false.
     */
    private boolean bIsInit;
    private File mRecordVideoFile;
    private FrameLayout mPreviewFrameLayout;//预览父布局
    private View mPreFocusAnimationView;//对焦动画的预览View
    /**
     * Single permit. initCamera2 takes it before opening, and the open callbacks or the permission
     * check give it back, so releaseCamera's blocking acquire waits for a pending open.
     */
    private Semaphore mCameraOpenCloseLock;
    private static final boolean SHOULDCAMERA2APIUSED = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When PatchProxy.isSupport reports a redirect for this method, the value from
        // accessDispatch is returned and the body is skipped. Most methods in this view open with
        // the same guard.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "788217ebfae0e7b5341b5ca8e5a979e6", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "788217ebfae0e7b5341b5ca8e5a979e6");
        }
        // Only the initial press is handled. The return value comes from the base class, so
        // without it the later events of the gesture depend on LinearLayout's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Legacy path, taken only while a legacy camera is open.
            if (mCamera != null) {
                // Focus area is 200 units on a side and metering area is 300 (coefficient 1.5),
                // both in the legacy -1000..1000 area space.
                Rect focusRect = calculateTapArea(event.getX(), event.getY(), 1f);
                Rect meteringRect = calculateTapArea(event.getX(), event.getY(), 1.5f);
                Camera.Parameters parameters = mCamera.getParameters();
                // Switching to one-shot auto focus makes the autoFocus call below run a single
                // scan on the new area.
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // Areas are set only when the device reports support for at least one, since
                // setting unsupported areas can make setParameters fail.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    // Weight must be in 1..1000. With a single area its value has no relative
                    // effect.
                    focusAreas.add(new Camera.Area(focusRect, 600));

                    parameters.setFocusAreas(focusAreas);
                }

                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    meteringAreas.add(new Camera.Area(meteringRect, 600));
                    parameters.setMeteringAreas(meteringAreas);
                }
                // Any pending scan is cancelled before the new parameters are applied. A
                // RuntimeException from the camera is logged, so a bad tap never stops the view.
                try {
                    mCamera.cancelAutoFocus();
                    mCamera.setParameters(parameters);
                    mCamera.autoFocus(null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // Camera2 path. It relies on initCamera2 having set mCameraCharacteristics and on a
            // session having set mPreviewBuilder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The active array's right and bottom edges are taken as the sensor's extent for
                // scaling the tap.
                Rect rect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                int sensorWidth = rect.right;
                int sensorHeight = rect.bottom;
                int previewWidth = mPreviewTextureView.getWidth();//预览框的宽
                int previewHeight = mPreviewTextureView.getHeight();//预览框的高
                int rectLittleSize = 200;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Scales view pixels to sensor pixels, e.g. a 4000-wide sensor, a 1080-wide view
                // and x = 540 give (2160000 - 200) / 1080 = 1999 with integer division.
                int centerSensorX = (x * sensorWidth - rectLittleSize) / previewWidth;
                int centerSensorY = (y * sensorHeight - rectLittleSize) / previewHeight;

                //边界考虑
                centerSensorX = clamp(centerSensorX, 0, sensorWidth);
                centerSensorY = clamp(centerSensorY, 0, sensorHeight);

                // A 200 by 200 sensor-pixel region whose top-left corner is the clamped point.
                Rect pipRect = new Rect(centerSensorX, centerSensorY, centerSensorX + 200, centerSensorY + 200);
                // Weight 500, inside the 0..1000 range that MeteringRectangle accepts.
                MeteringRectangle focusAreaTouch = new MeteringRectangle(pipRect, 500);

                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusAreaTouch});
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                //先取消当前对焦，再重新触发对焦
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                // Resends the builder as the repeating request so the new AF region and trigger
                // take effect.
                updatePreview();
            }
            // The ring is shown for every press, whichever camera path ran.
            startCameraFocusAnimation(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a view-pixel tap to a legacy Camera.Area rect in the -1000..1000 space and turns screen
     * axes into sensor axes. Example: width 1080, tap (1080, 0), coefficient 1 gives screen (1000,
     * -1000), then center (-1000, -1000) on the 90-degree path, and rect (-1000, -1000, -800,
     * -800). The rect size is 200 times the coefficient.
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        if (PatchProxy.isSupport(new Object[]{x,y,coefficient}, this, changeQuickRedirect, false, "438f429ff91e538bf238ada331ff0f92", 4611686018427387904L)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{x,y,coefficient}, this, changeQuickRedirect, false, "438f429ff91e538bf238ada331ff0f92");
        }
        // Float product truncated to int, so coefficient 1.5 gives 300.
        int areaSize = Float.valueOf(200 * coefficient).intValue();
        //缩放、旋转后的实际预览框的width 和previewWidth可能不同
        int screenX = (int) (x / mPreviewWidth * 2000 - 1000);
        // Height is assumed to be width times 4/3, so y = 720 on a 1080-wide preview (1440 high)
        // maps to 0.
        int screenY = (int) (y / (mPreviewWidth * PICSIZERATE) * 2000 - 1000);
        // The preview is rotated into portrait, so screen axes are turned back into sensor axes.
        boolean rotated270 = "Nexus 5X".equals(Build.MODEL);
        // On the 90-degree path screen y becomes sensor x, and the negated screen x becomes sensor
        // y. On the 270-degree path both signs flip.
        int centerX = rotated270 ? -screenY : screenY;
        int centerY = rotated270 ? screenX : -screenX;
        // Left and top are clamped first and then the far edges. This keeps the rect in range and
        // shifts it inward at the border: a center of 1000 gives left 800 and right 1000.
        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);
        int right = clamp(left + areaSize, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Bounds x to [min, max], e.g. clamp(1200, -1000, 1000) is 1000 and clamp(-50, 0, 4000) is 0.
     */
    private static int clamp(int x, int min, int max) {
        if (PatchProxy.isSupport(new Object[]{x,min,max}, null, changeQuickRedirect, true, "620fe1cf20fbd82ef0b093466e371a8e", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{x,min,max}, null, changeQuickRedirect, true, "620fe1cf20fbd82ef0b093466e371a8e");
        }
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Orders sizes by ascending width only and ignores heights. Collections.sort is stable, so
     * sizes of equal width keep their listed order.
     */
    public static class CameraSizeComparator implements
            Comparator<Camera.Size> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only this view creates instances.
         */
        private CameraSizeComparator() {
        }

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (PatchProxy.isSupport(new Object[]{lhs,rhs}, this, changeQuickRedirect, false, "851daffc74640278d9348b12a42ca3fa", 4611686018427387904L)) {
                return (int) PatchProxy.accessDispatch(new Object[]{lhs,rhs}, this, changeQuickRedirect, false, "851daffc74640278d9348b12a42ca3fa");
            }
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Holds the chosen preview and encode sizes. These defaults apply until the XML attributes in
     * the constructor and size selection in either init path overwrite them.
     */
    public static class CameraRecordInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults to a 4:3 preview until a camera init path replaces it.
         */
        public int previewWidth = 640;
        public int previewHeight = 480;
        /**
         * Defaults to a 320 by 240 encode size, which the video_width and video_height attributes
         * may override.
         */
        public int pictureWidth = 320;
        public int pictureHeight = 240;

        private CameraRecordInfo() {
        }
    }

    /**
     * Starts mMediaRecorder from AsyncTask's worker thread instead of the caller's thread. The
     * recorder must already be prepared.
     */
    public class RecordVideoTask extends AsyncTask<Void, Void, Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onPostExecute(final Boolean success) {
            if (PatchProxy.isSupport(new Object[]{success}, this, changeQuickRedirect, false, "2033b12f7dbfb79f52cf6c76894e2227", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{success}, this, changeQuickRedirect, false, "2033b12f7dbfb79f52cf6c76894e2227");
                return;
            }
            success.booleanValue();
        }


        @Override
        public Boolean doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "4a0c1c5d9eafe9b5bf49d55fa407df03", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "4a0c1c5d9eafe9b5bf49d55fa407df03");
            }
            try {
                mMediaRecorder.start();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public VideoRecorderView(Context context) {
        // Delegates to the three-argument constructor, so all setup has already run before this
        // guard.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "74b26c2338cb9e987023dd25f6198390", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "74b26c2338cb9e987023dd25f6198390");
            return;
        }
    }

    public VideoRecorderView(Context context, AttributeSet attrs) {
        // Same delegation, with a default style attribute of 0.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, false, "a7d63f6a6079d5f639e5db1737724684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, false, "a7d63f6a6079d5f639e5db1737724684");
            return;
        }
    }

    /**
     * Does all setup: state, XML attributes, layout inflation and the texture listener that
     * triggers the camera open.
     */
    public VideoRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context,attrs,defStyleAttr}, this, changeQuickRedirect, false, "d3c938d80bfcc48daeac8f33855605e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs,defStyleAttr}, this, changeQuickRedirect, false, "d3c938d80bfcc48daeac8f33855605e0");
            return;
        }
        // A recorder exists from the start, so releaseRecord and the legacy path can use it before
        // any camera2 open recreates it.
        mMediaRecorder = new MediaRecorder();
        mCameraRecordInfo = new CameraRecordInfo();
        bIsInit = false;
        mRecordVideoFile = null;
        // One permit: only one open or close can hold the camera at a time.
        mCameraOpenCloseLock = new Semaphore(1);
        mContext = context;
        // Indexes into the typed array follow this array's order: 0 is_open_camera, 1
        // record_max_time, 2 video_height, 3 video_width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.is_open_camera,
                R.attr.record_max_time, R.attr.video_height, R.attr.video_width}, defStyleAttr, 0);
        // Index 3 is video_width, with a default of 320; index 2 is video_height, with a default
        // of 240.
        mCameraRecordInfo.pictureWidth = typedArray.getInteger(3, 320);
        mCameraRecordInfo.pictureHeight = typedArray.getInteger(2, 240);
        // The typed array is recycled once both values are read; it must not be touched after
        // this.
        typedArray.recycle();


        // Inflates into this view, then looks up the frame that hosts focus rings and the preview
        // texture view.
        LayoutInflater.from(context).inflate(b.a(R.layout.ugc_short_video_recorder_view), this);
        mPreviewFrameLayout = findViewById(R.id.ugc_short_video_recorder_layout);
        mPreviewTextureView = findViewById(R.id.preview_view);
        // The camera opens only after the texture exists, because the legacy path needs
        // mSurfaceTexture and camera2 needs an available TextureView.
        mPreviewTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (PatchProxy.isSupport(new Object[]{surface,width,height}, this, changeQuickRedirect, false, "d9ced09a69b3490be3eaa415a9331f33", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{surface,width,height}, this, changeQuickRedirect, false, "d9ced09a69b3490be3eaa415a9331f33");
                    return;
                }
                // The texture is stored before init, since initCamera reads it.
                mSurfaceTexture = surface;
                init();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Opens the camera through the API the platform level allows, then sizes the preview view. The
     * result records whether the open succeeded, or on camera2 whether it was requested.
     */
    public boolean init() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4608f000dc7bba45e46edf49a6bd4ab4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4608f000dc7bba45e46edf49a6bd4ab4");
        }
        boolean bHaveSuccessOpen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bHaveSuccessOpen = initCamera2();
            Log.d("initcamera","new camera2 api    "+bHaveSuccessOpen);
        } else {
            bHaveSuccessOpen = initCamera();
            Log.d("initcamera","old camera api    "+bHaveSuccessOpen);
        }
        // Runs whether or not the open succeeded, using whatever sizes mCameraRecordInfo currently
        // holds.
        initPreviewView();
        bIsInit = bHaveSuccessOpen;
        return bHaveSuccessOpen;
    }

    /**
     * Creates the looper thread whose handler receives capture-session and repeating-request
     * callbacks. Calling it twice replaces the fields, and the first thread is never stopped by
     * stopBackgroundThread.
     */
    public void startBackgroundThread() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d1689fc232ca46ecc15692226db2dcbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d1689fc232ca46ecc15692226db2dcbf");
            return;
        }
        mBackgroundThread = new HandlerThread("Camera Background");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean initCamera2() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1324188d7b0fb6a126a12516ab6177c3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1324188d7b0fb6a126a12516ab6177c3");
        }
        final CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        Log.d(TAG,"tryAcquire");
        try {
            // tryAcquire(long timeout, TimeUnit unit)
            // Acquires a permit from this semaphore, if one becomes available within the given waiting time
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                // This exception is not one of the types caught below, so it reaches init's
                // caller.
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String[] cameraIdList = manager.getCameraIdList();
            // Uses whichever camera the system lists first.
            String cameraId = cameraIdList[0]; // 拿到手机摄像头list，取第一个
            // Choose the sizes for camera preview and video recording
            mCameraCharacteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = mCameraCharacteristics
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Preview sizes come from the outputs supported for a SurfaceTexture, and encode sizes
            // from those supported for MediaRecorder; the two lists can differ.
            Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
            Size propPreviewPicSize = getPropPicSize(outputSizes, PICSIZERATE, 640, 1440);
            Size[] outputSizesEncode = map.getOutputSizes(MediaRecorder.class);
            Size propEncodePicSize = getPropPicSize(outputSizesEncode, PICSIZERATE, 640, 1440);
            mCameraRecordInfo.previewWidth = propPreviewPicSize.getWidth();
            mCameraRecordInfo.previewHeight = propPreviewPicSize.getHeight();
            mCameraRecordInfo.pictureWidth = propEncodePicSize.getWidth();
            mCameraRecordInfo.pictureHeight = propEncodePicSize.getHeight();
            // Any earlier recorder is released before a fresh one is created for this camera.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = new MediaRecorder();
            // Without the camera permission the permit is returned at once so a later open or
            // release does not block.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mCameraOpenCloseLock.release();
                return false;
            }

            // A null handler sends these device callbacks to the calling thread's looper, normally
            // the main thread here.
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    if (PatchProxy.isSupport(new Object[]{cameraDevice}, this, changeQuickRedirect, false, "0484a4e03c96e26a247caa0fcbae7945", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{cameraDevice}, this, changeQuickRedirect, false, "0484a4e03c96e26a247caa0fcbae7945");
                        return;
                    }
                    // The device is stored before the preview starts, since startCamera2Preview
                    // returns early on a null device. The permit is returned only after that call.
                    mCameraDevice = cameraDevice;
                    startCamera2Preview();
                    Log.d("onOpened", "state onOpened");
                    mCameraOpenCloseLock.release();
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    if (PatchProxy.isSupport(new Object[]{cameraDevice}, this, changeQuickRedirect, false, "a4f7c2b699174403cd53b4daf4bb33e3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{cameraDevice}, this, changeQuickRedirect, false, "a4f7c2b699174403cd53b4daf4bb33e3");
                        return;
                    }
                    Log.d("onDisconnected", "state onDisconnected");
                    // A disconnect returns the permit and closes the device, so the next open or
                    // release can proceed.
                    mCameraOpenCloseLock.release();
                    cameraDevice.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(CameraDevice cameraDevice, int error) {
                    if (PatchProxy.isSupport(new Object[]{cameraDevice,error}, this, changeQuickRedirect, false, "d1330af39948d9f95cfcf9bbdf59de17", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{cameraDevice,error}, this, changeQuickRedirect, false, "d1330af39948d9f95cfcf9bbdf59de17");
                        return;
                    }
                    // The permit is returned only if none is free, keeping the count at one before
                    // releaseCamera acquires it again.
                    if (mCameraOpenCloseLock.availablePermits() == 0) {
                        mCameraOpenCloseLock.release();
                    }
                    // Closes everything and reopens through initCamera2.
                    releaseCamera();
                    initCamera2();
                }
            }, null);

        } catch (CameraAccessException e) {
            // Each failure below ends the host activity, so mContext must be an Activity when this
            // path fails.
            e.printStackTrace();
            ((Activity) mContext).finish();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
            ((Activity) mContext).finish();
            return false;
        } catch (NullPointerException e) {
            // A null from the characteristics lookup, such as a missing stream configuration map,
            // ends up here.
            Toast.makeText(mContext, "This device doesn\\'t support Camera2 API.", Toast.LENGTH_SHORT).show();
            ((Activity) mContext).finish();
            return false;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startCamera2Preview() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "58ad752e2c32a6af6ce8d4510eee43ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "58ad752e2c32a6af6ce8d4510eee43ad");
            return;
        }
        // Nothing runs without an opened device and an available texture. onOpened and stopRecord
        // both call this, and either may arrive first.
        if (mCameraDevice == null || mPreviewTextureView.isAvailable() == false) {
            return;
        }

        try {
            // A device holds one active session, so the old one is closed before the new one is
            // built.
            closePreviewSession();
            SurfaceTexture texture = mPreviewTextureView.getSurfaceTexture();
            if (null != texture) {
                // The texture buffer is set to the chosen preview size so camera frames arrive at
                // that resolution rather than at the view size.
                texture.setDefaultBufferSize(mCameraRecordInfo
                        .previewWidth, mCameraRecordInfo.previewHeight);
                // A new preview-template builder replaces whatever builder a recording left
                // behind.
                mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                Surface previewSurface = new Surface(texture);
                mPreviewBuilder.addTarget(previewSurface);

                // The session callbacks run on mBackgroundHandler's thread.
                mCameraDevice.createCaptureSession(Arrays.asList(previewSurface), new CameraCaptureSession
                        .StateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        if (PatchProxy.isSupport(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "6f149e97d1274501a6918718594c563c", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "6f149e97d1274501a6918718594c563c");
                            return;
                        }
                        // The session is stored before updatePreview, which sends the repeating
                        // request through it.
                        mPreviewSession = cameraCaptureSession;
                        Log.d("mpreviewsession", "" + mPreviewSession);
                        updatePreview();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                        if (PatchProxy.isSupport(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "8e4953a970ef7dd0d601f3e6c3d8eccf", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "8e4953a970ef7dd0d601f3e6c3d8eccf");
                            return;
                        }
                        // No session is stored, so the preview stays stopped until another session
                        // is created.
                        Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, mBackgroundHandler);
            }

        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void updatePreview() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8be3b8efb05a5da1dc6c2cb9ac78f8b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8be3b8efb05a5da1dc6c2cb9ac78f8b4");
            return;
        }
        if (null == mCameraDevice) {
            return;
        }
        try {
            setUpCaptureRequestBuilder(mPreviewBuilder);
            // A repeating request replaces the previous one, so every builder change takes effect
            // on the next frames.
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "266d3b843eee496b006afc35312f24ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "266d3b843eee496b006afc35312f24ea");
            return;
        }
        // CONTROL_MODE_AUTO makes the camera honor the individual AF settings, such as the tap
        // regions placed in the builder.
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void closePreviewSession() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0a16fb7f046f9a9668d09b55e826675e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0a16fb7f046f9a9668d09b55e826675e");
            return;
        }
        if (mPreviewSession != null) {
            mPreviewSession.close();
            Log.d("mPreviewSession","mPreviewSession closed");
            mPreviewSession = null;
        }
    }

    /**
     * Stops the looper thread and waits for it. It requires startBackgroundThread to have run
     * first.
     */
    public void stopBackgroundThread() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6ce1c5e7c0f7237ecf8965d88b0a6efb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6ce1c5e7c0f7237ecf8965d88b0a6efb");
            return;
        }
        // quitSafely lets already-queued messages run before the looper stops; the older quit
        // drops them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mBackgroundThread.quitSafely();
        } else {
            mBackgroundThread.quit();
        }
        try {
            // The fields are cleared only after join returns. An interrupt leaves them set and the
            // thread possibly still running.
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens through the legacy path whatever the platform level, then asks the preview view to
     * reapply its size.
     */
    public boolean initCameraAndViewSize() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7b301c12d077a0dee65ccdae03a72b8d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7b301c12d077a0dee65ccdae03a72b8d");
        }
        boolean success = initCamera();
        mPreviewTextureView.adapterViewSize();
        return success;
    }

    /**
     * Opens the default camera, applies sizes and focus mode, rotates the display to portrait and
     * starts the preview into the stored texture. On any failure the camera is released and false
     * is returned.
     */
    private boolean initCamera() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2f810280aebab2b10523b8dbf7c9613e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2f810280aebab2b10523b8dbf7c9613e");
        }
        try {
            // Camera.open returns null when there is no back-facing camera.
            mCamera = Camera.open();
            // Without a texture there is nothing to preview into, so the camera opened above is
            // released at once.
            if (mCamera == null || mSurfaceTexture == null) {
                releaseOpenedCamera();
                return false;
            }
            setCameraParams();

            // The named model gets 270 degrees and every other device gets 90, matching the sign
            // flip in calculateTapArea and the recorder's orientation hint.
            if ("Nexus 5X".equals(Build.MODEL)) {
                mCamera.setDisplayOrientation(270);
            } else {
                mCamera.setDisplayOrientation(90);
            }
            // The texture must be attached before startPreview.
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseOpenedCamera();
            return false;
        }
    }

    /**
     * Releases and nulls the legacy camera if present, so a retry opens a new one.
     */
    private void releaseOpenedCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Chooses preview and video sizes near 4:3, applies them and a focus mode, then resizes the
     * preview view. It does nothing without an open legacy camera.
     */
    private void setCameraParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "468d38608f95361b4f5a7ad16507ceea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "468d38608f95361b4f5a7ad16507ceea");
            return;
        }
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            // The loops only log each supported size and its ratio; selection happens in
            // getPropPicSize.
            List<Camera.Size> supportPreviewSizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : supportPreviewSizes) {
                Log.d("supportPreviewSize", "width :" + size.width + "    height : " + size.height + "    rate  :" + (size.width * 1f / size.height));
            }
            List<Camera.Size> supportPictureSizes = parameters.getSupportedVideoSizes();
            for (Camera.Size size : supportPictureSizes) {
                Log.d("supportPictureSize", "width :" + size.width + "    height : " + size.height+ "    rate  :" + (size.width * 1f / size.height));
            }
            // Each call sorts its list in place before choosing.
            Camera.Size previewsropPicSize = getPropPicSize(supportPreviewSizes, PICSIZERATE, 640, 1440);
            Camera.Size encodepropPicSize = getPropPicSize(supportPictureSizes, PICSIZERATE, 640, 1440);
            mCameraRecordInfo.previewWidth = previewsropPicSize.width;
            mCameraRecordInfo.previewHeight = previewsropPicSize.height;
            mCameraRecordInfo.pictureWidth = encodepropPicSize.width;
            mCameraRecordInfo.pictureHeight = encodepropPicSize.height;
            parameters.setPreviewSize(mCameraRecordInfo.previewWidth, mCameraRecordInfo
                    .previewHeight);
            // The video size is also used as the still picture size.
            parameters.setPictureSize(mCameraRecordInfo.pictureWidth, mCameraRecordInfo.pictureHeight);
            // Continuous-video focus is preferred; otherwise auto; otherwise the camera's current
            // mode stays.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            } else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // A rejected parameter set is logged, and the camera keeps its previous parameters.
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the sizes are stored, so the view gets the new encode size.
            initPreviewView();
        }
    }

    /**
     * Sorts the list by width, then returns the narrowest size with width in [minWidth, maxWidth]
     * whose ratio is within 0.2 of th. Example: 1920x1080, 1280x720, 960x720 and 640x480 sort to
     * 640 first, and 640x480 (ratio 1.333) is returned; 16:9 sizes (1.778) fail the ratio test.
     */
    private static Camera.Size getPropPicSize(List<Camera.Size> sizeList, float th, int minWidth, int
            maxWidth) {
        if (PatchProxy.isSupport(new Object[]{sizeList,th,minWidth,maxWidth}, null, changeQuickRedirect, true, "64580a8eae828879298c35133beb413f", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{sizeList,th,minWidth,maxWidth}, null, changeQuickRedirect, true, "64580a8eae828879298c35133beb413f");
        }
        // Sorting mutates the caller's list.
        Collections.sort(sizeList, new CameraSizeComparator());
        for (Camera.Size s : sizeList) {
            if ((s.width >= minWidth && s.width <= maxWidth) && equalSizeRate(s, th)) {
                return s;
            }
        }
        // With no match, the narrowest size is returned. An empty list throws
        // IndexOutOfBoundsException.
        return sizeList.get(0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Size getPropPicSize(Size[] sizes, float th, int minWidth, int
            maxWidth) {
        if (PatchProxy.isSupport(new Object[]{sizes,th,minWidth,maxWidth}, null, changeQuickRedirect, true, "727e94522083f469cbcdbde0132741ef", 4611686018427387904L)) {
            return (Size) PatchProxy.accessDispatch(new Object[]{sizes,th,minWidth,maxWidth}, null, changeQuickRedirect, true, "727e94522083f469cbcdbde0132741ef");
        }
        // The copy keeps the array's order; an empty array throws at the fallback.
        ArrayList<Size> sizeList = new ArrayList<>(Arrays.asList(sizes));
        for (Size s : sizeList) {
            if ((s.getWidth() >= minWidth && s.getWidth() <= maxWidth) && equalSizeRate(s, th)) {
                return s;
            }
        }
        return sizeList.get(0);
    }

    /**
     * True when width divided by height differs from rate by less than 0.2. For example 3:2 (1.5)
     * passes against 1.333 and 16:9 (1.778) does not.
     */
    private static boolean equalSizeRate(Camera.Size s, float rate) {
        if (PatchProxy.isSupport(new Object[]{s,rate}, null, changeQuickRedirect, true, "6709ec22aa0f5505434b513f501ec71d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s,rate}, null, changeQuickRedirect, true, "6709ec22aa0f5505434b513f501ec71d");
        }
        float r = (float) (s.width) / (float) (s.height);
        if (Math.abs(r - rate) < 0.2) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean equalSizeRate(Size s, float rate) {
        if (PatchProxy.isSupport(new Object[]{s,rate}, null, changeQuickRedirect, true, "2efba033e91a9905f13fc8ba30d287b8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{s,rate}, null, changeQuickRedirect, true, "2efba033e91a9905f13fc8ba30d287b8");
        }
        float r = (float) (s.getWidth()) / (float) (s.getHeight());
        if (Math.abs(r - rate) < 0.2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives the preview view this layout's current size and the encode size swapped for portrait.
     * Example: an encode size of 640x480 makes the view's preview 480 wide and 640 tall.
     */
    private void initPreviewView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8838b96bbeeb7fcc8c8dfe61ad804a61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8838b96bbeeb7fcc8c8dfe61ad804a61");
            return;
        }
        // These are 0 before the first layout pass, so an early call passes zero sizes.
        int view_width = getWidth();
        int view_height = getHeight();
        mPreviewTextureView.setAdapterSize(view_width, view_height);
        //预览宽高一般是宽大于高，旋转后，宽高要调换
        mPreviewTextureView.setPreviewWidth(mCameraRecordInfo.pictureHeight);
        mPreviewTextureView.setPreviewHeight(mCameraRecordInfo.pictureWidth);
        mPreviewTextureView.adapterViewSize();
    }

    /**
     * Legacy path: unlocks the camera and hands it, the recorder and the output path to
     * ShopShortVideoHelper. False only when no legacy camera is open.
     */
    private boolean initRecord() throws IOException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "218192e2c09a9a5dadb6f881924523ef", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "218192e2c09a9a5dadb6f881924523ef");
        }
        if (mCamera == null) {
            return false;
        }
        try {
            // The camera must be unlocked before MediaRecorder can use it; a failure is logged and
            // preparation continues.
            mCamera.unlock();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }

        // mRecordVideoFile must already be set.
        ShopShortVideoHelper.prepareRecording(mMediaRecorder, mCamera, mRecordVideoFile.getAbsolutePath());
        return true;
    }

    /**
     * Scans the profile constants from QUALITY_LOW through QUALITY_1080P and returns the available
     * profile with the smallest frame width above 320, or null if there is none. Example: widths
     * LOW 176, HIGH 1920, CIF 352, 480P 720 give CIF.
     */
    public CamcorderProfile getPropCamcorderProfile() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fb31941560119bdca008a81bdc5fd322", 4611686018427387904L)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fb31941560119bdca008a81bdc5fd322");
        }
        CamcorderProfile defaultCamcorderProfile = null;
        int CAMCORDER_DEFAULT_WIDTH = Integer.MAX_VALUE;//选取宽度大于320的最小档位
        for (int profile = CamcorderProfile.QUALITY_LOW; profile <= CamcorderProfile.QUALITY_1080P; profile++) {
            if (CamcorderProfile.hasProfile(profile)) {
                CamcorderProfile camcorderProfile = CamcorderProfile.get(profile);
                // Strict comparisons skip 320-wide frames and, on equal widths, keep the first
                // profile found.
                if (camcorderProfile.videoFrameWidth > 320 && camcorderProfile.videoFrameWidth < CAMCORDER_DEFAULT_WIDTH) {
                    CAMCORDER_DEFAULT_WIDTH = camcorderProfile.videoFrameWidth;
                    defaultCamcorderProfile = camcorderProfile;
                }
            }
        }
        return defaultCamcorderProfile;
    }

    /**
     * 开始录制
     *
     * @return 是否开始成功
     */
    public boolean startRecord() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7417eae2edbb1966999a511c4242bca9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7417eae2edbb1966999a511c4242bca9");
        }
        boolean bIsRecordStartSuccess = false;
        // Initializes on demand, so a call before the texture exists still tries to open a camera.
        if (!bIsInit) {
            init();
        }
        // On camera2 a true result only means the recording session was requested; the recorder
        // starts later in onConfigured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                bIsRecordStartSuccess = startRecordingVideoWithCamera2();
            } catch (Exception e) {
                e.printStackTrace();
                bIsRecordStartSuccess = false;
            }
        } else {
            try {
                // The legacy recorder starts only after preparation reports success.
                bIsRecordStartSuccess = initRecord();
                if (bIsRecordStartSuccess) {
                    System.currentTimeMillis();
                    mMediaRecorder.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bIsRecordStartSuccess = false;
            }
        }
        return bIsRecordStartSuccess;
    }

    /**
     * Configures and prepares the recorder, then replaces the preview session with one that feeds
     * both the preview and the recorder's input surface. The recorder starts once that session is
     * configured.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean startRecordingVideoWithCamera2() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "885131034912c61092608d381836dcd1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "885131034912c61092608d381836dcd1");
        }
        // A recording needs the open device and the available texture.
        if (null == mCameraDevice || false == mPreviewTextureView.isAvailable()) {
            return false;
        }

        try {
            // The preview-only session is closed first; the record session below takes its place.
            closePreviewSession();
            CamcorderProfile mProfile;
            // QVGA is used when the device lists it; otherwise getPropCamcorderProfile chooses
            // one.
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QVGA)) {
                mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
            } else {
                mProfile = getPropCamcorderProfile();
            }
            // The profile's frame size is replaced with the chosen encode size, and the codecs are
            // fixed to H.264 and AAC.
            mProfile.videoFrameWidth = mCameraRecordInfo.pictureWidth;
            mProfile.videoFrameHeight = mCameraRecordInfo.pictureHeight;
            mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
            mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
            // The sources must be set before setProfile, which also sets the output format and
            // encoders.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setProfile(mProfile);
            // Orientation metadata matches the display rotation used for the preview on each
            // device.
            if ("Nexus 5X".equals(Build.MODEL)) {
                mMediaRecorder.setOrientationHint(270);
            } else {
                mMediaRecorder.setOrientationHint(90);
            }
            mMediaRecorder.setOutputFile(mRecordVideoFile.getAbsolutePath());

            // prepare must come before getSurface, which is valid only on a prepared recorder.
            mMediaRecorder.prepare();

            // The buffer size is set again because the record session reuses the same texture.
            SurfaceTexture texture = mPreviewTextureView.getSurfaceTexture();
            if (null == texture) {
                return false;
            }
            texture.setDefaultBufferSize(mCameraRecordInfo
                    .previewWidth, mCameraRecordInfo.previewHeight);
            try {
                // The record template targets both surfaces, so each frame goes to the screen and
                // to the encoder.
                mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                List<Surface> surfaces = new ArrayList<>();

                Surface previewSurface = new Surface(texture);
                surfaces.add(previewSurface);
                mPreviewBuilder.addTarget(previewSurface);

                Surface recorderSurface = mMediaRecorder.getSurface();
                surfaces.add(recorderSurface);
                mPreviewBuilder.addTarget(recorderSurface);

                // The session's callbacks run on mBackgroundHandler's thread.
                mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession
                        .StateCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        if (PatchProxy.isSupport(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "7fa5a6d22c6b305a06c408310e70630e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "7fa5a6d22c6b305a06c408310e70630e");
                            return;
                        }
                        // The repeating request starts frames flowing into the recorder's surface
                        // before the recorder starts.
                        mPreviewSession = cameraCaptureSession;
                        updatePreview();
                        mMediaRecorder.start();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                        if (PatchProxy.isSupport(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "4611028cd672de54bee1c6022e0cee15", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{cameraCaptureSession}, this, changeQuickRedirect, false, "4611028cd672de54bee1c6022e0cee15");
                            return;
                        }
                        // The recorder stays prepared but not started.
                        Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
                    }
                }, mBackgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                return false;
            }
            // True means the session was requested. An IOException from prepare falls through to
            // false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 停止录制
     *
     * @return 是否停止成功
     */
    public boolean stopRecord() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "30203e3b1aa65a68e9c58d2d1e2542aa", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "30203e3b1aa65a68e9c58d2d1e2542aa");
        }
        // The camera2 branch always returns true. Stop and reset failures are logged, not
        // reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Replacing the session first closes the recording one, so frames stop reaching the
            // recorder's surface before stop.
            startCamera2Preview();
            try {
                // stop throws a RuntimeException when no valid data was recorded, e.g. after a
                // very short recording.
                mMediaRecorder.stop();//必须try catch
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // reset returns the recorder to its initial state so the next startRecord can
                // configure it again.
                mMediaRecorder.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            try {
                // The listeners and preview display are cleared before stop; a failing stop
                // returns false.
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 释放录制和相机资源
     */
    public void releaseRecordSources() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0e1ad8a1a43d55a2a0282a176f8a10f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0e1ad8a1a43d55a2a0282a176f8a10f3");
            return;
        }
        // Recorder first, then camera, then the background thread, so no camera callback is queued
        // once the thread stops.
        releaseRecord();
        releaseCamera();
        stopBackgroundThread();
    }

    /**
     * 释放相机，同时，相机资源被释放后，其他程序可以使用
     */
    public void releaseCamera() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "de24f8862e0f4695318a0aa76f8993d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "de24f8862e0f4695318a0aa76f8993d1");
            return;
        }
        // On camera2 it waits for the open lock, closes the session and device, and drops the
        // recorder reference; on older platforms it stops and releases the legacy camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Blocks until any pending open has returned its permit.
                mCameraOpenCloseLock.acquire();
                closePreviewSession();
                if (null != mCameraDevice) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
                if (null != mMediaRecorder) {
                    mMediaRecorder = null;
                }
            } catch (InterruptedException e) {
                throw new RuntimeException("Interrupted while trying to lock camera closing.");
            } finally {
                // The permit is always returned, so a later initCamera2 can acquire it.
                mCameraOpenCloseLock.release();
            }

        } else {
            if (mCamera != null) {
                try {
                    // Preview and callbacks are stopped before release. Any exception is logged,
                    // and the field then stays set.
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    mCamera.setPreviewCallbackWithBuffer(null);
                    mCamera.release();
                    mCamera = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 释放MediaRecorder
     */
    private void releaseRecord() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "84a2705fde302905c0746981ebea2f99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "84a2705fde302905c0746981ebea2f99");
            return;
        }
        // The error listener is cleared before release. The recorder cannot be used again after
        // release.
        mMediaRecorder.setOnErrorListener(null);
        try {
            mMediaRecorder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The output file both recording paths read.
     */
    public void setRecordVideoFile(File recordVideoFile) {
        mRecordVideoFile = recordVideoFile;
    }

    /**
     * The preview width in pixels used to map legacy-camera taps.
     */
    public void setPreviewWidth(int previewWidth) {
        mPreviewWidth = previewWidth;
    }

    /**
     * Adds a 250-pixel focus ring centered on the tap, shrinks it to half over one second, then
     * removes it. On camera2 it also puts the camera back into continuous focus.
     */
    private void startCameraFocusAnimation(float x, final float y) {
        if (PatchProxy.isSupport(new Object[]{x,y}, this, changeQuickRedirect, false, "6714c3235559aabecc3ad8b9bf82f9d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{x,y}, this, changeQuickRedirect, false, "6714c3235559aabecc3ad8b9bf82f9d6");
            return;
        }
        //对焦动画
        if (mPreFocusAnimationView != null) {
            // Only the previous ring's animation is cleared here; ring removal happens in each
            // ring's own end callback.
            mPreFocusAnimationView.clearAnimation();
        }
        final ImageView focusImageView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(250, 250);
        focusImageView.setLayoutParams(layoutParams);
        // Offsets by half the ring's size (125) so the ring is centered on the touch point.
        focusImageView.setX(x - 250 / 2);
        focusImageView.setY(y - 250 / 2);
        focusImageView.setImageDrawable(getResources().getDrawable(b.a(R.drawable
                .ugc_short_video_record_pic_foucs)));
        mPreFocusAnimationView = focusImageView;
        mPreviewFrameLayout.addView(focusImageView);
        // Scales both axes from 1.0 to 0.5 around the ring's own center.
        ScaleAnimation focusFrameAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusFrameAnimation.setDuration(1000);
        // The overshoot interpolator makes the scale pass beyond 0.5 before it settles.
        focusFrameAnimation.setInterpolator(new OvershootInterpolator());
        focusFrameAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "68ecc703ce5db20b889b07120ac95253", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "68ecc703ce5db20b889b07120ac95253");
                    return;
                }
                // Each ring removes itself when its animation ends.
                mPreviewFrameLayout.removeView(focusImageView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Tap focus is ended by returning to continuous-video focus and cancelling the
                    // trigger, then the request is resent.
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    mPreviewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                    updatePreview();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The ring is attached above, before the animation starts.
        focusImageView.startAnimation(focusFrameAnimation);
    }
}
