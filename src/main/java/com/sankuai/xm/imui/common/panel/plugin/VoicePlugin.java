package com.sankuai.xm.imui.common.panel.plugin;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.base.voicemail.VoiceRecorder;
import com.sankuai.xm.im.IRecordListener;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

import java.io.File;

/**
 * The voice plugin: while open, the area below the input bar is a hold-to-talk button. Pressing it
 * records (microphone permission first), releasing sends the recording as an audio message (AMR,
 * codec 0, whole seconds; under a second is too short), and a cancelled touch drops it.
 */
public class VoicePlugin extends Plugin {
    static final int REQUEST_RECORD = 5;
    /** The audio message codec of the recorder's AMR files. */
    static final short CODEC_AMR = 0;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TextView mTalkButton;
    private boolean mRecording;

    public VoicePlugin(Context context) {
        this(context, null);
    }

    public VoicePlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoicePlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPluginClickClosable(true);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.icon_voice;
    }

    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.xm_sdk_app_plugin_voice);
    }

    @Override
    public void onOpen() {
        checkPermissions(REQUEST_RECORD, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onClose() {
        if (mRecording) {
            mRecording = false;
            VoiceRecorder.getInstance().cancelRecord();
        }
    }

    @Override
    public View getOptionView() {
        if (mTalkButton == null) {
            mTalkButton = new TextView(getContext());
            mTalkButton.setGravity(Gravity.CENTER);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            mTalkButton.setPadding(padding, padding, padding, padding);
            mTalkButton.setText(R.string.xmui_voice_record_btn);
            mTalkButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            startRecord();
                            return true;
                        case MotionEvent.ACTION_UP:
                            stopRecord(false);
                            return true;
                        case MotionEvent.ACTION_CANCEL:
                            stopRecord(true);
                            return true;
                        default:
                            return true;
                    }
                }
            });
        }
        return mTalkButton;
    }

    private void startRecord() {
        if (mRecording || !checkPermissions(REQUEST_RECORD, Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        Context context = getContext();
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        File folder = new File(context.getFilesDir(), "xm_voice");
        recorder.init(context.getApplicationContext(), folder.getAbsolutePath(),
                IMUIManager.getInstance().getMaxRecordDuration() * 1000);
        if (recorder.startRecord(mRecordListener) != 0) {
            ToastUtils.showToast(context, R.string.xm_sdk_voice_record_failed);
            return;
        }
        mRecording = true;
        mTalkButton.setText(R.string.xm_sdk_voice_release_to_send);
    }

    private void stopRecord(boolean cancel) {
        mTalkButton.setText(R.string.xmui_voice_record_btn);
        if (!mRecording) {
            return;
        }
        mRecording = false;
        if (cancel) {
            VoiceRecorder.getInstance().cancelRecord();
        } else {
            VoiceRecorder.getInstance().stopRecord();
        }
    }

    private final IRecordListener mRecordListener = new IRecordListener() {
        @Override
        public void onStart(String path) {
        }

        @Override
        public void onFinish(final long duration, long size, final File file) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int seconds = (int) (duration / 1000);
                    if (seconds < 1 || file == null) {
                        ToastUtils.showToast(getContext(), R.string.xm_sdk_voice_too_short);
                        return;
                    }
                    IMUIManager.getInstance().sendSimpleMessage(
                            IMKitMessageUtils.createAudioMessage(file.getAbsolutePath(), CODEC_AMR, seconds), false);
                }
            });
        }

        @Override
        public void onError(String error) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRecording = false;
                    if (mTalkButton != null) {
                        mTalkButton.setText(R.string.xmui_voice_record_btn);
                    }
                    ToastUtils.showToast(getContext(), R.string.xm_sdk_voice_record_failed);
                }
            });
        }
    };
}
