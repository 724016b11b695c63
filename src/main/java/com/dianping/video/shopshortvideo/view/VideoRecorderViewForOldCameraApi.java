/*
 * A LinearLayout that shows a legacy android.hardware.Camera preview on an inflated TextureView
 * and records video with a MediaRecorder. When the TextureView's surface becomes available, init
 * opens the default back camera, picks preview and picture sizes near 16:9 that are at least 1280
 * wide, rotates the display to portrait and sizes the preview view. startRecord unlocks the
 * camera, hands it with mRecordVideoFile to VideoResampler to configure the recorder, then starts
 * it. exitRecord stops and releases the recorder, then the camera. A tap maps its screen position
 * into camera area coordinates for focus and metering and plays a shrinking focus ring.
 */
package com.dianping.video.shopshortvideo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.video.shopshortvideo.VideoResampler;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoRecorderViewForOldCameraApi extends LinearLayout {
    public static final String TAG = "VideoRecorderView";

    /**
     * 调试用的
     */
    public static final boolean DEBUG = false;

    /**
     * 拍摄预览的界面与录制尺寸
     */
    public static final float PICSIZERATE = 16f / 9;

    /**
     * Created once in the constructor and reused by every startRecord; releaseRecord ends it and
     * nothing here creates another.
     */
    public MediaRecorder mMediaRecorder;
    /**
     * Null until initCamera opens it and again after a successful releaseCamera; onTouchEvent and
     * initRecord check for null.
     */
    public Camera mCamera;

    public SurfaceTexture mSurfaceTexture;

    public FrameLayout mPreviewFrameLayout;
    public PreviewTextureView mPreviewTextureView;
    public View mPreFocusAnimationView;

    /**
     * The constructor fills the picture size from XML attributes, then setCameraParams overwrites
     * all four values with sizes the camera supports.
     */
    public CameraRecordInfo mCameraRecordInfo = new CameraRecordInfo();

    /**
     * Set by init to whether the camera opened; startRecord calls init again while it is false.
     */
    public boolean bIsInit = false;

    public File mRecordVideoFile = null;
    /**
     * Preview width in pixels; calculateTapArea uses it as the x range and, times PICSIZERATE, as
     * the y range.
     */
    public int mPreviewWidth;

    /**
     * The defaults 640x480 and 320x240 hold only until the constructor or setCameraParams replace
     * them.
     */
    private static class CameraRecordInfo {

        public int previewWidth = 640;
        public int previewHeight = 480;

        /**
         * 最终录制的视频尺寸
         */
        public int pictureWidth = 320;
        public int pictureHeight = 240;
    }

    /**
     * Limits x to [min, max]; for example clamp(1100, -1000, 800) gives 800.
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
     * Allows a 0.2 gap in ratio. 1280x720 gives 1.778 and matches 16/9; 1440x1080 gives 1.333,
     * 0.44 away, and does not.
     */
    private static boolean equalSizeRate(Camera.Size size, float rate) {
        return Math.abs(size.width / (float) size.height - rate) < 0.2;
    }

    /**
     * Sorts the camera's list in place by ascending width, then returns the narrowest size that is
     * at least minWidth wide and near the ratio. From 640x480, 1280x960, 1280x720, 1920x1080 with
     * minWidth 1280, 1280x720 is chosen. Collections.sort is stable, so sizes of equal width keep
     * their order. With no match it falls back to the narrowest size, and an empty list throws
     * IndexOutOfBoundsException.
     */
    private static Camera.Size getPropPicSize(List<Camera.Size> sizes, float th, int minWidth) {
        Collections.sort(sizes, new CameraSizeComparator());
        for (Camera.Size s : sizes) {
            if ((s.width >= minWidth) && equalSizeRate(s, th)) {
                return s;
            }
        }

        return sizes.get(0);
    }

    /**
     * Returns false until the TextureView has delivered its SurfaceTexture. Any exception from
     * opening or configuring the camera is printed and gives false.
     */
    private boolean initCamera() {
        boolean flag = false;

        try {
            if (mSurfaceTexture == null) {
                return false;
            }
            mCamera = android.hardware.Camera.open();
            if (mCamera != null && mSurfaceTexture != null) {
                setCameraParams();

                {
                    // This model gets 270 degrees instead of 90; calculateTapArea checks the same
                    // model so that taps follow the same rotation.
                    if ("Nexus 5X".equals(Build.MODEL)) {
                        mCamera.setDisplayOrientation(270);
                    } else {
                        mCamera.setDisplayOrientation(90);
                    }

                    mCamera.setPreviewTexture(mSurfaceTexture);
                    mCamera.startPreview();
                    flag = true;

                }
            }

            return flag;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return flag;
    }

    /**
     * Swaps the picture width and height because the preview is shown rotated into portrait. Both
     * setCameraParams and init call this, so it also runs when the camera failed to open and then
     * uses the sizes from the attributes or the defaults.
     */
    private void initPreviewView() {
        int ww = getWidth();
        int hh = getHeight();
        mPreviewTextureView.setAdapterSize(ww, hh);
        mPreviewTextureView.setPreviewWidth(mCameraRecordInfo.pictureHeight);
        mPreviewTextureView.setPreviewHeight(mCameraRecordInfo.pictureWidth);
        mPreviewTextureView.adapterViewSize();
    }

    /**
     * The camera is unlocked so the MediaRecorder can take it over; an unlock failure is only
     * printed and configuring still goes ahead. A null mRecordVideoFile throws
     * NullPointerException here, and startRecord turns it into false.
     */
    private boolean initRecord() throws IOException {
        if (mCamera == null) return false;

        try {
            mCamera.unlock();
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }

        VideoResampler.configureRecorder(mMediaRecorder, mCamera, mRecordVideoFile.getAbsolutePath());

        return true;
    }

    /**
     * The error listener is cleared first so no callback arrives while the recorder is released.
     */
    private void releaseRecord() {
        mMediaRecorder.setOnErrorListener(null);
        try {
            mMediaRecorder.release();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Picks and stores preview and picture sizes, then chooses a focus mode: continuous-video if
     * supported, else auto. If setParameters throws, the error is printed while mCameraRecordInfo
     * keeps the chosen sizes and the preview view is still sized from them.
     */
    private void setCameraParams() {
        if (mCamera != null) {
            Camera.Parameters cameraparams = mCamera.getParameters();
            List<Camera.Size> supportSizes = cameraparams.getSupportedPreviewSizes();
            for (Camera.Size s : supportSizes) {
                new StringBuilder().append("width :").append(s.width).append("    height : ").append(s.height).append("    rate  :").append(s.width * 1.0f / s.height);
            }

            // pictureWidth and pictureHeight come from still-picture sizes, and these also set the
            // preview view's shape.
            List<Camera.Size> supportVideoSizes = cameraparams.getSupportedPictureSizes();
            for (Camera.Size s : supportVideoSizes) {
                new StringBuilder().append("width :").append(s.width).append("    height : ").append(s.height).append("    rate  :").append(s.width * 1.0f / s.height);
            }
            Camera.Size previewSize = getPropPicSize(supportSizes, PICSIZERATE, 1280);
            Camera.Size pictureSize = getPropPicSize(supportVideoSizes, PICSIZERATE, 1280);

            mCameraRecordInfo.previewWidth = previewSize.width;
            mCameraRecordInfo.previewHeight = previewSize.height;
            mCameraRecordInfo.pictureWidth = pictureSize.width;
            mCameraRecordInfo.pictureHeight = pictureSize.height;

            cameraparams.setPreviewSize(mCameraRecordInfo.previewWidth, mCameraRecordInfo.previewHeight);
            cameraparams.setPictureSize(mCameraRecordInfo.pictureWidth, mCameraRecordInfo.pictureHeight);
            if (cameraparams.getSupportedFocusModes().contains("continuous-video")) {
                cameraparams.setFocusMode("continuous-video");
            } else if (cameraparams.getSupportedFocusModes().contains("auto")) {
                cameraparams.setFocusMode("auto");
            }

            try {
                mCamera.setParameters(cameraparams);
            } catch (Exception e) {
                e.printStackTrace();

            }

            initPreviewView();

        }
    }

    /**
     * Clears the previous ring's animation, then adds a new 250x250 ring centred on the tap in
     * view coordinates. It shrinks to half size about its own centre over one second with
     * overshoot and removes itself when the animation ends.
     */
    private void startCameraFocusAnimation(float x, float y) {
        if (mPreFocusAnimationView != null) {
            mPreFocusAnimationView.clearAnimation();
        }
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(250, 250));
        // Offsets by half of 250 so that the ring's centre lands on the tap.
        imageView.setX(x - 125);
        imageView.setY(y - 125);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ugc_short_video_record_pic_foucs));
        mPreFocusAnimationView = imageView;
        mPreviewFrameLayout.addView(imageView);

        // 从大到小
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPreviewFrameLayout.removeView(imageView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        imageView.startAnimation(scaleAnimation);
    }

    /**
     * Orders by width alone, ascending; heights are ignored, so two sizes of equal width compare
     * as equal.
     */
    private static class CameraSizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    public VideoRecorderViewForOldCameraApi(Context context) {
        this(context, null);
    }

    public VideoRecorderViewForOldCameraApi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Indices into the TypedArray follow positions in the int array: 3 is video_width and 2 is
     * video_height. is_open_camera and record_max_time are not read. The surface listener set
     * below is what starts the camera.
     */
    public VideoRecorderViewForOldCameraApi(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMediaRecorder = new MediaRecorder();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.is_open_camera, R.attr.record_max_time, R.attr.video_height, R.attr.video_width}, defStyleAttr, 0);

        mCameraRecordInfo.pictureWidth = typedArray.getInteger(3, 320);
        mCameraRecordInfo.pictureHeight = typedArray.getInteger(2, 240);

        typedArray.recycle();

        LayoutInflater.from(context).inflate(R.layout.ugc_short_video_recorder_view, this);
        mPreviewFrameLayout = findViewById(R.id.ugc_short_video_recorder_layout);
        mPreviewTextureView = findViewById(R.id.preview_view);
        mPreviewTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Stored before init because initCamera returns false without a texture.
                mSurfaceTexture = surfaceTexture;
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
     * 点击区域
     *
     * @param rawX      view x 坐标
     * @param rawY      view y 坐标
     * @param coeffient 焦点区域的scale
     * @return area
     */
    private Rect calculateTapArea(float rawX, float rawY, float coeffient) {
        final float focusAreaSize = 200;
        // The focus area uses coefficient 1 and gives 200; the metering area uses 1.5 and gives
        // 300.
        int areaSize = Float.valueOf(focusAreaSize * coeffient).intValue();
        // Maps a screen tap into the camera area space of -1000..1000 on each axis. With
        // mPreviewWidth 1080, rawX 540 gives screenX 0. The height is taken as mPreviewWidth *
        // 16/9, so setPreviewWidth must be called before any touch.
        int screenX = (int) (rawX / mPreviewWidth * 2000 - 1000);
        int screenY = (int) (rawY / (mPreviewWidth * PICSIZERATE) * 2000 - 1000);
        // The preview is rotated into portrait, so screen axes are turned back into sensor axes.
        boolean rotated270 = "Nexus 5X".equals(Build.MODEL);
        // For example, on other models screenX 0 and screenY 500 give centerX 500 and centerY 0.
        int centerX = rotated270 ? -screenY : screenY;
        int centerY = rotated270 ? screenX : -screenX;
        int left = clamp(centerX - areaSize / 2, -1000, 1000 - areaSize);
        int top = clamp(centerY - areaSize / 2, -1000, 1000 - areaSize);
        // Right and bottom are built from the already clamped left and top, so near an edge the
        // area shifts inward. centerX 1000 gives left 800 and right 1000.
        int right = clamp(left + areaSize, -1000, 1000);
        int bottom = clamp(top + areaSize, -1000, 1000);
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Order matters: the recorder is stopped before release, and the camera is released after the
     * recorder that uses it. After this the MediaRecorder cannot record again.
     */
    public void exitRecord() {
        stopRecord();
        releaseRecord();
        releaseCamera();
    }

    /**
     * initPreviewView runs even when the camera fails, so the view is still sized.
     */
    public boolean init() {
        boolean flag = initCamera();
        new StringBuilder().append("old camera api    ").append(flag);
        initPreviewView();
        bIsInit = flag;
        return flag;
    }

    /**
     * On a press, raw screen coordinates build a 200-unit focus area and a 300-unit metering area,
     * each with weight 600, used only where the camera supports such areas. Any running autofocus
     * is cancelled before the new parameters are applied and a one-shot autofocus starts. The ring
     * uses view-local coordinates and plays even without a camera.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != mCamera) {
                Rect tapArea = calculateTapArea(e.getRawX(), e.getRawY(), 1f);
                Rect meteringArea = calculateTapArea(e.getRawX(), e.getRawY(), 1.5f);
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> list = new ArrayList<>();
                    list.add(new Camera.Area(tapArea, 600));
                    parameters.setFocusAreas(list);
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> list = new ArrayList<>();
                    list.add(new Camera.Area(meteringArea, 600));
                    parameters.setMeteringAreas(list);
                }
                try {
                    mCamera.cancelAutoFocus();
                    mCamera.setParameters(parameters);
                    mCamera.autoFocus(null);
                } catch (RuntimeException exception) {
                    exception.printStackTrace();
                }
            }

            startCameraFocusAnimation(e.getX(), e.getY());
        }
        return super.onTouchEvent(e);
    }

    /**
     * mCamera becomes null only if every step succeeds; on an exception the reference is kept.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.release();
                mCamera = null;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * A failed init leaves mCamera null, so initRecord returns false. Any exception while
     * configuring or starting also yields false.
     */
    public boolean startRecord() {
        boolean result = false;
        if (!bIsInit) {
            init();
        }

        try {
            result = initRecord();
            if (result) {
                long starttime = System.currentTimeMillis();
                mMediaRecorder.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Listeners and the preview display are cleared before stop. stop throws if the recorder was
     * never started, for example exitRecord without startRecord, and that is reported as false.
     */
    public boolean stopRecord() {
        boolean isOK = true;
        try {
            mMediaRecorder.setOnErrorListener(null);
            mMediaRecorder.setOnInfoListener(null);
            mMediaRecorder.setPreviewDisplay(null);
            mMediaRecorder.stop();
        } catch (Exception exception) {
            exception.printStackTrace();
            isOK = false;
        }

        return isOK;
    }

    /**
     * Must be set before startRecord; initRecord passes its absolute path to the recorder.
     */
    public void setRecordVideoFile(File recordVideoFile) {
        mRecordVideoFile = recordVideoFile;
    }

    /**
     * Must be set before touches so calculateTapArea has a width to scale taps by.
     */
    public void setPreviewWidth(int w) {
        mPreviewWidth = w;
    }

}
