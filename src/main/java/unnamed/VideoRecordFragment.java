/*
 * Hosts the camera viewfinder and implements RecordController: it builds an ElsaRecordView inside
 * the viewfinder container once the view is created, then drives preview, video recording, photo
 * capture and live photo capture on it. Results go back to registered listeners
 * (VideoCreatorCallback, RecordProgressListener, UgcCreatorCallback) through the notify helpers,
 * most of which post their work to ThreadUtils2. While recording, a single-thread scheduled
 * executor ticks every 50 ms to report elapsed time. Lifecycle calls set the order: record calls
 * do nothing until onViewCreated runs, onPause stops recording and preview, onResume restarts
 * preview, and onDestroy releases the view and executor. When SwitchHolder is enabled, touch and
 * center focus with an animated indicator are added.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.edfu.camerainterface.camera.AspectRatio;
import com.meituan.android.elsa.clipper.core.view.ElsaRecordView;
import com.meituan.elsa.bean.clipper.CameraMode;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.widgets.round.RoundCornerFrameLayout;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VideoRecordFragment extends DialogDelegate implements RecordController {

    static {
        com.meituan.android.paladin.a.c(2427572000356114321L);
    }

    /**
     * Created in initRecordView and nulled in onDestroy. Each operation checks it and does nothing
     * when it is absent; recordLivePhoto reports -301 instead.
     */
    public ElsaRecordView recordView;
    public boolean recording = false;  //表示录制视频中
    public boolean capturing = false;  //表示拍照中
    /**
     * Stored so that a ratio set before the view exists is still applied by initRecordView, which
     * passes them in the same Y, X order as setAspectRatio.
     */
    public int aspectX = 9;
    public int aspectY = 16;
    public View focusView;
    /**
     * Main-thread handler used only to time the hiding of the focus indicator.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first startProgressTimer, reused across recordings, and shut down in
     * onDestroy.
     */
    public ScheduledExecutorService executor;
    /**
     * The running 50 ms progress task, or null when no timer is active.
     */
    public ScheduledFuture progressFuture;
    public long recordStartTime;
    /**
     * Camera index passed to ElsaHelper.createInitConfigWithIndex in initRecordView; the default 0
     * is Camera.CameraInfo.CAMERA_FACING_BACK.
     */
    public int cameraFacing = 0;

    public VideoRecordFragment() {
    }

    public VideoRecordFragment(boolean isFrontCamera) {
        cameraFacing = isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.wm_ugc_camera_viewfinder_block), container, false);
    }

    /**
     * 页面销毁，释放相关资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is nulled after release, so later calls skip it instead of touching a
        // released object.
        if (recordView != null) {
            recordView.release();
            recordView = null;
        }

        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止拍摄
        pauseRecording();
        if (recordView != null) {
            recordView.pausePreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // capturing is cleared here and when a capture finishes, so takePhoto is not left blocked
        // by a capture that never completed.
        capturing = false;
        if (recordView != null) {
            // 开始预览
            recordView.startPreview();
            // Center focus runs only when the switch is on, the same condition under which
            // initRecordView installs touch focus.
            if (SwitchHolder.getEnabled()) {
                focusAtCenter();
            }
        }
    }

    /**
     * 开始录制
     */
    @Override
    public void startRecording() {
        // With no view or no output file this returns silently and recording stays false. The
        // timer starts right after startRecord, so elapsed time counts from that point.
        if (recordView != null) {
            File videoFile = MediaFileUtil.getVideoRecordOutputFile();
            if (videoFile != null) {
                RecordConfig2 config2 = new RecordConfig2.Builder()
                        .setOutputFile(videoFile)
                        .setFrameWidth(540)
                        .setFrameRate(960)
                        .setFrontFacing(true)
                        .build();
                recordView.startRecord(config2);
                startProgressTimer();
                recording = true;
            }
        }
    }

    /**
     * 暂停录制
     */
    public void pauseRecording() {

        // Same steps as stopRecord; onPause reaches recording through this method.
        if (recordView != null) {
            recordView.stopRecord();
            stopProgressTimer();
            recording = false;
        }
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecord() {
        if (recordView != null) {
            recordView.stopRecord();
            stopProgressTimer();
            recording = false;
        }
    }

    /**
     * 切换相机，前置&后置
     */
    @Override
    public void switchCamera() {
        if (recordView != null) {
            recordView.switchCamera();
        }
    }

    public void setZoom(int zoom) {
        if (recordView != null) {
            recordView.setZoomRatio(zoom);
        }
    }

    /**
     * 设置视频预览比例
     *
     * @param ratioX 横
     * @param ratioY 纵
     */
    public void setAspectRatio(int ratioX, int ratioY) {
        aspectX = ratioX;
        aspectY = ratioY;
        if (recordView != null) {
            // A live view gets the ratio at once; otherwise it is only stored for initRecordView.
            recordView.setPreviewRatio(AspectRatio.g(ratioY, ratioX), false);
        }
    }

    /**
     * 页面初始化，加载camera view
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // initRecordView looks up the viewfinder container with findViewById, so it runs only once
        // the view exists.
        initRecordView();
    }

    /**
     * 拍照
     * 如果正处于拍照过程中，则放弃本次请求
     */
    @Override
    public void takePhoto() {
        // Only one photo may be in flight. The flag is set before the request and cleared on an
        // invalid context, when saving finishes, or in onResume.
        if (capturing) {
            return;
        }

        // With no view the request is dropped without setting capturing or notifying anyone.
        if (recordView != null) {
            capturing = true;
            // Listeners hear about the start before the picture request is issued.
            notifyCaptureStart();
            recordView.takePicture(new BitmapCallback6() {
                @Override
                public void onBitmapReady(final Bitmap bitmap) {
                    // Here the bitmap is dropped without any listener call.
                    if (!ActivityUtils6.isValid(getContext())) {
                        capturing = false;
                        return;
                    }
                    ThreadUtils2.execute(new Runnable() {
                        @Override
                        public void run() {
                            ImageData imageData;
                            // With the switch on, the bitmap is saved with savePhotoBitmap and
                            // read back as ImageData; otherwise it is inserted into the gallery.
                            if (SwitchHolder.getEnabled()) {
                                imageData = MediaFileUtil.getImageDataByPath(MediaFileUtil.savePhotoBitmap(bitmap, 100));
                            } else {
                                imageData = MediaFileUtil.insertBitmapToGallery(getContext(), bitmap);
                            }
                            // Success needs a non-empty identifier, which becomes imageId;
                            // otherwise listeners get error -210. The flag is cleared before
                            // notifying in both cases.
                            if (imageData != null && !TextUtils.isEmpty(imageData.identifier)) {
                                imageData.imageId = MediaFileUtil.getKnbMediaUri(imageData.identifier);
                                capturing = false;
                                notifyPhotoTaken(imageData);
                            } else {
                                capturing = false;
                                notifyCaptureError(-210);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 设置拍摄模式
     *
     * @param cameraMode {@link CameraMode}
     */
    public void setCameraMode(CameraMode cameraMode) {
        if (recordView != null) {
            // Same frame settings as startRecording, but with no output file.
            RecordConfig2 config2 = new RecordConfig2.Builder()
                    .setFrameWidth(540)
                    .setFrameRate(960)
                    .setFrontFacing(true)
                    .build();
            recordView.setCameraModeWithConfig(cameraMode, config2);
        }
    }

    /**
     * The page's start of a recording (its record button held).
     */
    @Override
    public void prepare() {
        startRecording();
    }

    /**
     * The page's live photo capture: the callback is told the result.
     */
    @Override
    public void setRecordCallback(RecordController.RecordCallback callback) {
        recordLivePhoto(callback);
    }

    @Override
    public void recordLivePhoto(RecordController.RecordCallback callback) {
        // Without a view the callback gets -301; with a null callback nothing is reported.
        if (recordView == null || callback == null) {
            if (callback != null) {
                callback.onLivePhotoError(-301, "RecorderView is null");
            }
            return;
        }
        // Capture start is announced before the video path is made, so listeners can see a start
        // followed by a -302 error.
        notifyCaptureStart();
        // The millisecond timestamp in the name gives each capture its own video name unless two
        // captures start in the same millisecond.
        String videoPath = MediaFileUtil.getLivePhotoVideoPath(getContext(), "livephoto_capture_" + System.currentTimeMillis());
        if (TextUtils.isEmpty(videoPath)) {
            callback.onLivePhotoError(-302, "Failed to generate video output path");
            return;
        }
        // A fresh lock and fresh holders per capture, so two captures never share flags or paths.
        final Object lock = new Object();
        boolean[] bitmapSaved = new boolean[]{false};
        boolean[] videoSaved = new boolean[]{false};
        String[] imagePath = new String[]{null};
        int[] size = new int[]{0, 0};
        recordView.takeLivePhoto(videoPath, new LivePhotoCallback(this, lock, callback, bitmapSaved, imagePath, videoSaved, videoPath, size));
    }

    private void initRecordView() {
        FrameLayout videoContainer = (FrameLayout) findViewById(R.id.viewfinder_view_container);
        // The cast to RoundCornerFrameLayout happens only when the switch is on, and the corner
        // radius is then set to 0.
        if (SwitchHolder.getEnabled()) {
            ((RoundCornerFrameLayout) videoContainer).setCornerRadius(0f);
        }
        recordView = new ElsaRecordView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        videoContainer.addView(recordView, layoutParams);

        // cameraFacing, aspectX and aspectY are read here, so they must be set before
        // onViewCreated to shape the initial camera.
        ElsaInitConfig initConfig = ElsaHelper.createInitConfigWithIndex(AppConfig6.getInstance().getPrivacyToken(), cameraFacing);
        recordView.initWithRatio(initConfig, AspectRatio.g(aspectY, aspectX));

        // Encoder events become listener calls: onEncodeStart sends onPause through
        // notifyRecordStop, and onEncodeError forwards its code through notifyRecordError.
        recordView.setEncoderCallback(new EncoderCallback() {
            @Override
            public void onEncodeFinish(String path) {
                // onVideoReady goes out first. A blank path or a null VideoData then reports -1; a
                // good path sends onCancel and then onVideoSelected.
                notifyRecordStart();

                if (BlankStringChecker.isBlankOrNull(path)) {
                    notifyRecordError(-1);
                } else {
                    notifyRecordPrepare();
                    VideoData videoData = MediaFileUtil.getVideoDataByPath(path);
                    if (videoData != null) {
                        // notifyVideoSaved calls listeners on the current thread rather than
                        // through ThreadUtils2.execute.
                        notifyVideoSaved(videoData);
                    } else {
                        notifyRecordError(-1);
                    }
                }
            }

            @Override
            public void onEncodeError(int i, String s) {
                notifyRecordError(i);
            }

            @Override
            public void onEncodeStart() {
                notifyRecordStop();
            }
        });

        if (SwitchHolder.getEnabled()) {
            initTouchFocus();
        }
    }

    /**
     * 通过触摸实现聚焦
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initTouchFocus() {
        if (recordView != null) {
            recordView.setTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Every touch event, not just the first press, refocuses and redraws the
                    // indicator; returning true consumes the event.
                    final float x = event.getX();
                    final float y = event.getY();
                    focusAt(v, x, y);
                    return true;
                }
            });
        }
    }

    /**
     * 定点聚焦
     */
    private void focusAt(View view, float x, float y) {
        if (recordView == null) return;

        float viewWidth = (float) view.getWidth();
        float viewHeight = (float) view.getHeight();

        // Fractions of the view with x mirrored: a tap at (270, 960) in a 1080×1920 view gives
        // xPercent 1 - 0.25 = 0.75 and yPercent 0.5.
        float yPercent = y / viewHeight;
        float xPercent = 1 - (x / viewWidth);

        showFocusIndicator(x, y);

        try {
            recordView.setFocusArea(xPercent, yPercent);
            // Hiding is chained: 800 ms here, then 1000 ms in scheduleFocusHide, then a 200 ms
            // fade, so the indicator is gone about 2 s after the tap.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleFocusHide();
                }
            }, 800);
        } catch (Exception e) {
            new StringBuilder().append("Focus failed: ").append(e.getMessage());
            // On a focus failure, hiding is scheduled at once and the 800 ms wait is skipped.
            scheduleFocusHide();
        }
    }

    private void focusAtCenter() {
        if (recordView == null) return;

        // Posted to the view so it runs after pending layout. A zero-sized view is skipped, so
        // focusAt never divides by zero. For 1080×1920 the point is (540, 960).
        recordView.post(new Runnable() {
            @Override
            public void run() {
                if (recordView.getWidth() <= 0 || recordView.getHeight() <= 0) return;

                final float x = recordView.getWidth() / 2f;
                final float y = recordView.getHeight() / 2f;

                focusAt(recordView, x, y);
            }
        });
    }

    private void showFocusIndicator(float x, float y) {
        ViewGroup container = (ViewGroup) findViewById(R.id.viewfinder_view_container);

        // Any earlier indicator is removed first, so only one is shown.
        if (focusView != null && focusView.getParent() != null) {
            container.removeView(focusView);
        }
        focusView = new View(getContext());
        focusView.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.focus_indicator));
        // A 72 dp square: at density 3 it is 216 px, and margins of x - 108 and y - 108 center it
        // on the touch point.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int)(72 * getContext().getResources().getDisplayMetrics().density),
                (int)(72 * getContext().getResources().getDisplayMetrics().density)
        );
        params.leftMargin = (int)x - params.width / 2;
        params.topMargin = (int)y - params.height / 2;

        container.addView(focusView, params);
        // 确保焦点视图在最上层
        focusView.setElevation(10f);
        focusView.bringToFront();
        container.invalidate();

        // 动画
        focusView.setAlpha(1f);
        // The indicator starts at 1.5× and shrinks to normal size over 200 ms.
        focusView.setScaleX(1.5f);
        focusView.setScaleY(1.5f);
        focusView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    private void scheduleFocusHide() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOutFocusView();
            }
        }, 1000);
    }

    private void fadeOutFocusView() {
        if (focusView == null) return;

        // The end action detaches whatever focusView holds when the fade ends and clears the
        // field.
        focusView.animate().alpha(0f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (focusView != null && focusView.getParent() != null) {
                            ((ViewGroup)focusView.getParent()).removeView(focusView);
                        }
                        focusView = null;
                    }
                }).start();
    }

    //region capture callback

    private void notifyRecordStart() {
        // Sends onVideoReady to each VideoCreatorCallback; like most notifiers here, it runs its
        // loop through ThreadUtils2.execute.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(VideoCreatorCallback.class)
                        .each(new ItemConsumer<VideoCreatorCallback>() {
                            @Override
                            public void accept(VideoCreatorCallback listener) {
                                listener.onVideoReady();
                            }
                        });
            }
        });
    }

    private void notifyVideoSaved(final VideoData data) {
        getListeners(VideoCreatorCallback.class)
                .each(new ItemConsumer<VideoCreatorCallback>() {
                    @Override
                    public void accept(VideoCreatorCallback listener) {
                        listener.onVideoSelected(data);
                    }
                });
    }

    private void notifyRecordPrepare() {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(VideoCreatorCallback.class)
                        .each(new ItemConsumer<VideoCreatorCallback>() {
                            @Override
                            public void accept(VideoCreatorCallback listener) {
                                listener.onCancel();
                            }
                        });
            }
        });
    }

    private void notifyRecordError(final int code) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(VideoCreatorCallback.class)
                        .each(new ItemConsumer<VideoCreatorCallback>() {
                            @Override
                            public void accept(VideoCreatorCallback listener) {
                                // The error code reaches listeners through onProgress.
                                listener.onProgress(code);
                            }
                        });
            }
        });
    }

    private void notifyRecordProgress(final long time) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(RecordProgressListener.class)
                        .each(new ItemConsumer<RecordProgressListener>() {
                            @Override
                            public void accept(RecordProgressListener listener) {
                                // time is milliseconds since recordStartTime.
                                listener.onRecordProgress(time);
                            }
                        });
            }
        });
    }

    private void notifyRecordStop() {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(VideoCreatorCallback.class)
                        .each(new ItemConsumer<VideoCreatorCallback>() {
                            @Override
                            public void accept(VideoCreatorCallback listener) {
                                listener.onPause();
                            }
                        });
            }
        });
    }

    private void notifyCaptureError(final int code) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(UgcCreatorCallback.class)
                        .each(new ItemConsumer<UgcCreatorCallback>() {
                            @Override
                            public void accept(UgcCreatorCallback st) {
                                // The capture error code reaches UgcCreatorCallback listeners
                                // through onProgress2.
                                st.onProgress2(code);
                            }
                        });
            }
        });
    }

    private void startProgressTimer() {
        // Any earlier timer is cancelled first, so only one progress task runs at a time.
        stopProgressTimer();

        if (executor == null) {
            executor = Jarvis.newSingleThreadScheduledExecutor("waimai-creator");
        }

        // Set before scheduling, so the first tick, which has no initial delay, reports about 0
        // ms.
        recordStartTime = System.currentTimeMillis();
        // 每50毫秒计算已录制时长并通知回调
        progressFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Each tick hands off to ThreadUtils2, and elapsed is computed when that task
                // runs; after 20 ticks it is about 1000 ms.
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        long elapsed = System.currentTimeMillis() - recordStartTime;
                        notifyRecordProgress(elapsed);
                    }
                });
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
    }

    private void stopProgressTimer() {
        if (progressFuture != null) {
            // cancel(true) may interrupt a tick in progress; clearing the field makes repeat calls
            // no-ops.
            progressFuture.cancel(true);
            progressFuture = null;
        }
    }

    private void notifyCaptureStart() {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(UgcCreatorCallback.class)
                        .each(new ItemConsumer<UgcCreatorCallback>() {
                            @Override
                            public void accept(UgcCreatorCallback st) {
                                // Capture start reaches UgcCreatorCallback listeners as onCancel2.
                                st.onCancel2();
                            }
                        });
            }
        });
    }

    private void notifyPhotoTaken(final ImageData imageData) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                getListeners(UgcCreatorCallback.class)
                        .each(new ItemConsumer<UgcCreatorCallback>() {
                            @Override
                            public void accept(UgcCreatorCallback st) {
                                // Delivers the saved photo, with its imageId already set by
                                // takePhoto.
                                st.onImageAdded(imageData);
                            }
                        });
            }
        });
    }


    //endregion

}
