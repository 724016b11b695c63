/*
 * Captures 16-bit PCM audio from the camcorder audio source on a background thread and pushes
 * timestamped Buffers into the shared AudioPcmDataQueue. startRecording sets recording and starts
 * captureTask on a new thread. stopRecording clears recording, so the loop ends at its next check.
 * If an earlier capture thread is still running, startRecording sets focusEnd to end it and queues
 * the start in pendingTasks. The finishing thread runs that queued start under the pendingTasks
 * monitor after it releases the recorder. The listener hears of start, errors, a queue longer than
 * 30 buffers, and stop.
 */
package com.dianping.video.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.dianping.video.model.AudioPcmDataQueue;
import com.dianping.video.model.Buffer;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.Logger16;
import unnamed.MicrophoneRecorder;
import unnamed.ThrowableUtils;

public class AudioRecorderUnit {
    private static final String TAG = "AudioRecorderUnit";

    /**
     * Assigned by initAudioRecord and set back to null by releaseAudioRecord, both of which run
     * inside captureTask.
     */
    public MicrophoneRecorder audioRecord;
    /**
     * Set true by startRecording before the thread starts. Cleared by stopRecording, or by the
     * finishing capture thread when no start is queued and focusEnd is false.
     */
    public volatile boolean recording;
    public volatile boolean focusEnd; //为 true 时让正在运行的采集循环结束
    public volatile boolean threadRunning; //当前线程是否正或者有任务没有执行完执行结束
    public Thread captureThread;
    public AudioPcmDataQueue pcmQueue;
    public int sampleRate = 44100;
    public int channelCount = 1;
    public int channelConfig;
    public AudioRecorderListener listener;
    /**
     * Holds start tasks queued while an earlier capture thread is still running; that thread
     * drains them while holding this queue's monitor.
     */
    public Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();

    public String privacyToken;

    public interface AudioRecorderListener {

        void onStarted();

        void onError(String msg);

        void onStopped();

        void onBackpressure();

    }

    static {
        com.meituan.android.paladin.a.c(6180129033706915425L);
    }

    public AudioRecorderUnit(AudioPcmDataQueue pcmQueue) {
        this.pcmQueue = pcmQueue;
    }

    /**
     * With an empty token it returns before creating a recorder, and the capture loop then reports
     * "mAudioRecord is null" and ends.
     */
    private void initAudioRecord() {

        if (TextUtils.isEmpty(privacyToken)) {
            Logger16.getInstance().e(AudioRecorderUnit.class, TAG, "mPrivacyToken is null");
            return;
        }

        Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "initAudioRecord");

