package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the video track's decode/filter/encode pipeline (a codec device pipeline, not
 * rebuilt here): it copies the selected track's encoded samples into the muxer unchanged.
 */
public class VideoTrackPipeline {
    public final MediaExtractor extractor;
    public final int trackIndex;
    public final QueuedMuxer muxer;
    public final QueuedMuxer.SampleType sampleType;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public ByteBuffer buffer;
    public boolean endOfInputSignaled;
    public boolean finished;
    public long currentPtsUs;

    public VideoTrackPipeline(MediaExtractor extractor, int trackIndex, QueuedMuxer muxer, QueuedMuxer.SampleType sampleType) {
        this.extractor = extractor;
        this.trackIndex = trackIndex;
        this.muxer = muxer;
        this.sampleType = sampleType;
        MediaFormat format = extractor.getTrackFormat(trackIndex);
        int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;
        buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        muxer.setOutputFormat(sampleType, format);
    }

    public void seekTo(long timeUs) {
        extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        currentPtsUs = timeUs;
    }

    /** Moves one sample from the extractor to the muxer; writes end of stream once input ends. */
    public void stepPipeline() {
        if (finished) {
            return;
        }
        buffer.clear();
        int size = endOfInputSignaled ? -1 : extractor.readSampleData(buffer, 0);
        if (size < 0) {
            buffer.clear();
            bufferInfo.set(0, 0, currentPtsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            muxer.writeSampleData(sampleType, buffer, bufferInfo);
            finished = true;
            return;
        }
        int flags = extractor.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME;
        bufferInfo.set(0, size, extractor.getSampleTime(), flags);
        muxer.writeSampleData(sampleType, buffer, bufferInfo);
        currentPtsUs = bufferInfo.presentationTimeUs;
        extractor.advance();
    }

    public void signalEndOfStream() {
        endOfInputSignaled = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public long getCurrentPtsUs() {
        return currentPtsUs;
    }

    public void release() {
        buffer = null;
    }
}
