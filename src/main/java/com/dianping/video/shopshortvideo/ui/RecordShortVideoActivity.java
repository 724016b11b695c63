/*
 * Drives a press-and-hold short video recorder with a small state machine: state 0 is idle, 1 is
 * recording but not yet confirmed, and 2 is confirmed recording with a shrinking time line.
 * Touches on the shoot button, delayed handler messages and a timer all feed step codes into
 * handleEvent, which is the only place state changes. A finished clip is either discarded, if it
 * is shorter than the minimum, or played back in a looping preview. From the preview the user can
 * delete it and return to the camera, or confirm it and return it as UploadVideoData in the result
 * intent.
 */
package com.dianping.video.shopshortvideo.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dianping.base.app.NovaActivity;
import com.dianping.base.widget.TitleBar;
import com.dianping.codelog.NovaCodeLog;
import com.dianping.imagemanager.DPNetworkVideoView;
import com.dianping.video.model.UploadVideoData;
import com.dianping.video.shopshortvideo.view.LineView;
import com.dianping.video.shopshortvideo.view.VideoRecorderView;
import com.dianping.widget.view.GAHelper;
import com.sankuai.meituan.merchant.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DisplayUtils2;
import unnamed.VideoSelector;

public class RecordShortVideoActivity extends NovaActivity {
    /**
     * Labels for the state values, in index order, so index 0 is the idle state used throughout
     * the class.
     */
    public static final String[] stateNames;

    /**
     * Labels for the step codes passed to handleEvent, in index order: 0 prepare, 1 record, 2
     * finish, 3 cancel.
     */
    public static final String[] stepNames;

    static {
        com.meituan.android.paladin.a.c(-876421941052927093L);
        String[] strArr = new String[4];
        strArr[0] = "IDLE";
        strArr[1] = "PREPARE_RECORDING";
        strArr[2] = "RECORDING";
        strArr[3] = "STOPPING";
        stateNames = strArr;
        String[] strArr2 = new String[4];
        strArr2[0] = "PREPARE_RECORD";
        strArr2[1] = "RECORD";
        strArr2[2] = "FINISH";
        strArr2[3] = "CANCEL";
        stepNames = strArr2;
    }

    public LineView lineView;

    public View shootButton;

    public VideoRecorderView recorderView;

    public Animator lineAnimator;

    public int lineWidth;

    public DPNetworkVideoView previewView;

    /**
     * Set when leaving through back, so onPause does not also send the cancel step.
     */
    public boolean backPressed;

    public Bitmap thumbnail;

    /**
     * Maximum clip length in milliseconds; for example, a maxTimeLen of 15 gives 15000, which is
     * used both as the time-line animation duration and as the base of the auto-stop timer.
     */
    public int maxRecordMillis = VideoSelector.maxTimeLen * 1000;

    public File videoFile;

    public Handler handler;
    public View.OnTouchListener touchListener;
    public ImageView cancelButton;
    public ImageView okButton;

    /**
     * True once stopRecord has reported success; cleared on each new press so each recording is
     * stopped at most once.
     */
    public boolean stopped;

    /**
     * Wall-clock time when the recorder started, used to measure clip length on release.
     */
    public long recordStartTime = 0;

    public Timer timer;
    /**
     * Current state value; change it only through setState so the buttons and time line stay in
     * sync.
     */
    public int state;
    public UploadVideoData uploadData;

