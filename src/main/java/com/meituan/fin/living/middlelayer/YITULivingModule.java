/*
 * Adapts a face liveness SDK to the ILivingModule interface. It drives a PhotoModule camera
 * preview, feeds preview frames to an SDK verification controller through a background
 * HandlerThread, and relays the SDK's listener callbacks to a LivenessCallback. init opens the
 * camera, starts that thread, and builds the detector config and the controller. onResume then
 * attaches the controller to the preview, and restartDetection rebuilds the controller from the
 * same config. Action and result codes are translated both ways by actionMap, actionReverseMap and
 * errorMap, so callers see their own numbering and the SDK sees its own.
 */
package com.meituan.fin.living.middlelayer;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.fin.living.utils.LivingLog;
import com.oliveapp.camerasdk.PhotoModule;
import com.oliveapp.camerasdk.utils.CameraUtil;
import com.oliveapp.face.livenessdetectionviewsdk.event_interface.ViewUpdateEventHandlerIf;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerFactory;
import com.oliveapp.face.livenessdetectionviewsdk.verification_controller.VerificationControllerIf;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.IIndependentLivenessStatusListener;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.ImageProcessParameter;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectorConfig;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype.PrestartDetectionFrame;
import com.oliveapp.libcommon.utility.PackageNameManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 易图活体模块
 * 首先调用{@code compatible(Activity)}
 * 然后调用{@code init(Activity, View, LivingConfig, LivenessCallback)}
 */
@Keep
public class YITULivingModule implements ILivingModule, ViewUpdateEventHandlerIf, IIndependentLivenessStatusListener {

  private static final Class TAG = YITULivingModule.class;

  /**
   * Created by initVerificationContorller and replaced on each restartDetection; set to null by
   * onDestroy.
   */
  private VerificationControllerIf mVerificationController;
  private PhotoModule mPhotoModule;
  /**
   * Handler on mCameraHandlerThread, passed together with the controller to setPreviewDataCallback
   * as the handler for preview data callbacks.
   */
  private Handler mCameraHandler;
  private HandlerThread mCameraHandlerThread;
  /**
   * Assigned only WITH_PRESTART, in the constructor, so hasPreStart returns true for every
   * instance.
   */
  private VerificationControllerFactory.VCType mVerificationControllerType;
  /**
   * Shared by initConfig, shuffle, totalActions and fixActions; each new controller is built from
   * its contents at that moment.
   */
  private LivenessDetectorConfig mLivenessDetectorConfig;
  /**
   * May be null; every SDK callback checks it before forwarding.
   */
  private LivenessCallback livingCallBack;
  private ImageProcessParameter mImageProcessParameter;

  // 人脸位置和大小的百分比，传给SetFaceLocation
  private float mXPercent;
  private float mYPercent;
  private float mWidthPercent;
  private float mHeightPercent;

  public YITULivingModule() {
    mVerificationControllerType = VerificationControllerFactory.VCType.WITH_PRESTART;
    mLivenessDetectorConfig = new LivenessDetectorConfig();
    // Default face box, kept unless initConfig receives four positive percents.
    mXPercent = 0.1226F;
    mYPercent = 0.2878F;
    mWidthPercent = 0.75466F;
    mHeightPercent = 0.42428F;

    mPhotoModule = new PhotoModule();
    mImageProcessParameter = new ImageProcessParameter(false, 1.0F, 0.0F, 90);
  }

  @Override
  public void compatible(Activity activity) {
    // The SDK package name is taken from the activity only when none has been set yet.
    if (!PackageNameManager.isPackageNameSet()) {
      PackageNameManager.setPackageName(activity.getPackageName());
    }
    PackageNameManager.setPackageName(PackageNameManager.getPackageName());
  }

