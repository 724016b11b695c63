package com.sankuai.xm.pub.voice;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.sankuai.xm.pub.IRecordListener;

import java.io.File;

/**
 * Records one voice mail at a time as AMR through MediaRecorder, into the path set before start,
 * and tells the record listener when it starts, ends (with its length and size) or fails.
 */
public class SoundMeterImpl {
    private MediaRecorder mRecorder;
    private IRecordListener mListener;
    private String mRecordPath;
    private long mStartTs;

    public synchronized void setRecordListener(IRecordListener listener) {
        mListener = listener;
    }

    public synchronized void setRecordPath(String path) {
        mRecordPath = path;
    }

    public synchronized void start() {
        stop(true);
        if (TextUtils.isEmpty(mRecordPath)) {
            if (mListener != null) {
                mListener.onError("no path to record to");
            }
            return;
        }
        File file = new File(mRecordPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mRecordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            file.delete();
            if (mListener != null) {
                mListener.onError("record failed: " + e.getMessage());
            }
            return;
        }
        mRecorder = recorder;
        mStartTs = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onStart(mRecordPath);
        }
    }

    /** Ends the recording: {@code discard} throws the file away, else the listener gets it. */
    public synchronized void stop(boolean discard) {
        if (mRecorder == null) {
            return;
        }
        MediaRecorder recorder = mRecorder;
        mRecorder = null;
        long duration = System.currentTimeMillis() - mStartTs;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing valid was recorded (too short).
            stopped = false;
        } finally {
            recorder.release();
        }
        File file = new File(mRecordPath);
        if (discard) {
            file.delete();
            return;
        }
        if (!stopped || !file.exists()) {
            file.delete();
            if (mListener != null) {
                mListener.onError("recording too short");
            }
            return;
        }
        if (mListener != null) {
            mListener.onFinish(duration, file.length(), file);
        }
    }

    public synchronized void cancel() {
        stop(true);
    }

    /** The loudest level since the last call (0 when not recording). */
    public synchronized double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            return mRecorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public synchronized void release() {
        stop(true);
        mListener = null;
    }
}
