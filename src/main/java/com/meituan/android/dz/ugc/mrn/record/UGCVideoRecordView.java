/*
 * Wraps a full-size DPVideoCodecRecordView to record videos and take photos, and reports results
 * to a single RecordListener. Each setter saves its value in a public field and passes it to the
 * inner view. setAspectType turns the aspect constant into a surface size and photo crop
 * parameters. start checks the microphone permission when shootingMode is 0 and may switch to
 * silent video, leaving recording to the permission callback; beginRecording stores a fresh
 * timestamped mp4 path in outputPath, which the stopped callback later reports. takePhoto writes
 * to its own timestamped jpg path.
 */
package com.meituan.android.dz.ugc.mrn.record;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.video.manager.CapturePictureManager;
import com.dianping.video.recorder.MediaRecorderUnit;
import com.dianping.video.view.DPVideoCodecRecordView;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;

import java.io.File;

import unnamed.DisplayUtils2;
import com.meituan.android.privacy.interfaces.PermissionResultCallback;
import unnamed.StorageConstants;

/**
 * 视频录制和拍照view
 */
public class UGCVideoRecordView extends FrameLayout {

    /**
     * Only 9:16 and 3:4 get their own ratio; every other value, including ASPECT_TYPE_1_1, is
     * treated as ratio 1.
     */
    private static final int ASPECT_TYPE_9_16 = 0;
    private static final int ASPECT_TYPE_3_4 = 1;
    private static final int ASPECT_TYPE_1_1 = 2;

    static {
        Paladin.record(9214831354905147738L);
    }

    public interface RecordListener {
        void onStart();

        void onComplete(String path, int shootingMode);

        void onError(int errorCode, String errorMsg);
    }

    public DPVideoCodecRecordView recordView;
    public String sceneToken;
    public MediaRecorderUnit.MediaType mediaType;
    public int aspectType;
    public int flashMode;
    public int shootingMode;
    public RecordListener recordListener;
    /**
     * Overwritten by each beginRecording call; onStopped reports whatever it holds at that moment,
     * which is null if recording never began.
     */
    public String outputPath;