  @Override
  public void init(final Activity activity, View previewView, @NonNull LivingConfig config, LivenessCallback livingCallBack) throws Exception {
    this.livingCallBack = livingCallBack;

    // Prefer the front camera for the preview
    final int numberOfCameras = Camera.getNumberOfCameras();
    Camera.CameraInfo info = new Camera.CameraInfo();

    // Takes the first camera reporting front-facing and writes its index and a preview ratio into
    // the activity's intent before mPhotoModule.init receives the activity. With no front camera,
    // no extras are written. If getCameraInfo throws, the failure is only logged and info keeps
    // its earlier values.
    for (int ii = 0; ii < numberOfCameras; ii++) {
      try {
        Camera.getCameraInfo(ii, info);
      } catch (Exception e) {
        LivingLog.exception(TAG, e);
      }
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        activity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", ii);
        activity.getIntent().putExtra("target-preview-ratio", 1.77F);
        break;
      }
    }
    mPhotoModule.init(activity, previewView);
    mPhotoModule.setPlaneMode(false, false);
    mPhotoModule.onStart();

    // Background thread for camera preview data callbacks
    mCameraHandlerThread = new HandlerThread("CameraHandlerThread");
    mCameraHandlerThread.start();
    mCameraHandler = new Handler(mCameraHandlerThread.getLooper());

