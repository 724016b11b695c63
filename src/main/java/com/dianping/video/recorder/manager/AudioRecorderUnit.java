/*
 * Records 16-bit PCM audio from the camcorder source on a dedicated capture thread and pushes
 * timestamped Buffers into the AudioPcmDataQueue given to the constructor. start2 sets started and
 * launches the thread, whose loop reads until stop clears started or focusEnd is raised. The
 * thread then releases the AudioRecord, calls onRecordStopped and runs any deferred launches. If
 * start2 arrives while an earlier thread is still alive, it raises focusEnd to end that loop and
 * queues the launch in pendingTasks, so the new thread opens the recorder only after the old one
 * has released it. Listener callbacks run on the capture thread.
 */
package com.dianping.video.recorder.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.dianping.util.exception.ExceptionUtils;
import com.dianping.video.model.AudioPcmDataQueue;
import com.dianping.video.model.Buffer;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.Logger16;

public class AudioRecorderUnit {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by start2, by stop and by the exiting capture thread, and read by the loop on every
     * iteration.
     */
    private volatile boolean started;
    private volatile boolean focusEnd;//录音不释放的情况下，从开始->结束，再开始，标志位
    /**
     * Reassigned on every launch; start2 only checks it for null together with threadAlive.
     */
    private Thread captureThread;


    private AudioRecord audioRecord;
    private int sampleRate = 44100;
    /**
     * With channelCount at 1, initAudioRecord selects mono input; 2 would select stereo, and any
     * other value makes it throw IllegalArgumentException.
     */
    private int channelCount = 1;
    private int channelConfig;


    /**
     * True from thread entry until the thread exits; at exit it is cleared under the pendingTasks
     * lock, before the pending tasks run.
     */
    private volatile boolean threadAlive;
    /**
     * Holds launches that start2 defers while a capture thread is alive; its monitor also guards
     * the threadAlive handoff between start2 and the exiting thread.
     */
    private Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();


    //入参
    private AudioPcmDataQueue pcmDataQueue;

    static {
        PaladinLoader.load("60ed2b5323d4e86e42e5cefdcf99ebba");
    }

    // 录音线程的状态回调
    public interface AudioRecorderListener {
        // 录音已初始化
        void onRecordStarted();

        // 录音线程结束
        void onRecordStopped();

        // 录音出错
        void onRecordError();
    }

    /**
     * Every callback is made from the capture thread, not from the thread that called start2 or
     * stop.
     */
    private AudioRecorderListener listener;

