/*
 * Copies the audio of the first video segment's file into a shared QueuedMuxer on a worker thread,
 * trimmed to the start and duration of the first audio segment's material. setMuxer starts the
 * worker. run() opens the source, builds an AudioPassThroughTrackTranscoder, seeks to the trim
 * start and calls runPipelines until the transcoder reports finished. finish() blocks the caller
 * on lock until the worker signals success or failure, then returns the elapsed milliseconds or
 * throws the recorded error. The worker and finish() hand off error, trackTranscoder and
 * elapsedTime through the lock object.
 */
package unnamed;

import android.media.MediaExtractor;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.URLUtil;

import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.core.AudioMaterial;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.AudioPassThroughTrackTranscoder;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.android.paladin.Paladin;
import com.sankuai.android.jarvis.Jarvis;

import java.io.FileDescriptor;
import java.io.FileInputStream;

public class AudioTrackTranscoder implements TrackTranscoder, Runnable {
    //视频配置
    public TemplateModel template;
    /**
     * Null until run() builds it, so callers that use it directly must wait for the worker.
     */
    public AudioPassThroughTrackTranscoder trackTranscoder;

    /**
     * Holds the end timestamp of the trim window in microseconds, not its length.
     */
    public long durationUs;

    /**
     * Monitor for the handoff between run() and finish(): error is set and waiters are woken
     * inside it.
     */
    public Object lock = new Object();

    /**
     * Starts as the uptime at which decoding began and becomes the run's duration in milliseconds
     * on success; failures set it to -100.
     */
    public long elapsedTime;

    public TemplateProcessException error;

    /**
     * Set by release(); runPipelines then does nothing.
     */
    public boolean released;

    public QueuedMuxer muxer;

    public MediaExtractor extractor;

    public FileInputStream fileInput;

    static {
        Paladin.record(2072903257552268080L);
    }

    public AudioTrackTranscoder(TemplateModel template) {
        this.template = template;
    }

    @Override
    public void setMuxer(QueuedMuxer muxer) {
        this.muxer = muxer;
        // The worker thread starts here and builds trackTranscoder in run(). Until then, isDone()
        // returns false and getProgressUs() throws NullPointerException.
        Jarvis.newThread("peacock_audio_track", this).start();
    }

    @Override
    public boolean isDone() {
        return trackTranscoder != null && trackTranscoder.isFinished();
    }

    @Override
    public void runPipelines() {
        if (isDone() || released) {
            return;
        }
        // Stops the transcoder once the presentation time reaches the trim end; with start 2000 ms
        // and duration 5000 ms, durationUs is 7,000,000 and samples stop at that timestamp.
        if (getProgressUs() >= durationUs && !isDone()) {
            this.trackTranscoder.stop();
        }
        this.trackTranscoder.transcodeSample();
        UnifyCodeLog.i("AudioAsyncTrackTranscoder runPipelines", "current pts = " + getProgressUs() + " : durationUs = " + durationUs);
    }

    @Override
    public long finish() {
        synchronized (lock) {
            // The wait is skipped when the worker has already failed or finished.
            if (error == null && !isDone()) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (error != null) {
                throw error;
            }
            // A wake-up that brings neither an error nor a finished transcoder is reported as
            // timeout -20049.
            if (!isDone()) {
                throw new TemplateProcessException(-20049, "audio time out ");
            }
        }
        trackTranscoder.stop();
        return elapsedTime;
    }

    @Override
    public void release() {
        released = true;
        // Releases whatever run() has created so far.
        if (trackTranscoder != null) {
            trackTranscoder.release();
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        try {
            if (fileInput != null) {
                fileInput.close();
                fileInput = null;
            }
        } catch (Exception e) {
            UnifyCodeLog.e("AudioTrackTranscoderRelease", ThrowableUtils.getStackTraceString(e));
        }
    }

    @Override
    public long getProgressUs() {
        return trackTranscoder.getPresentationTime();
    }

    @Override
    public void run() {
        //读文件
        extractor = new MediaExtractor();
        // The audio is read from the first video segment's file, not from a separate audio file.
        String oriPath = template.getVideoTrackSegments().get(0).getVideoPath();
        // A missing file records -20001 and wakes any finish() caller before any extractor source
        // is set.
        if (!FileUtils3.exists(oriPath, AppGlobals.context, AppGlobals.templatePath)) {
            synchronized (lock) {
                error = new TemplateProcessException(-20001, "audio file is not exist, path = " + oriPath);
                lock.notifyAll();
            }
            return;
        }
        try {
            elapsedTime = SystemClock.uptimeMillis();
            if (URLUtil.isContentUrl(oriPath)) {
                extractor.setDataSource(AppGlobals.context, Uri.parse(oriPath), null);
            } else {
                fileInput = new FileInputStream(oriPath);
                FileDescriptor fileDescriptor = fileInput.getFD();
                extractor.setDataSource(fileDescriptor);
            }
            // The index of the audio track found in the source is used both for the pass-through
            // transcoder and for selectTrack.
            MediaTrackUtils.TrackInfo trackInfo = MediaTrackUtils.getTrackInfo(extractor);
            trackTranscoder = new AudioPassThroughTrackTranscoder(extractor, trackInfo.audioTrackIndex, muxer, QueuedMuxer.SampleType.AUDIO);
            extractor.selectTrack(trackInfo.audioTrackIndex);

            //这里设置Extractor的seek，因为原音支持裁剪，所以需要设置seek时间戳
            AudioMaterial audioMaterial = template.getAudioTrackSegments().get(0).getRelatedMaterial();
            // Material times are in milliseconds; the extractor and presentation times use
            // microseconds.
            long start = audioMaterial.getSourceTimeStart() * 1000;    //ms -> us
            long end = audioMaterial.getSourceTimeDuration() * 1000 + start;
            durationUs = end;
            trackTranscoder.seekTo(start);

        } catch (Exception e) {
            UnifyCodeLog.e("AudioTrackTranscoderInit", "path is " + oriPath + "AudioTrackTranscoder init is failed , error is " + ThrowableUtils.getStackTraceString(e));
            synchronized (lock) {
                this.error = new TemplateProcessException(-20032, e);
                lock.notifyAll();
            }
            elapsedTime = -100L;
            return;
        }

        try {
            // Held until the elapsed time is set, so finish() cannot see the transcoder done and
            // return the start time.
            synchronized (lock) {
                while (!isDone()) {
                    runPipelines();
                }
                elapsedTime = SystemClock.uptimeMillis() - elapsedTime;
            }
        } catch (Exception e) {
            UnifyCodeLog.e("AudioTrackTranscoderRun", " runPipelines is failed , error is " + ThrowableUtils.getStackTraceString(e));
            synchronized (lock) {
                this.error = new TemplateProcessException(-20046, e);
                lock.notifyAll();
            }
            elapsedTime = -100L;
        }
        // Wakes a waiting finish() after the success path, whose loop does not notify.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
