/*
 * Runs a camera screen that records one video while leading the user through a list of configured
 * steps. After a guide dialog and permission checks, initViews binds the TextureView preview to
 * PoiVideoRecorder and wires the bottom bar so it can start a shoot, mark steps and stop. The
 * recorder listener moves recordStatus through ready, starting, recording, stopping and error, and
 * most actions check that state first. While recording, a 500 ms TimerHandler tick drives the
 * clock and the length limit, the sensor listener counts unsteady readings and shows an
 * orientation hint, and a location loader tallies fixes. saveRecordInfo writes these into the
 * shared VideoModelHolder task when recording ends, and the result from the upload page decides
 * whether to shoot again or close.
 */
package com.meituan.poi.video.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.android.mtplayer.video.PlayerType;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.poi.video.manager.RecognitionManager;
import com.meituan.poi.video.manager.VideoUploadManager;
import com.meituan.poi.video.model.VideoUploadTask;
import com.meituan.poi.video.page.view.HelperBoxView;
import com.meituan.poi.video.page.view.OcrOverlayView;
import com.meituan.poi.video.page.view.PermissionItemView;
import com.meituan.poi.video.page.view.PoiVideoRecorder;
import com.meituan.poi.video.page.view.RotationGuideView;
import com.meituan.poi.video.page.view.ShootVideoBottomView;
import com.meituan.poi.video.util.MssUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.recorder.VideoRecordListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ActivityTrace;
import unnamed.ProxyWrapper;
import unnamed.VideoGuideDialog;
import unnamed.PermissionResultListener;
import unnamed.MediaPlayerFactory;
import unnamed.MediaPlayerWrapper;
import unnamed.WebCookieHelper;
import unnamed.TripLogReporter;
import unnamed.PoiVideoStorage;
import unnamed.VideoModelHolder;
import unnamed.VideoLogger;
import unnamed.VideoPageJumper;
import unnamed.NetworkError;
import unnamed.PermissionHelper;
import unnamed.FrameExtractor;
import unnamed.ConfirmCallback;
import unnamed.ProgressCallback2;
import unnamed.TaskState;
import unnamed.RequestUtils;
import unnamed.ScanHelpConfig;
import unnamed.DialogHelper;
import unnamed.VideoRecordController;
import unnamed.PermissionTokenResolver;
import unnamed.VideoGuidePrefs;
import unnamed.TimeUtils4;
import unnamed.VideoStatistics;
import unnamed.SensorRegistry;

/**
 * Most state is held in public fields that main-thread callbacks, posted runnables and the sensor
 * and location listeners all read and write. recordStatus is the gate that most steps test before
 * they act.
 */
public class ShootVideoActivity extends AppCompatActivity {

    /**
     * Most methods check this first. When PatchProxy.isSupport reports a redirect for the method's
     * numeric key, PatchProxy.accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG;
    /**
     * Each row holds a permission name at index 0 and its rationale text at index 1.
     * hasPermissionGranted passes both to the privacy guard, and addPermissionItems matches these
     * rows by index against getPermissionArray().
     */
    public static final String[][] PERMISSIONS;

    static {
        Paladin.register(8273852827434100524L);
        TAG = ShootVideoActivity.class.getSimpleName();
        // The array reference is read once, when the class is initialised, and every instance
        // shares it.
        PERMISSIONS = VideoRecordController.getInstance().getPermissionList();
    }

    public ConstraintLayout rootLayout;

    public TextureView recordView;
    public RotationGuideView rotationGuide;
    public OcrOverlayView ocrOverlay;
    public HelperBoxView helperBox;
    public PoiVideoRecorder poiRecorder;
    public TextView currentTimeView, allTimeView;
    public ProgressBar progressBar;
    public View timeNotEnoughArrow;
    public TextView timeNotEnoughText;
    public View permissionDialog;

    public TextView cancelButton;
    public ShootVideoBottomView bottomView;
    public Barrier topBarrier;

    //录像状态
    public int recordStatus = 0;
    /**
     * Set by the recorder's onStart. TimerHandler subtracts it from the current time to get the
     * elapsed milliseconds. It stays -1 until the first recording starts.
     */
    public long recordStartTime = -1;
    /**
     * Holds one of the RECORD_FINISH_* codes. stopRecord sets it before asking the recorder to
     * stop, and onEnd reads it to choose the follow-up. onEnd then puts it back to
     * RECORD_FINISH_FAIL (0), so an end that arrives without a stopRecord request is handled as a
     * failure.
     */
    public int recordStopReason = 0;

    /**
     * Becomes true only after the shop-front check in onStepRecorded succeeds, and resetShootState
     * clears it. While it is true, reaching the second-to-last step finishes the shoot by itself.
     */
    public boolean shopFaceVerified = false;

    /**
     * Values stored in recordStatus. READY is the only state from which startRecordingView starts
     * a recording, and only RECORDING lets stopRecord, the sensor counters and the location tally
     * act.
     */
    private static final int RECORD_INIT = 0;       //未开始
    private static final int RECORD_READY = 1;      //预览中，可开始录制
    private static final int RECORD_STARTING = 2;   //正在启动录制
    private static final int RECORD_RECORDING = 4;  //录制中
    private static final int RECORD_STOPPING = 5;   //正在停止录制
    private static final int RECORD_ERROR = 7;      //录制出错

    /**
     * Set once by initViews. Until then the view fields are null, so onPause, onResume and
     * resetShootState test this flag before touching them.
     */
    public boolean viewsInitialized = false;
    /**
     * True while the dialog from showCancelDialog is open. It blocks a second cancel dialog and
     * also keeps the max-length dialog from opening over it.
     */
    public boolean cancelDialogShowing = false;
    /**
     * Lets the time-running-out hint appear once per shoot. The timer clears the flag when the
     * hint shows, and resetShootState sets it back.
     */
    public boolean nearLimitAllowed = true;
    /**
     * Guards the guide dialog and the first audio prompt that onCreate sets up.
     */
    public boolean permissionRequested = false;

    /**
     * Message codes for timerHandler. UPDATE is one clock tick, and CLEAR cancels any pending
     * ticks.
     */
    private static final int MESSAGE_UPDATE = 0x00;
    private static final int MESSAGE_CLEAR = 0x01;
    /**
     * Whole seconds recorded so far, truncated from milliseconds by the timer. Step times,
     * progress tags, the length limit and the log reports all reuse this value.
     */
    public int currentSecond = 0;

    public Vibrator vibrator;

    /**
     * Bound to the main looper, so each tick runs on the UI thread and can update the time label
     * and progress bar directly.
     */
    public TimerHandler timerHandler = new TimerHandler(Looper.getMainLooper());

    public MediaPlayerWrapper player;

    /**
     * Keeps one pending MESSAGE_UPDATE at a time. Each tick removes any queued tick before posting
     * the next one 500 ms later, so an extra send from beginShoot collapses into the same loop.
     */
    class TimerHandler extends Handler {
        /**
         * The limit in seconds that currentSecond is compared against. It is read once, when the
         * activity instance creates this handler.
         */
        public long maxTime = VideoRecordController.getInstance().getRetryDelay();

        /**
         * Keeps the max-length dialog from opening twice in one shoot. resetShootState clears it
         * through setMaxDialogShown.
         */
        public boolean maxDialogShown = false;

        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE:
                    // In STARTING the loop keeps ticking and shows 0 s until the recorder reports
                    // onStart. Any other state besides RECORDING ends the loop and zeroes the
                    // clock.
                    long curTime = 0;
                    if (recordStatus == RECORD_RECORDING) {
                        curTime = System.currentTimeMillis() - recordStartTime;
                    } else if (recordStatus != RECORD_STARTING) {
                        removeMessages(MESSAGE_UPDATE);
                        updateTimeDisplay(0);
                        break;
                    }

                    // Example: 65,400 ms elapsed gives currentSecond 65.
                    currentSecond = (int) (curTime / 1000);
                    updateTimeDisplay(currentSecond);

