package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dianping.video.model.TranscodeVideoModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A track copied from an extractor to the muxer sample by sample. The track's own format is
 * registered with the muxer at once; the caller selects the track on the extractor, which it
 * owns and releases.
 */
public abstract class TrackTranscoder {
    private static final int DEFAULT_BUFFER_SIZE = 64 * 1024;

    public final MediaExtractor extractor;
    public final int trackIndex;
    public final QueuedMuxer sampleWriter;
    public final QueuedMuxer.SampleType outputTrack;
    public final MediaFormat format;
    public ByteBuffer buffer;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /** The transcode this track belongs to, when it is cut exactly (clipVideoExactly). */
    public TranscodeVideoModel videoModel;
    /** With clipVideoExactly, samples up to this time are dropped. */
    public long clipStartUs;
    /** Set once a sample after clipStartUs has been seen. */
    public boolean started;
    /** Set by stop(): the next step writes the end-of-stream sample. */
    public volatile boolean stopped;
    /** Set once the end-of-stream sample has been written. */
    public boolean finished;

    public TrackTranscoder(MediaExtractor extractor, int trackIndex, QueuedMuxer muxer, QueuedMuxer.SampleType sampleType) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.sampleWriter = muxer;
        this.outputTrack = sampleType;
        this.format = extractor.getTrackFormat(trackIndex);
        int bufferSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : DEFAULT_BUFFER_SIZE;
        this.buffer = ByteBuffer.allocateDirect(Math.max(bufferSize, 1)).order(ByteOrder.nativeOrder());
        muxer.setOutputFormat(sampleType, format);
    }

    /**
     * Copies one sample of this track to the muxer, or the end-of-stream sample at the end.
     *
     * @return true when something was written.
     */
    public abstract boolean transcodeSample();

    /** The time of the last sample written, in microseconds. */
    public abstract long getPresentationTime();

    /** Moves the extractor to the sync sample at or before timeUs and starts the track again. */
    public void seekTo(long timeUs) {
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        finished = false;
        stopped = false;
        started = false;
    }

    /** Ends the track: the next step writes the end-of-stream sample. */
    public void stop() {
        stopped = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /** Drops the sample buffer; the track writes nothing more. */
    public void release() {
        finished = true;
        buffer = null;
    }
}
