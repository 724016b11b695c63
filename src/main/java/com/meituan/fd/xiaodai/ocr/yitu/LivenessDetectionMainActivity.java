/*
 * Runs a face liveness check on the front camera and submits the captured package to the server
 * for confirmation. onCreate builds the views, starts the camera with its own preview thread, and
 * creates a verification controller that receives preview frames and reports back through this
 * activity's listener methods. While the controller is in its pre-start stage, a repeating handler
 * task plays a hint and pulses the frame. After pre-start succeeds, a second repeating task
 * replays the audio for the current facial action. A liveness success stops the preview, encodes
 * the frames in the background and sends them; a liveness timeout or a server error opens a retake
 * dialog whose answer comes back in onActivityResult.
 */
package com.meituan.fd.xiaodai.ocr.yitu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.fd.xiaodai.base.ApiManager;
import com.meituan.fd.xiaodai.base.model.NetResponse;
import com.meituan.fd.xiaodai.base.ui.BaseActivity;
import com.meituan.fd.xiaodai.base.ui.DialogActivity;
import com.meituan.fd.xiaodai.base.utils.ErrorLogger;
import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.fd.xiaodai.ocr.model.LivenessDetectionConfirmDataBean;
import com.meituan.fd.xiaodai.ocr.utils.ImageUtils;
import com.meituan.fd.xiaodai.ocr.yitu.utils.AudioModule;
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

import org.json.JSONObject;