    public UGCVideoRecordView(@NonNull Context context) {
        super(context);
        // The default is 1:1, applied through setAspectType below once recordView exists.
        aspectType = ASPECT_TYPE_1_1;

        recordView = new DPVideoCodecRecordView(context, "default");
        addView(recordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //默认录制带音频的视频
        setMediaType(MediaRecorderUnit.MediaType.Video);
        // Must come after recordView is created, because setAspectType calls into it.
        setAspectType(aspectType);

        recordView.setResetAutoFocusWithMovementDetection(true);

        // A stopped recording completes with the latest outputPath and the current shootingMode.
        recordView.setRecordingStatusListener(new DPVideoCodecRecordView.OnRecordingStatusListener() {
            @Override
            public void onStopped() {
                if (recordListener != null) {
                    recordListener.onComplete(outputPath, shootingMode);
                }
            }

            @Override
            public void onError(int i, String s) {
                if (recordListener != null) {
                    recordListener.onError(i, s);
                }
            }
        });
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Example: ASPECT_TYPE_3_4 gives 0.75. An unknown value such as 5 gives a ratio of 1, yet
     * setPictureOutSize uses the 9:16 crop for it.
     */
    public void setAspectType(int type) {
        aspectType = type;
        float aspect = 1f;
        if (ASPECT_TYPE_9_16 == aspectType) {
            aspect = 9f/16;
        } else if (ASPECT_TYPE_3_4 == aspectType) {
            aspect = 3f/4;
        }
        setSurfaceSize(aspect);
        setVideoOutputSize(aspect);
        setPictureOutSize();
    }

    public void setZoom(float factor) {
        recordView.setZoom(factor);
    }


    public void setSurfaceSize(float aspectRatio) {
        int width = DisplayUtils2.getScreenWidth(getContext());
        int height = DisplayUtils2.getScreenHeight(getContext());
        // This is integer division: a 1080x2340 portrait screen gives 0, so the width is kept. A
        // 2340x1080 landscape screen gives 2, which is at least 0.75, so the height is used
        // instead.
        if (width / height >= aspectRatio) {
            width = height;
        }
        // The cast truncates. Example: 1080 / (9/16) = 1920, and 1080 / 0.75 = 1440.
        int surfaceHeight = (int) (width / aspectRatio);
        recordView.setSurfaceSize(width, surfaceHeight);
    }

    //暂不调整视频输出尺寸
    public void setVideoOutputSize(float aspectRatio){
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
        recordView.setTokenId(sceneToken);
        recordView.setCameraController(1, sceneToken);
    }

    public void switchCamera() {
        recordView.switchCamera();
    }

    public void release() {
        recordView.exitRecord();
    }

    public void setMediaType(MediaRecorderUnit.MediaType type){
        this.mediaType = type;
        recordView.setMediaType(type);
    }

    public void setShootingMode(int mode) {
        this.shootingMode = mode;
        recordView.setShootingMode(mode);
    }

    public void focusAt(double originX, double originY) {
        int width = DisplayUtils2.getScreenWidth(getContext());
        int height = DisplayUtils2.getScreenHeight(getContext());
        int surfaceWidth = recordView.getSurfaceWidth();
        int surfaceHeight = recordView.getSurfaceHeight();
        // originX and originY are fractions of the screen scaled to pixels, so (0.5, 0.5) on a
        // 1080x2340 screen becomes (540, 1170). Action 0 is ACTION_DOWN.
        MotionEvent event = MotionEvent.obtain(0, 0, 0, (float) originX * width, (float) originY * height, 0);
        recordView.focusOnTouch(event, surfaceWidth, surfaceHeight, false);
    }

    public void setPictureOutSize() {
        int width = DisplayUtils2.getScreenWidth(getContext());
        // Multiplying before dividing keeps precision; a width of 1080 gives 1440 and 1920.
        int minHeight = width * 4/3;
        int maxHeight = width * 16/9;
        if (aspectType == ASPECT_TYPE_3_4) {
            // The crop height is minHeight for 3:4, width for 1:1, and maxHeight otherwise; the
            // last two arguments are always width and maxHeight.
            recordView.setPictureCropParams(0, 0, width, minHeight, width, maxHeight);
        } else if (aspectType == ASPECT_TYPE_1_1){
            recordView.setPictureCropParams(0, 0, width, width, width, maxHeight);
        } else {
            recordView.setPictureCropParams(0, 0, width, maxHeight, width, maxHeight);
        }
    }

    public void setFlashMode(int mode) {
        flashMode = mode;
        recordView.setFlashMode(mode);
    }

    public void takePhoto() {
        // The file goes under "dzugc" with a millisecond timestamp in its name; mkdirs makes sure
        // the parent folder exists before capture.
        File file = CIPStorageCenter.requestFilePath(getContext(), "dzugc", "photo_take_" + System.currentTimeMillis() + ".jpg", StorageConstants.STORAGE_CONFIG);

        file.getParentFile().mkdirs();
        final String path = file.getAbsolutePath();
        CapturePictureManager.PhotoParams photoParams = new CapturePictureManager.PhotoParams();
        photoParams.photoPath = path;
        // A successful result completes with the photo path and the current shootingMode; a
        // failure reports error -1; a cancel is ignored.
        recordView.takePicture(photoParams, new CapturePictureManager.CaptureListener() {
            @Override
            public void onStart() {
                if (recordListener != null) {
                    recordListener.onStart();
                }
            }

            @Override
            public void onResult(boolean success) {
                if (success) {
                    if (recordListener != null) {
                        recordListener.onComplete(path, shootingMode);
                    }
                } else {
                    if (recordListener != null) {
                        recordListener.onError(-1, "take photo fail");
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void start() {
        //拍摄模式0需要检查麦克风权限
        if (shootingMode == 0) {
            //没有麦克风权限时先切换为无声视频并申请权限
            if (Privacy.createPermissionGuard().checkPermission(getContext(), "Microphone", sceneToken) < 0) {
                // Only plain Video is downgraded; other media types are left as they are.
                if (mediaType == MediaRecorderUnit.MediaType.Video) {
                    setMediaType(MediaRecorderUnit.MediaType.VideoWithoutAudio);
                }
                //开始录制流程是由requestPermission回调触发
                Privacy.createPermissionGuard().requestPermission((Activity) getContext(), "Microphone", sceneToken, new PermissionResultCallback() {
                    // A status above 0 counts as granted and restores audio, but only if the media
                    // type is still silent. Recording starts whatever the outcome.
                    @Override
                    public void onResult(String permission, int status) {
                        if (status > 0 && mediaType == MediaRecorderUnit.MediaType.VideoWithoutAudio) {
                            setMediaType(MediaRecorderUnit.MediaType.Video);
                        }
                        UGCVideoRecordView.this.beginRecording();
                    }
                });
                // Returns so that recording starts only once, from the callback.
                return;
            } else {
                // The permission is present, so audio turned off by an earlier denial is switched
                // back on.
                if (mediaType == MediaRecorderUnit.MediaType.VideoWithoutAudio) {
                    setMediaType(MediaRecorderUnit.MediaType.Video);
                }
            }
        }
        beginRecording();
    }

    public void stopRecording() {
        recordView.stopRecord();
    }

    private void beginRecording() {
        File file = CIPStorageCenter.requestFilePath(getContext(), "dzugc", "video_record_" + System.currentTimeMillis() + ".mp4", StorageConstants.STORAGE_CONFIG);

        file.getParentFile().mkdirs();
        outputPath = file.getAbsolutePath();
        recordView.setEncodeVideoPath(outputPath);
        // When startRecord returns false, the listener gets error -1 "WaitingFormerRecorderFinish"
        // instead of onStart, and outputPath keeps the new unused path.
        boolean ready = recordView.startRecord();
        if (recordListener != null) {
            if (ready) {
                recordListener.onStart();
            } else {
                recordListener.onError(-1, "WaitingFormerRecorderFinish");
            }
        }
    }
}