    public void setListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * pcmDataQueue must be non-null, because the capture loop calls size and push on it without a
     * check.
     */
    public AudioRecorderUnit(AudioPcmDataQueue pcmDataQueue) {
        if (PatchProxy.isSupport(new Object[]{pcmDataQueue}, this, changeQuickRedirect, false, "9b7deb64a5d21707f5a4624162818807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pcmDataQueue}, this, changeQuickRedirect, false, "9b7deb64a5d21707f5a4624162818807");
            return;
        }
        this.pcmDataQueue = pcmDataQueue;
    }

    /**
     * Called at the start of each capture thread: it picks the channel mask, sizes the buffer,
     * creates the AudioRecord and starts recording.
     */
    private void initAudioRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "762bee0a24765f49995cf8094b55c47f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "762bee0a24765f49995cf8094b55c47f");
            return;
        }
        Logger16.getInstance().info(AudioRecorderUnit.class, "AudioRecorderUnit","initAudioRecord");
        switch (channelCount) {
            case 1:
                //单通道
                channelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                //双通道
                channelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Android returns a negative error code here for unsupported parameters, and the check
        // below replaces it with 1024 bytes.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // A leftover instance is released before its reference is overwritten, so no unreachable
        // recorder keeps running.
        if (audioRecord != null) {
            Logger16.getInstance().info(AudioRecorderUnit.class,
                    "mAudioRecord state = " + audioRecord.getState() + " ; warning waring !!!! , mAudioRecord is not null");
            releaseAudioRecord();
        }
        if (minBufferSize <= 0) {
            Logger16.getInstance().info(AudioRecorderUnit.class,
                    "minBufferSize = " + minBufferSize);
            // With the 1024 fallback, the recorder below gets 1024 * 4 = 4096 bytes of buffer.
            minBufferSize = 1024;
        }
        // 使用4倍的最小缓存区
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 4);
        // A failed state is only logged. startRecording on an uninitialized AudioRecord throws
        // IllegalStateException, which the catch in run turns into onRecordError.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger16.getInstance().info(AudioRecorderUnit.class,
                    "mAudioRecord state is error !!!");
        }
        audioRecord.startRecording();
    }

    /**
     * stop and release sit in separate try blocks, so a failing stop still lets release run. With
     * a null audioRecord both calls throw NullPointerException, which is caught and logged, and
     * the field ends up null either way.
     */
    private void releaseAudioRecord() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "937fb619107d1990c3bee712d99e93dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "937fb619107d1990c3bee712d99e93dd");
            return;
        }
        Logger16.getInstance().info(AudioRecorderUnit.class, "AudioRecorderUnit","releaseAudioRecord");
        try {
            audioRecord.stop();
        } catch (Exception e) {
            e.printStackTrace();
            String msg = ExceptionUtils.getStackTraceString(e);
            Logger16.getInstance().error(AudioRecorderUnit.class,
                    "e = " + msg);
        }
        try {
            audioRecord.release();
        } catch (Exception e) {
            e.printStackTrace();
            String msg = ExceptionUtils.getStackTraceString(e);
            Logger16.getInstance().error(AudioRecorderUnit.class,
                    "e = " + msg);
        }
        Logger16.getInstance().info(AudioRecorderUnit.class,
                "AudioRecorderUnit", "releaseAudioRecord");
        audioRecord = null;
    }

    private Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be158f2c933476f9fec99ac259d5c36a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be158f2c933476f9fec99ac259d5c36a");
                return;
            }
            // Set on entry and cleared only in the locked block at the end; this marks the span
            // during which start2 defers launches.
            threadAlive = true;
            Logger16.getInstance().info(AudioRecorderUnit.class,
                    "AudioRecorderUnit", "start to record audio");
            try {
                initAudioRecord();
                if (listener != null) {
                    listener.onRecordStarted();
                }
                // Counts consecutive reads that returned zero or less; any successful read resets
                // it.
                int emptyReadCount = 0;
                while (started && !focusEnd) {
                    Buffer buffer = Buffer.obtainBuffer();
                    buffer.clear();
                    if (audioRecord != null) {
                        // The read's return value becomes the buffer's limit, so a zero or
                        // negative result means nothing was read.
                        buffer.limit = audioRecord.read(buffer.data, buffer.offset, buffer.capacity);
                        // pts 以微秒为单位
                        buffer.pts = System.nanoTime() / 1000L;
                        if (buffer.limit <= 0) {
                            emptyReadCount++;
                            // From the 6th consecutive empty read a warning is logged each time.
                            // On the 11th the loop ends with onRecordError, but only when a
                            // listener is set; otherwise reading continues.
                            if (emptyReadCount > 5) {
                                Logger16.getInstance().error("AudioRecorderUnit", "warning!!!!!!!!!!!!!");
                            }
                            if (emptyReadCount > 10) {
                                Logger16.getInstance().info(AudioRecorderUnit.class,
                                        "mAudioRecord read data is always empty");
                                if (listener != null) {
                                    listener.onRecordError();
                                    Buffer.recycle(buffer);
                                    break;
                                }
                            }
                        } else {
                            // 读数据成功
                            emptyReadCount = 0;
                        }
                        // Pushing stops once more than 30 buffers wait unconsumed, again only when
                        // a listener is set. Below that threshold every buffer is pushed,
                        // including ones from empty reads.
                        if (pcmDataQueue.size() > 30) {
                            Logger16.getInstance().error(AudioRecorderUnit.class,
                                    "too many audio data is not consumed");
                            if (listener != null) {
                                listener.onRecordError();
                                break;
                            }
                        }
                        // From here the buffer belongs to the queue, and this loop does not
                        // recycle it.
                        pcmDataQueue.push(buffer);
                    } else {
                        // Handed back with Buffer.recycle because this buffer never reaches the
                        // queue.
                        Buffer.recycle(buffer);
                        Logger16.getInstance().info(AudioRecorderUnit.class,
                                "mAudioRecord is null");
                        if (listener != null) {
                            listener.onRecordError();
                        }
                        break;
                    }
                }
                Logger16.getInstance().info(AudioRecorderUnit.class,
                        "AudioRecorderUnit", "stop to record audio");
            } catch (Exception e) {
                e.printStackTrace();
                String err = ExceptionUtils.getStackTraceString(e);
                Logger16.getInstance().error(AudioRecorderUnit.class, err);
                if (listener != null) {
                    listener.onRecordError();
                }
            } finally {
                releaseAudioRecord();
            }
            // Fires after the recorder is released, both on normal exits and after caught
            // exceptions.
            if (listener != null) {
                listener.onRecordStopped();
            }
            // threadAlive is cleared under the same lock that start2 uses for its re-check. So a
            // launch is either queued before this block and run below, or run by start2 directly
            // after it sees threadAlive false.
            synchronized (pendingTasks) {
                threadAlive = false;
                // started is cleared only when the loop ended on its own, by error or stop, with
                // no launch pending. For example, after an error break started is still true, and
                // clearing it lets the next start2 pass its check. When focusEnd was raised,
                // started stays true for the new launch.
                if (pendingTasks.isEmpty() && !focusEnd) {
                    started = false;
                }
                // Pending launches run on this exiting thread while it holds the lock; each one
                // resets focusEnd and starts a fresh capture thread.
                while (!pendingTasks.isEmpty()) {
                    Runnable runnable = pendingTasks.poll();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        }
    };

    /**
     * Calls made while started is true are logged and ignored, so a restart needs stop first. A
     * stop followed by start2 before the old thread exits takes the deferred path below.
     */
    public void start2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f09b75d5a64cdd294845b2bf766486ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f09b75d5a64cdd294845b2bf766486ca");
            return;
        }
        if (started) {
            Logger16.getInstance().error(AudioRecorderUnit.class,
                    "AudioRecorderUnit", "isStarted , focusEnd = " + focusEnd);
            return;
        }
        started = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b12a274d28bf4658e86daffcea5faef", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b12a274d28bf4658e86daffcea5faef");
                    return;
                }
                // Reset before the new thread starts, so its loop condition holds from the first
                // check.
                focusEnd = false;
                captureThread = com.sankuai.android.jarvis.b.a("AudioRecorderUnit", recordRunnable);
                captureThread.start();
                Logger16.getInstance().info(AudioRecorderUnit.class,
                        "AudioRecorderUnit", "audio capture thread is started");
            }
        };
        // Example: stop, then start2 while the old thread is still reading. focusEnd ends that
        // thread's loop, and the launch is queued, or run here if the thread cleared threadAlive
        // in the meantime.
        if (captureThread != null && threadAlive) {
            focusEnd = true;
            synchronized (pendingTasks) {
                if (threadAlive) {
                    pendingTasks.add(runnable);
                } else {
                    runnable.run();
                }
            }
            Logger16.getInstance().info(AudioRecorderUnit.class,
                    "AudioRecorderUnit", "audio capture thread is not dead");
        } else {
            Logger16.getInstance().info(AudioRecorderUnit.class,
                    "AudioRecorderUnit", "audio capture thread is dead");
            runnable.run();
        }
    }

    /**
     * Only clears started and returns without waiting. The loop sees the change after its current
     * read, and release and onRecordStopped follow later on the capture thread.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9257920e3e12831e8ae9e26ed5ee47a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9257920e3e12831e8ae9e26ed5ee47a");
            return;
        }
        if (!started) {
            Logger16.getInstance().error(AudioRecorderUnit.class,
                    "AudioRecorderUnit", "isStopped , focusEnd = " + focusEnd);
            return;
        }
        started = false;
    }

}