        // Any channelCount other than 1 or 2 throws here; captureTask's catch logs it and passes
        // the stack trace to onError.
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                throw new IllegalArgumentException();
        }

        // A value of zero or less falls back to 1024 below, and the recorder gets four times the
        // minimum, e.g. 1024 gives a 4096-byte buffer.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        // A recorder left from an earlier run is stopped and released before it is replaced.
        if (null != audioRecord) {
            Logger16.getInstance().i(AudioRecorderUnit.class, "mAudioRecord state = " + audioRecord.getState() + " ; warning waring !!!! , mAudioRecord is not null" );
            releaseAudioRecord();
        }

        if (minBufferSize <= 0) {
            Logger16.getInstance().i(AudioRecorderUnit.class, "minBufferSize = " + minBufferSize);
            minBufferSize = 1024;
        }
        audioRecord = Privacy.createAudioRecord(
                privacyToken,
                MediaRecorder.AudioSource.CAMCORDER,
                sampleRate,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT,
                (minBufferSize * 4));

        if (null == audioRecord) {
            Logger16.getInstance().e(AudioRecorderUnit.class, "createAudioRecord is failed ,mPrivacyToken = " + privacyToken);
            return;
        }

        // An uninitialized state is only logged; start is still called.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger16.getInstance().i(AudioRecorderUnit.class, "mAudioRecord state is error !!!");
        }

        audioRecord.start();
    }

    public Runnable captureTask = new Runnable() {

        @Override
        public void run() {

            threadRunning = true;

            Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "start to record audio");

            try {
                initAudioRecord();

                if (null != listener) {
                    listener.onStarted();
                }
                // errT counts consecutive reads that returned zero or less, and any positive read
                // resets it to 0. The 6th such read logs a warning; with a listener set, the 11th
                // reports onError, recycles the buffer and ends the loop.
                int errT = 0;
                while (recording && !focusEnd) {
                    Buffer buffer = Buffer.obtainBuffer();
                    buffer.clear();
                    if (null != audioRecord) {
                        // limit holds the byte count or error code from read; pts is taken just
                        // after the read, in microseconds.
                        buffer.limit = audioRecord.read(buffer.data, buffer.offset, buffer.capacity);
                        buffer.pts = System.nanoTime() / 1000L;
                        if (buffer.limit > 0) {
                            errT = 0;
                        } else {
                            ++errT;
                            if (errT > 5) {
                                Logger16.getInstance().print(TAG, "warning!!!!!!!!!!!!!");
                            }
                            if (errT > 10) {
                                Logger16.getInstance().i(AudioRecorderUnit.class, "mAudioRecord read data is always empty");
                                if (listener != null) {
                                    listener.onError("mAudioRecord read data is always empty");
                                    Buffer.recycle(buffer);
                                    break;
                                }
                            }
                        }

                        // The buffer is queued whatever read returned, including empty or error
                        // reads below the cut-off.
                        pcmQueue.push(buffer);
                        // onBackpressure fires on every iteration while more than 30 buffers are
                        // queued.
                        if (pcmQueue.size() > 30 && listener != null) {
                            listener.onBackpressure();
                        }
                    } else {
                        Buffer.recycle(buffer);
                        Logger16.getInstance().i(AudioRecorderUnit.class, "mAudioRecord is null");
                        if (listener != null) {
                            listener.onError("mAudioRecord is null");
                        }
                        break;
                    }
                }

                Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "stop to record audio");

            } catch (Exception ioe) {
                ioe.printStackTrace();
                String s = ThrowableUtils.getStackTraceString(ioe);
                Logger16.getInstance().e(AudioRecorderUnit.class, s);
                if (listener != null) {
                    listener.onError(s);
                }
            } finally {
                // Runs after a normal end or an exception, so the recorder is released before
                // onStopped is called.
                releaseAudioRecord();
            }

            if (null != listener) {
                listener.onStopped();
            }

            // threadRunning is cleared under the same monitor that startRecording holds when it
            // rechecks it. A start is therefore either queued before this drain or run directly by
            // startRecording, and never lost.
            synchronized (pendingTasks) {
                threadRunning = false;
                // recording stays true when a restart is queued or focusEnd is set. It is reset
                // after a loop that ended on its own, e.g. after an error, so that a later
                // startRecording is accepted.
                if (pendingTasks.isEmpty() && !focusEnd) {
                    recording = false;
                }
                Runnable task;
                while (!pendingTasks.isEmpty()) {
                    task = pendingTasks.poll();
                    if (task != null) {
                        // A queued start runs on this ending thread, and it creates and starts the
                        // next capture thread.
                        task.run();
                    }
                }
            }
        }

    };

    /**
     * Stop and release sit in separate try blocks, so a failing stop still lets release run. With
     * no recorder or an empty token it only logs.
     */
    private void releaseAudioRecord() {

        if (null == audioRecord || TextUtils.isEmpty(privacyToken)) {
            Logger16.getInstance().e(AudioRecorderUnit.class, TAG, "releaseAudioRecord is invalid , mPrivacyToken is " + privacyToken);
            return;
        }

        Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "releaseAudioRecord");

        try {
            audioRecord.stop();
        } catch (Exception e) {
            e.printStackTrace();
            String s = ThrowableUtils.getStackTraceString(e);
            Logger16.getInstance().e(AudioRecorderUnit.class, "e = " + s);
        }

        try {
            audioRecord.release();
        } catch (Exception e) {
            e.printStackTrace();
            String s = ThrowableUtils.getStackTraceString(e);
            Logger16.getInstance().e(AudioRecorderUnit.class, "e = " + s);
        }

        Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "releaseAudioRecord");

        audioRecord = null;
    }

    /**
     * The token is stored before it is checked, so an empty token also makes a later stopRecording
     * return early.
     */
    public void startRecording(String privacyToken) {
        this.privacyToken = privacyToken;

        if (TextUtils.isEmpty(privacyToken)) {
            Logger16.getInstance().e(AudioRecorderUnit.class, TAG, "start AudioRecord is invalid , mPrivacyToken is " + this.privacyToken);
            return;
        }

        // A second start while recording is true is ignored; a restart needs stopRecording first.
        if (recording) {
            Logger16.getInstance().e(AudioRecorderUnit.class, TAG, "isStarted , focusEnd = " + focusEnd);
            return;
        }
        recording = true;
        Runnable startTask = new Runnable() {
            @Override
            public void run() {
                focusEnd = false;
                captureThread = Jarvis.newThread(TAG, captureTask);
                captureThread.start();
                Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "audio capture thread is started");
            }
        };

        //线程在运行，先停止当前线程，等当前线程停止后，再执行后续操作
        if (captureThread != null && threadRunning) {
            // Makes the running loop exit at its next condition check, even if recording was just
            // set true.
            focusEnd = true;
            synchronized (pendingTasks) {
                // Checked again under the lock because the thread may have finished between the
                // outer check and acquiring the monitor.
                if (threadRunning) {
                    pendingTasks.add(startTask);
                } else {
                    startTask.run();
                }
            }
            Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "audio capture thread is not dead");
        } else {
            Logger16.getInstance().i(AudioRecorderUnit.class, TAG, "audio capture thread is dead");
            startTask.run();
        }
    }

    /**
     * AudioRecorderUnit 停止执行
     */
    public void stopRecording() {

        // Only clears the flag; the capture thread finishes on its own, releases the recorder and
        // calls onStopped.
        if (TextUtils.isEmpty(privacyToken)) {
            Logger16.getInstance().e(AudioRecorderUnit.class, TAG, "stop AudioRecord is invalid , mPrivacyToken is " + privacyToken);
            return;
        }

        if (!recording) {
            //已经停止了
            Logger16.getInstance().e(AudioRecorderUnit.class, TAG, "isStopped , focusEnd = " + focusEnd);
            return;
        }

        recording = false;
    }

    public void setListener(AudioRecorderListener listener) {
        this.listener = listener;
    }
}
