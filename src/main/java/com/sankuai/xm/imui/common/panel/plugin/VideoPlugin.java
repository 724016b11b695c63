package com.sankuai.xm.imui.common.panel.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;
import com.sankuai.xm.video.RecordCallback;
import com.sankuai.xm.video.VideoAgent;
import com.sankuai.xm.video.VideoInfo;

/**
 * The video plugin: records a short video (camera and microphone permissions first) and sends it
 * as a video message with its screenshot, length and size.
 */
public class VideoPlugin extends Plugin {
    static final int REQUEST_PERMISSIONS = 4;

    public VideoPlugin(Context context) {
        this(context, null);
    }

    public VideoPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.chat_ic_plugin_video_selector;
    }

    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.chat_app_plugin_video);
    }

    @Override
    public void onOpen() {
        Activity activity = getActivity();
        if (activity == null
                || !checkPermissions(REQUEST_PERMISSIONS, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        VideoAgent.getInstance().recordVideo(activity, new RecordCallback() {
            @Override
            public void onSuccess(VideoInfo info) {
                IMUIManager.getInstance().sendSimpleMessage(IMKitMessageUtils.createVideoMessage(info.getVideoPath(),
                        info.getScreenshotPath(), System.currentTimeMillis(), (int) info.getDuration(),
                        (short) info.getWidth(), (short) info.getHeight(), info.getSize()), false);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showToast(getContext(), errMsg);
            }
        });
    }
}
