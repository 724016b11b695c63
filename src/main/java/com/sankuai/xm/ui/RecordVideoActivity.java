/*
 * Runs a hold-to-record video screen with a camera preview surface, a record button driven by
 * touch gestures and a countdown progress bar. Touch events and MessageTransferManager callbacks
 * both move a single videoStatus field between preview, waiting, start, recording, before-cancel,
 * complete and error. updateVideoStatus redraws the hint text, progress bar and control bar for
 * each state. A repeating timer, measured from startTime, promotes a press to recording after one
 * second and stops recording at ten seconds. When the manager reports the end of a recording, its
 * path, screenshot, duration, size and dimensions go back to the caller as intent extras with
 * RESULT_OK. Every method first asks PatchProxy whether a replacement is registered; if so, it
 * forwards the call there and skips its own body.
 */
package com.sankuai.xm.ui;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.service.VideoRecordListener;
import com.sankuai.xm.ui.util.PhoneHelper;

public class RecordVideoActivity extends BaseActivity {
    /**
     * Static hook that PatchProxy consults; each anonymous listener below declares its own, so
     * replacements target them separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Id passed to addTimer and deleteTimer and matched in onTimer for the progress tick.
     */
    private static final int TIMER_TIME_UPDATE_PROGRESS = 103;
    /**
     * Longest recording in milliseconds and also the progress bar maximum, so the bar shows
     * remaining time counting down from 10000.
     */
    private static final int TIME_OUT_TO_SEND = 10 * 1000;

    /**
     * Interval of the progress timer in milliseconds.
     */
    private static final int TIME_UPDATE_PROGRESS = 50;
    /**
     * Minimum hold before a press counts as recording; sliding back out of the cancel zone within
     * this time returns to START rather than RECORDING.
     */
    private static final int TIME_STOP_TO_CANCEL = 1000;

    /**
     * Result extras put on the activity intent when recording completes.
     */
    public static final String INTENT_RESULT_VIDEO_PATH = "videoPath"; // return String
    public static final String INTENT_RESULT_SCREENSHOT_PATH = "screenshotPath"; // return String
    public static final String INTENT_RESULT_VIDEO_DURATION = "duration"; // return int
    public static final String INTENT_RESULT_VIDEO_WIDTH = "width"; // return short
    public static final String INTENT_RESULT_VIDEO_HEIGHT = "height"; // return short
    public static final String INTENT_RESULT_VIDEO_SIZE = "size"; // return int

    private Button btnRecord;
    private SurfaceView surfaceview;
    private RelativeLayout rlRecord;
    private TextView tvRecordRemind;
    private TextView tvReturn;
    private ProgressBar progressBar;

    /**
     * Status numbers are labels only and do not follow the order of the flow. The usual path is
     * PREVIEW, then START_WAITING on press, START when the recorder confirms, RECORDING after one
     * second, then COMPLETE, with BEFORE_CANCEL while the finger is in the cancel zone.
     */
    public static final int VIDEO_STATUS_BEFORE_CANCEL = 6;
    public static final int VIDEO_STATUS_RECORDING = 4;
    public static final int VIDEO_STATUS_START = 3;
    public static final int VIDEO_STATUS_START_WAITING = 2;
    public static final int VIDEO_STATUS_PREVIEW = 1;
    public static final int VIDEO_STATUS_COMPLETE = 5;
    public static final int VIDEO_STATUS_ERROR = 7;
    /**
     * Starts at 0, which matches no status, so the record button ignores presses until onPreview
     * sets PREVIEW.
     */
    public int videoStatus = 0;

    public static final int ERROR_INVALID_STATE = 0; //操作在错误的状态调用
    /**
     * onError acts only on camera init, recorder init and record-fail codes; it ignores the
     * others.
     */
    public static final int ERROR_INVALID_PARAM = 1;
    public static final int ERROR_CAMERA_INIT_ERROR = 2;
    public static final int ERROR_RECORDER_INIT_ERROR = 3;
    public static final int ERROR_RECORDER_CAN_NOT_STOP = 4;
    public static final int ERROR_RECORD_FAIL = 5;