                    // Hitting the limit stops the recording with RECORD_FINISH_FULL and schedules
                    // no further tick. The dialog then lets the user upload what was shot, with
                    // the missing steps padded, or reset and shoot again.
                    if (currentSecond >= maxTime) {
                        stopRecord(RECORD_FINISH_FULL);
                        if (!maxDialogShown && cancelDialogShowing == false) {
                            maxDialogShown = true;
                            VideoStatistics.reportView(ShootVideoActivity.this, "c_pdc_qkqxx6ps", "b_pdc_fghpyicy_mv");
                            DialogHelper.showDialog(ShootVideoActivity.this, getString(R.string.poi_video_shoot_max_length), getString(R.string.poi_video_upload_reShoot), getString(R.string.poi_video_shoot_to_upload), new ConfirmCallback() {
                                @Override
                                public void confirm() {
                                    VideoStatistics.reportClick(ShootVideoActivity.this, "c_pdc_qkqxx6ps", "b_pdc_o0nztexv_mc");
                                    fillRecordSteps();
                                    gotoUpload();
                                }

                                @Override
                                public void cancel() {
                                    VideoStatistics.reportClick(ShootVideoActivity.this, "c_pdc_qkqxx6ps", "b_pdc_1a6d3p37_mc");
                                    resetShootState();
                                }
                            });
                        }
                    } else {
                        // Example: with maxTime 180 and getMaxDuration() 30, the hint appears at
                        // second 150 and is hidden 5 s later. nearLimitAllowed stops it from
                        // appearing again in the same shoot.
                        if (nearLimitAllowed && currentSecond >= (maxTime - VideoRecordController.getInstance().getMaxDuration())) {
                            nearLimitAllowed = false;
                            showTimeNotEnoughHint(true);
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showTimeNotEnoughHint(false);
                                }
                            }, 5000);
                        }

                        // Removing first keeps only one tick pending, even if another send was
                        // already queued.
                        removeMessages(MESSAGE_UPDATE);
                        sendEmptyMessageDelayed(MESSAGE_UPDATE, 500);
                    }
                    break;
                // Cancels pending ticks without changing the display.
                case MESSAGE_CLEAR:
                    removeMessages(MESSAGE_UPDATE);
                    break;
            }
        }

        public void setMaxDialogShown(boolean b) {
            maxDialogShown = b;
        }
    }

    /**
     * Used to post UI work onto the main thread and to run the delayed runnables this screen
     * schedules.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getTag() {
        return TAG;
    }

    /**
     * Sets the status bar colour and content view and fetches the system services. It then opens
     * the guide dialog, which leads to the permission flow, and zeroes the per-shoot stats.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15069784)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15069784);
            return;
        }
        super.onCreate(savedInstanceState);
        int version = Build.VERSION.SDK_INT;
        //状态栏颜色
        Window window = getWindow();
        // The system-bar-background flag lets setStatusBarColor take effect. On API 23 and above,
        // clearing the UI visibility flags also drops the light-status-bar flag, so the icons draw
        // light on the black bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.poi_video_bg_black));
        if (version >= 23) window.getDecorView().setSystemUiVisibility(0);

        setContentView(Paladin.resourceId(R.layout.activity_shoot_video));

        // onResume registers the sensor listener with this manager, and playStepPrompt uses the
        // vibrator for its 100 ms buzz.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        if (!permissionRequested) {
            permissionRequested = true;
            // Confirm stops any prompt audio and starts the permission flow, and cancel closes the
            // screen. onJump opens a preview only when the current step's footer value is not
            // blank.
            new VideoGuideDialog(this, new VideoGuideDialog.Callback2() {
                @Override
                public void confirm() {
                    releasePlayer();
                    // 首次进入申请权限和摄像头等
                    requestPermissions();
                }

                @Override
                public void cancel() {
                    finish();
                }

                @Override
                public void onJump() {
                    getTag();
                    String sampleUrl = VideoRecordController.getInstance().getCurrentStep().getFooter();
                    if (!TextUtils.isEmpty(sampleUrl) && sampleUrl.trim().length() != 0) {
                        VideoPageJumper.jumpToPreview(ShootVideoActivity.this, "previewTypeUrl", sampleUrl, false);
                    }
                }
            }).show();
            // Plays the current step's hint audio while the guide dialog is open. The value -1
            // selects the whole-step hint rather than one of the per-step messages.
            playStepPrompt(-1);
        }

        // Zeroes the sensor counters and location tally before the first recording.
        clearRecordData();
    }

    // 有任一权限未授予时返回 true
    private boolean hasPermissionGranted() {
        // Returns true as soon as one checkPermission result is 0 or below, and false when every
        // result is positive or PERMISSIONS is empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9386783)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9386783);
        }
        for (String[] permission : PERMISSIONS) {
            if (Privacy.createPermissionGuard().checkPermission(this, permission[0], permission[1]) <= 0) {
                return true;
            }
        }
        return false;
    }

    // 获取权限
    private void requestPermissions() {
        // Starts the permission flow after the guide dialog is confirmed. Views are built at once
        // when nothing is missing; otherwise the permissions are requested in order.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3001343)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3001343);
            return;
        }

        // 无必须的权限直接进入拍摄页面
        if (!hasPermissionGranted()) {
            // initViews does nothing after its first run, so this path and the ones in onResume
            // and the permission result can all reach it safely.
            initViews();
            return;
        }

        permissionChecking = true;
        // Names and rationales are passed as two parallel lists in PERMISSIONS order.
        List<String> names = new ArrayList<>();
        List<String> rationales = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            names.add(PERMISSIONS[i][0]);
            rationales.add(PERMISSIONS[i][1]);
        }
        // Each result is posted to the main thread because it changes views. A denial shows the
        // permission dialog and adds rows to its list, while a grant calls initViews.
        PermissionHelper.requestPermissionsInOrder(ShootVideoActivity.this, names, rationales, new PermissionResultListener() {
            @Override
            public void onResult(final String permission, final boolean granted, int requestCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!granted) {
                            View dialog = ensurePermissionDialog();
                            dialog.setVisibility(View.VISIBLE);
                            LinearLayout layout = dialog.findViewById(R.id.permission_dialog_list);
                            addPermissionItems(layout);
                        } else {
                            initViews();
                        }
                    }
                });
            }
        });
    }

    public boolean permissionChecking = false;

    /**
     * Inflates the ViewStub only on first use and caches it in permissionDialog, so later calls
     * return the same view. The close button finishes the activity, and the bottom button hides
     * the dialog but is created disabled. The dialog starts hidden, and callers decide when to
     * show it.
     */
    private View ensurePermissionDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6760525)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6760525);
        }
        if (permissionDialog == null) {
            permissionDialog = ((ViewStub) findViewById(R.id.permission_dialog)).inflate();

            findViewById(R.id.permission_dialog_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            View btn = findViewById(R.id.permission_dialog_bottom_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.setVisibility(View.GONE);
                }
            });
            btn.setEnabled(false);
            permissionDialog.setVisibility(View.GONE);
        }
        return permissionDialog;
    }

    /**
     * Opens the shooting guide web page only while VideoGuidePrefs says it has not been shown. The
     * flag is marked before the jump, so the page does not open again even if the user leaves it
     * at once. The Wi-Fi-only upload setting chooses between two pages.
     */
    private void showGuideIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2051871)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2051871);
            return;
        }

        // 拍摄引导页
        if (!VideoGuidePrefs.hasShownGuide(this)) {
            VideoLogger.info(TAG, "goto guide");
            VideoGuidePrefs.markGuideShown(this);
            VideoPageJumper.jumpToWebPage(this, VideoUploadManager.getInstance().isWifiOnly()
                    ? "https://m.video-test.example/poi/paidian/intro/v2"
                    : "https://m.video-guide.example/poi/paidian/intro/v2");
        }
    }

    /**
     * Adds one PermissionItemView for each PERMISSIONS row whose matching getPermissionArray() row
     * has 1 at index 2, each followed by a 1-pixel divider. The rows are appended after whatever
     * the layout already holds.
     */
    private void addPermissionItems(LinearLayout layout) {
        if (PatchProxy.isSupport(new Object[]{layout}, this, changeQuickRedirect, 4491259)) {
            PatchProxy.accessDispatch(new Object[]{layout}, this, changeQuickRedirect, 4491259);
            return;
        }
        int[][] validPermissions = VideoRecordController.getInstance().getPermissionArray();
        // Both arrays are indexed with i, so getPermissionArray() must have at least as many rows
        // as PERMISSIONS, each with at least three values.
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (validPermissions[i][2] != 1) {
                continue;
            }
            PermissionItemView itemView = new PermissionItemView(this);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.setPermissionInfo(PERMISSIONS[i], validPermissions[i]);
            layout.addView(itemView);

            View line = new View(this);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setBackgroundColor(getResources().getColor(R.color.poi_video_divide_line_color));
            line.setLayoutParams(lineParams);
            layout.addView(line);
        }
    }

    /**
     * Recorder callbacks that drive recordStatus. onPreview makes a start possible, and onStart
     * begins timing and first-step recognition. onEnd, onCancel and onError return the state to
     * READY or ERROR and stop the clock.
     */
    public VideoRecordListener recorderListener = new VideoRecordListener() {
        @Override
        public void onPreview() {
            updateVideoStatus(RECORD_READY);
        }

        @Override
        public void onStart(String outputPath, String previewPath) {
            updateVideoStatus(RECORD_RECORDING);
            // recordStartTime is set only now, so the ticks that ran during STARTING showed 0 s
            // instead of counting the start-up delay.
            recordStartTime = System.currentTimeMillis();
            // Starts recognition for the first step only when its config has a scan frame.
            resumeRecognition();
        }

        // Reacts to a finished recording according to recordStopReason, reports the duration, and
        // then clears the per-shoot counters.
        @Override
        public void onEnd(String outputPath, String previewPath, int duration, int frameRate, short width, short height, int bitrate, int rotation) {
            updateVideoStatus(RECORD_READY);
            VideoLogger.info(getTag(), "recorderView onStopped");
            timerHandler.removeMessages(MESSAGE_UPDATE);
            // The follow-up depends on why stopRecord was called. MANUAL opens the upload page and
            // saves the stats, FAIL offers the error dialog, and BG does nothing. FULL saves the
            // stats and leaves the timer's dialog to decide whether to upload.
            if (recordStopReason == RECORD_FINISH_MANUAL) {
                gotoUpload();
                // setMode receives the recorded duration. saveRecordInfo must run before
                // clearRecordData at the end of this method, because it reads the counters that
                // call wipes.
                VideoModelHolder.getInstance().getVideoModel().setMode(duration);
                saveRecordInfo();

                Map<String, Object> custom = new HashMap<>();
                custom.put("isFull", false);
                TripLogReporter.reportLocationLog("videoFinish", custom, currentSecond);
            } else if (recordStopReason == RECORD_FINISH_FAIL) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showCancelDialog(getString(R.string.poi_video_error_title), true);
                    }
                });
            } else if (recordStopReason == RECORD_FINISH_BG) {
                // 切后台停止，无后续操作
            } else if (recordStopReason == RECORD_FINISH_FULL) {
                VideoModelHolder.getInstance().getVideoModel().setMode(duration);
                saveRecordInfo();

                Map<String, Object> custom = new HashMap<>();
                custom.put("isFull", true);
                TripLogReporter.reportLocationLog("videoFinish", custom, currentSecond);
            }
            Map<String, String> tags = new HashMap<>();
            tags.put("background", "0");
            VideoStatistics.reportValue(getApplicationContext(), "PDCVideoDuration", duration, tags);
            // Restored to the default, so the next end without a stopRecord request counts as a
            // failure.
            recordStopReason = RECORD_FINISH_FAIL;
            // Marks the task finished 200 ms later on the main thread. The null check covers a
            // holder that has no model by then.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != VideoModelHolder.getInstance().getVideoModel()) {
                        VideoModelHolder.getInstance().getVideoModel().setFinished(true);
                    }
                }
            }, 200);
            clearRecordData();
        }

        // Unlike onEnd, this saves no stats and opens nothing. It only returns to READY, stops the
        // clock, marks the task finished and clears the per-shoot data.
        @Override
        public void onCancel(String outputPath, String previewPath) {
            updateVideoStatus(RECORD_READY);
            timerHandler.removeMessages(MESSAGE_UPDATE);
            if (null != VideoModelHolder.getInstance().getVideoModel()) {
                VideoModelHolder.getInstance().getVideoModel().setFinished(true);
            }
            clearRecordData();
        }

        @Override
        public void onError(int code, String msg) {
            // Codes 2, 3 and 5 end in RECORD_ERROR with the error dialog, and codes 6 and 7 return
            // to READY with a toast. Any other code leaves the status as it was.
            switch (code) {
                case 2:
                case 3:
                    updateVideoStatus(RECORD_ERROR);
                    showCancelDialog(getString(R.string.poi_video_error_title), true);
                    break;

                case 5:
                    showCancelDialog(getString(R.string.poi_video_error_title), true);
                    updateVideoStatus(RECORD_ERROR);
                    break;

                case 7:
                    updateVideoStatus(RECORD_READY);
                    ToastUtils.showToast(ShootVideoActivity.this, R.string.xm_sdk_video_record_focus_lost);
                    break;
                case 6:
                    updateVideoStatus(RECORD_READY);
                    ToastUtils.showToast(ShootVideoActivity.this, getString(R.string.xm_sdk_video_record_short));
                    break;
                default:
                    break;
            }
            VideoLogger.error(getTag(), "recorderView onError");
            timerHandler.removeMessages(MESSAGE_UPDATE);
            // The reset runs for every code, so the bottom bar, clock and tags return to the
            // start. The second showCancelDialog for ERROR is ignored while the first dialog is
            // still open, because of cancelDialogShowing.
            resetShootState();
            if (recordStatus == RECORD_ERROR) {
                showCancelDialog(getString(R.string.poi_video_error_title), true);
            }
        }
    };

    /**
     * Zeroes every sensor counter, clears both stability flags and empties the location tally. It
     * is called in onCreate and after each onEnd and onCancel, so the stats cover a single
     * recording.
     */
    private void clearRecordData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10120860)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10120860);
            return;
        }
        for (int[] d : sensorCounts) {
            Arrays.fill(d, 0);
        }
        Arrays.fill(sensorStable, false);
        locationCounts.clear();
    }

    public SensorManager mSensorManager;
    /**
     * Row indices into sensorCounts and sensorStable.
     */
    private static final int SENSOR_GYROSCOPE = 0;
    private static final int SENSOR_ACCELEROMETER = 1;
    /**
     * Column indices into sensorCounts: readings above the threshold and readings within it.
     */
    private static final int FOO_UNSTABLE = 0;
    private static final int FOO_STABLE = 1;
    /**
     * Indexed as sensorCounts[sensor][FOO_UNSTABLE or FOO_STABLE]. saveRecordInfo turns each row
     * into the share of unstable readings.
     */
    public int[][] sensorCounts = new int[2][2];
    /**
     * One flag per sensor recording whether a reading with a nonzero axis has been seen. While a
     * flag is false, saveRecordInfo reports that sensor's rate as -1.
     */
    public boolean[] sensorStable = new boolean[2];
    /**
     * The latest raw readings, which handleSensorEvent combines into an orientation. Both arrays
     * start at zero until their sensor reports.
     */
    public float[] accelerometerValues = new float[3];
    public float[] magneticFieldValues = new float[3];
    /**
     * Stop reasons stored in recordStopReason. FAIL is 0, so it is also the default value.
     */
    private static final int RECORD_FINISH_FAIL = 0;
    private static final int RECORD_FINISH_MANUAL = 1;
    private static final int RECORD_FINISH_BG = 2;
    private static final int RECORD_FINISH_FULL = 3;

    // 检测旋转
    public SensorEventListener sensorListener = new SensorEventListener() {
        // Counts steady and unsteady readings only while recording; in any other state each event
        // resets the guide to state 1. The last accelerometer values and timestamps are kept here.
        // A zero timestamp means no earlier event, so each sensor's first event only seeds these
        // fields.
        private float lastAX = 0, lastAY = 0, lastAZ = 0;
        private float lastAT;
        private float lastGT;
        // The threshold for the accelerometer's rate of change, read once when the listener is
        // created.
        private int warnSec = VideoRecordController.getInstance().getWarnSeconds();

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (recordStatus != RECORD_RECORDING) {
                updateRotationGuide(1);
                return;
            }
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // Gyroscope values are in rad/s and are converted to degrees per second, then
                // compared with getMinDuration(). Example: 0.5 rad/s is about 28.6 °/s, which
                // counts as unstable against a threshold of 20.
                if (lastGT != 0) {
                    double axisX = Math.abs(Math.toDegrees(event.values[0]));
                    double axisY = Math.abs(Math.toDegrees(event.values[1]));
                    double axisZ = Math.abs(Math.toDegrees(event.values[2]));
                    double minDuration = VideoRecordController.getInstance().getMinDuration();
                    if (axisX > minDuration || axisY > minDuration || axisZ > minDuration) {
                        sensorCounts[SENSOR_GYROSCOPE][FOO_UNSTABLE]++;
                    } else {
                        sensorCounts[SENSOR_GYROSCOPE][FOO_STABLE]++;
                    }

                    if (!sensorStable[SENSOR_GYROSCOPE]) {
                        if (!(event.values[0] == 0.0d && event.values[1] == 0.0d && event.values[2] == 0.0d)) {
                            sensorStable[SENSOR_GYROSCOPE] = true;
                        }
                    } else {
                        sensorStable[SENSOR_GYROSCOPE] = true;
                    }
                }
                lastGT = event.timestamp;

            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                if (lastAT != 0) {
                    // dt is the gap in seconds, from nanosecond timestamps. Example: X moving from
                    // 1.0 to 3.0 m/s² between readings 0.5 s apart gives a rate of 4, which counts
                    // as unstable if warnSec is below 4.
                    float dt = (event.timestamp - lastAT) * 1.0E-9F;
                    float ax = event.values[0];
                    float ay = event.values[1];
                    float az = event.values[2];
                    float axisX = Math.abs((lastAX - ax) / dt);
                    float axisY = Math.abs((lastAY - ay) / dt);
                    float axisZ = Math.abs((lastAZ - az) / dt);
                    if (axisX > warnSec || axisY > warnSec || axisZ > warnSec) {
                        sensorCounts[SENSOR_ACCELEROMETER][FOO_UNSTABLE]++;
                    } else {
                        sensorCounts[SENSOR_ACCELEROMETER][FOO_STABLE]++;
                    }

                    if (!sensorStable[SENSOR_ACCELEROMETER]) {
                        if (!(event.values[0] == 0 && event.values[1] == 0 && event.values[2] == 0.0d)) {
                            sensorStable[SENSOR_ACCELEROMETER] = true;
                        }
                    } else {
                        sensorStable[SENSOR_ACCELEROMETER] = true;
                    }
                }

                // Stored after the comparison, so the next event is measured against this one.
                lastAX = event.values[0];
                lastAY = event.values[1];
                lastAZ = event.values[2];
                lastAT = event.timestamp;
            }
            // Every event that gets here, magnetometer ones included, also feeds the orientation
            // hint, so the hint only moves away from state 1 while recording.
            handleSensorEvent(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Keeps the latest accelerometer and magnetometer readings and turns them into azimuth, pitch
     * and roll in whole degrees; other sensor types return early. The angles map to guide states.
     * Example: roll -90 with pitch 10 gives 8, roll 90 with pitch 0 gives 6, roll 0 with pitch 30
     * gives 3, and roll 0 with pitch -20 gives 1.
     */
    private void handleSensorEvent(SensorEvent event) {
        if(PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 12316849)){
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 12316849);
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the platform may reuse the event's values array for later events.
            accelerometerValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values.clone();
        } else {
            return;
        }
        float[] R = new float[9];

        float[] values = new float[3];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        SensorManager.getOrientation(R, values);
        final int azimuth = (int) Math.toDegrees(values[0]);
        final int pitch = (int) Math.toDegrees(values[1]);
        final int roll = (int) Math.toDegrees(values[2]);

        // Publishes azimuth, pitch and roll through the controller fields frameCount, segmentIndex
        // and dropCount, for code elsewhere to read.
        VideoRecordController.getInstance().frameCount = azimuth;
        VideoRecordController.getInstance().segmentIndex = pitch;
        VideoRecordController.getInstance().dropCount = roll;

        int target = 1;

        if (roll < -45 && roll > -135 && pitch > -45 && pitch < 45) {
            target = 8;
        } else if (roll >= 46 && roll <= 134 && pitch > -45 && pitch < 45) {
            target = 6;
        } else if (pitch > 0) {
            target = 3;
        }

        final int rotation = target;
        // The guide update is posted to the main thread because it changes a view.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateRotationGuide(rotation);
            }
        });
    }

    /**
     * True between onResume and onPause. The shop-front result only updates the bottom bar while
     * this is true.
     */
    public boolean resumed = false;

    /**
     * Debounce state for updateRotationGuide. lastRotation starts at 1, which matches the state
     * used when not recording.
     */
    public long lastRotationTime = 0;
    public int lastRotation = 1;

    /**
     * Ignores a repeat of the current state and any change within 500 ms of the last accepted one.
     * Example: 1 accepted at t=0, then 8 at 200 ms is dropped and 8 at 600 ms is applied. A
     * dropped change is not retried, so it waits for a later event.
     */
    private void updateRotationGuide(int rotation) {
        if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, 7345972)) {
            PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, 7345972);
            return;
        }
        long now = System.currentTimeMillis();
        if (lastRotation == rotation || now - lastRotationTime < 500) {
            return;
        }
        lastRotationTime = now;
        lastRotation = rotation;

        if (rotationGuide != null) {
            rotationGuide.setState(rotation);
        }
    }

    /**
     * Count of fixes for each distinct "latitude longitude" string during one recording. Its size
     * and its total drive the location change rate.
     */
    public HashMap<String, Integer> locationCounts = new HashMap<>();

    /**
     * Created once by startLocating and kept afterwards. The loader is rebuilt after each
     * stopLocating.
     */
    public MasterLocator masterLocator;
    public Loader<MtLocation> locationLoader;

    public Loader.OnLoadCompleteListener<MtLocation> locationListener = new Loader.OnLoadCompleteListener<MtLocation>() {
        // Uses only fixes with status code 0 that arrive while recording. The first such fix, seen
        // as an empty map, becomes the start location, and every good fix overwrites the fallback
        // location.
        @Override
        public void onLoadComplete(@NonNull Loader<MtLocation> loader, @Nullable MtLocation loc) {
            if (recordStatus == RECORD_RECORDING) {
                if (loc != null && loc.getStatusCode() == 0) {
                    if (locationCounts.isEmpty()) {
                        VideoModelHolder.getInstance().getVideoModel().setStartLocation(loc);
                    }
                    // Keys use the exact coordinates, so the slightest movement gives a new key.
                    // Example: fixes A, A, B leave {A:2, B:1}.
                    String key = loc.getLatitude() + " " + loc.getLongitude();
                    if (locationCounts.containsKey(key)) {
                        locationCounts.put(key, locationCounts.get(key) + 1);
                    } else {
                        locationCounts.put(key, 1);
                    }

                    VideoModelHolder.getInstance().getVideoModel().setFallbackLocation(loc);
                }
            }
        }
    };

    /**
     * 获取定位
     */
    private void startLocating() {
        // On first use builds the locator and a timer-strategy loader (2 s delivery, 6 s timeout).
        // It then registers locationListener again and starts loading; onResume calls it each time
        // the screen returns.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4659789)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4659789);
            return;
        }
        if (masterLocator == null) {
            MasterLocatorFactoryImpl masterLocatorFactory = new MasterLocatorFactoryImpl();
            masterLocator = masterLocatorFactory.createMasterLocator(getApplicationContext(), null, null, null, 1, 0);
        }

        if (locationLoader == null) {
            LoadConfig loadConfig = new LoadConfigImpl();
            loadConfig.set("locationTimeout", "6000");
            loadConfig.set("deliverInterval", "2000");
            loadConfig.set("cacheValidTime", "1000");
            loadConfig.set("gpsMinDistance", "0");
            // 非纯GPS情况下，Gears 也需要返回定位方向
            loadConfig.set("IsGearsResultNeedBearingWhenGpsLost", "TRUE");
            // Gears 一定要返回定位方向
            loadConfig.set("isGearsResultNeedBearingForce", "TRUE");

            // The privacy layer hands out no loader while the app holds no location permission.
            com.meituan.android.privacy.locate.f privacyLocator = com.meituan.android.privacy.locate.f.f(null, PermissionTokenResolver.resolve("Locate.once"), masterLocator);
            if (privacyLocator == null) {
                // Returning here leaves locationLoader null, so the next call builds it again from
                // the start.
                return;
            }
            locationLoader = privacyLocator.b(getApplicationContext(), LocationLoaderFactory.LoadStrategy.timer, loadConfig);
        }

        try {
            // 先注销，再注册
            if (locationLoader.isStarted()) {
                locationLoader.unregisterListener(locationListener);
            }
            locationLoader.registerListener(0, locationListener);
            locationLoader.startLoading();
        } catch (Exception e) {
            // Loader errors are printed and swallowed, and the location stats stay empty.
            e.printStackTrace();
        }
    }

    /**
     * 停止定位事件及轮询
     */
    private void stopLocating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4848439)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4848439);
            return;
        }
        // Nulling the loader makes startLocating build a new one, while the locator is kept for
        // reuse.
        if (locationLoader != null) {
            if (locationLoader.isStarted()) {
                try {
                    locationLoader.unregisterListener(locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            locationLoader.stopLoading();
            locationLoader = null;
        }
    }

    /**
     * 保存本次拍摄的稳定性、定位等统计信息，并获取结束时的定位
     */
    private void saveRecordInfo() {
        // Stores the save time, both stability rates and the location change rate in the shared
        // task, then starts a separate one-off location request whose result becomes the task's
        // location.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10854809)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10854809);
            return;
        }
        Date date = new Date();
        // The time is stored as a 14-digit string in the pattern yyyyMMddHHmmss, using the China
        // locale.
        String recordTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(date);
        VideoModelHolder.getInstance().getVideoModel().setDescription(recordTime);

        // 超出阈值次数所占百分比，无有效数据时为 -1
        int gyroscopeTotal = sensorCounts[SENSOR_GYROSCOPE][FOO_UNSTABLE] + sensorCounts[SENSOR_GYROSCOPE][FOO_STABLE];
        // Example: 3 unstable out of 12 gyroscope readings gives 25.0. No readings, or a false
        // stability flag, gives -1.
        double gyroscopeRate = !sensorStable[SENSOR_GYROSCOPE] || gyroscopeTotal == 0
                ? -1.0 : (double) sensorCounts[SENSOR_GYROSCOPE][FOO_UNSTABLE] / gyroscopeTotal * 100.0;
        int accelerometerTotal = sensorCounts[SENSOR_ACCELEROMETER][FOO_UNSTABLE] + sensorCounts[SENSOR_ACCELEROMETER][FOO_STABLE];
        double accelerometerRate = !sensorStable[SENSOR_ACCELEROMETER] || accelerometerTotal == 0
                ? -1.0 : (double) sensorCounts[SENSOR_ACCELEROMETER][FOO_UNSTABLE] / accelerometerTotal * 100.0;

        // 不同定位点个数相对定位总次数的变化比例
        int locationKinds = locationCounts.size();
        int locationTotal = 0;
        for (Map.Entry<String, Integer> entry : locationCounts.entrySet()) {
            locationTotal += entry.getValue();
        }
        // Example: 5 fixes at 3 distinct points give (3-1)/(5-1)*100 = 50. A single fix gives 0
        // and no fixes give -1. Subtracting 1 from both terms makes a device that never moves
        // score 0.
        double locationRate = locationTotal == 0 ? -1.0
                : locationTotal == 1 ? 0.0 : (locationKinds - 1.0) / (locationTotal - 1) * 100.0;

        // The gyroscope, accelerometer and location rates go into setSpeed, setAccuracy and
        // setHeading, in that order.
        VideoModelHolder.getInstance().getVideoModel().setSpeed(gyroscopeRate);
        VideoModelHolder.getInstance().getVideoModel().setAccuracy(accelerometerRate);
        VideoModelHolder.getInstance().getVideoModel().setHeading(locationRate);

        // This is a separate locator and a normal-strategy loader with a 6 s timeout, independent
        // of locationLoader, so stopLocating in onPause does not end it.
        MasterLocator locator = new MasterLocatorFactoryImpl()
                .createMasterLocator(getApplicationContext(), null, null, null, 1, 0);
        LoadConfig loadConfig = new LoadConfigImpl();
        loadConfig.set("locationTimeout", "6000");
        com.meituan.android.privacy.locate.f privacyLocator = com.meituan.android.privacy.locate.f.f(null, PermissionTokenResolver.resolve("Locate.once"), locator);
        final Loader<MtLocation> loader = privacyLocator == null ? null
                : privacyLocator.b(getApplicationContext(), LocationLoaderFactory.LoadStrategy.normal, loadConfig);
        if (loader != null) {
            // A failed fix restarts loading up to 5 times, so at most 6 attempts are made. After
            // that the last result, which may be null, is stored anyway and the loader stops. A
            // success stores the fix and stops at once.
            loader.registerListener(0, new Loader.OnLoadCompleteListener<MtLocation>() {
                int retryCount = 0;

                @Override
                public void onLoadComplete(@NonNull Loader<MtLocation> l, @Nullable MtLocation location) {
                    if (location != null && location.getStatusCode() == 0) {
                        VideoLogger.error(getTag(), "getLocation success");
                        VideoModelHolder.getInstance().getVideoModel().setLocation(location);
                        loader.unregisterListener(this);
                        loader.stopLoading();
                    } else if (retryCount < 5) {
                        VideoLogger.error(getTag(), "getLocation fail, retry: " + retryCount);
                        retryCount++;
                        loader.startLoading();
                    } else {
                        VideoLogger.error(getTag(), "getLocation cancel");
                        VideoModelHolder.getInstance().getVideoModel().setLocation(location);
                        loader.unregisterListener(this);
                        loader.stopLoading();
                    }
                }
            });
            loader.startLoading();
        }
    }

    /**
     * Set when the upload page reports completion. onDestroy reports a failure to the controller
     * while this is still false.
     */
    public boolean shootSuccess = false;

    /**
     * Back never closes the screen directly. It opens the cancel dialog, whose buttons call the
     * superclass back handler themselves.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6254646)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6254646);
            return;
        }
        VideoStatistics.reportClick(this, "c_pdc_qkqxx6ps", "b_pdc_9xhsjbfd_mc");
        showCancelDialog(getString(R.string.poi_video_shoot_cancel), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 11116881)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, 11116881);
            ActivityTrace.end();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // 上传页返回：0 重新拍摄，1 完成，2 关闭
        if (requestCode == 10001) {
            // RESULT_CANCELED is 0, so both the reshoot result and a plain back from the upload
            // page reset for a new shoot. Other result codes change nothing.
            if (resultCode == Activity.RESULT_CANCELED) {
                resetShootState();
            } else if (resultCode == 1) {
                shootSuccess = true;
                finish();
            } else if (resultCode == 2) {
                finish();
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13270610)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13270610);
            return;
        }
        // Stopping with BG cancels a running recording without opening the upload page.
        // Recognition is released and the overlay cleared before super.onDestroy.
        timerHandler.removeMessages(MESSAGE_UPDATE);
        stopRecord(RECORD_FINISH_BG);
        if (recognitionManager != null) recognitionManager.release();
        if (ocrOverlay != null) ocrOverlay.clear();

        super.onDestroy();

        // Unless the upload page reported success or the controller has already finished, the
        // controller is told the shoot failed with code 1005.
        if (!shootSuccess && !VideoRecordController.getInstance().isFinished()) {
            VideoRecordController.getInstance().onError(1005, "shoot video not success");
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6874311)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6874311);
            return;
        }
        // Pausing gives up the current shoot. Sensors and location stop, a running recording is
        // cancelled with BG, and the UI is reset. Preview then stops and the TextureView is
        // hidden, so onResume has to restart the preview.
        resumed = false;
        super.onPause();
        SensorRegistry.unregister(mSensorManager, sensorListener);
        stopLocating();
        if (viewsInitialized && poiRecorder != null) {
            stopRecord(RECORD_FINISH_BG);
            resetShootState();
            poiRecorder.stopPreview();
            recordView.setVisibility(View.INVISIBLE);
            recordView.setFocusable(false);
        }
        // Stops any prompt audio that is still playing.
        releasePlayer();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4829797)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4829797);
            return;
        }
        super.onResume();
        resumed = true;

        // Page-view parameters. When buildCustomMap supplies a nested "custom" map, it also gets
        // the flow id, user id and last error.
        Map<String, Object> params = VideoStatistics.buildCustomMap("address_type", VideoRecordController.getInstance().getOutputPath());
        params.put("poi_id", VideoRecordController.getInstance().getParamString("dpShopId"));
        if (params.get("custom") instanceof Map) {
            Map<String, Object> custom = (Map<String, Object>) params.get("custom");

            custom.put("flow_id", VideoRecordController.getInstance().getParamString("flowId"));
            custom.put("content", VideoRecordController.getInstance().getUserId());
            custom.put("address", VideoRecordController.getInstance().getLastError());
        }

        //添加视频拍摄事件 pv 埋点
        VideoStatistics.reportPageView(this, "c_pdc_qkqxx6ps", params);

        // The gyroscope runs at the normal rate, and the accelerometer and magnetometer every
        // 500,000 µs (0.5 s). The listener drops them all outside RECORDING.
        SensorRegistry.register(mSensorManager, sensorListener, SensorRegistry.getSensor(mSensorManager, Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
        SensorRegistry.register(mSensorManager, sensorListener, SensorRegistry.getSensor(mSensorManager, Sensor.TYPE_ACCELEROMETER), 500000);
        SensorRegistry.register(mSensorManager, sensorListener, SensorRegistry.getSensor(mSensorManager, Sensor.TYPE_MAGNETIC_FIELD), 500000);

        // Before the views exist: while a permission is still missing, the rows of a visible
        // permission dialog refresh their state. Once all permissions are granted, the dialog is
        // hidden and the views are built 100 ms later.
        if (!viewsInitialized) {
            if (hasPermissionGranted()) {
                View dialog = ensurePermissionDialog();
                if (dialog.getVisibility() == View.VISIBLE) {
                    LinearLayout layout = ensurePermissionDialog().findViewById(R.id.permission_dialog_list);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        View view = layout.getChildAt(i);
                        if (view instanceof PermissionItemView) {
                            ((PermissionItemView) view).refreshState();
                        }
                    }
                }
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initViews();
                    }
                }, 100);
                ensurePermissionDialog().setVisibility(View.GONE);
            }
        } else if (poiRecorder != null) {
            // After the views exist, the preview restarts in a posted runnable, undoing what
            // onPause hid.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recordView.setFocusable(true);
                    recordView.setVisibility(View.VISIBLE);
                    poiRecorder.startPreview(recordView.getSurfaceTexture());
                }
            }, 0);
        }

        // Locating runs whenever the screen is visible, but locationListener only counts fixes
        // while recording.
        startLocating();
    }

    public RecognitionManager recognitionManager;

    /**
     * Called when recording starts, for step 0. It does nothing without a first-step config or
     * when that config has no scan frame.
     */
    private void resumeRecognition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8849563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8849563);
            return;
        }
        ScanHelpConfig config = VideoRecordController.getInstance().getStepMessage(0);
        if (config == null) return;
        if (config.hasScanFrame()) {
            startRecognition(config);
        }
    }

    /**
     * Set once the upload page has been opened for this shoot, so the finish button reopens it
     * instead of stopping the recorder again. resetShootState clears it.
     */
    public boolean uploadPending = false;

    /**
     * The jump is posted, so it runs on the main thread after the current callback returns.
     * uploadPending is set at the same moment.
     */
    private void gotoUpload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6447063)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6447063);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoLogger.info(getTag(), "goto upload");
                uploadPending = true;
                VideoPageJumper.jumpToUpload(ShootVideoActivity.this, "from_page_shoot_video");
            }
        });
    }

    /**
     * Runs once per activity, guarded by viewsInitialized. It binds every view, creates the
     * recorder and the recognition manager, wires their callbacks, and may end by opening the
     * guide page.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16511731)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16511731);
            return;
        }
        if (viewsInitialized) return;
        viewsInitialized = true;

        rootLayout = findViewById(R.id.shoot_video_root_view);
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Taller screens get a darker bottom bar: a height/width ratio under 2 uses the 70
                // colour, otherwise the 80 colour. Example: 1080×2340 gives 2.17, so the 80 colour
                // is used.
                float res = (bottom - top) / (float) (right - left);
                if (bottomView != null)
                    bottomView.setBackgroundColor(getResources().getColor(res < 2 ? R.color.poi_video_bg_black_70 : R.color.poi_video_bg_black_80));
            }
        });
        rotationGuide = findViewById(R.id.shoot_video_rotation_guide_view);

        ocrOverlay = findViewById(R.id.ocr_overlay_view);
        helperBox = findViewById(R.id.helper_box_view);

        recordView = findViewById(R.id.record_view);
        recordView.setFocusable(true);
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview asks the recorder to focus.
                poiRecorder.focus();
            }
        });
        // The recorder reports through recorderListener, so that listener must exist before this
        // line; attach ties the recorder to this activity.
        poiRecorder = new PoiVideoRecorder(recorderListener);
        poiRecorder.attach(this);
        recordView.setVisibility(View.VISIBLE);

        final TextureView recordTextureView = recordView;
        recordTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Preview starts as soon as the texture exists. onResume restarts it directly when
                // the surface is already available.
                poiRecorder.startPreview(recordTextureView.getSurfaceTexture());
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

        bottomView = findViewById(R.id.shoot_video_bottom_view);
        // onStop begins a shoot and plays the prompt for message 0. onFinish and onAllDone end it,
        // and the other two callbacks gate and record the steps.
        bottomView.setCallback(new ShootVideoBottomView.BottomViewCallback() {
            @Override
            public void onFinish() {
                VideoLogger.info(getTag(), "onShootEnd");
                // After the upload page has been opened once, finishing again only reopens it.
                // Otherwise the recording stops with MANUAL, and onEnd makes the jump.
                if (uploadPending) {
                    gotoUpload();
                } else {
                    stopRecord(RECORD_FINISH_MANUAL);
                }
            }

            @Override
            public void onStop() {
                VideoLogger.info(getTag(), "onShootStart");
                beginShoot();
                playStepPrompt(0);
            }

            @Override
            public void onAllDone() {
                // Stops with MANUAL and pads the step list with entries for the steps not
                // recorded.
                stopRecord(RECORD_FINISH_MANUAL);
                fillRecordSteps();
            }

            @Override
            public boolean canRecordStep(int step) {
                // -1 asks whether a shoot may start, which needs READY. Indices in the bottom
                // bar's step range may only be marked while recording, and anything else is
                // refused.
                if (step == -1) {
                    return recordStatus == RECORD_READY;
                } else if (step >= ShootVideoBottomView.startIndex && step <= ShootVideoBottomView.endIndex) {
                    return recordStatus == RECORD_RECORDING;
                }
                return false;
            }

            // Adds one entry to the task's step list. It stops the current recognition, plays the
            // next prompt and stores the step time (-1 when skipped), then sets up the next step's
            // overlay and runs the shop-front check when this step's button text matches.
            @Override
            public void onStepRecorded(final int stepId, boolean skipped) {
                VideoLogger.info(getTag(), "onStep" + stepId);
                stopRecognitionViews();
                List<TaskState> steps = VideoModelHolder.getInstance().getVideoModel().getSteps();
                // The first config's getWidth() gives the id of the first step, and step ids
                // become config indices by subtracting it. Example: startStep 10 and stepId 12
                // give config index 2, prompt index 3 and next index 3.
                int startStep = VideoRecordController.getInstance().getStepMessage(0) != null ? VideoRecordController.getInstance().getStepMessage(0).getWidth() : -1;
                if (startStep == -1) return;
                playStepPrompt(stepId - startStep + 1);

                // The first step starts a fresh list, dropping entries left from an earlier
                // attempt.
                if (stepId == startStep) {
                    steps.clear();
                }
                TaskState state = new TaskState();
                //没有录制的步骤，时间设置为 -1
                if (skipped) {
                    state.setStatus(-1);
                } else {
                    FrameExtractor.extractFrame(VideoModelHolder.getInstance().getVideoModel().getFullPath());
                    state.setStatus(TimeUtils4.toMillis(currentSecond));

                    View shootTag = new View(ShootVideoActivity.this);
                    shootTag.setBackground(new ColorDrawable(getResources().getColor(R.color.poi_video_bg_white)));
                    int w = (int) getResources().getDimension(R.dimen.video_shoot_tag_width);
                    int h = (int) getResources().getDimension(R.dimen.video_shoot_tag_height);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(w, h);
                    // The tag sits on the progress bar at the elapsed share of the limit. Example:
                    // 45 s of 180 gives bias 0.25. The view is kept in tagViews so resetShootState
                    // can remove it.
                    float percent = currentSecond / (float) VideoRecordController.getInstance().getRetryDelay();
                    layoutParams.topToTop = R.id.video_progress_bar;
                    layoutParams.bottomToBottom = R.id.video_progress_bar;
                    layoutParams.startToStart = R.id.video_progress_bar;
                    layoutParams.endToEnd = R.id.video_progress_bar;
                    layoutParams.horizontalBias = percent;
                    rootLayout.addView(shootTag, layoutParams);
                    tagViews.add(shootTag);
                }

                // The step's detail is its own config; the next index's config then drives the
                // overlay and recognition.
                ScanHelpConfig scanHelpConfig = VideoRecordController.getInstance().getStepMessage(stepId - startStep);
                state.setDetail(scanHelpConfig);
                steps.add(state);

                int nextIndex = stepId - startStep + 1;
                ScanHelpConfig nextConfig = VideoRecordController.getInstance().getStepMessage(nextIndex);
                handleStepRecognition(nextConfig);

                // The shop-front check runs only when the controller is not paused and this step's
                // button text equals the shop-face string. The preview frame is grabbed here, then
                // saved and uploaded on the upload manager's executor. The returned token becomes
                // picUrl for the check request.
                if (!VideoRecordController.getInstance().isPaused() && getString(R.string.poi_video_shop_face).equals(scanHelpConfig.getButton()) && poiRecorder != null) {
                    final Bitmap shopFaceBitmap = recordView.getBitmap();
                    VideoUploadManager.getInstance().execute2(new Runnable() {
                        @Override
                        public void run() {
                            if (shopFaceBitmap != null) {
                                String imagePath = PoiVideoStorage.saveBitmapWithName(ShootVideoActivity.this, shopFaceBitmap, PoiVideoStorage.getImageDir(ShootVideoActivity.this), "shopFace");
                                if (imagePath == null || imagePath.isEmpty()) {
                                    VideoLogger.error(getTag(), "shopFace image save fail");
                                } else {
                                   MssUtil.uploadShopFace(ShootVideoActivity.this, imagePath, new ProgressCallback2<ProxyWrapper, NetworkError>() {
                                        @Override
                                        public void onSuccess(ProxyWrapper w) {
                                            // {clientType} in the path is replaced with
                                            // RequestUtils.getMerchantName().
                                            String url = "/poi/merchant/{clientType}/certificates/checkShopfront".replace("{clientType}", RequestUtils.getMerchantName());
                                            Map<String, String> params = new HashMap<String, String>();

                                            String picUrl = WebCookieHelper.getTokenFrom(w);
                                            params.put("picUrl", picUrl);

                                            RequestUtils.requestJsonAsync(ShootVideoActivity.this, "POST", url, params, new RequestUtils.JsonCallback() {
                                                @Override
                                                public void onSuccess(JSONObject jsonObject) {
                                                    if (jsonObject != null) {
                                                        JSONObject data = jsonObject.optJSONObject("data");
                                                        if (data != null) {
                                                            boolean isShopfront = data.optBoolean("isShopfront", false);
                                                            VideoLogger.info(getTag(), "shopFace result: " + isShopfront);

                                                            // Only a positive result changes state: the task
                                                            // gets an isShopfront extra, the flag is set, and
                                                            // the bottom bar is updated on the main thread if
                                                            // the screen is resumed. Negative or failed checks
                                                            // only log.
                                                            if (isShopfront) {
                                                                VideoUploadTask task = VideoModelHolder.getInstance().getVideoModel();
                                                                if (task != null) {
                                                                    task.putExtra("isShopfront", String.valueOf(isShopfront));
                                                                }

                                                                shopFaceVerified = true;
                                                                mainHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (resumed) {
                                                                            bottomView.updateInShop(shopFaceVerified);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        } else {
                                                            VideoLogger.error(getTag(), "shopFace image check data null");
                                                        }
                                                    } else {
                                                        VideoLogger.error(getTag(), "shopFace image check jsonObject null");
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                    VideoLogger.error(getTag(), "shopFace image check fail");
                                                }
                                            });
                                        }

                                        @Override
                                        public void onProgress(long current, long total) {

                                        }

                                        @Override
                                        public void onFailure(NetworkError networkError) {
                                            VideoLogger.error(getTag(), "shopFace image upload fail");
                                        }
                                    });
                                }
                            } else {
                                VideoLogger.error(getTag(), "shopFace image take fail");
                            }
                        }
                    });
                } else if (nextIndex == VideoRecordController.getInstance().getStepMessages().size() - 1 && shopFaceVerified) {
                    onStepRecorded(ShootVideoBottomView.endIndex, true);
                    onFinish();
                }
            }
        });

        cancelButton = findViewById(R.id.video_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button goes through the same back-press flow, including its
                // statistics click.
                onBackPressed();
            }
        });

        currentTimeView = findViewById(R.id.video_time_length_current);
        allTimeView = findViewById(R.id.video_time_length_all);
        topBarrier = findViewById(R.id.top_barrier);
        // The barrier tracks both time labels, so layout placed against it clears the taller of
        // the two.
        topBarrier.setReferencedIds(new int[]{currentTimeView.getId(), allTimeView.getId()});
        // The total-time label shows the getRetryDelay() limit formatted by TimeUtils4.
        allTimeView.setText(getResources().getString(R.string.poi_video_time_all, TimeUtils4.formatSeconds(VideoRecordController.getInstance().getRetryDelay())));

        progressBar = findViewById(R.id.video_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        timeNotEnoughArrow = findViewById(R.id.time_not_enough_arrow);
        timeNotEnoughText = findViewById(R.id.time_not_enough_text);
        // Shows the first step's scan frame or helper box before recording starts. Recognition
        // itself waits for onStart.
        showFirstStepPreview();
        recognitionManager = new RecognitionManager(this);
        recognitionManager.bindTextureView(recordView);
        // Recognition results are posted to the main thread to update the overlay.
        recognitionManager.setRecognitionListener(new RecognitionManager.RecognitionListener() {
            @Override
            public void onSuccess(final String text) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ocrOverlay.showSuccess(text);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ocrOverlay.showFailed(msg);
                    }
                });
            }

            @Override
            public void onRecognizing(final String text) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ocrOverlay != null) ocrOverlay.showRecognizing(text);
                    }
                });
            }
        });
        // Checked last, so every view is bound before the guide page may open over this screen.
        showGuideIfNeeded();
    }

    /**
     * Clears both overlays, then shows the first step's scan frame, or its helper box when there
     * is no frame. Without a first config nothing is shown and the overlays keep their content.
     */
    private void showFirstStepPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10250632)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10250632);
            return;
        }
        ScanHelpConfig config = VideoRecordController.getInstance().getStepMessage(0);
        if (config == null) return;
        if (ocrOverlay != null) ocrOverlay.clear();
        if (helperBox != null) helperBox.clear();

        ScanHelpConfig.GuideStep guideStep = config.getScanFrame();
        if (guideStep != null) {
            ocrOverlay.showScanFrame(guideStep.getBubble(), guideStep.getTip());
        } else {
            ScanHelpConfig.GuideStep helpBoxStep = config.getHelperBox();
            if (helpBoxStep != null)
                helperBox.showHelpBox(helpBoxStep.getBubble());
        }
    }

    public List<View> tagViews = new ArrayList<View>();

    /**
     * Must run in READY. It creates the shot's task before starting the recorder, because
     * startRecordingView reads that task's full path. Optional early upload and cover capture
     * follow, and the first clock tick comes 500 ms later.
     */
    private void beginShoot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7858521)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7858521);
            return;
        }
        VideoLogger.info(TAG, "beginShoot");
        // Each shoot gets a new task, named by PoiVideoStorage, which replaces any earlier task in
        // the holder.
        final VideoUploadTask b = new VideoUploadTask(PoiVideoStorage.getVideoDir(this), PoiVideoStorage.createVideoFileName());
        b.setRemoteUrl(VideoRecordController.getInstance().getFilePath());
        VideoModelHolder.getInstance().setVideoModel(b);

        startRecordingView();

        Map<String, String> tags = new HashMap<>();
        tags.put("background", "0");
        VideoStatistics.reportValue(getApplicationContext(), "PDCVideoRecordBegin", 1.0F, tags);

        // In silent mode, uploading while recording begins 2 s after the start.
        if (VideoRecordController.getInstance().isSilent()) {
            VideoUploadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    MssUtil.uploadWhenRecord(ShootVideoActivity.this, VideoModelHolder.getInstance().getVideoModel());
                }
            }, 2000l);
        }

        // Grabs the current preview frame as the cover. It is saved under the task's base name and
        // uploaded as pic/<base name>.jpg, and the returned token is stored as the thumbnail path.
        // Upload failures are ignored.
        if (VideoRecordController.getInstance().isStopOnBackground()) {
            final Bitmap b1 = recordView.getBitmap();
            VideoUploadManager.getInstance().execute2(new Runnable() {
                @Override
                public void run() {
                    if (b1 != null) {
                        String coverPath = PoiVideoStorage.saveBitmapWithName(ShootVideoActivity.this, b1, PoiVideoStorage.getImageDir(ShootVideoActivity.this), b.getBaseName());
                        b.setCoverPath(coverPath);
                        MssUtil.uploadFile(ShootVideoActivity.this.getApplicationContext(), coverPath, "pic/" + b.getBaseName() + ".jpg", new ProgressCallback2<ProxyWrapper, NetworkError>() {
                            @Override
                            public void onFailure(NetworkError networkError) {

                            }

                            @Override
                            public void onSuccess(ProxyWrapper w) {
                                String url = WebCookieHelper.getTokenFrom(w);
                                b.setThumbnailPath(url);
                            }

                            @Override
                            public void onProgress(long current, long total) {
                            }
                        });
                    }
                }
            });
        }

        // The first tick comes 500 ms later. Until onStart arrives the status stays STARTING and
        // the clock shows 0.
        timerHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE, 500);
    }

    //开始录制视频（UI更新）
    private void startRecordingView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5967088)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5967088);
            return;
        }
        // Starts only from READY with a recorder. Otherwise nothing starts, and the timer ends
        // itself on its first tick because the status is neither STARTING nor RECORDING.
        if (recordStatus == RECORD_READY && poiRecorder != null) {
            VideoLogger.info(TAG, "recorderView startRecord");
            updateVideoStatus(RECORD_STARTING);
            // The time label gets a background while recording, and resetShootState makes it
            // transparent again.
            currentTimeView.setBackgroundResource(Paladin.resourceId(R.drawable.shoot_time_bg));
            poiRecorder.startRecord(VideoModelHolder.getInstance().getVideoModel().getFullPath());
        }
    }

    //停止录制视频
    //stopReason = 1:用户手动停止；2：切后台停止（无后续操作）;3:达到最大时长。
    private void stopRecord(int stopReason) {
        // Asks the recorder to stop a running recording and records why, so the recorder callback
        // knows what to do next.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(stopReason)}, this, changeQuickRedirect, 3714486)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(stopReason)}, this, changeQuickRedirect, 3714486);
            return;
        }
        // Only a running recording can be stopped. Calls in any other state, such as those from
        // onPause, onDestroy or resetShootState, do nothing.
        if (recordStatus != RECORD_RECORDING || poiRecorder == null) return;

        VideoLogger.info(TAG, "recorderView stopRecord");
        recordStopReason = stopReason;
        // MANUAL and FULL end through stopRecord, while BG and FAIL end through cancelRecord. The
        // reason is stored first, so the recorder callback can read it.
        if (stopReason == RECORD_FINISH_MANUAL || stopReason == RECORD_FINISH_FULL) {
            updateVideoStatus(RECORD_STOPPING);
            poiRecorder.stopRecord();
        } else {
            updateVideoStatus(RECORD_STOPPING);
            poiRecorder.cancelRecord();
        }
    }

    //更新拍摄页面视频状态
    public void updateVideoStatus(int status) {
        // Only writes the field. The timer, the sensor and location listeners and the bottom-bar
        // checks read it later.
        this.recordStatus = status;
    }

    //更新摄制时间显示
    private void updateTimeDisplay(int second) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(second)}, this, changeQuickRedirect, 10367106)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(second)}, this, changeQuickRedirect, 10367106);
            return;
        }
        currentTimeView.setText(TimeUtils4.formatSeconds(second));
        // Progress is second × 1000 divided by the limit, using integer division. Example: 90 s of
        // 180 gives 500.
        progressBar.setProgress(second * 1000 / VideoRecordController.getInstance().getRetryDelay());
    }

    /**
     * Returns the UI to its pre-shoot state on the main thread, and does nothing before the views
     * exist. It also cancels a running recording with BG and stops the audio. The task in
     * VideoModelHolder stays; beginShoot replaces it.
     */
    private void resetShootState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5442406)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5442406);
            return;
        }
        if (!viewsInitialized) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                uploadPending = false;
                shopFaceVerified = false;

                nearLimitAllowed = true;
                timerHandler.setMaxDialogShown(false);

                bottomView.reset();
                updateTimeDisplay(0);
                removeTagViews();
                currentTimeView.setBackgroundColor(getResources().getColor(R.color.transparent));
                stopRecognitionViews();
                showFirstStepPreview();
                stopRecord(RECORD_FINISH_BG);
                releasePlayer();
            }
        });
    }

    private void removeTagViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13008643)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13008643);
            return;
        }
        // Removes only the tags still attached to the root layout.
        for (View tag : tagViews) {
            if (tag != null && tag.getParent() == rootLayout)
                rootLayout.removeView(tag);
        }
    }

    private void releasePlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14407077)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14407077);
            return;
        }
        // After release the field is null, so repeated calls do nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 展示是否放弃本次拍摄的提示
     */
    private void showCancelDialog(String message, final boolean isStop) {
        // Only one dialog at a time: a request while one is open is dropped, not queued.
        if (PatchProxy.isSupport(new Object[]{message, Byte.valueOf(isStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11806946)) {
            PatchProxy.accessDispatch(new Object[]{message, Byte.valueOf(isStop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11806946);
            return;
        }
        if (cancelDialogShowing) return;
        if (isStop) {
            // Dialogs caused by errors first log a videoError with the value 1000.
            TripLogReporter.reportLocationLog("videoError", null, 1000L);
        }
        VideoStatistics.reportView(this, "c_pdc_qkqxx6ps", "b_pdc_9xhsjbfd_mv");
        cancelDialogShowing = true;
        // With isStop, confirm leaves the screen; without it, confirm resets for a reshoot. Cancel
        // leaves in both cases. Leaving goes through super.onBackPressed, so the overridden back
        // handler does not reopen this dialog.
        DialogHelper.showDialog(this, message, getString(R.string.poi_video_shoot_back_cancel), getString(R.string.poi_video_upload_reShoot), new ConfirmCallback() {
            @Override
            public void confirm() {
                VideoStatistics.reportClick(ShootVideoActivity.this, "c_pdc_qkqxx6ps", "b_pdc_lu6dmljd_mc");
                if (isStop) {
                    ShootVideoActivity.super.onBackPressed();
                } else {
                    resetShootState();
                }
                cancelDialogShowing = false;
            }

            @Override
            public void cancel() {
                VideoStatistics.reportClick(ShootVideoActivity.this, "c_pdc_qkqxx6ps", "b_pdc_zc1fybdf_mc");
                ShootVideoActivity.super.onBackPressed();
                cancelDialogShowing = false;
            }
        });
    }

    private void showTimeNotEnoughHint(boolean b) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7958669)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7958669);
            return;
        }
        if (timeNotEnoughText == null || timeNotEnoughArrow == null) return;

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) timeNotEnoughArrow.getLayoutParams();
        // The arrow sits where the remaining time begins. Example: getMaxDuration() 30 of 180
        // gives bias 0.833.
        float percent = 1 - VideoRecordController.getInstance().getMaxDuration() / (float) VideoRecordController.getInstance().getRetryDelay();
        lp.horizontalBias = percent;
        timeNotEnoughArrow.setLayoutParams(lp);

        int s = VideoRecordController.getInstance().getMaxDuration();
        // Whole minutes use the minute text, under a minute the seconds text, and anything else
        // minutes plus seconds. Example: 120 gives 2 minutes, 45 gives 45 seconds, and 90 gives 1
        // minute 30 seconds.
        int second = s % 60;
        String text = "";
        if (second == 0) {
            int min = s / 60;
            text = getResources().getString(R.string.poi_video_time_not_enough_m, min);
        } else if (s < 60) {
            text = getResources().getString(R.string.poi_video_time_not_enough_s, s);
        } else {
            int min = s / 60;
            text = getResources().getString(R.string.poi_video_time_not_enough_m_s, min, second);
        }

        timeNotEnoughText.setText(text);
        timeNotEnoughText.setVisibility(b ? View.VISIBLE : View.GONE);
        timeNotEnoughArrow.setVisibility(b ? View.VISIBLE : View.GONE);

    }

    /**
     * Stops recognition and clears both overlays. It runs before each new step and on reset.
     */
    private void stopRecognitionViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9607821)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9607821);
            return;
        }
        if (recognitionManager != null) {
            recognitionManager.stopRecognition();
        }
        if (ocrOverlay != null) {
            ocrOverlay.clear();
        }
        if (helperBox != null) {
            helperBox.clear();
        }
    }

    /**
     * A null config leaves the current overlays untouched. A scan frame takes priority over a
     * helper box, and recognition starts only when both the overlay and the manager exist.
     */
    private void handleStepRecognition(ScanHelpConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 573828)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 573828);
            return;
        }
        if (config == null) return;

        if (ocrOverlay != null) ocrOverlay.clear();
        if (helperBox != null) helperBox.clear();

        ScanHelpConfig.GuideStep scanFrame = config.getScanFrame();
        if (scanFrame != null) {
            if (ocrOverlay != null && recognitionManager != null) {
                ocrOverlay.showScanFrame(scanFrame.getBubble(), scanFrame.getTip());
                startRecognition(config);
            }
        } else {
            ScanHelpConfig.GuideStep helpBox = config.getHelperBox();
            if (helpBox != null) {
                if (helperBox != null) helperBox.showHelpBox(helpBox.getBubble());
            }
        }
    }

    /**
     * Needs a config with a scan frame, which both callers check first. Duration and timeout are
     * seconds converted to milliseconds. Example: 3 and 10 give 3000 and 10000.
     */
    private void startRecognition(ScanHelpConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 3773606)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 3773606);
            return;
        }
        if (ocrOverlay == null || recognitionManager == null) return;

        String icon = config.getIcon();
        ScanHelpConfig.GuideStep scanFrame = config.getScanFrame();
        long stepLength = (long) scanFrame.getDuration() * 1000l;
        long timeout = (long) scanFrame.getTimeout() * 1000l;
        float resize = scanFrame.getCompressQuality();
        ocrOverlay.startScanAnimation();
        recognitionManager.startRecognition(icon, stepLength, timeout, resize);
    }

    /**
     * -1 plays the current step's hint with no vibration. Other values index the step messages,
     * play that message's hint if there is one and vibrate once, even without audio. Indices out
     * of range do nothing.
     */
    private void playStepPrompt(int a) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(a)}, this, changeQuickRedirect, 13681221)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(a)}, this, changeQuickRedirect, 13681221);
            return;
        }
        if (a == -1) {
            String audioUrl = VideoRecordController.getInstance().getCurrentStep().getHint();
            if (!TextUtils.isEmpty(audioUrl) && audioUrl.trim().length() != 0) {
                playAudio(audioUrl);
            }
        } else {
            List<ScanHelpConfig> scanHelpConfigs = VideoRecordController.getInstance().getStepMessages();
            if (a < 0 || a >= scanHelpConfigs.size()) return;

            ScanHelpConfig config = scanHelpConfigs.get(a);
            String audioUrl = config.getHint();
            if (!TextUtils.isEmpty(audioUrl) && audioUrl.trim().length() != 0) {
                playAudio(audioUrl);
            }

            // No delay, then 100 ms on; a repeat of -1 plays the pattern once.
            long[] pattern = {0, 100};
            if (vibrator != null) {
                vibrator.vibrate(pattern, -1);
            }
        }
    }

    private void playAudio(String audioUrl) {
        if (PatchProxy.isSupport(new Object[]{audioUrl}, this, changeQuickRedirect, 12075437)) {
            PatchProxy.accessDispatch(new Object[]{audioUrl}, this, changeQuickRedirect, 12075437);
            return;
        }
        try {
            // Any previous clip is stopped, reset and released before it is replaced. A finished
            // clip releases the player. Exceptions are swallowed.
            if (player != null) {
                player.stop();
                player.reset();
                releasePlayer();
            }
            player = MediaPlayerFactory.create(PlayerType.TYPE_ANDROID);
            player.setDataSource(audioUrl);
            player.prepareAsync();
            // Playback starts only when asynchronous preparation finishes, and completion releases
            // the player.
            player.setOnPreparedListener(new MediaPlayerWrapper.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayerWrapper mediaPlayer) {
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayerWrapper.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayerWrapper mediaPlayer) {
                    releasePlayer();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads the step list up to the number of step messages with entries that carry only the
     * config. Example: 6 messages with 4 recorded adds entries for indices 4 and 5. It does
     * nothing when the list is already that long.
     */
    private void fillRecordSteps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15882404)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15882404);
            return;
        }
        List<TaskState> steps = VideoModelHolder.getInstance().getVideoModel().getSteps();
        int originStepCount = VideoRecordController.getInstance().getStepMessages().size();
        if (originStepCount <= steps.size()) return;
        for (int i = steps.size(); i < originStepCount; i++) {
            TaskState s = new TaskState();
            s.setDetail(VideoRecordController.getInstance().getStepMessage(i));
            steps.add(s);
        }
    }
}