public class LivenessDetectionMainActivity extends BaseActivity implements View.OnClickListener,
        ViewUpdateEventHandlerIf, IIndependentLivenessStatusListener {
    public static final String TAG = "aaa";
    /**
     * Request code for the retake dialog. The timeout path and the server-error path both start
     * the dialog with it, and onActivityResult matches it to either restart detection or leave.
     */
    public static final int REQ_RETAKE = 50;
    private TextView oliveapp_count_time_textview;//剩余通知
    private ImageView mOliveappcloseimg;//关闭图标
    private ImageView oliveapp_audio_change_img;//切换声音
    private ImageView oliveapp_detected_hint_img;//活体提示图标 睁眼，点头，张嘴
    private TextView oliveapp_detected_prestart_timeout_text;//预开始超时提示
    private TextView oliveapp_detected_hint_text;//活体提示文字 眨眨眼
    private ImageView oliveapp_filter_img;
    private ImageView oliveapp_start_frame;//绿色框
    private AnimatorSet mAnimatorSet;//绿色框动画

    //图片处理参数
    private ImageProcessParameter mImageProcessParameter;
    /**
     * Created with the field so initCamera can call init on it; onDestroy stops it and drops the
     * reference.
     */
    private PhotoModule mPhotoModule = new PhotoModule();//相机模块
    // 声音模块
    private AudioModule mAudioModule = new AudioModule();
    // 类型
    private VerificationControllerFactory.VCType mVerificationControllerType = VerificationControllerFactory.VCType.WITH_PRESTART;
    // actionhandler 是否预开始
    private Handler mActionHandler = new Handler();
    /**
     * True while the controller is in its pre-start stage. onResume and restartDetection read it
     * to choose between the pre-start hint loop and the action audio loop, and onPrestartSuccess
     * clears it.
     */
    private boolean mIsPreStart = false;
    //活体检测管理类
    private VerificationControllerIf mVerificationController;
    // 活体检测传入参数
    private LivenessDetectorConfig mLivenessDetectorConfig = new LivenessDetectorConfig();
    // 预开始超时时间，单位是毫秒
    public static final int PRE_START_TIME_OUT = 5000;//5s
    //预开始超时后显示提示
    private Runnable mPreStartTask = new Runnable() {
        // Posted PRE_START_TIME_OUT ms after resume or initialization and removed by
        // onPrestartSuccess, so the timeout hint appears only if pre-start has not succeeded by
        // then.
        public void run() {
            // 预开始中提示框展示
            oliveapp_detected_prestart_timeout_text.setVisibility(View.VISIBLE);
        }
    };
    //隐藏对焦框并恢复人像蒙层
    private Runnable oliveappframeTask = new Runnable() {
        @Override
        public void run() {
            // Runs 200 ms after pre-start success, so the focus frame image set there shows
            // briefly before the frame is hidden and the plain portrait mask comes back.
            oliveapp_start_frame.setVisibility(View.GONE);
            ImageUtils.setImage(oliveapp_filter_img, R.mipmap.xiaodai_ocr_id_card_live_people);
        }
    };
    /**
     * Reposts itself every 4000 ms and replays the audio for mCurrentActionType each time. It
     * stops when the handler's callbacks are cleared, or once onDestroy has set the audio module
     * to null.
     */
    private Runnable mActionTask = new Runnable() {
        public void run() {
            // 提示动作音
            if (mAudioModule != null) {
                // 播放动作音
                mAudioModule.playAudio(LivenessDetectionMainActivity.this,
                        FacialActionType.getStringResourceName(mCurrentActionType));
                mActionHandler.postDelayed(this, 4000);
            }
        }
    };

    /**
     * Pre-start counterpart of mActionTask: plays a fixed hint, pulses the frame, then reposts
     * itself every 3000 ms. Each pass starts a 1000 ms animation, so the pulses do not overlap.
     */
    private Runnable mPreHintAnimationTask = new Runnable() {
        public void run() {
            // 播放预开始提示音
            if (mAudioModule != null) {
                mAudioModule.playAudio(LivenessDetectionMainActivity.this,
                        FacialActionType.getStringResourceName(50));
                playAperture();
                mActionHandler.postDelayed(this, 3000);
            }
        }
    };
    //当前动作类型
    private int mCurrentActionType;
    //相机线程
    private HandlerThread mCameraHandlerThread;
    //相机线程的Handler
    private Handler mCameraHandler;
    /**
     * Face area as fractions of the screen, shared by initViews, which places the on-screen frame,
     * and by SetFaceLocation in initControllers.
     */
    private static final float mXPercent = 0.0933333f;
    private static final float mYPercent = 0.238f;
    private static final float mWidthPercent = 0.8f;
    private static final float mHeightPercent = 0.5555556f;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onCreate()");

        // Sets the package name from the app only when none is set yet; the call below then writes
        // whatever name the manager holds.
        if (!PackageNameManager.isPackageNameSet()) { // 若未设置包名，则设置之
            PackageNameManager.setPackageName(getPackageName());
        }
        // 必须调用唯一接口 给yitu写入包名
        PackageNameManager.setPackageName(PackageNameManager.getPackageName());

        // Window features have to be requested before content is added, so this and the fullscreen
        // flag come before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        super.onCreate(savedInstanceState);

        // Order matters here. initViews runs first because setDetectionParameter, called from
        // initControllers, touches the countdown view. initCamera creates the camera handler that
        // onResume later passes to the photo module together with the controller.
        initViews();
        initCamera();
        initControllers();//开始检测
        // With pre-start, the hint loop starts at once; onResume removes and reposts it, so only
        // one copy of the loop runs.
        if (mVerificationControllerType == VerificationControllerFactory.VCType.WITH_PRESTART) {
            mActionHandler.post(mPreHintAnimationTask);//播放预开始提示音
            mIsPreStart = true;
        } else {
            mIsPreStart = false;
        }

        Log.i(TAG, "[END] LivenessDetectionMainActivity::onCreate()");
    }

    @Override
    public void onResume() {
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onResume()");

        super.onResume();
        mPhotoModule.onResume();
        // 给mPhotoModule设置previewDataCallback，在onResume()的时候重新设置这个
        // callback，避免休眠时disconnect导致的error
        try {
            // The controller gets preview frames on the camera thread through mCameraHandler. A
            // NullPointerException here is logged, and resume continues without frames.
            mPhotoModule.setPreviewDataCallback(mVerificationController, mCameraHandler);
        } catch (NullPointerException e) {
            Log.e(TAG, "PhotoModule set callback failed", e);
        }
        // 延迟一定时间后，结束预开始阶段，若提示一直显示“开始”，说明原始的callback被disconnect了
        if (mActionHandler != null) {
            // Arms the pre-start timeout hint and restarts the pre-start loop, removing it first
            // so the copy posted in onCreate is not doubled. After pre-start, the action audio
            // loop is restarted instead, since onPause cleared every callback.
            if (mIsPreStart) {
                // 预开始超时
                mActionHandler.postDelayed(mPreStartTask, PRE_START_TIME_OUT);
                mActionHandler.removeCallbacks(mPreHintAnimationTask);
                mActionHandler.post(mPreHintAnimationTask);//播放预开始提示音
            } else {
                // 开始提示音
                mActionHandler.post(mActionTask);
            }
        }
        Log.i(TAG, "[END] LivenessDetectionMainActivity::onResume()");
    }

    @Override
    public int getLayoutId() {
        return R.layout.xoaodai_ocr_oliveapp_liveness_detection_main;
    }


    @Override
    public void onPause() {
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onPause()");

        super.onPause();
        if (mPhotoModule != null) {
            mPhotoModule.onPause();
        }
        if (mActionHandler != null) {
            // Clears every pending task, including both audio loops and the timeout hint; onResume
            // reposts the ones that match mIsPreStart.
            mActionHandler.removeCallbacksAndMessages(null);
        }
        //停止提示动画
        Drawable mdw = oliveapp_detected_hint_img.getDrawable();
        if (mdw instanceof AnimationDrawable) {
            AnimationDrawable oliveappmvpimg = (AnimationDrawable) mdw;
            if (oliveappmvpimg.isRunning()) {
                oliveappmvpimg.stop();
            }
        }
        Log.i(TAG, "[END] LivenessDetectionMainActivity::onPause()");
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "[BEGIN] LivenessDetectionMainActivity::onDestroy()");

        super.onDestroy();
        if (mPhotoModule != null) {
            mPhotoModule.onStop();
        }
        // Drops the static context held by the camera utility so it does not outlive this
        // activity.
        CameraUtil.sContext = null;
        mPhotoModule = null;
        if (mActionHandler != null) {
            mActionHandler.removeCallbacksAndMessages(null);
            mActionHandler = null;
        }
        if (mAudioModule != null) {
            mAudioModule.release();
            mAudioModule = null;
        }

        if (mCameraHandlerThread != null) {
            try {
                // quit stops the camera looper and join waits for the thread to exit, so nothing
                // posted to mCameraHandler is still running when the controller is uninitialized
                // below. An interrupt is only logged.
                mCameraHandlerThread.quit();
                mCameraHandlerThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "Fail to join CameraHandlerThread", e);
            }
        }
        mCameraHandlerThread = null;

        // 在onDestroy()中手动uninit
        // verification controller，确保资源释放完全
        if (mVerificationController != null) {
            mVerificationController.uninit();
            mVerificationController = null;
        }

        Log.i(TAG, "[END] LivenessDetectionMainActivity::onDestroy()");
    }

    //初始相机模块 启动检测模块
    private void initCamera() {
        Log.i(TAG, "[BEGIN] initCamera");

        //摄像头总数
        int numOfCameras = Camera.getNumberOfCameras();
        // One CameraInfo is reused for every index. When several cameras face front, each match
        // overwrites the extras, so the index of the last front camera wins.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numOfCameras; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            Log.i(TAG, "camera id: " + i + ", facing: " + cameraInfo.facing
                    + ", expect facing: " + Camera.CameraInfo.CAMERA_FACING_FRONT);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // The camera choice and the preview ratio are passed as extras on this activity's
                // intent, set before mPhotoModule.init below.
                getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                // 设置前置摄像头的preview ratio
                getIntent().putExtra("target-preview-ratio", 1.77f);
            }
        }
        mPhotoModule.init(this, findViewById(R.id.oliveapp_cameraPreviewView));
        mPhotoModule.setPlaneMode(false, false);
        mPhotoModule.onStart();
        // Preview frames are handled on this separate thread. Its handler is what onResume and
        // restartDetection give to the photo module.
        mCameraHandlerThread = new HandlerThread("CameraHandlerThread");
        mCameraHandlerThread.start();
        mCameraHandler = new Handler(mCameraHandlerThread.getLooper());
        Log.i(TAG, "[END] initCamera");
    }


    /**
     * Looks up every view and wires up click handling. It must run before setDetectionParameter
     * and before any handler task touches these fields.
     */
    private void initViews() {
        //倒计时
        oliveapp_count_time_textview = (TextView) findViewById(R.id.oliveapp_count_time_textview);
        //关闭
        mOliveappcloseimg = (ImageView) findViewById(R.id.oliveapp_close_img);
        //声音
        oliveapp_audio_change_img = (ImageView) findViewById(R.id.oliveapp_audio_change_img);
        //预开始测试超时
        oliveapp_detected_prestart_timeout_text = (TextView) findViewById(R.id.oliveapp_detected_prestart_timeout_text);
        //活体检测提示
        oliveapp_detected_hint_text = (TextView) findViewById(R.id.oliveapp_detected_hint_text);
        //绿色边框
        oliveapp_start_frame = (ImageView) findViewById(R.id.oliveapp_start_frame);
        //过滤器
        oliveapp_filter_img = (ImageView) findViewById(R.id.oliveapp_filter_img);
        //活体动作示意
        oliveapp_detected_hint_img = (ImageView) findViewById(R.id.oliveapp_detected_hint_img);

        // Starts with the plain portrait mask; onPrestartSuccess swaps in the lit version and
        // oliveappframeTask restores this one.
        ImageUtils.setImage(oliveapp_filter_img, R.mipmap.xiaodai_ocr_id_card_live_people);
        //关闭按钮
        mOliveappcloseimg.setOnClickListener(this);
        //语音
        oliveapp_audio_change_img.setOnClickListener(this);
        // Places the frame from the screen size. For a 1080 x 1920 display, the left margin is
        // (int)(1080 * 0.0933333) = 100, the top margin is (int)(1920 * 0.238) = 456, and the
        // width is (int)(1080 * 0.8) = 864.
        WindowManager windowService = getWindowManager();
        int width = windowService.getDefaultDisplay().getWidth();
        int height = windowService.getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) oliveapp_start_frame.getLayoutParams();
        relativeParams.leftMargin = (int) (width * mXPercent);
        relativeParams.topMargin = (int) (height * mYPercent);
        relativeParams.width = (int) (width * mWidthPercent);
        // The height copies the width, so the frame is square; mHeightPercent is only passed to
        // the controller.
        relativeParams.height = relativeParams.width;
        Log.d("aaa", width + "," + height + "," + relativeParams.width + "," + relativeParams.height + "," + relativeParams.leftMargin + "," + relativeParams.topMargin);

        oliveapp_start_frame.setLayoutParams(relativeParams);
    }

    /**
     * Builds a single-action config: one action drawn from three candidates, one pass needed, zero
     * failures allowed and a 10 s timeout. validate may throw, which initControllers catches.
     */
    private void setDetectionParameter() throws Exception {
        mImageProcessParameter = new ImageProcessParameter(
                false, 1.0f, 0.0f, 90);
        // 最大样本数
        mLivenessDetectorConfig.totalActions = 1;
        // 活体动作列表：闭眼(3)、抬头(53)、张嘴(1)
        mLivenessDetectorConfig.candidateActionList = Arrays.asList(
                3, 53, 1);
        // 活体动作种子
        mLivenessDetectorConfig.actionOrderSeed = 0;
        // 通过动作数量
        mLivenessDetectorConfig.minPass = 1;
        // 最大失败次数
        mLivenessDetectorConfig.maxFail = 0;
        // 超时抛错
        mLivenessDetectorConfig.timeoutMs = 10000;
        if (mLivenessDetectorConfig != null) {
            mLivenessDetectorConfig.validate();
        }
        // A timeout of 1000000 ms or more hides the countdown; with the 10000 set above, the view
        // stays available for onFrameDetected.
        if (mLivenessDetectorConfig.timeoutMs >= 1000000) {
            oliveapp_count_time_textview.setVisibility(View.INVISIBLE);
        }
    }

    private void initControllers() {
        try {
            // A failed parameter setup is logged and not rethrown, so the controller is still
            // created below.
            setDetectionParameter();
        } catch (Exception e) {
            Log.e(TAG, "初始化参数失败", e);
            ErrorLogger.log(getClass(), e);

        }
        // This activity is passed both as the view-update handler and as the liveness listener,
        // together with a main-looper handler.
        mVerificationController = VerificationControllerFactory.createVerificationController(
                mVerificationControllerType,
                this,
                mImageProcessParameter,
                mLivenessDetectorConfig,
                this,
                new Handler(Looper.getMainLooper()));
        //设置指定动作区
        mVerificationController.SetFaceLocation(mXPercent, mYPercent, mWidthPercent, mHeightPercent);
    }

    /**
     * 开始活体检测的方法
     */
    public void startVerification() {
        try {
            // Advances only from step 0, so a repeated call does not skip a step. Any failure is
            // logged, and detection stays where it was.
            if (mVerificationController.getCurrentStep() == 0) {
                mVerificationController.nextVerificationStep();
            }
        } catch (Exception e) {
            Log.e(TAG, "无法开始活体检测...", e);

            ErrorLogger.log(getClass(), e);
        }
    }

    /**
     * 检测失败重新拍摄
     */
    private void restartDetection() {
        //需要将当前活体动作类型值归0
        mCurrentActionType = 0;
        // Clears handler tasks and releases audio before the old controller is uninitialized and a
        // new one is built from the same configuration.
        releaseAudioAnimination();
        oliveapp_count_time_textview.setVisibility(View.GONE);
        oliveapp_detected_hint_text.setVisibility(View.GONE);
        oliveapp_detected_hint_img.setVisibility(View.GONE);
        mVerificationController.uninit();
        initControllers();
        if (mVerificationControllerType == VerificationControllerFactory.VCType.WITH_PRESTART) {
            mActionHandler.post(mPreHintAnimationTask);//播放预开始提示音
            ImageUtils.setImage(oliveapp_filter_img, R.mipmap.xiaodai_ocr_id_card_live_people);
            mIsPreStart = true;
        } else {
            mIsPreStart = false;
        }
        // 给mPhotoModule设置previewDataCallback，在onResume()的时候重新设置这个
        // callback，避免休眠时disconnect导致的error
        try {
            // The new controller has to be given to the photo module again, because the module was
            // last handed the old instance.
            mPhotoModule.setPreviewDataCallback(mVerificationController, mCameraHandler);
        } catch (NullPointerException e) {
            Log.e(TAG, "PhotoModule set callback failed", e);
        }
        // 延迟一定时间后，结束预开始阶段，若提示一直显示“开始”，说明原始的callback被disconnect了
        if (mIsPreStart) {
            // Same scheduling as onResume; the pre-start loop posted a few lines up is removed and
            // reposted, so only one copy runs.
            mActionHandler.postDelayed(mPreStartTask, PRE_START_TIME_OUT);
            mActionHandler.removeCallbacks(mPreHintAnimationTask);
            mActionHandler.post(mPreHintAnimationTask);//播放预开始提示音
        } else {
            mActionHandler.post(mActionTask);
        }
    }

    // ---------- with pre-start
    @Override
    public void onPrestartSuccess(LivenessDetectionFrames livenessDetectionFrames, OliveappFaceInfo oliveappFaceInfo) {
        Log.i(TAG, "[BEGIN] onPrestartSuccess");

        // Cancels the pending timeout hint, any pending frame reset and the pre-start loop before
        // the screen moves to the action stage.
        mActionHandler.removeCallbacks(mPreStartTask);
        mActionHandler.removeCallbacks(oliveappframeTask);
        oliveapp_detected_prestart_timeout_text.setVisibility(View.GONE);
        mActionHandler.removeCallbacks(mPreHintAnimationTask);

        mIsPreStart = false;
        stopAperture();
        // The frame shows the focus image now and is hidden 200 ms later by oliveappframeTask;
        // until then the mask shows its lit version.
        mActionHandler.postDelayed(oliveappframeTask, 200);
        ImageUtils.setImage(oliveapp_start_frame, R.mipmap.xiaodai_ocr_id_card_live_auto_focus);
        ImageUtils.setImage(oliveapp_filter_img, R.mipmap.xiaodai_ocr_id_card_live_people_light);

        // 预开始成功之后直接视为用户摆好POSE，接下来自动进入真人验证阶段：
        mVerificationController.enterLivenessDetection();

        Log.i(TAG, "[END] onPrestartSuccess");
        eventStatByKey("evt_prestart_success_id");
    }

    @Override
    public void onPrestartFrameDetected(PrestartDetectionFrame detectionFrame,
                                        int remainingMs, OliveappFaceInfo faceInfo,
                                        ArrayList<Integer> warnCodes) {
        // do nothing here
    }

    @Override
    public void onPrestartFail(int result) {
        // Only logged; no view or handler state changes here.
        Log.wtf(TAG, "[END] onPrestartFail");
    }

    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames,
                                  OliveappFaceInfo oliveappFaceInfo) {

    }

    @Override
    public void onLivenessSuccess(OliveappFaceInfo oliveappFaceInfo) {
        onLivenessSuccess(null, oliveappFaceInfo);
        Log.d("aaa", "onLivenessSuccess2222");
        eventStatByKey("evt_action_success_id");
        releaseAudioAnimination();
        // Preview is paused and all handler tasks are cleared, so no more frames or audio arrive
        // while the package is encoded and sent.
        if (mPhotoModule != null) {
            mPhotoModule.onPause();
        }
        if (mActionHandler != null) {
            mActionHandler.removeCallbacksAndMessages(null);
        }
        //停止提示动画
        Drawable mdw = oliveapp_detected_hint_img.getDrawable();
        if (mdw instanceof AnimationDrawable) {
            AnimationDrawable oliveappmvpimg = (AnimationDrawable) mdw;
            if (oliveappmvpimg.isRunning()) {
                oliveappmvpimg.stop();
            }
        }
        // Encoding runs in the background, and its result goes to checkImagePackage on the main
        // thread.
        new CheckImagePackage().execute();
    }

    @Override
    public void onLivenessFail(int result, LivenessDetectionFrames bestFrame) {
        Log.d("aaa", "onLivenessFail:" + result);

        // Every pending task is removed first, so the audio loop stops whichever branch follows.
        mActionHandler.removeCallbacksAndMessages(null);
        //停止提示动画
        Drawable mdw = oliveapp_detected_hint_img.getDrawable();
        if (mdw instanceof AnimationDrawable) {
            AnimationDrawable oliveappmvpimg = (AnimationDrawable) mdw;
            if (oliveappmvpimg.isRunning()) {
                oliveappmvpimg.stop();
            }
        }
        // 失败，4 为超时
        if (result == 4) {
            // Result 4 is the timeout case: the user gets a retake dialog and stays on this
            // screen. Any other code leaves for the result screen and finishes.
            oliveapp_count_time_textview.setVisibility(View.GONE);
            DialogActivity.startActivity(this, null, "您的操作时间过长,请重新拍摄", "取消", "重拍", REQ_RETAKE);
        } else {
            LivenessDetectionResultActivity.startActivity(this, null);
            finish();
        }
        eventStatByKey("evt_action_fail_id");
    }

    @Override
    public void onFrameDetected(int frame, int result, int totalMs,
                                int remainingMs, OliveappFaceInfo faceInfo,
                                ArrayList<Integer> warnCodes) {
        // Integer division rounds the remaining time down before adding 1. So 2500 ms gives 3 and
        // shows the countdown, 3000 ms gives 4 and hides it, and 0 ms gives 1.
        int count = remainingMs / 1000 + 1;
        if (count <= 3) {
            oliveapp_count_time_textview.setVisibility(View.VISIBLE);
            oliveapp_count_time_textview.setText("倒计时 " + count + " 秒");
        } else {
            oliveapp_count_time_textview.setVisibility(View.GONE);
        }
    }

    /**
     * The timeout hint may be pending here alongside the one from onResume; a single
     * removeCallbacks in onPrestartSuccess removes both.
     */
    @Override
    public void onInitializeSucc() {
        // 预开始的超时时间设置一定的延迟(超时时间后预开始检测失败)
        mActionHandler.postDelayed(mPreStartTask, PRE_START_TIME_OUT);
        // 初始化成功后，进行活体检测逻辑
        startVerification();
    }

    @Override
    public void onInitializeFail(Throwable t) {
        // A failed initialization ends the screen after a toast, with no retry offered.
        Log.e(TAG, "无法初始化活体检测...", t);
        showToast("无法初始化活体检测");
        finish();
    }

    /**
     * Called from CheckImagePackage.doInBackground, so it runs off the main thread.
     */
    public LivenessDetectionFrames getLivenessDetectionPackage() {
        return mVerificationController.getLivenessDetectionPackage();
    }

    /**
     * Clears all handler tasks, then releases the audio module but keeps the reference, unlike
     * onDestroy.
     */
    private void releaseAudioAnimination() {
        if (mActionHandler != null) {
            mActionHandler.removeCallbacksAndMessages(null);
        }

        if (mAudioModule != null) {
            mAudioModule.release();
        }
    }

    @Override
    public void onActionChanged(int oldActionIdx, int newActionIdx, int actionType,
                                int totalSteps, OliveappFaceInfo faceInfo) {
        Log.d("bbb", "" + oldActionIdx + "," + newActionIdx + "," + actionType + "," + totalSteps);

        try {
            oliveapp_detected_hint_img.setVisibility(View.VISIBLE);
            oliveapp_detected_hint_text.setVisibility(View.VISIBLE);
            String str = "";
            // The action codes match the candidate list in setDetectionParameter: 53 head up, 1
            // mouth open, 3 eye close. Any other code hides the hint image and shows only the
            // focus text.
            switch (actionType) {
                case 53:
                    str = getString(R.string.oliveapp_step_hint_headup);
                    oliveapp_detected_hint_img.setImageResource(R.drawable.xiaodai_ocr_oliveapp_detected_header_up);
                    break;
                case 1:
                    str = getString(R.string.oliveapp_step_hint_mouthopen);
                    oliveapp_detected_hint_img.setImageResource(R.drawable.xiaodai_ocr_oliveapp_detected_mouth_open);
                    break;
                case 3:
                    str = getString(R.string.oliveapp_step_hint_eyeclose);
                    oliveapp_detected_hint_img.setImageResource(R.drawable.xiaodai_ocr_oliveapp_detected_eye_open);
                    break;
                default:
                    str = getString(R.string.oliveapp_step_hint_focus);
                    oliveapp_detected_hint_img.setVisibility(View.GONE);
                    oliveapp_detected_hint_text.setVisibility(View.VISIBLE);
                    break;
            }
            //开始提示动画
            Drawable mdw = oliveapp_detected_hint_img.getDrawable();
            // Only animation-list drawables are started; other images are shown as they are.
            if (mdw instanceof AnimationDrawable) {
                AnimationDrawable oliveappmvpimg = (AnimationDrawable) mdw;
                oliveappmvpimg.start();
            }
            oliveapp_detected_hint_text.setText(str);
            // Stored before the audio loop restarts, because mActionTask reads this value to pick
            // the sound.
            mCurrentActionType = actionType;

            // 提示动作音
            mActionHandler.removeCallbacksAndMessages(null);
            // The handler was cleared just above, which drops the pre-start loop and any earlier
            // action loop, so only this new action loop runs.
            mActionHandler.post(mActionTask);
        } catch (Exception e) {
            Log.i(TAG, "changeToNextAction interrupt");
            ErrorLogger.log(getClass(), e);
        }
    }

    /**
     * 播放动画
     */
    public void playAperture() {
        ImageUtils.setImage(oliveapp_start_frame, R.mipmap.xiaodai_ocr_id_card_live_auto_focus_white);
        oliveapp_start_frame.setVisibility(View.VISIBLE);
        // Builds a fresh AnimatorSet on each call: both axes scale from 1 to 1.2 and back to 1
        // over 1000 ms. The field keeps the latest set for stopAperture.
        mAnimatorSet = new AnimatorSet();
        ObjectAnimator animatorSetScaleX = ObjectAnimator.ofFloat(oliveapp_start_frame, "scaleX", 1, 1.2f, 1);
        ObjectAnimator animatorSetScaleY = ObjectAnimator.ofFloat(oliveapp_start_frame, "scaleY", 1, 1.2f, 1);
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.playTogether(animatorSetScaleX, animatorSetScaleY);
        mAnimatorSet.start();
    }

    /**
     * 停止动画
     */
    public void stopAperture() {
        // Cancels any view Animation and ends the animator set. Ending an AnimatorSet jumps to its
        // end values, which here are scale 1.
        Animation mAnimation = oliveapp_start_frame.getAnimation();
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

    /**
     * Close runs the normal back handling and then records the leave event.
     */
    public void onClick(View view) {
        //关闭图片
        if (view.getId() == R.id.oliveapp_close_img) {
            onBackPressed();
            goBackStat();
        }
        // 语音
        else if (view.getId() == R.id.oliveapp_audio_change_img) {
            // getFlag true means sound is on, so the icon switches to muted and the module is
            // disabled; false does the reverse.
            boolean boo = mAudioModule.getFlag();
            if (boo) {
                eventStatByKey("evt_mute_id");
                oliveapp_audio_change_img
                        .setImageResource(R.mipmap.xiaodai_ocr_id_card_icon_audio_close);
            } else {
                eventStatByKey("evt_unmute_id");
                oliveapp_audio_change_img
                        .setImageResource(R.mipmap.xiaodai_ocr_id_card_icon_audio_open);
            }
            mAudioModule.enable(!boo);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_RETAKE) {
            // An OK result from the dialog restarts detection in place. Any other result returns
            // to the demonstration screen and closes this one.
            if (resultCode == Activity.RESULT_OK) {
                restartDetection();
                restartTakePhotoStat();
            } else {
                LivenessDetectionDemonstrationActivity.startActivity(this, null, false);
                finish();
                goBackStat();
            }
        }
    }

    private void restartTakePhotoStat() {
        // 重新拍照
        eventStatByKey("evt_restart_take_id");
    }

    private void onCompareSuccess() {
        eventStatByKey("evt_compare_success_id");
    }

    private void onCompareFail() {
        eventStatByKey("evt_compare_fail_id");
    }

    /**
     * Sends the encoded package with the fd token for confirmation. An empty token shows a
     * toast, closes this screen and sends nothing.
     */
    public void checkImagePackage(final String imagePackage) {
        String token = ApiManager.getInstance().getFdToken();
        if (TextUtils.isEmpty(token)) {
            hideProgressDialog();
            showToast("登录失效，请重新登录");
            finish();
            return;
        }
        // The dialog from CheckImagePackage.onPreExecute is still showing when this shows it
        // again; each response path hides it.
        showProgressDialog("身份证验证中...");

        // The request carries the Base64 package and the token under these two keys.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("imagePackage", imagePackage);
        requestData.put("fdToken", token);
        ApiManager.getInstance()
                .request(LivenessDetectionMainActivity.this, LivenessDetectionConfirmDataBean.class,
                        "api/v1/user/realname/liveness-detection-sdk/confirm",
                        requestData, new com.meituan.fd.xiaodai.base.ApiCallback<LivenessDetectionConfirmDataBean>(LivenessDetectionMainActivity.this) {
                            @Override
                            public void onCommonHandler(NetResponse.ErrorBean errorBean) {
                            }

                            @Override
                            public void getSuccessData(LivenessDetectionConfirmDataBean data) {
                                super.getSuccessData(data);
                                //隐藏进度条
                                hideProgressDialog();
                                // A true result sends the success screen {"result":true} as a JSON
                                // string, while a false result goes to the result screen.
                                if (data.isRealNameResult()) {
                                    //判断是否实名成功
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("result", true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ErrorLogger.log(getClass(), e);

                                    }
                                    //显示活体检测结果界面
                                    LivenessDetectionDemonstrationActivity.startActivity(
                                            LivenessDetectionMainActivity.this, result.toString(), true);
                                    onCompareSuccess();
                                } else {
                                    LivenessDetectionResultActivity.startActivity(LivenessDetectionMainActivity.this, null);
                                    onCompareFail();
                                }
                                // finish runs after either branch, so this screen closes once the
                                // next one has been started.
                                finish();
                            }

                            @Override
                            public void getErrorData(NetResponse.ErrorBean data) {
                                super.getErrorData(data);
                                // A null error or an empty message falls back to the network-error
                                // text, so the contains check below never sees null.
                                String message = data == null ? null : data.getMessage();
                                hideProgressDialog();
                                if (TextUtils.isEmpty(message)) {
                                    message = "网络错误,请重新拍摄";
                                }
                                // A message containing the already-verified phrase is handled like
                                // a success. Any other message opens the retake dialog and keeps
                                // this activity open for onActivityResult.
                                if (message.contains("已实名")) {
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("result", true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ErrorLogger.log(getClass(), e);

                                    }
                                    //显示活体检测结果界面
                                    LivenessDetectionDemonstrationActivity.startActivity(
                                            LivenessDetectionMainActivity.this, result.toString(), true);
                                    finish();
                                } else {
                                    //弹出对话框，重新进行活体检测
                                    DialogActivity.startActivity(LivenessDetectionMainActivity.this, null, message, "取消", "重拍", REQ_RETAKE);
                                    onCompareFail();
                                }

                            }
                        });
    }

    /**
     * Fetches the detection package on a background thread and turns it into the Base64 string
     * that is sent to the server.
     */
    private class CheckImagePackage extends AsyncTask<Void, Void, String> {

        @Override
        public void onPreExecute() {
            showProgressDialog("身份证验证中...");
        }

        @Override
        public String doInBackground(Void... params) {
            LivenessDetectionFrames livenessDetectionFrames = getLivenessDetectionPackage();
            // NO_WRAP leaves no line breaks in the output. A null package gives null, which
            // onPostExecute treats as a failure.
            return livenessDetectionFrames == null ? null : Base64.encodeToString(livenessDetectionFrames.verificationData, Base64.NO_WRAP);
        }

        @Override
        public void onPostExecute(String imagePackage) {
            // A null or empty string ends the screen with a toast instead of sending a request.
            if (TextUtils.isEmpty(imagePackage)) {
                showToast("获取大礼包失败");
                finish();
                return;
            }
            checkImagePackage(imagePackage);

        }

        /**
         * Hides the dialog shown in onPreExecute when the task is cancelled.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            hideProgressDialog();
        }
    }

}