    // initConfig must run before initVerificationContorller, because the controller is created
    // from mLivenessDetectorConfig and the face percents that initConfig fills in; if initConfig
    // throws, no controller is created.
    initConfig(config);
    initVerificationContorller(activity);
  }

  private void initConfig(@NonNull LivingConfig config) throws Exception {
    List<Integer> actions = config.actions;
    List<Integer> fixedActionList = new ArrayList<>();
    // Converts caller codes to SDK codes. actionReverseMap returns 0 for unknown codes, and those
    // entries are dropped, so for example [1, 7, 2] becomes [3, 1].
    if (!actions.isEmpty()) {
      for (int i = 0; i < actions.size(); i++) {
        int index = actionReverseMap(actions.get(i));
        if (index != 0) {
          fixedActionList.add(index);
        }
      }
    }
    // Falls back to three default SDK actions when nothing valid remains, which includes an empty
    // config.actions.
    if (fixedActionList.isEmpty()) {
      fixedActionList.addAll(Arrays.asList(3, 53, 1));
    }
    int passCount = config.passCount;
    // passCount is clamped to the range 1 to list size and written back to config, so the caller
    // sees the value actually used. For example, 5 with two actions becomes 2, and 0 with the
    // default list becomes 3.
    if (passCount <= 0 || passCount > fixedActionList.size()) {
      passCount = fixedActionList.size();
      config.passCount = passCount;
    }

    // totalActions and minPass are both set to passCount, so every action that runs must pass.
    mLivenessDetectorConfig.totalActions = passCount;
    mLivenessDetectorConfig.minPass = passCount;
    mLivenessDetectorConfig.fixedActionList = fixedActionList;
    mLivenessDetectorConfig.fixedActions = true;
    mLivenessDetectorConfig.timeoutMs = config.timeoutMs;
    mLivenessDetectorConfig.saveJPEG = config.saveJpeg;
    // The list is shuffled before validate, so the action order can differ between runs.
    shuffle();
    mLivenessDetectorConfig.validate();

    float[] percents = config.percents;
    // The face box is replaced only when all four values are positive; otherwise the constructor
    // defaults stay.
    if (percents[0] > 0 && percents[1] > 0 && percents[2] > 0 && percents[3] > 0) {
      mXPercent = percents[0];
      mYPercent = percents[1];
      mWidthPercent = percents[2];
      mHeightPercent = percents[3];
    }

  }

  public boolean hasPreStart() {
    return mVerificationControllerType == VerificationControllerFactory.VCType.WITH_PRESTART;
  }

  /**
   * Shuffles fixedActionList in place, so a controller built afterwards sees the new order.
   */
  public void shuffle() {
    if (mLivenessDetectorConfig.fixedActionList == null) {
      return;
    }
    Collections.shuffle(mLivenessDetectorConfig.fixedActionList);
  }

  @Override
  public int totalActions() {
    return mLivenessDetectorConfig.totalActions;
  }

  @Override
  public List<Integer> fixActions() {
    // Returns the current, possibly shuffled, actions in caller codes via actionMap as a new list,
    // or an empty list when none are set.
    List<Integer> fixedActionList = mLivenessDetectorConfig.fixedActionList;
    List<Integer> actions = new ArrayList<>();
    if (fixedActionList == null || fixedActionList.isEmpty()) {
      return actions;
    }

    for (int i = 0; i < fixedActionList.size(); i++) {
      actions.add(actionMap(fixedActionList.get(i)));
    }

    return actions;
  }

  private void initVerificationContorller(Activity activity) {
    // The controller reports back to this object through its listener methods and is given a
    // Handler on the main looper.
    mVerificationController = VerificationControllerFactory.createVerificationController(mVerificationControllerType,
        this, mImageProcessParameter, mLivenessDetectorConfig, activity, new Handler(Looper.getMainLooper()));
    mVerificationController.SetFaceLocation(mXPercent, mYPercent, mWidthPercent, mHeightPercent);
  }

  @Override
  public void startVerification() {
    try {
      // Advances only from step 0, so calls made after verification has moved on do nothing;
      // exceptions are logged, not thrown.
      if (mVerificationController.getCurrentStep() == 0) {
        mVerificationController.nextVerificationStep();
      }
    } catch (Exception e) {
      LivingLog.exception(TAG, e);
    }
  }

  @Override
  public void enterLivenessDetection() {
    mVerificationController.enterLivenessDetection();
  }

  @Override
  public void restartDetection(Activity activity, boolean upset) {
    // The old controller is uninitialised before a new one is built from the same config, and with
    // upset the action order is reshuffled first. The new controller must be attached to the
    // preview again, just as onResume does.
    mVerificationController.uninit();
    if (upset) {
      shuffle();
    }
    initVerificationContorller(activity);
    try {
      mPhotoModule.setPreviewDataCallback(mVerificationController, mCameraHandler);
    } catch (Exception e) {
      LivingLog.exception(PhotoModule.class, e);
    }
  }

  /**
   * activity life cycle
   */

  @Override
  public void onResume() throws Exception {
    // Does nothing when mPhotoModule is null, as it is after onDestroy.
    if (null != mPhotoModule) {
      mPhotoModule.onResume();

    } else {
      return;
    }
    try {
      // Reattaches the current controller as the preview data callback on every resume.
      mPhotoModule.setPreviewDataCallback(mVerificationController, mCameraHandler);
    } catch (Exception e) {
      LivingLog.exception(PhotoModule.class, e);
    }
  }

  @Override
  public void onPause() {

    if (null != mPhotoModule) {
      mPhotoModule.onPause();

    } else {
      return;
    }

  }

  @Override
  public void onDestroy() {

    // The camera is stopped first. Then the camera thread is quit and joined, which blocks until
    // its looper exits. Only after that is the controller uninitialised.
    if (null != mPhotoModule) {
      mPhotoModule.onStop();
    }
    CameraUtil.sContext = null;
    mPhotoModule = null;

    if (mCameraHandlerThread != null) {
      try {
        mCameraHandlerThread.quit();
        mCameraHandlerThread.join();
      } catch (Exception e) {
        LivingLog.e(TAG, "Fail to join CameraHandlerThread");
      }
    }
    mCameraHandlerThread = null;

    if (mVerificationController != null) {
      mVerificationController.uninit();
      mVerificationController = null;
    }
  }

  @Override
  public byte[] getDetectionPackage() {
    // Returns the SDK's verificationData bytes, or null when there is no controller, no package,
    // or the call throws.
    if (mVerificationController != null) {
      try {
        LivenessDetectionFrames frames = mVerificationController.getLivenessDetectionPackage();
        if (frames != null) {
          return frames.verificationData;
        }
      } catch (Exception e) {
        LivingLog.exception(getClass(), e);
      }
    }
    return null;
  }

  @Override
  public void onInitializeSucc() {
    if (livingCallBack != null) {
      livingCallBack.onInitSuccess();
    }
  }

  @Override
  public void onInitializeFail(Throwable exception) {
    if (livingCallBack != null) {
      livingCallBack.onInitFail(exception);
    }
  }

  @Override
  public void onLivenessSuccess(OliveappFaceInfo faceInfo) {
    // Both onLivenessSuccess overloads forward the same event without the face info or frames.
    if (livingCallBack != null) {
      livingCallBack.onLivenessSuccess();
    }
  }

  @Override
  public void onLivenessSuccess(LivenessDetectionFrames bestCaptureImg, OliveappFaceInfo faceInfo) {
    if (livingCallBack != null) {
      livingCallBack.onLivenessSuccess();
    }
  }

  @Override
  public void onLivenessFail(int detectionResult, LivenessDetectionFrames bestCaptureImg) {
    if (livingCallBack != null) {
      livingCallBack.onLivenessFail(errorMap(detectionResult));
    }
  }

  @Override
  public void onActionChanged(int nextAction, int prevResult, int prevAction, int totalActionIndex, OliveappFaceInfo faceInfo) {
    if (livingCallBack != null) {
      // Action and result codes are translated before forwarding; totalActionIndex passes through
      // unchanged.
      livingCallBack.onActionChanged(actionMap(nextAction),
          errorMap(prevResult),
          actionMap(prevAction),
          totalActionIndex);
    }
  }

  @Override
  public void onFrameDetected(int action, int resultCode, int totalActionIndex, int frameNo, OliveappFaceInfo faceInfo,
                              ArrayList<Integer> frameIndex) {
    if (livingCallBack != null) {
      // Only the mapped action and the frame number are forwarded; result code, face info and
      // frame indexes are dropped.
      livingCallBack.onFrameDetected(actionMap(action), frameNo);
    }
  }

  @Override
  public void onPrestartFrameDetected(PrestartDetectionFrame frame, int resultCode, OliveappFaceInfo faceInfo,
                                      ArrayList<Integer> frameIndex) {
    if (livingCallBack != null) {
      livingCallBack.onPrestartFrameDetected();
    }
  }

  @Override
  public void onPrestartSuccess(LivenessDetectionFrames bestCaptureImg, OliveappFaceInfo faceInfo) {
    if (livingCallBack != null) {
      livingCallBack.onPrestartSuccess();
    }
  }

  @Override
  public void onPrestartFail(int result) {
    if (livingCallBack != null) {
      livingCallBack.onPrestartFail(errorMap(result));
    }
  }

  /**
   * Maps SDK action codes to caller codes, the inverse of actionReverseMap: 3 to 1, 1 to 2, 53 to
   * 4, 50 to 0. A null or unknown code gives -1.
   */
  public int actionMap(Integer key) {
    if (key == null) {
      return -1;
    }
    switch (key) {
      case 3:
        return 1;
      case 1:
        return 2;
      case 53:
        return 4;
      case 50:
        return 0;
    }
    return -1;
  }

  /**
   * Maps caller codes to SDK codes. The result 0 means unknown, and initConfig uses it to drop
   * entries; this is unambiguous because no case returns 0.
   */
  public int actionReverseMap(Integer key) {
    if (key == null) {
      return 0;
    }
    switch (key) {
      case 1:
        return 3;
      case 2:
        return 1;
      case 4:
        return 53;
      case 0:
        return 50;
    }
    return 0;
  }

  /**
   * Maps SDK result codes to caller codes. 0, 1000 and null all give 0, and any code not listed is
   * returned unchanged, so 99 stays 99.
   */
  public int errorMap(Integer key) {
    if (key == null) {
      return 0;
    }
    switch (key) {
      case 0:
      case 1000:
        return 0;
      case 3:
        return -1;
      case 4:
        return -2;
      case 10:
        return 3;
      case 11:
        return 4;
      case 12:
        return 5;
      case 20:
        return 6;
      case 30:
        return 7;
      case 31:
        return 8;
      case 32:
        return 9;
    }
    return key;
  }
}
