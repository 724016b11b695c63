/*
 * Drives a hold-to-record video screen in which the record button's touch listener, the recorder's
 * callbacks, a progress timer and the lifecycle methods all change state through
 * updateVideoStatus, which stores mVideoStatus and shows or hides the hint, progress bar and
 * button area. The camera preview starts at the first window-focus change, and the recorder's
 * onPreview callback makes the button usable. A hold past TIME_STOP_TO_CANCEL becomes a
 * counted-down recording that ends on release or at mMaxRecordTime, while sliding up and releasing
 * discards it. Results go to VideoAgent's record callback.
 */
package com.sankuai.xm.video;

import android.graphics.Point;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.MediaUtils;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.base.util.PhoneHelper;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.recorder.VideoRecordListener;
import com.sankuai.xm.recorder.VideoRecorder;

public class RecordVideoActivity extends BaseActivity {
    /**
     * Every method below first asks PatchProxy.isSupport with this field and a per-method number;
     * when that returns true, accessDispatch runs instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleTextView mBtnRecord;                //录制按钮
    public TextView mTvReturn;                      //取消按钮
    public TextView mTvRecordRemind;                //录取提醒视图
    public ProgressBar mProgressBar;               //进度视图
    public RelativeLayout mRlRecord;
    public ClipDrawable mDrawableNormal;
    public ClipDrawable mDrawableRemind;
    public SurfaceView mSurfaceView;
    public VideoRecorder mVideoRecorder;
    /**
     * Holds one of the VIDEO_STATUS_* values; the constructor sets 0, which matches none of them,
     * so presses on the button do nothing until the recorder reports onPreview.
     */
    public int mVideoStatus;                        //录制状态

    /**
     * Set true on ACTION_UP and ACTION_CANCEL and false on DOWN and MOVE; the recorder callbacks
     * read it to learn whether the finger is still down when a start or cancel completes.
     */
    public boolean mIsCancel;                      //是否在拍摄的过程中松开手指，表示取消拍摄
    /**
     * Guards resizeSurfaceSize so the surface is sized and the preview started only on the first
     * focus change.
     */
    public boolean mHasWindowFocusChanged;
    /**
     * Tick interval in milliseconds passed to addTimer for the progress timer, whose id is the
     * next constant.
     */
    public static final int TIME_UPDATE_PROGRESS = 50;
    public static final int TIMER_TIME_UPDATE_PROGRESS = 103;
    //开始拍摄后进入录制中状态所需的时长
    public static final int TIME_STOP_TO_CANCEL = 1000;
    //最大拍摄时长
    public static final int TIME_OUT_TO_SEND_DEFAULT = 10 * 1000;
    //录制状态-初始化，录制状态准备，录制状态开始，录制状态录制中,录制状态完成, 录制状态临近取消,配置出错
    public static final int VIDEO_STATUS_PREVIEW = 1;
    /**
     * Set on press while the permission check and recorder start are pending; the move, up and
     * cancel handlers take no action in this state.
     */
    public static final int VIDEO_STATUS_START_WAITING = 2;
    public static final int VIDEO_STATUS_START = 3;
    public static final int VIDEO_STATUS_RECORDING = 4;
    public static final int VIDEO_STATUS_COMPLETE = 5;
    public static final int VIDEO_STATUS_BEFORE_CANCEL = 6;
    public static final int VIDEO_STATUS_ERROR = 7;
    /**
     * Intent extra key; its value becomes mFolder, the folder passed to each startRecordVideo
     * call.
     */
    public static final String INTENT_VIDEO_PATH = "videoPath";
    /**
     * Set each time the status becomes START; the timer and the move handler measure elapsed time
     * from it.
     */
    public long mStartTime;
    public String mFolder = null;

    static {
        com.meituan.android.paladin.a.c(6393090074044657602L);
    }

