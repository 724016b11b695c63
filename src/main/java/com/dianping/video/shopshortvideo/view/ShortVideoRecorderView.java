/*
 * Custom view that shows a live camera preview in a TextureView, refocuses where the user taps,
 * and records camera video plus microphone audio to a file with MediaRecorder. When the texture
 * becomes available, the camera is opened and given a 4:3 preview size, a rotated display and a
 * single reused preview buffer. record() unlocks that camera, hands it to a prepared MediaRecorder
 * and starts capture on a background task; stop() stops the recorder, releases it, then releases
 * the camera. Methods touching the recorder are synchronized on the view, so the background start
 * cannot overlap stopping or releasing. Every method first checks PatchProxy and, when a redirect
 * is supported, hands the call to it instead of running its own body.
 */
package com.dianping.video.shopshortvideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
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

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShortVideoRecorderView extends LinearLayout implements Camera.PreviewCallback, Camera.AutoFocusCallback,MediaRecorder.OnErrorListener {
    /**
     * Target width-to-height ratio for chosen camera sizes; calculateTapArea also uses it to
     * derive the preview's on-screen height from its width.
     */
    public static final float PICSIZERATE = 4f/3;
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout mPreviewFrameLayout;
    public PreviewTextureView mPreviewTextureView;
    public SurfaceTexture mSurfaceTexture;
    public MediaRecorder mMediaRecorder;
    public Camera mCamera;
    public Context mContext;
    public int mWidth;//录制视频时的宽
    public int mHeight;//录制视频时的高
    public int mFrameFps;//视频采集的帧率
    public int mPreviewResolutionWidth;//录制时帧图片的宽度
    public int mPreviewResolutionHeight;//录制时帧图片的高度
    public boolean isOpenCamera;
    public File mRecordVideoFile;
    /**
     * On-screen preview width set from outside through setPreviewWidth; calculateTapArea divides
     * by it, so it must be nonzero before the first tap.
     */
    public int mPreviewWidth;
    public View mPreFocusAnimationView;

    static {
        a.c(-6689602373670222608L);
    }

    public ShortVideoRecorderView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2700989)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2700989);
        }
    }

    public ShortVideoRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 4873807)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 4873807);
        
        }
    }

    @SuppressLint("NewApi")
    public ShortVideoRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, 6011293)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, 6011293);
        
        }else {
            // Defaults that stay in effect until setCameraParams replaces the resolution with
            // sizes the camera actually supports.
            mFrameFps = 20000;
            mPreviewResolutionWidth = 640;
            mPreviewResolutionHeight = 480;
            mRecordVideoFile = null;
            this.mContext = context;
            TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoRecorderView, defStyle, 0);
            // XML values are only initial; setCameraParams overwrites mWidth and mHeight with the
            // chosen picture size once a camera opens.
            mWidth = params.getInteger(R.styleable.ShortVideoRecorderView_video_width, 320);
            mHeight = params.getInteger(R.styleable.ShortVideoRecorderView_video_height, 240);
            isOpenCamera = params.getBoolean(R.styleable.ShortVideoRecorderView_is_open_camera, true);
            LayoutInflater.from(context).inflate(a.d(R.layout.ugc_short_video_recorder_view), this);
            mPreviewFrameLayout = (FrameLayout) findViewById(R.id.ugc_short_video_recorder_layout);
            mPreviewTextureView = (PreviewTextureView) findViewById(R.id.preview_view);
            mPreviewTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The texture is kept even when the camera is not opened yet, because a later
                    // record() call with isOpenCamera false attaches the camera to it.
                    mSurfaceTexture = surface;
                    if (!isOpenCamera) {
                        return;
                    }
                    initCameraAndViewSize();
                }
    
                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    
                }
    
                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning false tells TextureView not to release the SurfaceTexture itself.
                    return false;
                }
    
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    
                }
            });
            // Recycling after the listener setup is fine because every attribute was already read
            // into fields.
            params.recycle();
        }
    }

    /**
     * Passes both this view's current size and the camera size to the texture view. Before layout,
     * getWidth and getHeight return 0.
     */
    private void adapterPreviewSize(int surfaceViewWidth, int surfaceViewHeight) {
        if (PatchProxy.isSupport(new Object[]{surfaceViewWidth, surfaceViewHeight}, this, changeQuickRedirect, 6774947)) {
            PatchProxy.accessDispatch(new Object[]{surfaceViewWidth, surfaceViewHeight}, this, changeQuickRedirect, 6774947);
            return;
        }
        int parentViewWidth = this.getWidth();
        int parentViewHeight = this.getHeight();
        mPreviewTextureView.setAdapterSize(parentViewWidth,parentViewHeight);
        mPreviewTextureView.setPreviewWidth(surfaceViewWidth);
        mPreviewTextureView.setPreviewHeight(surfaceViewHeight);
    }

    /**
     * Maps a touch point in view pixels to the camera's area coordinate system, which runs from
     * -1000 to 1000 on both axes. Height is assumed to be width times 4/3. Example with
     * mPreviewWidth 720, coefficient 1, tap at (360, 480): areaSize 200, offset 100, height 960,
     * left = 0 - 100 = -100, top = -100, right 100, bottom 100. With coefficient 1.5 the same tap
     * gives (-150, -150, 150, 150).
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        if (PatchProxy.isSupport(new Object[]{x, y, coefficient}, this, changeQuickRedirect, 929635)) {
            return (Rect) PatchProxy.accessDispatch(new Object[]{x, y, coefficient}, this, changeQuickRedirect, 929635);
        }else {
            float focusAreaSize = 200;
            int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
            int offsetX = areaSize / 2;
            int offsetY = areaSize / 2;
            int mSurfaceWidth = mPreviewWidth;
            float mSurfaceHeight = mSurfaceWidth * PICSIZERATE;
            int left = clamp((int) ((x / mSurfaceWidth) * 2000 - 1000) - offsetX, -1000, 1000);
            int top = clamp((int) ((y / mSurfaceHeight) * 2000 - 1000) - offsetY, -1000, 1000);
            // Right and bottom are clamped separately, so a tap near an edge yields a smaller
            // square rather than a shifted one. For example, left 950 gives right 1000.
            int width = clamp(left + areaSize, -1000, 1000);
            int height = clamp(top + areaSize, -1000, 1000);
            RectF rectF = new RectF(left, top, width, height);
            return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        }
    }

    private int clamp(int x, int min, int max) {
        if (PatchProxy.isSupport(new Object[]{x,min,max}, this, changeQuickRedirect, 12807936)) {
            return (int) PatchProxy.accessDispatch(new Object[]{x,min,max}, this, changeQuickRedirect, 12807936);
        }else {
            if (x > max) {
                return max;
            }
            if (x < min) {
                return min;
            }
            return x;
        }
    }

    /**
     * The preview callbacks are cleared before release so no frame is delivered to this view after
     * the camera is gone. mCamera is nulled so repeated calls do nothing.
     */
    private void freeCameraResource() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 138938)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 138938);
            return;
        }
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @SuppressLint("NewApi")
    private synchronized void initRecord() throws IOException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7459579)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7459579);
            return;
        }
        // The camera must be unlocked before MediaRecorder can use it. If unlock throws, including
        // when mCamera is null, recording silently does not start.
        try {
            mCamera.unlock();
        } catch (Exception e) {
            e.getMessage();
            return;
        }
        // Stops any recording still running on a reused recorder before reset puts it back to its
        // initial state.
        stopRecord();
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        mMediaRecorder.reset();
        if (mCamera != null)
            mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setOnErrorListener(this);
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
        // Both sources must be set before setProfile, which then applies the output format,
        // encoders and the 320x240 QVGA size.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setProfile(profile);
        // The orientation hint only tags the output file's rotation and matches the display
        // rotation chosen in initCameraForTextureView for the same model check.
        if ("Nexus 5X".equals(Build.MODEL)) {
            mMediaRecorder.setOrientationHint(270);
        }else {
            mMediaRecorder.setOrientationHint(90);
        }
        mMediaRecorder.setOutputFile(mRecordVideoFile.getAbsolutePath());
        try {
            mMediaRecorder.prepare();
        } catch (IOException e) {
            releaseRecord();
            mCamera.lock();
            throw e;
        }
        // start() runs off the UI thread in ShortVideoTask, which takes the same lock, so it waits
        // until this method returns.
        new ShortVideoTask().execute();
    }

    /**
     * mMediaRecorder is nulled even if release throws, so the next initRecord builds a fresh
     * recorder.
     */
    private synchronized void releaseRecord() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10355054)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10355054);
            return;
        }
        if (mMediaRecorder != null) {
            mMediaRecorder.setOnErrorListener(null);
            try {
                mMediaRecorder.release();
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMediaRecorder = null;
    }

    //根据系统支持的分辨率来设置预览分辨率
    private void setCameraParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14402104)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14402104);
            return;
        }
        // With no open camera, nothing happens and the constructor defaults remain.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> previewSizeList = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : previewSizeList) {
                new StringBuilder().append("width :").append(size.width).append("    height : ").append(size.height)
                        .append("    rate  :").append((1.0f * size.width) / size.height);
            }
            List<Camera.Size> pictureSizeList = parameters.getSupportedPictureSizes();
            for (Camera.Size size : pictureSizeList) {
                new StringBuilder().append("width :").append(size.width).append("    height : ").append(size.height)
                        .append("    rate  :").append((1.0f * size.width) / size.height);
            }
            // Preview needs width of at least 640 and picture width of at least 320, both near
            // 4:3. Each falls back to the narrowest supported size when none match.
            Camera.Size previewSize = getPropPicSize(previewSizeList, PICSIZERATE, 640);
            Camera.Size pictureSize = getPropPicSize(pictureSizeList, PICSIZERATE, 320);
            mPreviewResolutionWidth = previewSize.width;
            mPreviewResolutionHeight = previewSize.height;
            mWidth = pictureSize.width;
            mHeight = pictureSize.height;
            parameters.setPreviewSize(mPreviewResolutionWidth, mPreviewResolutionHeight);
            parameters.setPictureSize(mWidth, mHeight);
            // Continuous video focus is preferred, with auto focus as the fallback. A tap later
            // switches the mode to auto in onTouchEvent.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            else if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            // A rejected parameter set is only logged, so the size fields may hold values the
            // camera did not accept.
            try {
                mCamera.setParameters(parameters);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Width and height are passed swapped, matching the 90 or 270 degree display rotation
            // set afterwards.
            adapterPreviewSize(mHeight, mWidth);
        }
    }

    private void startCameraFocusAnimation(float x, float y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, this, changeQuickRedirect, 15053553)) {
            PatchProxy.accessDispatch(new Object[]{x, y}, this, changeQuickRedirect, 15053553);
            return;
        }
        // Only the most recent indicator is tracked, and its animation is cleared before a new one
        // is added.
        if (mPreFocusAnimationView != null) {
            mPreFocusAnimationView.clearAnimation();
        }
        final ImageView focusImageView = new ImageView(mContext);
        int imgSize = 250;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgSize, imgSize);
        focusImageView.setLayoutParams(lp);
        // Offsets by half of the 250 pixel square so the indicator is centred on the touch point.
        focusImageView.setX(x - imgSize / 2);
        focusImageView.setY(y - imgSize / 2);
        focusImageView.setImageDrawable(getResources().getDrawable(a.d(R.drawable.ugc_short_video_record_pic_foucs)));
        mPreFocusAnimationView = focusImageView;
        mPreviewFrameLayout.addView(focusImageView);
        // Shrinks from full to half size about its own centre over one second, overshooting at the
        // end. The view is then removed from the frame layout.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(1000);
        mScaleAnimation.setInterpolator(new OvershootInterpolator());
        mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPreviewFrameLayout.removeView(focusImageView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        focusImageView.startAnimation(mScaleAnimation);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (PatchProxy.isSupport(new Object[]{data,camera}, this, changeQuickRedirect, 686989)) {
            PatchProxy.accessDispatch(new Object[]{data,camera}, this, changeQuickRedirect, 686989);
            return;
        }
        // Returns the buffer to the camera's queue. With setPreviewCallbackWithBuffer and only one
        // buffer, frames stop arriving if it is not given back.
        camera.addCallbackBuffer(data);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        if (PatchProxy.isSupport(new Object[]{mr,what,extra}, this, changeQuickRedirect, 7373200)) {
            PatchProxy.accessDispatch(new Object[]{mr,what,extra}, this, changeQuickRedirect, 7373200);
            return;
        }
        // After reset the recorder is back in its initial state, so a later stop in stopRecord
        // throws and is caught there.
        try {
            if (mr != null) {
                mr.reset();
            }
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 11661775)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 11661775);
        }else {
            // Only the first touch of a gesture refocuses, and only while a camera is open. Other
            // events go straight to the superclass.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mCamera != null) {
                // The metering area is 1.5 times the focus area, so exposure is taken from a wider
                // region around the tap.
                Rect focusRect = calculateTapArea(event.getX(), event.getY(), 1f);
                Rect meteringRect = calculateTapArea(event.getX(), event.getY(), 1.5f);
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // Areas are set only when the device reports support. Each area has weight 600 on
                // the API's 1 to 1000 scale.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    focusAreas.add(new Camera.Area(focusRect, 600));
                    parameters.setFocusAreas(focusAreas);
                }
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    meteringAreas.add(new Camera.Area(meteringRect, 600));
                    parameters.setMeteringAreas(meteringAreas);
                }
                // A running focus cycle is cancelled before the new parameters apply. autoFocus
                // then reports to onAutoFocus, which ignores the result.
                mCamera.cancelAutoFocus();
                mCamera.setParameters(parameters);
                mCamera.autoFocus(this);
                startCameraFocusAnimation(event.getX(), event.getY());
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Starts the prepared recorder on a background thread. The null check under the view's lock
     * covers a stop or release that ran before the task got the lock.
     */
    class ShortVideoTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object doInBackground(Object[] params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 14066216)) {
                return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 14066216);
            }else {
                try {
                    synchronized (ShortVideoRecorderView.this) {
                        if (mMediaRecorder != null) {
                            mMediaRecorder.start();
                        }
                    }
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        public ShortVideoTask() {
        }
    }

    public class CameraSizeComparator implements Comparator<Camera.Size> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CameraSizeComparator() {
            if (PatchProxy.isSupport(new Object[]{ShortVideoRecorderView.this}, this, changeQuickRedirect, 11807213)) {
                PatchProxy.accessDispatch(new Object[]{ShortVideoRecorderView.this}, this, changeQuickRedirect, 11807213);
            }
        }

        @Override
        public int compare(Camera.Size size, Camera.Size size2) {
            if (PatchProxy.isSupport(new Object[]{size,size2}, this, changeQuickRedirect, 7666941)) {
                return (int) PatchProxy.accessDispatch(new Object[]{size,size2}, this, changeQuickRedirect, 7666941);
            }else {
                if (size.width == size2.width) {
                    return 0;
                } else if (size.width > size2.width) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Accepts a size whose width-to-height ratio is within 0.2 of rate. For rate 4/3, 1280x960
     * (1.333) passes and 1920x1080 (1.778, a difference of 0.444) fails.
     */
    public boolean equalSizeRate(Camera.Size size, float rate) {
        if (PatchProxy.isSupport(new Object[]{size, rate}, this, changeQuickRedirect, 12948862)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{size,rate}, this, changeQuickRedirect, 12948862);
        }else {
            boolean result = false;
            float srcRate = ((float) size.width) / size.height;
            if (Math.abs(srcRate - rate) < 0.2) {
                result = true;
            }
            return result;
        }
    }

    /**
     * Returns the narrowest size that is at least minWidth wide and close to rate, or else the
     * narrowest size overall. The passed list is sorted in place. An empty list makes get(0) throw
     * IndexOutOfBoundsException. Example with rate 4/3 and minWidth 640 over 320x240, 640x360,
     * 640x480 and 1280x720: 640x360 fails the ratio, so 640x480 is returned.
     */
    public Camera.Size getPropPicSize(List<Camera.Size> pictrueSizes, float rate, int minWidth) {
        if (PatchProxy.isSupport(new Object[]{pictrueSizes, rate, minWidth}, this, changeQuickRedirect, 16619460)) {
            return (Camera.Size) PatchProxy.accessDispatch(new Object[]{pictrueSizes,rate,minWidth}, this, changeQuickRedirect, 16619460);
        }else {
            Collections.sort(pictrueSizes, new CameraSizeComparator());
            int index = 0;
            for (Camera.Size tmpPictureSize : pictrueSizes) {
                if ((tmpPictureSize.width >= minWidth) && equalSizeRate(tmpPictureSize, rate)) {
                    break;
                } else {
                    index++;
                }
            }
            // Reaching the list size means no size matched, so the fallback is the first and
            // narrowest entry.
            if (index != pictrueSizes.size()) {
            } else {
                index = 0;
            }
            return pictrueSizes.get(index);
        }
    }

    /**
     * Resizes the texture view after the camera attempt even when opening failed and the exception
     * was only logged.
     */
    public void initCameraAndViewSize() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1921394)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1921394);
            return;
        }
        try {
            initCameraForTextureView();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPreviewTextureView.adapterViewSize();
    }

    public void initCameraForTextureView() throws IOException {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6281185)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6281185);
            return;
        }
        // Any camera already held is released first, because a second open would fail while this
        // process still owns it.
        if (mCamera != null)
            freeCameraResource();
        try {
            // Camera.open picks the first back-facing camera and returns null if there is none.
            // After an exception mCamera stays null and the method returns.
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            freeCameraResource();
        }
        if (mCamera == null)
            return;
        setCameraParams();
        if ("Nexus 5X".equals(Build.MODEL)) {
            mCamera.setDisplayOrientation(270);
        }else {
            mCamera.setDisplayOrientation(90);
        }
        // Needs mSurfaceTexture from the texture listener; it is still null if the surface has not
        // become available yet.
        mCamera.setPreviewTexture(mSurfaceTexture);
        // Buffer sized for the default NV21 preview format at 12 bits per pixel. For example,
        // 640x480 needs 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] rawBuffer = new byte[mPreviewResolutionWidth * mPreviewResolutionHeight * 3 / 2];
        mCamera.addCallbackBuffer(rawBuffer);
        mCamera.setPreviewCallbackWithBuffer(this);
        mCamera.startPreview();
    }

    public void record() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 917313)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 917313);
            return;
        }
        try {
            // When the camera was not opened at surface creation, it is opened here on demand just
            // before recording.
            if (!isOpenCamera) {
                initCameraForTextureView();
            }
            initRecord();
        }catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public void stop() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1439740)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1439740);
            return;
        }
        // The recorder is stopped and released before the camera, because the recorder was given
        // the camera while recording.
        stopRecord();
        releaseRecord();
        freeCameraResource();
    }

    //停止录制
    public synchronized void stopRecord() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9278824)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9278824);
            return;
        }
        if (mMediaRecorder == null)
            return;
        // The error listener is detached first so a failure during stop does not also trigger
        // onError's reset.
        mMediaRecorder.setOnErrorListener(null);
        mMediaRecorder.setPreviewDisplay(null);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured. It is
            // logged, and the recorder object is kept for release or reuse.
            mMediaRecorder.stop();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreviewWidth(int width) {
        // Read only by calculateTapArea as the on-screen preview width.
        mPreviewWidth = width;
    }

    public void setRecordVideoFile(File recordVideoFile) {
        // Must be set before record(), because initRecord reads its path without a null check.
        mRecordVideoFile = recordVideoFile;
    }
}
