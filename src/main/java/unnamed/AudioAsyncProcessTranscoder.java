/*
 * Transcodes the template's audio on a separate worker thread. An AudioPipeline turns the main and
 * overlay audio segments into PCM buffers, and an encoder chosen from the audio config encodes
 * them for the shared QueuedMuxer. setMuxer starts the worker, which encodes one buffer per locked
 * step until the encoder's last pts reaches durationUs. finish blocks on the same lock until the
 * worker reports success or an error, and release takes that lock so it never overlaps a step.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.sankuai.android.jarvis.Jarvis;

/**
 * 支持双线程的音频转码
 */
public class AudioAsyncProcessTranscoder implements TrackTranscoder, Runnable {

    static {
        com.meituan.android.paladin.a.c(-8580805866879911280L);
    }

    public AudioPipeline audioPipeline;
    public AudioEncoder2 encoder;
    public long clipStartUs;

    public QueuedMuxer muxer;
    public long durationUs;//表示模板目前编译总时间
    public TemplateProcessException error;
    public long elapsedMillis;//耗时

    public Object lock = new Object();
    public boolean released;

    public AudioAsyncProcessTranscoder(CompositeVideoModel model) {
        audioPipeline = new AudioPipeline(model.templateModel.getAudioTrackSegments(), model.templateModel.getAudioOverlayTrackSegments());
        audioPipeline.configure(model.audioConfigInfo);
        encoder = createEncoder(model.audioConfigInfo);
        clipStartUs = model.templateModel.getClipStartTime() * 1000L;
        // Template times in milliseconds become microseconds, and the end is absolute: a start of
        // 2000 ms plus a duration of 5000 ms gives 7000000 us, which isDone compares with the
        // encoder pts.
        durationUs = clipStartUs + model.templateModel.getDuration() * 1000L;
    }

    /**
     * Soft encoding is tried first when enabled, and falls through if the factory returns null.
     * Otherwise the async encoder needs API 23 or later and async enabled, and the synchronous
     * AudioEncoder is the fallback.
     */
    private AudioEncoder2 createEncoder(AudioConfigInfo audioConfigInfo) {
        if (audioConfigInfo.enableSoftEncode) {
            AudioEncoder2 audioSoftEncoder = SoftEncoderFactory.createAudioEncoder(audioConfigInfo);
            if (audioSoftEncoder != null) {
                return audioSoftEncoder;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && audioConfigInfo.enableAsyncEncode) {
            return new AudioAsyncEncoder(audioConfigInfo);
        } else {
            return new AudioEncoder(audioConfigInfo);
        }
    }

    @Override
    public void setMuxer(QueuedMuxer muxer) {
        this.muxer = muxer;
        // Encoding starts only here, so the muxer is in place before the worker uses it, and each
        // call starts another thread.
        Jarvis.newThread("peacock_audio_processor", this).start();
    }

    @Override
    public void runPipelines() {
        ShortBufferHolder pcmBuffer = audioPipeline.getNextBuffer();
        encoder.encode(pcmBuffer);
        UnifyCodeLog.i("AudioAsyncProcessTranscoder runPipelines", "current pts = " + getProgressUs() + " : durationUs = " + durationUs);
    }

    @Override
    public long finish() {
        UnifyCodeLog.i("AudioAsyncProcessTranscoder finish", "mAudioEncoder.pts = " + encoder.getLastPts() + " : durationUs = " + durationUs);
        synchronized (lock) {
            // Waits only when no outcome is known yet; the worker's notifyAll after finishing or
            // failing wakes it.
            if (!encoder.isFinished() && error == null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (error != null) {
                throw error;
            }
            // After a single wakeup, an encoder that is still unfinished with no error, such as
            // after an interrupted wait, is reported as code -20049.
            if (!encoder.isFinished()) {
                throw new TemplateProcessException(-20049, "audio time out ");
            }
        }
        return elapsedMillis;
    }

    @Override
    public void release() {
        synchronized (lock) {
            // Set under the lock so the worker stops before its next step and skips encoder.finish
            // on the released encoder.
            released = true;
            audioPipeline.release();
            encoder.release();
        }
    }


    @Override
    public void run() {
        try {
            // Holds the start time until the run ends, when it becomes the elapsed milliseconds
            // that finish returns.
            elapsedMillis = SystemClock.uptimeMillis();

            encoder.start(muxer);
            seek(clipStartUs);

            while (!isDone() && !released) {
                synchronized (lock) {
                    // Checked again inside the lock because release may run between the loop test
                    // and taking the lock.
                    if (released) {
                        break;
                    }
                    runPipelines();
                }
            }
            synchronized (lock) {
                if (!released) {
                    encoder.finish();
                }
                elapsedMillis = SystemClock.uptimeMillis() - elapsedMillis;
            }

            synchronized (lock) {
                lock.notifyAll();
            }

        } catch (Exception e) {
            synchronized (lock) {
                // Other exceptions are wrapped with code -20047 so finish always rethrows one
                // exception type.
                error = e instanceof TemplateProcessException ?
                        (TemplateProcessException) e :
                        new TemplateProcessException(-20047, e);
                lock.notifyAll();
            }
            UnifyCodeLog.e("Audioapt" + error.getErrorCode(), "error is " + ThrowableUtils.getStackTraceString(e));
            elapsedMillis = -100L;

        }
    }

    @Override
    public boolean isDone() {
        return encoder.getLastPts() >= durationUs;
    }

    @Override
    public long getProgressUs() {
        return encoder.getLastPts();
    }

    public String getEncoderName() {
        return encoder.getEncoderName();
    }

    public void seek(long seekTime) {
        audioPipeline.seek(seekTime);
    }

}