    public RecordVideoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12061080)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12061080);
        } else {
            mVideoStatus = 0;
            mHasWindowFocusChanged = false;
        }
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View mBtnRecord, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsCancel = false;
                    // Only a press in PREVIEW starts a recording; START_WAITING is set first so
                    // further presses are ignored while the recorder starts, and a failed
                    // permission check returns to PREVIEW so the next press can try again.
                    if (mVideoStatus == VIDEO_STATUS_PREVIEW) {
                        updateVideoStatus(VIDEO_STATUS_START_WAITING);
                        if (checkAppPermission()) {
                            mVideoRecorder.startRecordVideo(mFolder);
                        } else {
                            updateVideoStatus(VIDEO_STATUS_PREVIEW);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mIsCancel = false;
                    // The touch y is relative to the button, so a slide far enough above it marks
                    // the recording for cancel; sliding back down restores START or RECORDING by
                    // time since mStartTime, e.g. 600 ms gives START and 2500 ms gives RECORDING.
                    if ((mVideoStatus == VIDEO_STATUS_RECORDING || mVideoStatus == VIDEO_STATUS_START) && isCancel(event.getY())) {
                        //试图取消拍摄
                        updateVideoStatus(VIDEO_STATUS_BEFORE_CANCEL);
                    } else if (mVideoStatus == VIDEO_STATUS_BEFORE_CANCEL && !isCancel(event.getY())) {
                        long finishTime = System.currentTimeMillis();
                        int recordTime = (int) (finishTime - mStartTime);
                        if (mVideoStatus == VIDEO_STATUS_BEFORE_CANCEL && recordTime <= TIME_STOP_TO_CANCEL) {
                            updateVideoStatus(VIDEO_STATUS_START);
                        } else if (mVideoStatus == VIDEO_STATUS_BEFORE_CANCEL && recordTime > TIME_STOP_TO_CANCEL) {
                            updateVideoStatus(VIDEO_STATUS_RECORDING);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //正常录制结束
                    mIsCancel = true;
                    // Release in RECORDING keeps the video through stopRecordVideo; release in
                    // START or BEFORE_CANCEL discards it, so a hold released before the timer
                    // promotes it to RECORDING yields no video.
                    if (mVideoStatus == VIDEO_STATUS_RECORDING) {
                        //手指抬起时结束录制
                        mVideoRecorder.stopRecordVideo();
                    } else if (mVideoStatus == VIDEO_STATUS_BEFORE_CANCEL || mVideoStatus == VIDEO_STATUS_START) {
                        //手指抬起时取消视频
                        mVideoRecorder.cancelRecordVideo();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsCancel = true;
                    // A system-cancelled gesture discards the recording even when it has already
                    // reached RECORDING.
                    if (mVideoStatus == VIDEO_STATUS_RECORDING || mVideoStatus == VIDEO_STATUS_START || mVideoStatus == VIDEO_STATUS_BEFORE_CANCEL) {
                        //触摸被取消时取消视频
                        mVideoRecorder.cancelRecordVideo();
                    }
                    break;
            }
            // Consuming every event keeps the rest of the gesture, including MOVE and UP,
            // delivered to this listener.
            return true;
        }
    };

    /**
     * The checks short-circuit in order camera, microphone, storage write; once one fails the
     * later ones are not made.
     */
    private boolean checkAppPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2142994)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2142994);
        } else {
            //检测录制视频需要的权限是否存在
            return PermissionUtils.checkCameraPermission(RecordVideoActivity.this, true)
                    && PermissionUtils.checkMicrophonePermission(RecordVideoActivity.this, true)
                    && PermissionUtils.checkSdWritePermission(RecordVideoActivity.this, true);

        }
    }

    private boolean isCancel(float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(y)}, this, changeQuickRedirect, 15809345)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Float(y)}, this, changeQuickRedirect, 15809345);
        } else {
            // The threshold is one tenth of the screen height above the button's top edge, with
            // integer division: on a 1920-pixel-high screen, y must be below -192.
            return y < -(PhoneHelper.getScreenSize(this).y / 10);
        }
    }

    /**
     * Replaced in onCreate by VideoAgent's value, or by TIME_OUT_TO_SEND_DEFAULT when that value
     * is TIME_STOP_TO_CANCEL or less.
     */
    public int mMaxRecordTime = TIME_OUT_TO_SEND_DEFAULT;

    /**
     * These callbacks arrive after the touch handler's start, stop and cancel requests, so they
     * check mIsCancel or reset the status instead of relying on the state at request time.
     */
    public VideoRecordListener mVideoRecordListener = new VideoRecordListener() {
        @Override
        public void onPreview() {
            updateVideoStatus(VIDEO_STATUS_PREVIEW);
        }

        @Override
        public void onStart(String videoPath, String imagePath) {
            // If the finger was lifted before the recorder finished starting, the new recording is
            // cancelled at once rather than entering START.
            if (!mIsCancel) {
                updateVideoStatus(VIDEO_STATUS_START);
            } else {
                mVideoRecorder.cancelRecordVideo();
            }
        }

        @Override
        public void onEnd(String videoPath, String imagePath, int duration, int videoSize, short width, short height, int audioSize, int bitRate) {
            // Setting COMPLETE removes the progress timer before the file and its metadata are
            // passed to the registered callback, if any, and the screen closes.
            updateVideoStatus(VIDEO_STATUS_COMPLETE);
            RecordCallback callback = VideoAgent.getInstance().getRecordCallback();
            if (callback != null) {
                callback.onSuccess(new VideoInfo(videoPath, imagePath, duration, videoSize, width, height, audioSize, bitRate));
            }
            finish();
        }

        @Override
        public void onCancel(String videoPath, String imagePath) {
            updateVideoStatus(VIDEO_STATUS_PREVIEW);
            // A cancel that arrives while the finger is still down starts a fresh recording into
            // the same folder, so the user keeps holding without pressing again.
            if (!mIsCancel) {
                mVideoRecorder.startRecordVideo(mFolder);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // Only the five listed codes are handled; any other code leaves status and views
            // unchanged. A too-short recording also closes the screen, camera and microphone
            // failures stay on it in ERROR, and focus loss or record failure return to PREVIEW for
            // another try.
            switch (errorCode) {
                case 6:
                    //录制时间过短
                    updateVideoStatus(VIDEO_STATUS_ERROR);
                    ToastUtils.showToast(RecordVideoActivity.this, getString(R.string.xm_sdk_video_record_short));
                    finish();
                    break;
                case 3:
                    //麦克风初始化失败
                    updateVideoStatus(VIDEO_STATUS_ERROR);
                    ToastUtils.showToast(RecordVideoActivity.this, MediaUtils.supportMicToggle(RecordVideoActivity.this)
                            ? R.string.xm_sdk_video_mic_init_error_toggle_off : R.string.xm_sdk_video_mic_init_error);
                    break;
                case 2:
                    //相机初始化失败
                    updateVideoStatus(VIDEO_STATUS_ERROR);
                    ToastUtils.showToast(RecordVideoActivity.this, MediaUtils.supportCameraToggle(RecordVideoActivity.this)
                            ? R.string.xm_sdk_video_camera_init_error_toggle_off : R.string.xm_sdk_video_camera_init_error);
                    break;
                case 7:
                    //对焦丢失
                    updateVideoStatus(VIDEO_STATUS_PREVIEW);
                    ToastUtils.showToast(RecordVideoActivity.this, R.string.xm_sdk_video_record_focus_lost);
                    break;
                case 5:
                    //录制失败
                    ToastUtils.showToast(RecordVideoActivity.this, getString(R.string.xm_sdk_video_error_record));
                    updateVideoStatus(VIDEO_STATUS_PREVIEW);
                    break;
            }
        }
    };

    /**
     * Gives the surface the full screen width and the height left between the return view and a 90
     * dp bottom band, then starts the camera preview; it needs laid-out views because it reads
     * getTop and getBottom.
     */
    private void resizeSurfaceSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11683557)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11683557);
        } else {
            ViewGroup.LayoutParams paramsSurface = mSurfaceView.getLayoutParams();
            ViewGroup.LayoutParams paramsRecord = mRlRecord.getLayoutParams();
            int y = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() + mTvReturn.getBottom();
            float yEnd = PhoneHelper.dip2px(this, 70 + 20);
            Point screenSize = PhoneHelper.getScreenSize(this);
            // Example: screen height 1920, content top 75 and return view bottom 150 give y = 225;
            // if dip2px(90) yields 270, the surface height is 1920 - 270 - 225 = 1425.
            float item_x = screenSize.x, item_y = screenSize.y - yEnd - y;
            paramsSurface.width = (int) item_x;
            paramsSurface.height = (int) item_y;
            mSurfaceView.setLayoutParams(paramsSurface);
            mRlRecord.setLayoutParams(paramsRecord);
            mSurfaceView.setVisibility(View.VISIBLE);
            // This is the only place the preview is started, and its onPreview callback is what
            // lets the record button act.
            mVideoRecorder.preview(mSurfaceView.getHolder());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8024164)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8024164);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(com.meituan.android.paladin.a.d(R.layout.xm_sdk_activity_video_record));
            // getStringExtra gives null when the extra is absent, and the value is handed to the
            // recorder as it is.
            mFolder = getIntent().getStringExtra(INTENT_VIDEO_PATH);

            // Two horizontally clipped colour fills that updateVideoStatus swaps on the progress
            // bar: the main colour while recording, the cancel colour while the finger is in the
            // cancel zone.
            mDrawableNormal = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.videolib_main_color)),
                    Gravity.CENTER, ClipDrawable.HORIZONTAL);
            mDrawableRemind = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.videolib_record_remind_cancel_bg)),
                    Gravity.CENTER, ClipDrawable.HORIZONTAL);

            mSurfaceView = (SurfaceView) findViewById(R.id.videolib_surface_record);
            mBtnRecord = (SimpleTextView) findViewById(R.id.btn_video_record);
            mRlRecord = (RelativeLayout) findViewById(R.id.rl_video_record);
            mTvRecordRemind = (TextView) findViewById(R.id.videolib_tv_record_remind);
            mTvReturn = (TextView) findViewById(R.id.videolib_tv_video_record_return);
            mProgressBar = (ProgressBar) findViewById(R.id.progress_bar_record_video);

            mBtnRecord.setOnTouchListener(touchListener);
            mTvRecordRemind.setVisibility(View.GONE);

            // Example: an agent value of 0 or 1000 falls back to 10000 ms while 1500 is kept, so
            // the limit is always longer than the one-second start phase.
            if ((mMaxRecordTime = VideoAgent.getInstance().getMaxRecordTime()) <= TIME_STOP_TO_CANCEL) {
                mMaxRecordTime = TIME_OUT_TO_SEND_DEFAULT;
            }
            // The bar's range is the record limit; onTimer sets it to the remaining time, so it
            // shrinks from full towards empty as recording goes on.
            mProgressBar.setMax(mMaxRecordTime);
            mProgressBar.setProgress(0);
            mProgressBar.setProgressDrawable(mDrawableNormal);

            mTvReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a START or RECORDING recording is cancelled before the recorder is
                    // released and the caller is told of the cancel.
                    if (mVideoStatus == VIDEO_STATUS_RECORDING || mVideoStatus == VIDEO_STATUS_START) {
                        mVideoRecorder.cancelRecordVideo();
                    }
                    mVideoRecorder.releaseRecorder();
                    RecordCallback callback = VideoAgent.getInstance().getRecordCallback();
                    if (callback != null) {
                        callback.onCancel();
                    }
                    finish();
                }
            });

            mSurfaceView.setFocusable(true);
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoRecorder.recordVideoFocus();
                }
            });

            // The recorder must exist before the first focus change, because resizeSurfaceSize
            // calls preview on it.
            mVideoRecorder = new SecurityVideoRecorder(mVideoRecordListener);
            mVideoRecorder.setContext(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2432956)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2432956);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15597851)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15597851);
        } else {
            super.onPause();
            // Any pause ends the screen: an active recording is cancelled, the recorder released
            // and the activity finished, so there is no resume path.
            if (mVideoStatus == VIDEO_STATUS_RECORDING || mVideoStatus == VIDEO_STATUS_START) {
                mVideoRecorder.cancelRecordVideo();
            }
            mVideoRecorder.releaseRecorder();
            finish();
        }
    }

    @Override
    public void onTimer(int what) {
        if (PatchProxy.isSupport(new Object[]{what}, this, changeQuickRedirect, 7990741)) {
            PatchProxy.accessDispatch(new Object[]{what}, this, changeQuickRedirect, 7990741);
        } else {
            // Ticks for other timer ids are ignored.
            if (what == TIMER_TIME_UPDATE_PROGRESS) {
                long finishTime = System.currentTimeMillis();
                int recordTime = (int) (finishTime - mStartTime);
                // The first tick at or past one second in START promotes the hold to RECORDING;
                // e.g. with a 10000 ms limit and 1040 ms elapsed the bar shows 8960.
                if (recordTime >= TIME_STOP_TO_CANCEL && mVideoStatus == VIDEO_STATUS_START) {
                    mProgressBar.setProgress(mMaxRecordTime - recordTime);
                    updateVideoStatus(VIDEO_STATUS_RECORDING);
                } else {
                    // In every other state, BEFORE_CANCEL included, the bar shows the remaining
                    // time; once elapsed time passes the limit the timer is removed, the recording
                    // stopped and kept, and the status set to COMPLETE.
                    if (recordTime <= mMaxRecordTime) {
                        mProgressBar.setProgress(mMaxRecordTime - recordTime);
                    } else {
                        //满足最大录制时长
                        mProgressBar.setProgress(mMaxRecordTime);
                        deleteTimer(TIMER_TIME_UPDATE_PROGRESS);
                        mVideoRecorder.stopRecordVideo();
                        updateVideoStatus(VIDEO_STATUS_COMPLETE);
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8907990)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8907990);
            return;
        }
        super.onWindowFocusChanged(hasFocus);

        // The first focus change comes after layout, when the view positions read by
        // resizeSurfaceSize are set; later focus changes leave the surface alone.
        if (!mHasWindowFocusChanged) {
            mHasWindowFocusChanged = true;
            resizeSurfaceSize();
        }
    }

    /**
     * Stores the status before adjusting the views for it; START_WAITING and unknown values only
     * store the status.
     */
    public void updateVideoStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, 6198710)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, 6198710);
            return;
        }
        mVideoStatus = status;
        switch (status) {
            case VIDEO_STATUS_START:              //长按开始拍摄
                addTimer(TIMER_TIME_UPDATE_PROGRESS, TIME_UPDATE_PROGRESS, true);
                // Entering START adds the progress timer and resets mStartTime, so returning to
                // START from BEFORE_CANCEL restarts both the one-second phase and the countdown.
                mStartTime = System.currentTimeMillis();
                mTvRecordRemind.setVisibility(View.VISIBLE);
                mTvRecordRemind.setText(R.string.xm_sdk_video_record_do_not_release_finger);
                mTvRecordRemind.setBackgroundColor(getResources().getColor(R.color.videolib_record_remind_cancel_bg));
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgressDrawable(mDrawableNormal);
                mRlRecord.setVisibility(View.VISIBLE);
                break;
            // While the finger is in the cancel zone the button area is hidden and the bar uses
            // the cancel-coloured drawable; the timer keeps running.
            case VIDEO_STATUS_BEFORE_CANCEL:              //手指上滑，取消发送
                mTvRecordRemind.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgressDrawable(mDrawableRemind);
                mTvRecordRemind.setText(R.string.xm_sdk_video_record_release_to_cancel);
                mTvRecordRemind.setBackgroundColor(getResources().getColor(R.color.videolib_record_remind_cancel_bg));
                mRlRecord.setVisibility(View.INVISIBLE);
                break;
            case VIDEO_STATUS_RECORDING:           //录制视频---开始倒计时
                mTvRecordRemind.setVisibility(View.VISIBLE);
                mTvRecordRemind.setText(R.string.xm_sdk_video_record_move_to_cancel);
                mTvRecordRemind.setBackgroundColor(getResources().getColor(R.color.videolib_main_color));
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgressDrawable(mDrawableNormal);
                mRlRecord.setVisibility(View.VISIBLE);
                break;
            // Resets the views like PREVIEW and COMPLETE, but because presses act only in PREVIEW,
            // the button starts nothing while this status holds.
            case VIDEO_STATUS_ERROR:
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
                mRlRecord.setVisibility(View.VISIBLE);
                deleteTimer(TIMER_TIME_UPDATE_PROGRESS);
                mTvRecordRemind.setVisibility(View.GONE);
                break;
            case VIDEO_STATUS_PREVIEW:
            case VIDEO_STATUS_COMPLETE:
                deleteTimer(TIMER_TIME_UPDATE_PROGRESS);
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
                mRlRecord.setVisibility(View.VISIBLE);
                mTvRecordRemind.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