    /**
     * Guards resizeSurfaceSize so that it, and with it the start of the preview, runs on the first
     * focus gain only.
     */
    boolean hasWindowFocusChanged = false;
    /**
     * Set when the status enters START; onTimer and the slide-back check both measure elapsed time
     * from it.
     */
    private long startTime;
    /**
     * True once the finger is lifted or the gesture is cancelled, and false while pressed or
     * moving; recorder callbacks read it to tell whether the press is still held.
     */
    boolean isCancel;
    /**
     * Blue and warning-coloured progress drawables, swapped as the finger enters or leaves the
     * cancel zone.
     */
    ClipDrawable drawableNormal;
    ClipDrawable drawableRemind;

    /**
     * Recorder callbacks from MessageTransferManager, registered through preview() in
     * resizeSurfaceSize.
     */
    private VideoRecordListener mVideoRecordListener = new VideoRecordListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPreview() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13695, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13695, new Class[0], Void.TYPE);
            } else {
                updateVideoStatus(VIDEO_STATUS_PREVIEW);
            }
        }

        @Override
        public void onStart(String path, String screenshotPath) {
            if (PatchProxy.isSupport(new Object[]{path, screenshotPath}, this, changeQuickRedirect, false, 13696, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{path, screenshotPath}, this, changeQuickRedirect, false, 13696, new Class[]{String.class, String.class}, Void.TYPE);
            } else {
                // If the finger was lifted before the recorder started, the recording is discarded
                // at once instead of entering START.
                if (!isCancel) {
                    updateVideoStatus(VIDEO_STATUS_START);
                } else {
                    MessageTransferManager.getInstance().cancelRecordVideo();
                }
            }
        }

        @Override
        public void onCancel(String path, String sp) {
            if (PatchProxy.isSupport(new Object[]{path, sp}, this, changeQuickRedirect, false, 13697, new Class[]{String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{path, sp}, this, changeQuickRedirect, false, 13697, new Class[]{String.class, String.class}, Void.TYPE);
            } else {
                // Returning to PREVIEW stops the progress timer; if the finger is still down, a
                // new recording is requested right away so the hold keeps recording.
                updateVideoStatus(VIDEO_STATUS_PREVIEW);
                if (!isCancel) {
                    MessageTransferManager.getInstance().startRecordVideo();
                }
            }
        }

        @Override
        public void onEnd(String videoPath, String screenshotPath, int duration, int size, short width, short height) {
            if (PatchProxy.isSupport(new Object[]{videoPath, screenshotPath, duration, size, width, height}, this, changeQuickRedirect, false, 13698, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Short.TYPE, Short.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{videoPath, screenshotPath, duration, size, width, height}, this, changeQuickRedirect, false, 13698, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE, Short.TYPE, Short.TYPE}, Void.TYPE);
            } else {
                // COMPLETE stops the timer and resets the UI before the activity closes. The
                // extras go into the intent that started this activity, which is then handed back
                // as the result.
                updateVideoStatus(VIDEO_STATUS_COMPLETE);
                Intent intent = getIntent();
                intent.putExtra(INTENT_RESULT_VIDEO_PATH, videoPath);
                intent.putExtra(INTENT_RESULT_SCREENSHOT_PATH, screenshotPath);
                intent.putExtra(INTENT_RESULT_VIDEO_DURATION, duration);
                intent.putExtra(INTENT_RESULT_VIDEO_WIDTH, width);
                intent.putExtra(INTENT_RESULT_VIDEO_HEIGHT, height);
                intent.putExtra(INTENT_RESULT_VIDEO_SIZE, size);
                setResult(RESULT_OK, intent);
                finish();
            }

        }

        @Override
        public void onError(int code, String msg) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 13699, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 13699, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            } else {
                // Init failures leave the screen in ERROR, where presses do nothing because only
                // PREVIEW starts a recording. A record failure goes back to PREVIEW so the user
                // can try again.
                switch (code) {
                    case ERROR_CAMERA_INIT_ERROR:
                    case ERROR_RECORDER_INIT_ERROR:
                        updateVideoStatus(VIDEO_STATUS_ERROR);
                        Toast.makeText(RecordVideoActivity.this, "初始化错误，请确认您是否关闭了权限", Toast.LENGTH_SHORT).show();
                        break;
                    case ERROR_RECORD_FAIL:
                        Toast.makeText(RecordVideoActivity.this, "录制出错,请确认您是否关闭了录音权限", Toast.LENGTH_SHORT).show();
                        updateVideoStatus(VIDEO_STATUS_PREVIEW);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13701, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13701, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_video_activity);

        // Clipping horizontally from the centre makes the bar shrink toward the middle as the
        // remaining time falls.
        drawableNormal = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.main_blue)), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);
        drawableRemind = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.video_record_remind_cancel_background)),
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, ClipDrawable.HORIZONTAL);

        surfaceview = (SurfaceView) findViewById(R.id.surface_video_record);
        btnRecord = (Button) findViewById(R.id.btn_video_record);
        rlRecord = (RelativeLayout) findViewById(R.id.rl_video_record);
        tvRecordRemind = (TextView) findViewById(R.id.tv_record_remind);
        tvReturn = (TextView) findViewById(R.id.tv_video_record_return);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_record_video);
        btnRecord.setOnTouchListener(touchListener);
        tvRecordRemind.setVisibility(View.GONE);
        // The bar's maximum equals the recording limit, so progress values are remaining
        // milliseconds.
        progressBar.setMax(TIME_OUT_TO_SEND);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(drawableNormal);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13693, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13693, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Back action: an active recording is cancelled first, then the recorder is
                // released whatever the state, before the activity closes.
                if (videoStatus == VIDEO_STATUS_RECORDING || videoStatus == VIDEO_STATUS_START) {
                    MessageTransferManager.getInstance().cancelRecordVideo();
                }
                MessageTransferManager.getInstance().releaseRecorder();

                finish();
            }
        });

        surfaceview.setFocusable(true);
        surfaceview.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13694, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13694, new Class[]{View.class}, Void.TYPE);
                } else {
                    // Tapping the preview asks the manager to focus the camera.
                    MessageTransferManager.getInstance().recordVideoFocus();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13702, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13702, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The window first gains focus after layout, so the view positions read in
        // resizeSurfaceSize are real values. Later focus changes are ignored so the preview is not
        // started twice.
        if (hasWindowFocusChanged) {
            return;
        }
        hasWindowFocusChanged = true;
        resizeSurfaceSize();
    }

    /**
     * Sizes the surface to the 288:352 preview ratio inside the area below the return bar and
     * above a 90 dp control bar, gives leftover height to the control bar, and only then starts
     * the camera preview on the surface.
     */
    private void resizeSurfaceSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13703, new Class[0], Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams surParams = surfaceview.getLayoutParams();
        ViewGroup.LayoutParams controllerParams = rlRecord.getLayoutParams();
        // Top offset: the content view's top within the window plus the bottom of the return bar.
        float top = getWindow().findViewById(android.R.id.content).getTop() + tvReturn.getBottom();
        float controllerHeight = PhoneHelper.dip2px(this, 90);
        float phoneWidth = PhoneHelper.getPhoneWidth(this);
        // Height left for the preview after the top offset and the control bar are removed.
        float phoneHeight = PhoneHelper.getPhoneHeight(this) - controllerHeight - top;
        // Fit the 288x352 preview into the space left above the controls
        if (phoneWidth / 288 == phoneHeight / 352) {
            // An exact ratio match fills the space and keeps the control bar's height from the
            // layout.
            surParams.width = (int) phoneWidth;
            surParams.height = (int) phoneHeight;
        } else if (phoneWidth / 288 * 352 > phoneHeight) {
            // The area is too short for full width, so the height is kept and the width scaled
            // down. Example: width 1080, available height 1200; full-width height would be
            // 1080/288*352 = 1320 > 1200, so the width becomes 1200/352*288 ≈ 981.
            surParams.width = (int) (phoneHeight / 352 * 288);
            surParams.height = (int) phoneHeight;
            controllerParams.height = (int) controllerHeight;
        } else if (phoneHeight / 352 * 288 > phoneWidth) {
            // The area is taller than needed, so full width is used and the extra height goes to
            // the control bar. Example: width 1080, available 1500; height becomes 1320 and the
            // control bar grows by 180 to 1500 - 1320 + controllerHeight.
            surParams.width = (int) phoneWidth;
            surParams.height = (int) (phoneWidth / 288 * 352);
            controllerParams.height = (int) (phoneHeight - surParams.height + controllerHeight);
        }
        surfaceview.setLayoutParams(surParams);
        rlRecord.setLayoutParams(controllerParams);
        // The preview starts only after sizing; its onPreview callback is what first sets PREVIEW
        // and so enables the record button.
        MessageTransferManager.getInstance().preview(surfaceview.getHolder(), mVideoRecordListener);
    }

    /**
     * Gesture handling for the record button. It returns true for every event it handles itself,
     * so the button keeps getting the move and up events of the press.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, 13700, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, 13700, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
            } else if (MessageTransferManager.getInstance().getOnRecordBtnTouchListener() != null) {
                return MessageTransferManager.getInstance().getOnRecordBtnTouchListener().onTouch(view, event);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isCancel = false;
                        // Presses start a recording only from PREVIEW; START_WAITING blocks
                        // further presses until the recorder answers through onStart.
                        if (videoStatus == VIDEO_STATUS_PREVIEW) {
                            updateVideoStatus(VIDEO_STATUS_START_WAITING);
                            MessageTransferManager.getInstance().startRecordVideo();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isCancel = true;
                        // Lifting after the one-second mark stops and keeps the recording. Lifting
                        // earlier, or while in the cancel zone, discards it.
                        if (videoStatus == VIDEO_STATUS_RECORDING) {
                            MessageTransferManager.getInstance().stopRecordVideo();
                        } else if (videoStatus == VIDEO_STATUS_BEFORE_CANCEL || videoStatus == VIDEO_STATUS_START) {
                            MessageTransferManager.getInstance().cancelRecordVideo();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isCancel = true;
                        if (videoStatus == VIDEO_STATUS_RECORDING || videoStatus == VIDEO_STATUS_START ||
                                videoStatus == VIDEO_STATUS_BEFORE_CANCEL) {
                            MessageTransferManager.getInstance().cancelRecordVideo();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isCancel = false;
                        // Sliding above the threshold marks a pending cancel. Sliding back
                        // restores START or RECORDING by time held: back after 800 ms gives START,
                        // after 1500 ms gives RECORDING.
                        if ((videoStatus == VIDEO_STATUS_RECORDING || videoStatus == VIDEO_STATUS_START) && (isCancel(event.getY()))) {
                            updateVideoStatus(VIDEO_STATUS_BEFORE_CANCEL);
                        } else if (videoStatus == VIDEO_STATUS_BEFORE_CANCEL && !isCancel(event.getY())) {
                            int recordTime = (int) (System.currentTimeMillis() - startTime);
                            if ((videoStatus == VIDEO_STATUS_BEFORE_CANCEL) && (recordTime <= TIME_STOP_TO_CANCEL)) {
                                updateVideoStatus(VIDEO_STATUS_START);
                            } else if ((videoStatus == VIDEO_STATUS_BEFORE_CANCEL) && (recordTime > TIME_STOP_TO_CANCEL)) {
                                updateVideoStatus(VIDEO_STATUS_RECORDING);
                            }
                        }
                        break;
                }
                return true;
            }
        }
    };

    /**
     * Stores the status and redraws for it. START_WAITING changes nothing on screen, and 0 or any
     * unlisted value only updates the field.
     */
    public void updateVideoStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 13704, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 13704, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.videoStatus = status;
        switch (videoStatus) {
            case VIDEO_STATUS_START_WAITING:
                break;
            case VIDEO_STATUS_PREVIEW:
            case VIDEO_STATUS_COMPLETE:
            case VIDEO_STATUS_ERROR:
                // Leaving recording stops the progress tick and resets the bar so the next
                // recording starts from full.
                deleteTimer(TIMER_TIME_UPDATE_PROGRESS);
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
                rlRecord.setVisibility(View.VISIBLE);
                tvRecordRemind.setVisibility(View.GONE);
                break;

            case VIDEO_STATUS_START:
                // Starting the timer and stamping startTime together keeps onTimer's elapsed time
                // aligned with entry into START.
                addTimer(TIMER_TIME_UPDATE_PROGRESS, TIME_UPDATE_PROGRESS, true);
                startTime = System.currentTimeMillis();
                tvRecordRemind.setVisibility(View.VISIBLE);
                tvRecordRemind.setText(R.string.video_record_do_not_release_finger);
                tvRecordRemind.setBackgroundColor(getResources().getColor(R.color.video_record_remind_cancel_background));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(drawableNormal);
                rlRecord.setVisibility(View.VISIBLE);
                break;
            case VIDEO_STATUS_BEFORE_CANCEL:
                tvRecordRemind.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(drawableRemind);
                tvRecordRemind.setText(R.string.video_record_release_to_cancel);
                tvRecordRemind.setBackgroundColor(getResources().getColor(R.color.video_record_remind_cancel_background));
                // Hides the control bar while the finger is in the cancel zone; INVISIBLE keeps
                // its space, so the layout does not shift.
                rlRecord.setVisibility(View.INVISIBLE);
                break;
            case VIDEO_STATUS_RECORDING:
                tvRecordRemind.setVisibility(View.VISIBLE);
                tvRecordRemind.setText(R.string.video_record_move_to_cancel);
                tvRecordRemind.setBackgroundColor(getResources().getColor(R.color.main_blue));
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressDrawable(drawableNormal);
                rlRecord.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * y comes from the button's touch event and is relative to the button's top, so the cancel
     * zone starts more than a tenth of the screen height above the button. Example: on a 1920 px
     * screen, y below -192 counts as cancel.
     */
    private boolean isCancel(float y) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(y)}, this, changeQuickRedirect, false, 13705, new Class[]{Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{Float.valueOf(y)}, this, changeQuickRedirect, false, 13705, new Class[]{Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return y < (-PhoneHelper.getPhoneHeight(this) / 10);
    }

    /**
     * Each tick computes the time elapsed since startTime. At 1000 ms in START the bar shows 9000
     * and the state moves to RECORDING. After that the bar shows 10000 minus elapsed, and once
     * past 10000 ms the timer is removed, the recorder stopped and the state set to COMPLETE.
     */
    @Override
    public void onTimer(int nEventId) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(nEventId)}, this, changeQuickRedirect, false, 13706, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(nEventId)}, this, changeQuickRedirect, false, 13706, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (nEventId) {
            case TIMER_TIME_UPDATE_PROGRESS:
                int recordTime = (int) (System.currentTimeMillis() - startTime);
                if ((recordTime >= 1000) && (videoStatus == VIDEO_STATUS_START)) {
                    progressBar.setProgress(TIME_OUT_TO_SEND - recordTime);
                    updateVideoStatus(VIDEO_STATUS_RECORDING);
                } else if (recordTime > TIME_OUT_TO_SEND) {
                    progressBar.setProgress(TIME_OUT_TO_SEND);
                    deleteTimer(TIMER_TIME_UPDATE_PROGRESS);
                    // Stopping here ends the recording at the limit even while the finger is still
                    // held.
                    MessageTransferManager.getInstance().stopRecordVideo();
                    updateVideoStatus(VIDEO_STATUS_COMPLETE);
                } else {
                    progressBar.setProgress(TIME_OUT_TO_SEND - recordTime);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13707, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    /**
     * Leaving the screen cancels an unfinished recording, releases the recorder and closes the
     * activity.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13708, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13708, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        if (videoStatus == VIDEO_STATUS_RECORDING || videoStatus == VIDEO_STATUS_START) {
            MessageTransferManager.getInstance().cancelRecordVideo();
        }
        MessageTransferManager.getInstance().releaseRecorder();
        this.finish();
    }
}
