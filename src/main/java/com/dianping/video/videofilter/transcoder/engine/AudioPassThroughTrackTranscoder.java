/*
 * Copies an audio track from the extractor to the muxer without decoding it, one sample per
 * transcodeSample call. Each timestamp is compared with the previous one as a count of audio
 * samples. Small jitter is smoothed by reusing the last interval, and timestamps that go backwards
 * are clamped. Exact clipping can drop samples before clipStartUs. Timing state carries over
 * between calls and seekTo clears it.
 */
package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.model.TranscodeVideoModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;

import unnamed.Logger16;

//Audio直通
public class AudioPassThroughTrackTranscoder extends TrackTranscoder{
    static {
        com.meituan.android.paladin.a.c(-5928209442868601311L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sample rate in Hz, read from the track format; it converts microsecond timestamps to sample
     * counts and back.
     */
    public int sampleRate;
    /**
     * Interval of the previous sample, counted in audio samples, not microseconds; 0 means no
     * interval is known yet, which turns smoothing off.
     */
    public long duration;
    /**
     * Timestamp in microseconds of the last sample processed, whether or not it was written.
     */
    public long presentationTime;
    public long timeDelta;

    public AudioPassThroughTrackTranscoder(MediaExtractor extractor, int trackIndex, QueuedMuxer muxer,
            QueuedMuxer.SampleType sampleType) {
        super(extractor, trackIndex, muxer, sampleType);
        Object[] objArr = {extractor, Integer.valueOf(trackIndex), muxer, sampleType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this constructor, that replacement runs and
        // the field setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10305535)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10305535);
            return;
        }
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        duration = 0;
        presentationTime = 0;
        timeDelta = 0;
    }

    @Override
    public boolean transcodeSample() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8985625)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8985625)).booleanValue();
        }
        if (finished) {
            return false;
        }

        // A negative index means the extractor has no samples left.
        int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex < 0 || stopped) {
            ((Buffer) buffer).clear();
            // An empty buffer flagged end-of-stream closes the output track, and finished makes
            // every later call return false.
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            sampleWriter.writeSampleData(outputTrack, buffer, bufferInfo);
            finished = true;
            Logger16.getInstance().print("PassTrough", "audio track end");
            return true;
        } else if (trackIndex == this.trackIndex) {
            ((Buffer) buffer).clear();
            int inputSize = extractor.readSampleData(buffer, 0);
            boolean isKeyFrame = (extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            long presentationTime = extractor.getSampleTime();
            Logger16.getInstance().print("Audio adjust time", "origin presentationTime=" + presentationTime);
            // Both timestamps are rounded to sample counts before subtracting. At 44100 Hz, 23220
            // us gives (1024002000+500000)/1000000 = 1024 and a previous 0 gives 0, so timeDelta
            // is 1024.
            timeDelta = (presentationTime * sampleRate + 500000) / 1000000 - (this.presentationTime * sampleRate + 500000) / 1000000;
            if (timeDelta < 0) {
                //对于时间戳不顺序的时候，不支持
                Logger16.getInstance()
                        .print("Audio adjust time",
                                "do not support out of order frames (timestamp: " + presentationTime + " < last: "
                                        + this.presentationTime + " for Audio track");
                // Clamped to the previous timestamp so output timestamps never go backwards.
                presentationTime = this.presentationTime;
            }
            if (duration > 0 && timeDelta != duration) {
                // 与上一帧间隔的差值（微秒），差值较小时沿用上一帧间隔
                long time = ((duration - timeDelta) * 1000000 + sampleRate / 2) / sampleRate;
                if (time > -100 && time < 100) {
                    timeDelta = duration;
                    presentationTime += time;
                }
            }
            bufferInfo.set(0, inputSize, presentationTime, isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            TranscodeVideoModel videoModel = this.videoModel;
            // In exact-clip mode nothing is written until a sample later than clipStartUs arrives.
            // That sample only sets started, and writing begins with the next sample.
            if (videoModel != null && videoModel.clipVideoExactly) {
                if (started) {
                    sampleWriter.writeSampleData(outputTrack, buffer, bufferInfo);
                    Logger16.getInstance()
                            .print("AudioPassThroughTrackTr",
                                    "Muxer(clipVideoExactly) start to write audio sample data ts = "
                                            + bufferInfo.presentationTimeUs);
                } else if (bufferInfo.presentationTimeUs > clipStartUs) {
                    started = true;
                    Logger16.getInstance().print("AudioPassThroughTrackTr",
                            "Muxer(clipVideoExactly) audio sample data pts < mStart ; ts= "
                                    + bufferInfo.presentationTimeUs);
                }
            } else {
                sampleWriter.writeSampleData(outputTrack, buffer, bufferInfo);
            }
            duration = timeDelta;
            this.presentationTime = presentationTime;
            Logger16.getInstance().print("Audio adjust time", "final presentation time=" + this.presentationTime + " duration="
                    + duration);
            extractor.advance();
            return true;
        }
        // The current sample belongs to another track, so it is left unread here and the extractor
        // is not advanced.
        return false;
    }

    @Override public void seekTo(long timeUs) {
        Object[] objArr = {timeUs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10486376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10486376);
            return;
        }
        // With the state zeroed, the first sample after the seek is measured against 0, and
        // smoothing stays off until one interval is known.
        super.seekTo(timeUs);
        // pts重置
        duration = 0;
        presentationTime = 0;
        timeDelta = 0;
    }

    @Override
    public long getPresentationTime() {
        return presentationTime;
    }
}
