package com.sankuai.xm.video;

import android.view.SurfaceHolder;

import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.recorder.VideoRecordListener;
import com.sankuai.xm.recorder.VideoRecorder;

/**
 * The recorder the chat's record screen uses: it touches the camera and the microphone only while
 * the app holds their permissions, and else reports the sensor's init error without opening it.
 */
public class SecurityVideoRecorder extends VideoRecorder {

    public SecurityVideoRecorder(VideoRecordListener listener) {
        super(listener);
    }

    @Override
    public void preview(SurfaceHolder holder) {
        if (!PermissionUtils.checkCameraPermission(mContext, false)) {
            error(ERROR_CAMERA_INIT, "no camera permission");
            return;
        }
        super.preview(holder);
    }

    @Override
    public void startRecordVideo(String folder) {
        if (!PermissionUtils.checkMicrophonePermission(mContext, false)) {
            error(ERROR_MIC_INIT, "no microphone permission");
            return;
        }
        super.startRecordVideo(folder);
    }
}
