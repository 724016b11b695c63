/*
 * A camera screen that captures photos, videos and live photos and hands the results on for saving
 * or returns them to its caller. readIntentArgs sets the limits and mode, and setupCamera then
 * builds the preview and wires the buttons. On the capture button a press schedules recording
 * after a delay, and the release either stops a running recording or takes a still. Recording and
 * its progress timer share the handler field, so clearing it cancels both a pending start and the
 * timer ticks. Captured media comes back through the callback methods and goes to persistImage or
 * persistVideo, with saveToAlbum controlling the album copy.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.elsa.bean.clipper.CameraMode;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.LivePhotoData;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.sankuai.waimai.ugc.creator.livephoto.LivePhotoManager;
import com.sankuai.waimai.ugc.creator.manager.HornConfigCenter;
import com.sankuai.waimai.ugc.creator.widget.RecordCircleProgressView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UgcCameraFragment extends CameraRootBlock implements UgcCreatorCallback, VideoCreatorCallback {

    /**
     * Static, so the value is shared by every instance; readIntentArgs overwrites it in
     * milliseconds.
     */
    public static int maxCaptureDuration = 60_000;

    public static int minCaptureDuration = 3_000;

    public static boolean saveToAlbum = false;

    /**
     * Only tracks the toggle state for the icon, hint and tracking tag.
     */
    public boolean flashOn = false;

    public boolean useBackCamera = true;

    /**
     * Wall-clock start of the current recording, measured against maxCaptureDuration by the
     * progress timer.
     */
    public long captureStartTime;

    public boolean recording = false;

    /**
     * Set once a press has turned into a recording; stays true until the next press so that a
     * release after an automatic stop does not also take a photo.
     */
    public boolean touchHeld = false;

    public VideoRecordFragment cameraPreview;

    public ImageView flashButton;

    public ImageView livePhotoButton;

    public TextView hintView;

    public FrameLayout captureContainer;

    public FrameLayout recordContainer;

    public RecordCircleProgressView progressView;

    /**
     * Posts to the main thread; onTouchRelease and stopRecording clear every pending message on
     * it, not just one runnable.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 1 selects photo-only behaviour and 2 video-only; live photo is also allowed for 0.
     */
    public int mediaType;

    public boolean livePhotoEnabled = false;

    public boolean livePhotoSupported = false;

    public boolean livePhotoOn = false;

    static {
        com.meituan.android.paladin.a.c(3192857693967626641L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(com.meituan.android.paladin.a.d(R.layout.activity_ugc_camera), container, false);
    }

    @Override
    public boolean hasCloseButton() {
        return true;
    }

    @Override
    public void readIntentArgs(Intent intent) {
        // The intent gives seconds, stored as milliseconds; with no extra, 60 becomes 60000.
        maxCaptureDuration = PageRouter.getIntExtra(intent, "maxCaptureDuration", 60) * 1000;
        minCaptureDuration = PageRouter.getIntExtra(intent, "minCaptureDuration", 3) * 1000;
        // An extra of 0, or none, selects the back camera; any other value selects the front one.
        useBackCamera = PageRouter.getIntExtra(intent, "camera", 0) == 0;
        saveToAlbum = PageRouter.getBooleanExtra(intent, "saveToAlbum", false);
        // Falls back to the picker configuration's media type when the intent has no value.
        mediaType = PageRouter.getIntExtra(intent, "mediaType", pickerConfig.getMediaType());
        livePhotoEnabled = PageRouter.getBooleanExtra(intent, "enableLivePhoto", false);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK; 122 returns from the video editor, 121 from the image editor
        if (resultCode == -1 && requestCode == 122) {
            // Editor results are returned to the caller with type 2 for video and 1 for image
            // below.
            VideoData videoData = data.getParcelableExtra("output_media_data");
            if (videoData != null) {
                ArrayList<MediaData> mediaDataList = new ArrayList<>();
                mediaDataList.add(videoData);
                finishWithMediaList(mediaDataList, 2);
            }
            // The request is consumed even when no media came back, so super is not asked to
            // handle it.
            return true;
        } else if (resultCode == -1 && requestCode == 121) {
            ImageData imageData = data.getParcelableExtra("output_media_data");
            if (imageData != null) {
                ArrayList<MediaData> mediaDataList = new ArrayList<>();
                mediaDataList.add(imageData);
                finishWithMediaList(mediaDataList, 1);
            }
            return true;
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String[] getPermissions() {
        // Photo mode takes the photo permission set whatever the global switch says.
        if (mediaType == 1) {
            return photoPermissions;
        }
        if (GlobalSwitch.isEnabled()) {
            return livePhotoPermissions;
        }
        return videoPermissions;
    }

    @Override
    public void setupCamera() {
        super.setupCamera();
        // All three conditions must hold; live photo then starts switched on, and this must happen
        // before initViews so the button gets the enabled icon.
        livePhotoSupported = livePhotoEnabled
                && (mediaType == 1 || mediaType == 0)
                && LivePhotoManager.isSupported(getContext());
        if (livePhotoSupported) {
            livePhotoOn = true;
        }
        // The preview must exist before the camera mode is set further down.
        initPreview();
        initViews();

        if (livePhotoButton != null) {
            livePhotoButton.setVisibility(livePhotoSupported ? View.VISIBLE : View.GONE);

            if (livePhotoSupported) {
                // The exposure event is sent only when the button is shown and tracking is
                // enabled.
                if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                    ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().livePhotoViewId, AppConfig6.getInstance().pageName);
                }
            }
        }

        if (livePhotoOn) {
            if (cameraPreview != null) {
                cameraPreview.setCameraMode(CameraMode.LIVE_PHOTO);
            }
        }
    }

    private void initPreview() {
        // The preview opens on whichever camera readIntentArgs selected.
        cameraPreview = new VideoRecordFragment(useBackCamera);
        ViewGroup preview = (ViewGroup) findView(R.id.ugc_camera_preview_container);
        attachFragment(preview, cameraPreview);
    }

    private void initViews() {
        ImageView closeButton = (ImageView) findView(R.id.ugc_camera_close_btn);
        Picasso.L0(getContext())
                .z0("ugc_ic_close_white.png")
                .Q(closeButton);

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCloseClicked();
                }
            });
        }




        hintView = (TextView) findView(R.id.tv_hint);
        // Any other media type leaves the hint text empty.
        if (mediaType == 1) {
            hintView.setText("轻触拍照");
        } else if (mediaType == 2) {
            hintView.setText("按住摄像");
        }
        showHintFade();
        flashButton = (ImageView) findView(R.id.ugc_camera_flash_btn);
        // Flash is offered only for the back camera; switchCamera keeps this rule when the camera
        // changes.
        if (!useBackCamera) {
            flashButton.setVisibility(View.GONE);
        }
        Picasso.L0(getContext())
                .z0("ugc_ic_flash_off.png")
                .Q(flashButton);

        if (flashButton != null) {
            flashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleFlash();
                }
            });
        }

        ImageView switchCameraButton = (ImageView) findView(R.id.ugc_camera_switch_btn);
        Picasso.L0(getContext())
                .z0("ugc_ic_camera_switch.png")
                .Q(switchCameraButton);

        if (switchCameraButton != null) {
            switchCameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchCamera();
                }
            });
        }

        captureContainer = (FrameLayout) findView(R.id.ugc_camera_capture_container);
        recordContainer = (FrameLayout) findView(R.id.ugc_camera_record_container);
        progressView = (RecordCircleProgressView) findView(R.id.ugc_camera_progress_view);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_DOWN is what makes the button receive the later UP or CANCEL;
                // other actions such as moves are not consumed.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    onTouchDown();
                    return true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    onTouchRelease();
                    return true;
                }
                return false;
            }
        };

        if (captureContainer != null) {
            Button captureButton = (Button) captureContainer.findViewById(R.id.ugc_camera_capture_btn);
            if (captureButton != null) {
                captureButton.setOnTouchListener(touchListener);
            }
        }



        livePhotoButton = (ImageView) findView(R.id.ugc_camera_livephoto_btn);
        if (livePhotoButton != null) {
            String resid;
            if (livePhotoOn) {
                resid = "ugc_ic_livephoto_sign_enable.png";
            } else {
                resid = "ugc_ic_livephoto_sign_disable.png";
            }
            Picasso.L0(getContext())
                    .z0(resid)
                    .Q(livePhotoButton);

            livePhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleLivePhoto();
                }
            });
        }
    }

    private void onTouchDown() {
        // Each press starts as a tap until startRecording marks it as a hold.
        touchHeld = false;
        // In photo mode no recording is scheduled, so every release takes a photo.
        if (mediaType == 1) {
            return;
        }
        // holding the button for 500 ms starts video recording
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        }, 500L);
    }

    private void onTouchRelease() {
        // Cancels the pending 500 ms start, so a release after 300 ms never begins a recording.
        handler.removeCallbacksAndMessages(null);
        if (recording) {
            stopRecording();
        } else {
            // A tap in video-only mode does nothing; a release after an automatic stop at the
            // maximum duration is also ignored because touchHeld is still true.
            if (mediaType != 2 && !touchHeld) {
                capture();
            }
        }
    }

    private void onCloseClicked() {
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            ExportReporter.reportEvent(getActivity(), AppConfig6.getInstance().closeClickId, AppConfig6.getInstance().pageName);
        }
        exitCamera();
    }

    private void toggleFlash() {
        // State flips first, so the tracking tag reports the new state: "1" for on, "0" for off.
        flashOn = !flashOn;
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            int flashTag = flashOn ? 1 : 0;
            Map<String, Object> mgeExtMap = new HashMap<>();
            mgeExtMap.put("flash", String.valueOf(flashTag));
            AppConfig6 config = AppConfig6.getInstance();
            ExportReporter.reportEventWithParams(getActivity(), config.flashClickId,
                    config.pageName, mgeExtMap);
        }
        // Without the button only the state and the tracking event change.
        if (flashButton != null) {
            if (flashOn) {
                Picasso.L0(getContext())
                        .z0("ugc_ic_flash_on.png")
                        .Q(flashButton);
                cameraPreview.setZoom(2);
                hintView.setText("闪光灯已开启");
            } else {
                Picasso.L0(getContext())
                        .z0("ugc_ic_flash_off.png")
                        .Q(flashButton);
                cameraPreview.setZoom(0);
                hintView.setText("闪光灯已关闭");
            }
            showHintFade();
        }
    }

    private void toggleLivePhoto() {
        // As with flash, the tag "1" or "0" reflects the state after the flip.
        livePhotoOn = !livePhotoOn;
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            int liveTag = livePhotoOn ? 1 : 0;
            Map<String, Object> map = new HashMap<>();
            map.put("live", String.valueOf(liveTag));
            AppConfig6 config = AppConfig6.getInstance();
            ExportReporter.reportEventWithParams(getActivity(), config.livePhotoClickId,
                    config.pageName, map);
        }

        if (livePhotoButton != null) {
            if (livePhotoOn) {
                Picasso.L0(getContext())
                        .z0("ugc_ic_livephoto_sign_enable.png")
                        .Q(livePhotoButton);
            } else {
                Picasso.L0(getContext())
                        .z0("ugc_ic_livephoto_sign_disable.png")
                        .Q(livePhotoButton);
            }
        }

        if (hintView != null) {
            if (livePhotoOn) {
                hintView.setText("开启实况");
            } else {
                hintView.setText("关闭实况");
            }
            // Restores full opacity in case an earlier fade was under way, so the new text is
            // visible at once.
            hintView.setAlpha(1.0F);
            showHintFade();
        }

        if (cameraPreview != null) {
            // Turning live photo off puts the preview in VIDEO mode rather than the mode it
            // started in.
            if (livePhotoOn) {
                cameraPreview.setCameraMode(CameraMode.LIVE_PHOTO);
            } else {
                cameraPreview.setCameraMode(CameraMode.VIDEO);
            }
        }
    }

    private void switchCamera() {
        if (cameraPreview != null) {
            cameraPreview.switchCamera();
            // Flipped only after the preview switched, so the flag stays in step with the preview.
            useBackCamera = !useBackCamera;
            if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
                // Uses the same convention as the intent extra: 0 for back, 1 for front.
                int useBackTag = useBackCamera ? 0 : 1;
                Map<String, Object> mapV = new HashMap<>();
                mapV.put("switchCamera", String.valueOf(useBackTag));
                AppConfig6 config = AppConfig6.getInstance();
                ExportReporter.reportEventWithParams(getActivity(), config.switchCameraClickId,
                        config.pageName, mapV);
            }
            if (flashButton != null) {
                if (useBackCamera) {
                    flashButton.setVisibility(View.VISIBLE);
                } else {
                    flashButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void startRecording() {
        // Guards against a second start, for example from a repeated delayed runnable.
        if (recording) {
            return;
        }
        recording = true;
        touchHeld = true;
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            Map<String, Object> map = new HashMap<>();
            // Mode "1" marks a held recording; capture reports "0" for a tap.
            map.put("captureMode", "1");
            ExportReporter.reportEventWithParams(getActivity(), AppConfig6.getInstance().captureClickId,
                    AppConfig6.getInstance().pageName, map);
        }
        captureStartTime = System.currentTimeMillis();
        showRecordViews();
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            // The progress view is given the full allowed length so it can show how far the
            // recording has come.
            progressView.startProgress(maxCaptureDuration);
        }
        startProgressTimer();
    }

    private void startProgressTimer() {
        // stops the recording once the maximum duration is reached
        final Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Ends the loop once stopRecording has cleared the flag.
                if (!recording) {
                    return;
                }
                if (System.currentTimeMillis() - captureStartTime >= maxCaptureDuration) {
                    stopRecording();
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        };
        handler.post(timerRunnable);
        // Prepared only after the timer is posted, while the recording flag is already true.
        RecordController rc = getComponent(RecordController.class);
        rc.prepare();
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared before removing callbacks so a tick that still runs returns at once.
        recording = false;
        // Stops the timer loop and any other pending work on the shared handler.
        handler.removeCallbacksAndMessages(null);
        showCaptureViews();
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView.stopProgress();
        }
        RecordController rc = getComponent(RecordController.class);
        rc.stopRecord();
    }

    private void showCaptureViews() {
        if (useBackCamera) {
            // Flash comes back only for the back camera, matching the rule in initViews and
            // switchCamera.
            flashButton.setVisibility(View.VISIBLE);
        }
        if (captureContainer != null) {
            captureContainer.setVisibility(View.VISIBLE);
        }
        if (recordContainer != null) {
            recordContainer.setVisibility(View.GONE);
        }
    }

    private void showRecordViews() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while recording.
        flashButton.setVisibility(View.INVISIBLE);
        if (captureContainer != null) {
            captureContainer.setVisibility(View.GONE);
        }
        if (recordContainer != null) {
            recordContainer.setVisibility(View.VISIBLE);
        }
    }

    private void takeLivePhoto() {
        // Resets the capture before the new result callback is registered on the record
        // controller.
        resetCapture();
        RecordController rc = getComponent(RecordController.class);
        rc.setRecordCallback(new RecordController.RecordCallback() {
            @Override
            public void onLivePhotoTaken(String imagePath, String videoPath, int videoWidth, int videoHeight) {
                hideLoading();
                // Both the still and the video path are required; either one empty fails the whole
                // live photo with a toast.
                if (TextUtils.isEmpty(imagePath)) {
                    Logger24.warn("takeLivePhoto invalid imagePath");
                    showToast("实况拍摄失败");
                    return;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    Logger24.warn("takeLivePhoto invalid videoPath");
                    showToast("实况拍摄失败");
                    return;
                }

                ImageData imageData = MediaFileUtil.getImageDataByPath(imagePath);
                if (imageData != null) {
                    // Marks the new image as selected and valid before it is passed on for saving.
                    imageData.selected = true;
                    imageData.valid = true;

                    LivePhotoData livePhotoData = new LivePhotoData();
                    livePhotoData.localPath = videoPath;
                    livePhotoData.videoWidth = videoWidth;
                    livePhotoData.videoHeight = videoHeight;

                    File videoFile = new File(videoPath);
                    if (videoFile.exists()) {
                        // Size and duration are read only when the video file exists; otherwise
                        // they keep their defaults.
                        livePhotoData.fileSize = videoFile.length();

                        MediaMetadataRetriever retriever = null;
                        try {
                            retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(videoPath);
                            // The duration metadata is in milliseconds; a missing value or a read
                            // failure leaves videoDuration unset.
                            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            if (durationStr != null) {
                                livePhotoData.videoDuration = Long.parseLong(durationStr);
                            }
                        } catch (Exception e) {
                            Logger24.warn("获取视频时长失败: " + e.getMessage());
                        } finally {
                            // Release runs in finally so the retriever is freed after a failed
                            // read too; errors from release are ignored.
                            if (retriever != null) {
                                try {
                                    retriever.release();
                                } catch (Exception e) {}
                            }
                        }
                    }

                    imageData.livePhotoData = livePhotoData;
                    // The id is derived from the image's identifier after the live photo data is
                    // attached.
                    imageData.imageId = MediaFileUtil.getKnbMediaUri(imageData.identifier);
                    saveImage(imageData);
                } else {
                    Logger24.warn("takeLivePhoto failed to get ImageData");
                    showToast("实况拍摄失败");
                }
            }

            @Override
            public void onLivePhotoError(int code, String message) {
                hideLoading();
                Logger24.warn("takeLivePhoto error, code=" + code + ", msg=" + message);

                // Errors also end the loading state, so the screen does not stay busy after a
                // failure.
                String errorMsg = buildErrorMessage(code, message);
                showToast(errorMsg);
            }
        });
    }

    private void capture() {
        // Recorded on every tap capture, whether or not tracking is enabled.
        ExportReporter.recordCapture(getActivity());
        if (HornConfigCenter.getInstance().isNewJudasTrackingEnabled()) {
            Map<String, Object> map = new HashMap<>();
            map.put("captureMode", "0");
            ExportReporter.reportEventWithParams(getActivity(), AppConfig6.getInstance().captureClickId,
                    AppConfig6.getInstance().pageName, map);
        }
        // The live photo path depends on the toggle state, not the media type.
        if (livePhotoOn) {
            takeLivePhoto();
        } else {
            RecordController rc = getComponent(RecordController.class);
            rc.takePhoto();
        }
    }

    private void saveImage(ImageData imageData) {
        // Passes no second argument and type 2; saveToAlbum decides the album copy.
        persistImage(imageData, null, saveToAlbum, 2);
    }

    private void saveVideo(VideoData videoData) {
        // Same pattern as saveImage but with type 1.
        persistVideo(videoData, null, saveToAlbum, 1);
    }

    private String buildErrorMessage(int errorCode, String errorMsg) {
        String displayMsg;
        // Four known codes map to fixed messages; for code -1 with message "timeout" the default
        // branch gives the generic text followed by ": timeout".
        switch (errorCode) {
        case -302:
            displayMsg = "存储空间不足，无法保存实况";
            break;
        case -301:
            displayMsg = "相机未就绪，请重试";
            break;
        case -304:
            displayMsg = "保存图片失败，请检查存储权限";
            break;
        case -303:
            displayMsg = "拍摄失败，请重试";
            break;
        default:
            // With no message the generic text is shown alone.
            if (TextUtils.isEmpty(errorMsg)) {
                displayMsg = "实况拍摄失败";
            } else {
                displayMsg = "实况拍摄失败: " + errorMsg;
            }
            break;
        }

        return displayMsg;
    }

    @Override
    public void onImageAdded(ImageData imageData) {
        hideLoading();
        // Loading ends before the image is handed on for saving.
        handleImage(imageData);
    }

    @Override
    public void onVideoSelected(VideoData videoData) {
        hideLoading();
        // The duration is compared directly with minCaptureDuration, which is in milliseconds; the
        // toast shows whole seconds, so 3500 ms displays as 3.
        if (videoData.duration < minCaptureDuration) {
            showToast(String.format("视频时长不可低于%d秒，请重新录制", minCaptureDuration / 1000));
        } else {
            saveVideo(videoData);
        }
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onResume() {
        // Only the preview is resumed; recording state is left unchanged.
        resumePreview();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCancel() {
        // Both cancel callbacks reset the capture the same way.
        resetCapture();
    }

    @Override
    public void onCancel2() {
        resetCapture();
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onProgress2(int progress) {
    }

    public void showHintFade() {
        // A fresh handler is used, so clearing the handler field does not cancel a pending fade;
        // each call adds its own fade.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a 3 second wait the hint fades over 1 second.
                hintView.animate().alpha(0.0f).setDuration(1000).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the text and restoring alpha leaves the view ready for the next
                        // hint.
                        hintView.setText("");
                        hintView.setAlpha(1.0f);
                    }
                }).start();
            }
        }, 3000);
    }

    private void handleImage(ImageData imageData) {
        // Saves with the same arguments as saveImage.
        persistImage(imageData, null, saveToAlbum, 2);
    }
}
