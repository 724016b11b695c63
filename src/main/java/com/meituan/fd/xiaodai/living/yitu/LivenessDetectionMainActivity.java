/*
 * Runs a camera-based face liveness check in a full-screen activity, then sends the captured
 * result to a server for identity confirmation. onCreate lays out the views, records the front
 * camera in the intent extras, starts the PhotoModule and a camera handler thread, and builds a
 * verification controller that calls back into this activity; onResume attaches preview frames to
 * that controller through the camera handler. A prestart phase loops a hint sound and a pulsing
 * frame until onPrestartSuccess moves the controller into action detection, where onActionChanged
 * and onFrameDetected drive the prompt, the audio loop and the countdown. On liveness success a
 * background task Base64-encodes the controller's verification package, and checkImagePackage
 * posts it with the session token, then routes to a demonstration or result screen. Detection
 * failures and server rejections open a retake dialog, and its result restarts detection.
 */
package com.meituan.fd.xiaodai.living.yitu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.NetCallback;
import com.meituan.fd.xiaodai.base.XiaodaiApi;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.DialogActivity;
import com.meituan.fd.xiaodai.base.utils.ExceptionLogger;
import com.meituan.fd.xiaodai.base.utils.ImageUtils2;
import com.meituan.fd.xiaodai.living.R;
import com.meituan.fd.xiaodai.living.yitu.model.ActionRes;
import com.meituan.fd.xiaodai.living.yitu.model.LivenessDetectionConfirmDataBean;
import com.meituan.fd.xiaodai.living.yitu.utils.AudioModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oliveapp.camerasdk.PhotoModule;
import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerFactory;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerIf;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.FacialActionType;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;
import com.oliveapp.libcommon.utility.PackageNameManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LivenessDetectionMainActivity extends BaseActivity implements View.OnClickListener, ViewUpdateEventHandlerIf, IIndependentLivenessStatusListener {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class. No method here
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches the 5000 ms literal delays used before showing the prestart timeout text in
     * onResume, restartDetection and onInitializeSucc.
     */
    public static final int PRE_START_TIME_OUT = 5000;
    /**
     * Matches the request code given to DialogActivity.startActivity in onLivenessFail and in the
     * network failure callback, and the one checked in onActivityResult.
     */
    public static final int REQ_RETAKE = 50;
    /**
     * The fractions of the screen used to place the start frame in initViews (x, y, width), passed
     * in the same order to SetFaceLocation. On a 1080x1920 screen, x is 100 px and y is 456 px.
     */
    protected static final float mXPercent = 0.0933333f;
    protected static final float mYPercent = 0.238f;
    protected static final float mWidthPercent = 0.8f;
    protected static final float mHeightPercent = 0.5555556f;


    /**
     * View references bound in initViews, so they are valid only after onCreate has run.
     */
    protected TextView oliveapp_count_time_textview;
    protected ImageView oliveapp_close_img;
    protected ImageView oliveapp_audio_change_img;
    protected TextView oliveapp_detected_prestart_timeout_text;
    protected TextView oliveapp_detected_hint_text;
    protected ImageView oliveapp_start_frame;
    protected ImageView oliveapp_filter_img;
    protected ImageView oliveapp_detected_hint_img;

    /**
     * Set to null in onDestroy, which is why the lifecycle methods null-check it.
     */
    protected PhotoModule mPhotoModule = new PhotoModule();
    /**
     * Set to null in onDestroy. mActionTask and mPreHintAnimationTask stop rescheduling themselves
     * once it is null.
     */
    protected AudioModule mAudioModule = new AudioModule();

    /**
     * Holds only the most recent set created by playAperture, so stopAperture can end it.
     */
    private AnimatorSet mApertureAnimatorSet;


    /**
     * With WITH_PRESTART, onCreate and restartDetection set mIsPreStart to true, which starts the
     * prestart hint loop instead of the action audio loop.
     */
    private VerificationControllerFactory.VCType mVerificationControllerType = VerificationControllerFactory.VCType.WITH_PRESTART;


    /**
     * Every UI runnable is posted on this main-looper handler, so removeCallbacksAndMessages(null)
     * cancels all of them in one call.
     */
    protected Handler mActionHandler = new Handler(Looper.getMainLooper());


    /**
     * True while waiting for prestart. onResume reads it to choose which loop to restart, and
     * onPrestartSuccess clears it.
     */
    protected AtomicBoolean mIsPreStart = new AtomicBoolean(false);

    /**
     * Filled by initActionType before the controller is created from it in initControllers.
     */
    protected LivenessDetectorConfig mLivenessDetectorConfig = new LivenessDetectorConfig();

    /**
     * Replaced by restartDetection after uninit, and set to null in onDestroy.
     */
    protected VerificationControllerIf mVerificationController;

    // Background thread for camera data callback
    protected Handler mCameraHandler;
    protected HandlerThread mCameraHandlerThread;


    protected ImageProcessParameter mImageProcessParameter;

    /**
     * Maps an action type code to its hint text, hint drawable and audio name. onActionChanged
     * reads it, and initActionRes rebuilds it.
     */
    protected SparseArray<ActionRes> actionResSparseArray = new SparseArray<>();


    /**
     * The action whose audio mActionTask replays. It is set by onActionChanged and reset to 0 by
     * restartDetection.
     */
    protected int mCurrentActionType;


    /**
     * Reveals the prestart timeout text. It is posted 5000 ms after prestart starts and removed in
     * onPrestartSuccess, so the text shows only if prestart has not succeeded by then.
     */
    private Runnable mPreStartTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // When PatchProxy.isSupport reports a redirect, the call goes through
            // PatchProxy.accessDispatch and the body is skipped. The same guard opens most methods
            // in this class.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5a80fb18db01b4a926757d4f139409c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5a80fb18db01b4a926757d4f139409c", new Class[0], Void.TYPE);
            } else {
                oliveapp_detected_prestart_timeout_text.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Posted 500 ms after prestart success. It hides the start frame and puts back the default
     * filter image in place of the light version set by onPrestartSuccess.
     */
    private Runnable oliveappframeTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8b8f569fc9ccd7aefa5213713c2cd6c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8b8f569fc9ccd7aefa5213713c2cd6c", new Class[0], Void.TYPE);
            } else {
                oliveapp_start_frame.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = oliveapp_filter_img.getLayoutParams();
                // Decodes at half the view's layout size, matching every other load of this image.
                ImageUtils2.loadScaledImage(oliveapp_filter_img, R.mipmap.xiaodai_living_id_card_live_people, layoutParams.width / 2, layoutParams.height / 2);
            }
        }
    };
    /**
     * Plays the current action's audio and reposts itself every 4000 ms, so an action prompt
     * posted at 0 ms plays at 0, 4000 and 8000 ms until the runnable is removed or mAudioModule
     * becomes null.
     */
    private Runnable mActionTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08c0485c184eb190d84c7e0beb8b6c0b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08c0485c184eb190d84c7e0beb8b6c0b", new Class[0], Void.TYPE);
            } else if (mAudioModule != null) {
                mAudioModule.playAudio(LivenessDetectionMainActivity.this, FacialActionType.getStringResourceName(mCurrentActionType));
                mActionHandler.postDelayed(this, 4000);
            }
        }
    };


    /**
     * Plays the sound FacialActionType names for code 50 and pulses the start frame, repeating
     * every 3000 ms. Each pulse lasts 1000 ms, so pulses never overlap.
     */
    private Runnable mPreHintAnimationTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ed9ccfd10a84c6f6eb53a8c1da61c7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ed9ccfd10a84c6f6eb53a8c1da61c7e", new Class[0], Void.TYPE);
            } else if (mAudioModule != null) {
                mAudioModule.playAudio(LivenessDetectionMainActivity.this, FacialActionType.getStringResourceName(50));
                playAperture();
                mActionHandler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * Only the dispatch guard runs here. All fields are set by their initializers.
     */
    public LivenessDetectionMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89acf8e0d5ae402bc7b6e448376b9a87", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89acf8e0d5ae402bc7b6e448376b9a87", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "1fa2e4498c87a0ad6a7c0f05b9113fdd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "1fa2e4498c87a0ad6a7c0f05b9113fdd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Stores the host package name only if none has been stored already.
        if (!PackageNameManager.isPackageNameSet()) {
            PackageNameManager.setPackageName(getPackageName());
        }
        PackageNameManager.setPackageName(PackageNameManager.getPackageName());
        // FEATURE_NO_TITLE and FLAG_FULLSCREEN. Window features must be requested before
        // any content view is set, so these run ahead of super.onCreate.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        // initViews must come before initControllers, because setDetectionParameter may hide
        // oliveapp_count_time_textview. initCamera creates mCameraHandler, which onResume later
        // hands to the PhotoModule.
        initViews();
        initCamera();
        initControllers();
        // Set after the controller exists. The flag decides which runnable loop onResume starts.
        this.mIsPreStart.set(this.mVerificationControllerType == VerificationControllerFactory.VCType.WITH_PRESTART);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9125fb30fd4f1173a8ddc3d42ff2c0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9125fb30fd4f1173a8ddc3d42ff2c0c", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (this.mPhotoModule != null) {
            this.mPhotoModule.onResume();
            try {
                // Re-attaches the preview callback on every resume so frames flow again after
                // onPause. A NullPointerException here is logged, not thrown, so the resume still
                // completes.
                this.mPhotoModule.setPreviewDataCallback(this.mVerificationController, this.mCameraHandler);
            } catch (NullPointerException e) {
                ExceptionLogger.log(getClass(), e);
            }
        }
        if (this.mIsPreStart.get()) {
            // Removing before posting keeps exactly one copy of each loop queued even if resume
            // runs again. The timeout text is scheduled for 5000 ms and the hint loop starts at
            // once.
            this.mActionHandler.removeCallbacks(this.mPreStartTask);
            this.mActionHandler.removeCallbacks(this.mPreHintAnimationTask);
            this.mActionHandler.postDelayed(this.mPreStartTask, 5000L);
            this.mActionHandler.post(this.mPreHintAnimationTask);
            return;
        }
        // Outside prestart, the current action's audio loop restarts from the beginning.
        this.mActionHandler.removeCallbacks(this.mActionTask);
        this.mActionHandler.post(this.mActionTask);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xiaodai_living_oliveapp_liveness_detection_main;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7f96813edbaad4acf2c3ba21a6d2839", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7f96813edbaad4acf2c3ba21a6d2839", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (this.mPhotoModule != null) {
            // Pausing the camera stops new frames. Clearing mActionHandler stops both audio loops
            // and any pending timeout or frame task, and onResume restarts whichever loop
            // mIsPreStart selects.
            this.mPhotoModule.onPause();
        }
        this.mActionHandler.removeCallbacksAndMessages(null);
        Drawable drawable = this.oliveapp_detected_hint_img.getDrawable();
        // Stops the action hint animation only if the image currently holds a running
        // AnimationDrawable.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "953623a3d138f055645e1c1643bbea8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "953623a3d138f055645e1c1643bbea8d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.mPhotoModule != null) {
            // The camera is stopped first, so no new preview frames are queued during the teardown
            // that follows.
            this.mPhotoModule.onStop();
        }
        // Clears the static context held by CameraUtil so it no longer references this activity.
        CameraUtil.sContext = null;
        this.mPhotoModule = null;
        this.mActionHandler.removeCallbacksAndMessages(null);
        if (this.mAudioModule != null) {
            this.mAudioModule.releaseResource();
            this.mAudioModule = null;
        }
        if (this.mCameraHandlerThread != null) {
            try {
                // quit ends the looper, and join waits until the camera thread has exited, so no
                // frame callback is still running on it when the controller is uninitialized
                // below.
                this.mCameraHandlerThread.quit();
                this.mCameraHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "Fail to join CameraHandlerThread", e);
            }
        }
        this.mCameraHandlerThread = null;
        // Uninitialized last, after the camera thread has stopped feeding it.
        if (this.mVerificationController != null) {
            this.mVerificationController.uninit();
            this.mVerificationController = null;
        }
    }


    private void initCamera() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74ed7bfd68bb13105549024c5638b493", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74ed7bfd68bb13105549024c5638b493", new Class[0], Void.TYPE);
            return;
        }
        // For every front-facing camera (CameraInfo facing 1, CAMERA_FACING_FRONT), writes its
        // index and a 1.77 preview ratio into the intent extras. If there are several, the last
        // one wins; if there are none, the extras are left untouched.
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == 1) {
                getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                getIntent().putExtra("target-preview-ratio", 1.77f);
            }
        }
        // Runs after the extras are written and gives the PhotoModule this activity and the
        // preview view from the layout.
        this.mPhotoModule.init(this, findViewById(R.id.oliveapp_cameraPreviewView));
        this.mPhotoModule.setPlaneMode(false, false);
        this.mPhotoModule.onStart();
        // A dedicated thread whose looper backs mCameraHandler, the handler setPreviewDataCallback
        // uses for frame delivery. onDestroy quits and joins it.
        this.mCameraHandlerThread = new HandlerThread("CameraHandlerThread");
        this.mCameraHandlerThread.start();
        this.mCameraHandler = new Handler(this.mCameraHandlerThread.getLooper());
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae7416293345bb0aa9b8c08335e7bab8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae7416293345bb0aa9b8c08335e7bab8", new Class[0], Void.TYPE);
            return;
        }
        this.oliveapp_count_time_textview = (TextView) findViewById(R.id.oliveapp_count_time_textview);
        this.oliveapp_close_img = (ImageView) findViewById(R.id.oliveapp_close_img);
        this.oliveapp_audio_change_img = (ImageView) findViewById(R.id.oliveapp_audio_change_img);
        this.oliveapp_detected_prestart_timeout_text = (TextView) findViewById(R.id.oliveapp_detected_prestart_timeout_text);
        this.oliveapp_detected_hint_text = (TextView) findViewById(R.id.oliveapp_detected_hint_text);
        this.oliveapp_start_frame = (ImageView) findViewById(R.id.oliveapp_start_frame);
        this.oliveapp_filter_img = (ImageView) findViewById(R.id.oliveapp_filter_img);
        this.oliveapp_detected_hint_img = (ImageView) findViewById(R.id.oliveapp_detected_hint_img);
        WindowManager windowManager = getWindowManager();
        // Display size in pixels. It drives both the filter image size and the start frame
        // position below.
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.xiaodai_living_id_card_live_people, options);
        ViewGroup.LayoutParams layoutParams = this.oliveapp_filter_img.getLayoutParams();
        layoutParams.width = width;
        // Scales the image height to keep its aspect ratio at full screen width. A 750x1000 image
        // on a 1080-wide screen gives 1000 / (750 / 1080) = 1440.
        layoutParams.height = (int) (options.outHeight / ((float) options.outWidth / layoutParams.width));
        this.oliveapp_filter_img.setLayoutParams(layoutParams);
        ImageUtils2.loadScaledImage(this.oliveapp_filter_img, R.mipmap.xiaodai_living_id_card_live_people, layoutParams.width / 2, layoutParams.height / 2);
        this.oliveapp_close_img.setOnClickListener(this);
        this.oliveapp_audio_change_img.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.oliveapp_start_frame.getLayoutParams();
        // On a 1080x1920 screen this gives a left margin of 100, a top margin of 456 and a width
        // of 864, after truncation by the int casts.
        layoutParams2.leftMargin = (int) (width * mXPercent);
        layoutParams2.topMargin = (int) (height * mYPercent);
        layoutParams2.width = (int) (width * 0.8f);
        // The frame is square, so its height copies the computed width.
        layoutParams2.height = layoutParams2.width;
        this.oliveapp_start_frame.setLayoutParams(layoutParams2);
    }

    private void setDetectionParameter() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "77913e989445802b9897c0062e343ea4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "77913e989445802b9897c0062e343ea4", new Class[0], Void.TYPE);
            return;
        }
        // Image processing settings handed to the controller factory in initControllers.
        this.mImageProcessParameter = new ImageProcessParameter(false, 1.0f, 0.0f, 90);
        initActionType(this.mLivenessDetectorConfig);
        if (this.mLivenessDetectorConfig != null) {
            // validate may throw. The exception propagates to initControllers, which logs it and
            // still creates the controller.
            this.mLivenessDetectorConfig.validate();
        }
        // The countdown view is hidden only for timeouts of at least 1000000 ms. With the 10000
        // set in initActionType it stays available.
        if (this.mLivenessDetectorConfig.timeoutMs >= 1000000) {
            this.oliveapp_count_time_textview.setVisibility(View.INVISIBLE);
        }
    }


    public void initActionType(LivenessDetectorConfig livenessDetectorConfig) {
        if (PatchProxy.isSupport(new Object[]{livenessDetectorConfig}, this, changeQuickRedirect, false, "2798f16d1fbe2cd9abb658eb6960c845", 4611686018427387904L, new Class[]{LivenessDetectorConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{livenessDetectorConfig}, this, changeQuickRedirect, false, "2798f16d1fbe2cd9abb658eb6960c845", new Class[]{LivenessDetectorConfig.class}, Void.TYPE);
            return;
        }
        // Asks for one action from candidates 3, 53 and 1, with minPass 1, maxFail 0 and a 10000
        // ms timeout. Each candidate has an entry built by initActionRes, so onActionChanged can
        // find its text and drawable.
        livenessDetectorConfig.totalActions = 1;
        livenessDetectorConfig.candidateActionList = Arrays.asList(3, 53, 1);
        livenessDetectorConfig.actionOrderSeed = 0;
        livenessDetectorConfig.minPass = 1;
        livenessDetectorConfig.maxFail = 0;
        livenessDetectorConfig.timeoutMs = 10000;
        initActionRes();
    }


    public void initActionRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8673c4e40f4afd7949837451137ea2bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8673c4e40f4afd7949837451137ea2bc", new Class[0], Void.TYPE);
            return;
        }
        // Cleared first so a rebuild during restartDetection starts from an empty table. Codes 1,
        // 3 and 53 get the mouth-open, eye-close and head-up hints, and FacialActionType supplies
        // each audio name.
        this.actionResSparseArray.clear();
        this.actionResSparseArray.put(1, new ActionRes(getString(R.string.xiaodai_living_oliveapp_step_hint_mouthopen), R.drawable.xiaodai_living_oliveapp_detected_mouth_open, FacialActionType.getStringResourceName(1)));
        this.actionResSparseArray.put(3, new ActionRes(getString(R.string.xiaodai_living_oliveapp_step_hint_eyeclose), R.drawable.xiaodai_living_oliveapp_detected_eye_open, FacialActionType.getStringResourceName(3)));
        this.actionResSparseArray.put(53, new ActionRes(getString(R.string.xiaodai_living_oliveapp_step_hint_headup), R.drawable.xiaodai_living_oliveapp_detected_header_up, FacialActionType.getStringResourceName(53)));
    }

    private void initControllers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "536d239205d9feaa6063d221eb18f22e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "536d239205d9feaa6063d221eb18f22e", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Any exception is logged and controller creation still goes ahead with whatever
            // configuration was set by then.
            setDetectionParameter();
        } catch (Exception e) {
            ExceptionLogger.log(getClass(), e);
        }
        // This activity is passed twice to receive the controller's callbacks, along with a new
        // Handler on the main looper.
        this.mVerificationController = VerificationControllerFactory.createVerificationController(this.mVerificationControllerType, this, this.mImageProcessParameter, this.mLivenessDetectorConfig, this, new Handler(Looper.getMainLooper()));
        // Uses the same four fractions as the mXPercent to mHeightPercent constants.
        this.mVerificationController.SetFaceLocation(0.0933333f, 0.238f, 0.8f, 0.5555556f);
    }

    public void startVerification() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f323db6d507fd48683faf486f9b411f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f323db6d507fd48683faf486f9b411f6", new Class[0], Void.TYPE);
            return;
        }
        try {
            // Advances only from step 0, so a second call after verification has moved on does
            // nothing. Any exception is logged.
            if (this.mVerificationController.getCurrentStep() == 0) {
                this.mVerificationController.nextVerificationStep();
            }
        } catch (Exception e) {
            ExceptionLogger.log(getClass(), e);
        }
    }

    public void restartDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0453453da57f9f631f56f57bdd983b76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0453453da57f9f631f56f57bdd983b76", new Class[0], Void.TYPE);
            return;
        }
        // Resets the action state and hides the countdown and hints before the old controller is
        // uninitialized and initControllers builds a new one.
        this.mCurrentActionType = 0;
        releaseAudioAnimination();
        this.oliveapp_count_time_textview.setVisibility(View.GONE);
        this.oliveapp_detected_hint_text.setVisibility(View.GONE);
        this.oliveapp_detected_hint_img.setVisibility(View.GONE);
        this.mVerificationController.uninit();
        initControllers();
        if (this.mVerificationControllerType == VerificationControllerFactory.VCType.WITH_PRESTART) {
            ViewGroup.LayoutParams layoutParams = this.oliveapp_filter_img.getLayoutParams();
            // Puts back the default filter image that onPrestartSuccess swapped for the light
            // version.
            ImageUtils2.loadScaledImage(this.oliveapp_filter_img, R.mipmap.xiaodai_living_id_card_live_people, layoutParams.width / 2, layoutParams.height / 2);
        }
        this.mIsPreStart.set(this.mVerificationControllerType == VerificationControllerFactory.VCType.WITH_PRESTART);
        try {
            // The preview callback must point at the new controller because the old one was
            // uninitialized. A failure here is only logged.
            this.mPhotoModule.setPreviewDataCallback(this.mVerificationController, this.mCameraHandler);
        } catch (Exception e) {
            Log.e(TAG, "PhotoModule set callback failed", e);
        }
        // No removeCallbacks here. onActivityResult runs before onResume, and onResume removes and
        // reposts these same runnables, so only one copy of each stays queued.
        if (this.mIsPreStart.get()) {
            this.mActionHandler.postDelayed(this.mPreStartTask, 5000L);
            this.mActionHandler.post(this.mPreHintAnimationTask);
            return;
        }
        this.mActionHandler.post(this.mActionTask);
    }

    @Override
    public void onPrestartSuccess(LivenessDetectionFrames livenessDetectionFrames, OliveappFaceInfo oliveappFaceInfo) {
        if (PatchProxy.isSupport(new Object[]{livenessDetectionFrames, oliveappFaceInfo}, this, changeQuickRedirect, false, "0e052ff93e2e0816146ac84a925afbb3", 4611686018427387904L, new Class[]{LivenessDetectionFrames.class, OliveappFaceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{livenessDetectionFrames, oliveappFaceInfo}, this, changeQuickRedirect, false, "0e052ff93e2e0816146ac84a925afbb3", new Class[]{LivenessDetectionFrames.class, OliveappFaceInfo.class}, Void.TYPE);
            return;
        }
        // Cancels the pending timeout text, any earlier frame task and the prestart hint loop,
        // then stops the pulse so the frame stops at its normal scale.
        this.mActionHandler.removeCallbacks(this.mPreStartTask);
        this.mActionHandler.removeCallbacks(this.oliveappframeTask);
        this.oliveapp_detected_prestart_timeout_text.setVisibility(View.GONE);
        this.mActionHandler.removeCallbacks(this.mPreHintAnimationTask);
        this.mIsPreStart.set(false);
        stopAperture();
        ViewGroup.LayoutParams layoutParams = this.oliveapp_start_frame.getLayoutParams();
        // Switches the start frame to the focus image and the filter to its light version.
        // oliveappframeTask undoes both after 500 ms.
        ImageUtils2.loadScaledImage(this.oliveapp_start_frame, R.mipmap.xiaodai_living_id_card_live_auto_focus, layoutParams.width / 2, layoutParams.height / 2, false);
        ViewGroup.LayoutParams layoutParams2 = this.oliveapp_filter_img.getLayoutParams();
        ImageUtils2.loadScaledImage(this.oliveapp_filter_img, R.mipmap.xiaodai_living_id_card_live_people_light, layoutParams2.width / 2, layoutParams2.height / 2, false);
        this.mActionHandler.postDelayed(this.oliveappframeTask, 500L);
        // Called after the prestart UI has been torn down and mIsPreStart cleared, so a later
        // onResume restarts the action loop rather than the prestart loop.
        this.mVerificationController.enterLivenessDetection();
        eventStatByKey("evt_prestart_success_id");
    }


    @Override
    public void onPrestartFrameDetected(PrestartDetectionFrame prestartDetectionFrame, int i, OliveappFaceInfo oliveappFaceInfo, ArrayList<Integer> arrayList) {
    }


    @Override
    public void onPrestartFail(int i) {
    }

    @Override
    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames, OliveappFaceInfo oliveappFaceInfo) {
    }

    @Override
    public void onLivenessSuccess(OliveappFaceInfo oliveappFaceInfo) {
        if (PatchProxy.isSupport(new Object[]{oliveappFaceInfo}, this, changeQuickRedirect, false, "c79412122a8ff510f18cc968b5fe5172", 4611686018427387904L, new Class[]{OliveappFaceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{oliveappFaceInfo}, this, changeQuickRedirect, false, "c79412122a8ff510f18cc968b5fe5172", new Class[]{OliveappFaceInfo.class}, Void.TYPE);
            return;
        }
        onLivenessSuccess((LivenessDetectionFrames) null, oliveappFaceInfo);
        // Releases audio, pauses the camera so no more frames arrive, and clears every pending
        // runnable before the verification data is packaged.
        eventStatByKey("evt_action_success_id");
        releaseAudioAnimination();
        if (this.mPhotoModule != null) {
            this.mPhotoModule.onPause();
        }
        this.mActionHandler.removeCallbacksAndMessages(null);
        Drawable drawable = this.oliveapp_detected_hint_img.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        // A new task is needed for each success because an AsyncTask instance can run only once.
        new VerificationDataTask().execute(new Void[0]);
    }

    @Override
    public void onLivenessFail(int i, LivenessDetectionFrames livenessDetectionFrames) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), livenessDetectionFrames}, this, changeQuickRedirect, false, "b525b3951328111ba9f5049f69ae9c4e", 4611686018427387904L, new Class[]{Integer.TYPE, LivenessDetectionFrames.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), livenessDetectionFrames}, this, changeQuickRedirect, false, "b525b3951328111ba9f5049f69ae9c4e", new Class[]{Integer.TYPE, LivenessDetectionFrames.class}, Void.TYPE);
            return;
        }
        // Same teardown as onPause: every queued runnable is cleared and the hint animation is
        // stopped.
        this.mActionHandler.removeCallbacksAndMessages(null);
        Drawable drawable = this.oliveapp_detected_hint_img.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
        // Failure code 4 opens the retake dialog, whose text says the action took too long
        // (buttons: cancel, retake). The activity stays open so onActivityResult can restart
        // detection; every other code opens the result screen and finishes.
        if (i == 4) {
            this.oliveapp_count_time_textview.setVisibility(View.GONE);
            DialogActivity.startActivity(this, null, "您的操作时间过长,请重新拍摄", "取消", "重拍", 50);
        } else {
            LivenessDetectionResultActivity.startActivity(this, null);
            finish();
        }
        // Recorded in both branches.
        eventStatByKey("evt_action_fail_id");
    }


    @Override
    public void onFrameDetected(int i, int i2, int i3, int i4, OliveappFaceInfo oliveappFaceInfo, ArrayList<Integer> arrayList) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), oliveappFaceInfo, arrayList}, this, changeQuickRedirect, false, "3224e2b8274d24d57ecc9d801db7047d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, OliveappFaceInfo.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), oliveappFaceInfo, arrayList}, this, changeQuickRedirect, false, "3224e2b8274d24d57ecc9d801db7047d", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, OliveappFaceInfo.class, ArrayList.class}, Void.TYPE);
            return;
        }
        // The fourth argument is divided by 1000 and increased by 1. For 2500 this gives 3, which
        // is shown; for 3000 it gives 4, which hides the countdown.
        int i5 = (i4 / 1000) + 1;
        if (i5 <= 3) {
            this.oliveapp_count_time_textview.setVisibility(View.VISIBLE);
            this.oliveapp_count_time_textview.setText(String.format(getString(R.string.xiaodai_living_count), Integer.valueOf(i5)));
            return;
        }
        this.oliveapp_count_time_textview.setVisibility(View.GONE);
    }

    @Override
    public void onInitializeSucc() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cdc0be1ef84ba972f0379fd85005e27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cdc0be1ef84ba972f0379fd85005e27", new Class[0], Void.TYPE);
            return;
        }
        // Schedules the prestart timeout text 5000 ms ahead, then advances verification out of
        // step 0.
        this.mActionHandler.postDelayed(this.mPreStartTask, 5000L);
        startVerification();
    }

    @Override
    public void onInitializeFail(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, this, changeQuickRedirect, false, "feeb8ade0a29da98419e5ae8d44d361f", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{th}, this, changeQuickRedirect, false, "feeb8ade0a29da98419e5ae8d44d361f", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // Initialization failure shows a toast and closes the activity.
            showToast(R.string.xiaodai_living_init_fail);
            finish();
        }
    }

    public LivenessDetectionFrames getLivenessDetectionPackage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4bbd69bb6489e38efdb85ee041503e3f", 4611686018427387904L, new Class[0], LivenessDetectionFrames.class)) {
            return (LivenessDetectionFrames) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4bbd69bb6489e38efdb85ee041503e3f", new Class[0], LivenessDetectionFrames.class);
        }
        // Called from VerificationDataTask on its worker thread.
        return this.mVerificationController.getLivenessDetectionPackage();
    }

    public void releaseAudioAnimination() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3589bdc0ccc7c8cd4268f98ea0c2306", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3589bdc0ccc7c8cd4268f98ea0c2306", new Class[0], Void.TYPE);
        } else if (this.mAudioModule != null) {
            // Releases the audio resources but keeps the reference, unlike onDestroy, so later
            // playAudio calls still go to the same module.
            this.mAudioModule.releaseResource();
        }
    }

    @Override
    public void onActionChanged(int i, int i2, int i3, int i4, OliveappFaceInfo oliveappFaceInfo) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), oliveappFaceInfo}, this, changeQuickRedirect, false, "2e8436967faa7865553c5108bfcb3baf", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, OliveappFaceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), oliveappFaceInfo}, this, changeQuickRedirect, false, "2e8436967faa7865553c5108bfcb3baf", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, OliveappFaceInfo.class}, Void.TYPE);
            return;
        }
        // Both hint views are shown first. The branches below hide the image when there is nothing
        // to draw.
        this.oliveapp_detected_hint_img.setVisibility(View.VISIBLE);
        this.oliveapp_detected_hint_text.setVisibility(View.VISIBLE);
        // The third argument is the action type code, the key used by actionResSparseArray.
        ActionRes actionRes = this.actionResSparseArray.get(i3);
        if (actionRes != null) {
            // A drawable id of 0 or less means no image, so the image view is hidden.
            if (actionRes.getActionDrawable() > 0) {
                this.oliveapp_detected_hint_img.setImageResource(actionRes.getActionDrawable());
            } else {
                this.oliveapp_detected_hint_img.setVisibility(View.GONE);
            }
            this.oliveapp_detected_hint_text.setText(actionRes.getActionDes());
        } else {
            // Any code without an entry falls back to the generic focus hint, with no image.
            this.oliveapp_detected_hint_img.setVisibility(View.GONE);
            this.oliveapp_detected_hint_text.setText(R.string.xiaodai_living_oliveapp_step_hint_focus);
        }
        // Starts the hint only when the resource just set is an AnimationDrawable. onPause and the
        // result callbacks stop it.
        Drawable drawable = this.oliveapp_detected_hint_img.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        // Restarts the audio loop now, so the new action's sound plays at once and then every 4000
        // ms.
        this.mCurrentActionType = i3;
        this.mActionHandler.removeCallbacks(this.mActionTask);
        this.mActionHandler.post(this.mActionTask);
    }

    public void playAperture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "213d0b8f88b812aaccf8da21bbf1a2d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "213d0b8f88b812aaccf8da21bbf1a2d6", new Class[0], Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.oliveapp_start_frame.getLayoutParams();
        // Reloads the white frame image at half its layout size and shows the frame before
        // animating it.
        ImageUtils2.loadScaledImage(this.oliveapp_start_frame, R.mipmap.xiaodai_living_id_card_live_auto_focus_white, layoutParams.width / 2, layoutParams.height / 2);
        this.oliveapp_start_frame.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        this.mApertureAnimatorSet = animatorSet;
        // Both axes scale 1.0 to 1.2 and back over 1000 ms. A new set is created on each call, and
        // only the latest is kept for stopAperture.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.oliveapp_start_frame, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.oliveapp_start_frame, "scaleY", 1.0f, 1.2f, 1.0f);
        animatorSet.setDuration(1000L);
        animatorSet.playTogether(ofFloat, ofFloat2);
        animatorSet.start();
    }

    public void stopAperture() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a90e2979fef77622f41c60053859b75a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a90e2979fef77622f41c60053859b75a", new Class[0], Void.TYPE);
            return;
        }
        // Cancels any view Animation, then ends the animator set, which jumps it to its final
        // values so the frame stays at scale 1.0.
        Animation animation = this.oliveapp_start_frame.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        if (this.mApertureAnimatorSet != null) {
            this.mApertureAnimatorSet.end();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0b607a4eb43c7f46f01a7564241b04f4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0b607a4eb43c7f46f01a7564241b04f4", new Class[]{View.class}, Void.TYPE);
        } else if (view.getId() == R.id.oliveapp_close_img) {
            // Back handling runs before the exit statistic is recorded.
            onBackPressed();
            goBackStat();
        } else if (view.getId() == R.id.oliveapp_audio_change_img) {
            // The icon and statistic reflect the state being switched to: muting when audio was on
            // shows the closed icon and records evt_mute_id.
            boolean audioEnabled = this.mAudioModule.isAudioEnabled();
            if (audioEnabled) {
                eventStatByKey("evt_mute_id");
                this.oliveapp_audio_change_img.setImageResource(R.mipmap.xiaodai_living_id_card_icon_audio_close);
            } else {
                eventStatByKey("evt_unmute_id");
                this.oliveapp_audio_change_img.setImageResource(R.mipmap.xiaodai_living_id_card_icon_audio_open);
            }
            this.mAudioModule.setAudioEnabled(!audioEnabled);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "20fdcf4b8649484e245b1df33185a94c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "20fdcf4b8649484e245b1df33185a94c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Handles only the retake dialog's request code 50. A RESULT_OK (-1) result restarts
        // detection in place.
        if (i == 50) {
            if (i2 == -1) {
                restartDetection();
                restartTakePhotoStat();
                return;
            }
            // Any other result from the retake dialog opens the demonstration screen with false
            // and closes this one.
            LivenessDetectionDemonstrationActivity.startActivity(this, null, false);
            finish();
            goBackStat();
        }
    }

    private void restartTakePhotoStat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33fe98e0a5b1f90745990017fb4054d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33fe98e0a5b1f90745990017fb4054d7", new Class[0], Void.TYPE);
        } else {
            eventStatByKey("evt_restart_take_id");
        }
    }

    private void onCompareSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd913605c7b8a86158631cfd5248e8f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd913605c7b8a86158631cfd5248e8f5", new Class[0], Void.TYPE);
        } else {
            eventStatByKey("evt_compare_success_id");
        }
    }

    private void onCompareFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21fd3969fc879ddb7d64f2cf17fcf150", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21fd3969fc879ddb7d64f2cf17fcf150", new Class[0], Void.TYPE);
        } else {
            eventStatByKey("evt_compare_fail_id");
        }
    }

    public void checkImagePackage(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "7a920ab6c5dad74b68564cfe3c81dc4e", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "7a920ab6c5dad74b68564cfe3c81dc4e", new Class[]{String.class}, Void.TYPE);
            return;
        }
        String fdToken = XiaodaiApi.getInstance().getFdToken();
        // Without a token the request is not sent. The progress dialog opened by
        // VerificationDataTask is hidden and the activity closes.
        if (TextUtils.isEmpty(fdToken)) {
            showToast(R.string.xiaodai_living_login_status_invalid);
            hideProgressDialog();
            finish();
            return;
        }
        // The form carries the Base64 image package and the token.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("imagePackage", str);
        hashMap.put("fdToken", fdToken);
        XiaodaiApi.getInstance().request(this, LivenessDetectionConfirmDataBean.class, "api/v1/user/realname/liveness-detection-sdk/confirm", hashMap, new NetCallback<LivenessDetectionConfirmDataBean>(this) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(LivenessDetectionConfirmDataBean livenessDetectionConfirmDataBean) {
                if (PatchProxy.isSupport(new Object[]{livenessDetectionConfirmDataBean}, this, changeQuickRedirect, false, "0792842d8d839a01808bb8e92ee112e0", 4611686018427387904L, new Class[]{LivenessDetectionConfirmDataBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{livenessDetectionConfirmDataBean}, this, changeQuickRedirect, false, "0792842d8d839a01808bb8e92ee112e0", new Class[]{LivenessDetectionConfirmDataBean.class}, Void.TYPE);
                    return;
                }
                // Each outcome hides the progress dialog and then finishes the activity.
                super.onSuccess(livenessDetectionConfirmDataBean);
                LivenessDetectionMainActivity.this.hideProgressDialog();
                // A positive result opens the demonstration screen with {"result":true} and true;
                // a negative one opens the result screen.
                if (livenessDetectionConfirmDataBean.isRealNameResult()) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("result", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ExceptionLogger.log(getClass(), e);
                    }
                    LivenessDetectionDemonstrationActivity.startActivity(LivenessDetectionMainActivity.this, jSONObject.toString(), true);
                    LivenessDetectionMainActivity.this.onCompareSuccess();
                } else {
                    LivenessDetectionResultActivity.startActivity(LivenessDetectionMainActivity.this, null);
                    LivenessDetectionMainActivity.this.onCompareFail();
                }
                LivenessDetectionMainActivity.this.finish();
            }

            @Override
            public void onError(NetResponse.ErrorBean errorBean) {
            }

            @Override
            public void onFailure(NetResponse.ErrorBean errorBean) {
                JSONObject jSONObject;
                if (PatchProxy.isSupport(new Object[]{errorBean}, this, changeQuickRedirect, false, "7393e2dd3c4157bdfef9c82ef2ca1b59", 4611686018427387904L, new Class[]{NetResponse.ErrorBean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{errorBean}, this, changeQuickRedirect, false, "7393e2dd3c4157bdfef9c82ef2ca1b59", new Class[]{NetResponse.ErrorBean.class}, Void.TYPE);
                    return;
                }
                super.onFailure(errorBean);
                // A null error or empty message falls back to a default text saying there was a
                // network error and asking the user to retake.
                String message = errorBean != null ? errorBean.getMessage() : null;
                LivenessDetectionMainActivity.this.hideProgressDialog();
                if (TextUtils.isEmpty(message)) {
                    message = "网络错误,请重新拍摄";
                }
                // A message containing the phrase for an already verified identity is handled like
                // success: the demonstration screen opens with {"result":true} and the activity
                // finishes.
                if (message.contains("已实名")) {
                    JSONObject jSONObject2 = new JSONObject();
                    try {
                        jSONObject2.put("result", true);
                        jSONObject = jSONObject2;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ExceptionLogger.log(getClass(), e);
                        jSONObject = jSONObject2;
                    }
                    LivenessDetectionDemonstrationActivity.startActivity(LivenessDetectionMainActivity.this, jSONObject.toString(), true);
                    LivenessDetectionMainActivity.this.finish();
                    return;
                }
                // Other failures open the retake dialog with request code 50 and leave the
                // activity open, so onActivityResult can restart detection.
                DialogActivity.startActivity(LivenessDetectionMainActivity.this, null, message, "取消", "重拍", 50);
                LivenessDetectionMainActivity.this.onCompareFail();
            }
        });
    }

    /**
     * Runs loadVerificationData on a worker thread, between a progress dialog shown in
     * onPreExecute and submission in onPostExecute.
     */
    private class VerificationDataTask extends AsyncTask<Void, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VerificationDataTask() {
            if (PatchProxy.isSupport(new Object[]{LivenessDetectionMainActivity.this}, this, changeQuickRedirect, false, "b3a02796d58084f20d9f320d7bc52d20", 4611686018427387904L, new Class[]{LivenessDetectionMainActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LivenessDetectionMainActivity.this}, this, changeQuickRedirect, false, "b3a02796d58084f20d9f320d7bc52d20", new Class[]{LivenessDetectionMainActivity.class}, Void.TYPE);
            }
        }

        @Override
        public String doInBackground(Void... voidArr) {
            // Delegates so the body can carry the dispatch guard.
            return loadVerificationData(voidArr);
        }

        public String loadVerificationData(Void... voidArr) {
            if (PatchProxy.isSupport(new Object[]{voidArr}, this, changeQuickRedirect, false, "e3ca9db26a047a02fe31d3d8dfd0c610", 4611686018427387904L, new Class[]{Void[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{voidArr}, this, changeQuickRedirect, false, "e3ca9db26a047a02fe31d3d8dfd0c610", new Class[]{Void[].class}, String.class);
            }
            // A null package yields null, which showVerificationResult treats as a load failure.
            LivenessDetectionFrames livenessDetectionPackage = LivenessDetectionMainActivity.this.getLivenessDetectionPackage();
            if (livenessDetectionPackage == null) {
                return null;
            }
            // Flag 2 is Base64.NO_WRAP, so the string has no line breaks. A 30-byte array becomes
            // 40 characters.
            return Base64.encodeToString(livenessDetectionPackage.verificationData, 2);
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfa7e9f541a3ab329a1ada1e127393f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfa7e9f541a3ab329a1ada1e127393f8", new Class[0], Void.TYPE);
            } else {
                // The dialog stays up until checkImagePackage or its network callbacks hide it.
                LivenessDetectionMainActivity.this.showProgressDialog(LivenessDetectionMainActivity.this.getString(R.string.xiaodai_living_identity_verification));
            }
        }

        @Override
        public void onPostExecute(String str) {
            showVerificationResult(str);
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "294ee1388264cf6e60ad6a8cfe3a227d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "294ee1388264cf6e60ad6a8cfe3a227d", new Class[0], Void.TYPE);
                return;
            }
            super.onCancelled();
            // Cancellation only hides the dialog. Nothing is submitted.
            LivenessDetectionMainActivity.this.hideProgressDialog();
        }

        public void showVerificationResult(String str) {
            if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "ac43bfa5a54cb975594fedf903b9b28c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "ac43bfa5a54cb975594fedf903b9b28c", new Class[]{String.class}, Void.TYPE);
            } else if (TextUtils.isEmpty(str)) {
                LivenessDetectionMainActivity.this.hideProgressDialog();
                LivenessDetectionMainActivity.this.showToast(R.string.xiaodai_living_load_verification_data_fail);
                LivenessDetectionMainActivity.this.finish();
            } else {
                LivenessDetectionMainActivity.this.checkImagePackage(str);
            }
        }
    }
}