    public RecordShortVideoActivity() {
        videoFile = null;
        backPressed = false;
        timer = null;
        state = 0;
        uploadData = new UploadVideoData();
        thumbnail = null;
        // Turns delayed messages back into steps on the main thread, so timer and delayed events
        // run handleEvent on the same thread as touches.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    handleEvent(0);
                } else if (msg.what == 1) {
                    handleEvent(1);
                } else if (msg.what == 2) {
                    handleEvent(2);
                }
            }
        };
        // Press schedules the start after a short delay, and release sends the finish step; a
        // release before that delay only removes the pending start message.
        touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                if (isFinishing()) {
                    NovaCodeLog.a(RecordShortVideoActivity.class, "recordVideoActivity is finishing");
                } else {
                    // Consuming ACTION_DOWN is needed so the view keeps receiving this gesture's
                    // ACTION_UP.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        stopped = false;
                        GAHelper.instance().contextStatisticsEvent(RecordShortVideoActivity.this, "take", null, Integer.MAX_VALUE,
                                "tap");
                        scheduleTick();
                        return true;
                    } else if (e.getAction() == MotionEvent.ACTION_UP) {
                        handleEvent(2);
                        return true;
                    }
                }

                return false;
            }
        };
    }

    /**
     * Discards the previewed clip and swaps the UI back from playback to live camera.
     */
    private void resetToCamera() {
        videoFile.delete();
        recorderView.startCamera2Preview();
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        previewView.setVisibility(View.GONE);
        shootButton.setVisibility(View.VISIBLE);
        recorderView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the timer and recorder, then deletes the file, so a rejected clip leaves no output.
     */
    private void stopAndDiscard() {

        if (timer != null) {
            timer.cancel();
        }

        if (!stopped) {
            stopped = recorderView.stopRecord();
        }
        videoFile.delete();
    }

    /**
     * Redraws the buttons only on a real change, so repeated steps do not restart the time-line
     * animation.
     */
    private void setState(int newState) {
        if (newState != state) {
            state = newState;
            updateButtons(newState);
        }
    }

    /**
     * Same size check as showPreview, applied again at confirm time; when it fails a toast is
     * shown and the activity stays open.
     */
    private void confirmVideo() {
        uploadData.videoPath = videoFile.toString();
        uploadData.size = new File(uploadData.videoPath).length();
        // The size limit applies only when compression is off; the toast reports it in whole
        // megabytes, for example 20971520 bytes shows as 20.
        if (!VideoSelector.compress && uploadData.size > VideoSelector.maxSize) {
            showShortToast("只能上传" + VideoSelector.maxSize / 1024 / 1024 + "M以下的视频");
        } else {
            Intent data = getIntent();
            data.putExtra("UploadShopShortVideoItem", uploadData);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Replaces any pending start message, so rapid presses queue a single start 100 ms later.
     */
    private void scheduleTick() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Advances the state machine for one step code; each branch checks the current state, so steps
     * that arrive late or out of order are ignored.
     */
    private void handleEvent(int step) {
        if (step == 0) {
            // Recording begins only from idle; a second message 500 ms later moves it to confirmed
            // recording.
            if (state == 0) {
                if (startRecording()) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, (long) 500);
                    setState(1);
                }
            }

        } else if (step == 1) {
            if (state == 1) {
                setState(2);
            }

        } else if (step == 2 || step == 3) {
            // Finish and cancel only act while recording; state 1 also drops its pending promotion
            // to state 2.
            if (state == 1 || state == 2) {
                if (state == 1) {
                    handler.removeMessages(1);
                }

                // On finish, a clip shorter than minTimeLen seconds is discarded; for example,
                // with a minimum of 3, a release at 2500 ms is under 3000 and is dropped.
                if (step == 2) {
                    if ((System.currentTimeMillis() - recordStartTime) < VideoSelector.minTimeLen * 1000) {
                        stopAndDiscard();
                    } else {
                        stopAndShowPreview();
                    }
                } else {
                    stopAndDiscard();
                }

                setState(0);

                // Repeats the length test after stopping so the user learns why a short clip
                // vanished, including after a cancel.
                if (System.currentTimeMillis() - recordStartTime < VideoSelector.minTimeLen * 1000) {
                    showToast("只能上传" + VideoSelector.formatDuration(VideoSelector.minTimeLen) + "以上的视频");
                }


            } else if (state == 0) {
                // Release came before the start message fired, so cancelling it means recording
                // never starts.
                handler.removeMessages(0);
            }
        }
    }

    /**
     * Fills uploadData from the recorded file and, if the size is allowed, loops the clip with
     * sound in place of the camera view.
     */
    private void showPreview() {
        uploadData.videoPath = videoFile.toString();
        uploadData.size = new File(uploadData.videoPath).length();
        if (!VideoSelector.compress && uploadData.size > VideoSelector.maxSize) {
            showShortToast("只能上传" + VideoSelector.maxSize / 1024 / 1024 + "M以下的视频");
        } else {
            previewView.setLooping(true);
            previewView.setMute(false);
            previewView.setVideo(uploadData.videoPath, null);
            shootButton.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            previewView.setVisibility(View.VISIBLE);
            recorderView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a uniquely named mp4 in the app's private ugcshortvideo directory and starts the
     * recorder on it; returns false and removes the file on any failure.
     */
    private boolean startRecording() {
        boolean success = false;
        File rootDir = getDir("ugcshortvideo", MODE_PRIVATE);
        try {
            videoFile = File.createTempFile("shortvideo_", ".mp4", rootDir);
            recorderView.setRecordVideoFile(videoFile);
            success = recorderView.startRecord();

            if (success) {
                // The timer sends the finish step 500 ms after the maximum length, for example at
                // 15500 ms for a 15 s limit, so a held button still ends the clip.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(2);
                    }
                }, maxRecordMillis + 500, Long.MAX_VALUE);

                // Set only after a successful start, so clip-length checks measure from when
                // recording really began.
                recordStartTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!success) {
            if (videoFile != null) {
                videoFile.delete();
            }
            NovaCodeLog.b(RecordShortVideoActivity.class, "RecordShortVideoActivity", "start record failed");
        }

        return success;
    }

    /**
     * Stops the timer and recorder before handing the file to the preview.
     */
    private void stopAndShowPreview() {

        if (timer != null) {
            timer.cancel();
        }

        if (!stopped) {
            stopped = recorderView.stopRecord();
        }
        showPreview();
    }

    /**
     * Syncs the shoot button image and time line with a state; state 1 changes nothing, so the
     * visuals switch only once recording is confirmed.
     */
    private void updateButtons(int state) {
        int newRes;

        switch (state) {
            case 0: {
                // Ending the animator fires onAnimationEnd, which hides the line before it is
                // dropped.
                if (lineAnimator != null && lineAnimator.isRunning()) {
                    lineAnimator.end();
                    lineAnimator = null;
                }
                // 隐藏时间线
                lineView.setVisibility(View.INVISIBLE);
                // 切换录制按钮图片
                newRes = com.meituan.android.paladin.a.d(R.drawable.ugc_short_video_record_button_unpressed);
                shootButton.setBackgroundResource(newRes);
                break;

            }
            case 1: {
                break;
            }
            case 2: {
                // 播放时间线动画
                // 设置宽度
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineView.getLayoutParams();
                lp.width = lineWidth;
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                lineView.setLayoutParams(lp);

                // Animates the view's lineWidth property linearly from full width to 0 over
                // maxRecordMillis, so the remaining line length shows the remaining time.
                lineAnimator = ObjectAnimator.ofInt(lineView, "lineWidth", lineWidth, 0);
                lineAnimator.setDuration(maxRecordMillis);
                lineAnimator.setInterpolator(new LinearInterpolator());
                lineAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // 显示时间线
                        lineView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lineView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        lineView.setVisibility(View.INVISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                lineAnimator.start();

                // 切换录制按钮图片
                newRes = com.meituan.android.paladin.a.d(R.drawable.ugc_short_video_record_button_pressed);
                shootButton.setBackgroundResource(newRes);
            }
            default: {
                break;
            }
        }
    }

    /**
     * Inflates the layout, sizes the camera preview to the screen width, and wires every control
     * to its handler.
     */
    private void initViews() {
        setContentView(com.meituan.android.paladin.a.d(R.layout.ugc_short_video_recorder_layout));
        int screenWidth = DisplayUtils2.getScreenWidth(this);

        recorderView = (VideoRecorderView) findViewById(R.id.movie_recorder_view);
        recorderView.setPreviewWidth(screenWidth);

        previewView = (DPNetworkVideoView) findViewById(R.id.preview_video_view);

        cancelButton = (ImageView) findViewById(R.id.cancel_select_video);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToCamera();
            }
        });

        okButton = (ImageView) findViewById(R.id.ok_select_video);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmVideo();
            }
        });

        lineView = (LineView) findViewById(R.id.short_video_line_view);
        ViewTreeObserver observer = lineView.getViewTreeObserver();
        // 在视图绘制前计算time line view的宽度
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Reads the width once layout has measured it; lineWidth stays 0 until this runs.
                lineWidth = lineView.getMeasuredWidth();
                // Removing the listener makes the measurement happen only once, not on every
                // frame.
                lineView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        shootButton = findViewById(R.id.ugc_video_shoot_button);
        shootButton.setOnTouchListener(touchListener);

        // The close control deletes any recorded file before leaving the screen.
        View view = findViewById(R.id.ugc_record_short_video_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoFile != null) {
                    videoFile.delete();
                }
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so a later onPause sees it and skips the cancel step.
        backPressed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer and drops every queued message so no step runs against a destroyed
        // activity.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        VideoRecorderView recorderView = this.recorderView;
        if (recorderView != null) {
            // Stops a recording still in progress before releasing the recorder's resources.
            if (!stopped) {
                stopped = recorderView.stopRecord();
            }
            this.recorderView.releaseRecordSources();
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen for any reason other than back cancels a recording in progress and
        // discards its file.
        super.onPause();
        if (!backPressed) {
            handleEvent(3);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the recorder view's background thread each time the screen returns to the
        // foreground.
        recorderView.startBackgroundThread();
    }


    @Override
    public String getPageName() {
        return "captureVideo";
    }

    @Override
    public boolean needTitleBarShadow() {
        return false;
    }

    @Override
    public TitleBar initCustomTitle() {
        return TitleBar.build(this, 2);
    }
}
