package com.sankuai.xm.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.xm.ui.PlayVideoActivity;

import java.io.File;

/**
 * Entry of the video module for the chat screens: records a video on RecordVideoActivity (which
 * reports to the callback given here) and plays a local video file on PlayVideoActivity.
 */
public class VideoAgent {

    /** Failure code: the file to play does not exist. */
    public static final int ERR_NO_FILE = -1;
    /** Failure code: no activity can record or play. */
    public static final int ERR_NO_ACTIVITY = -2;

    /** Longest recording, in milliseconds, unless set otherwise. */
    public static final int DEFAULT_MAX_RECORD_TIME = 10000;

    private static final VideoAgent INSTANCE = new VideoAgent();

    private volatile RecordCallback mRecordCallback;
    private volatile int mMaxRecordTime = DEFAULT_MAX_RECORD_TIME;

    private VideoAgent() {
    }

    public static VideoAgent getInstance() {
        return INSTANCE;
    }

    /** The callback of the recording in progress, or null. */
    public RecordCallback getRecordCallback() {
        return mRecordCallback;
    }

    public int getMaxRecordTime() {
        return mMaxRecordTime;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        mMaxRecordTime = maxRecordTime;
    }

    /**
     * Opens the recording screen; the video is saved under the VideoPathInitializer folder and
     * reported to callback (success, cancel or failure).
     */
    public void recordVideo(Activity activity, RecordCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onFailure(ERR_NO_ACTIVITY, "no activity");
            }
            return;
        }
        mRecordCallback = callback;
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        String folder = VideoPathInitializer.getInstance().getPath();
        if (!TextUtils.isEmpty(folder)) {
            intent.putExtra(RecordVideoActivity.INTENT_VIDEO_PATH, folder);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mRecordCallback = null;
            if (callback != null) {
                callback.onFailure(ERR_NO_ACTIVITY, e.getMessage());
            }
        }
    }

    /** Plays the video file at path full screen on the IM kit's PlayVideoActivity (the title is not shown). */
    public void playLocalVideo(Activity activity, String path, String title, PlayCallback callback) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            if (callback != null) {
                callback.onFailure(ERR_NO_FILE, "no video file: " + path);
            }
            return;
        }
        if (activity == null) {
            if (callback != null) {
                callback.onFailure(ERR_NO_ACTIVITY, "no activity");
            }
            return;
        }
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra(PlayVideoActivity.INTENT_VIDEO_PATH, path);
        try {
            activity.startActivity(intent);
            if (callback != null) {
                callback.onSuccess(0);
            }
        } catch (RuntimeException e) {
            // The player is not declared.
            if (callback != null) {
                callback.onFailure(ERR_NO_ACTIVITY, e.getMessage());
            }
        }
    }
}
