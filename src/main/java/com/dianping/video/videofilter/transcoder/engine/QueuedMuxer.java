package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts encoded video and audio samples into a {@link MediaMuxer}. A muxer can start only once it
 * knows the format of every track, so samples that come before that are queued, and written in
 * order once the last format is set ({@link #c}). {@link #e} says which tracks to wait for.
 */
public class QueuedMuxer {

    private static final int BUFFER_SIZE = 64 * 1024;

    public enum SampleType {
        VIDEO,
        AUDIO
    }

    /** Hears when every output format is known and the muxer has started. */
    public interface b {
        void a();
    }

    /** The same as {@link b}: hears when the muxer has started. */
    public interface Listener {
        void onReady();
    }

    private final MediaMuxer muxer;
    private final b listener;
    private boolean enabled = true;
    private boolean hasVideo = true;
    private boolean hasAudio = true;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    private ByteBuffer byteBuffer;
    private final List<SampleInfo> sampleInfoList = new ArrayList<>();
    private boolean started;

    public QueuedMuxer(MediaMuxer muxer, b listener) {
        this.muxer = muxer;
        this.listener = listener;
    }

    public QueuedMuxer(MediaMuxer muxer, final Listener listener) {
        this(muxer, listener == null ? null : new b() {
            @Override
            public void a() {
                listener.onReady();
            }
        });
    }

    /** Whether samples are written at all; while off, they are dropped. On at first. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void d(boolean enabled) {
        setEnabled(enabled);
    }

    public void setTracks(boolean hasVideo, boolean hasAudio) {
        e(hasVideo, hasAudio);
    }

    /** Which tracks the output will have; the muxer starts once their formats are set. */
    public void e(boolean hasVideo, boolean hasAudio) {
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    public void c(SampleType sampleType, MediaFormat format) {
        setOutputFormat(sampleType, format);
    }

    public void f(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        writeSampleData(sampleType, byteBuf, bufferInfo);
    }

    public synchronized void setOutputFormat(SampleType sampleType, MediaFormat format) {
        switch (sampleType) {
            case VIDEO:
                videoFormat = format;
                break;
            case AUDIO:
                audioFormat = format;
                break;
            default:
                throw new AssertionError();
        }
        onSetOutputFormat();
    }

    public boolean isStarted() {
        return started;
    }

    private void onSetOutputFormat() {
        if (started) {
            return;
        }
        if (hasVideo && videoFormat == null) {
            return;
        }
        if (hasAudio && audioFormat == null) {
            return;
        }
        if (hasVideo) {
            videoTrackIndex = muxer.addTrack(videoFormat);
        }
        if (hasAudio) {
            audioTrackIndex = muxer.addTrack(audioFormat);
        }
        muxer.start();
        started = true;
        if (listener != null) {
            listener.a();
        }

        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(0);
        }
        byteBuffer.flip();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int offset = 0;
        for (SampleInfo sampleInfo : sampleInfoList) {
            sampleInfo.writeToBufferInfo(bufferInfo, offset);
            muxer.writeSampleData(getTrackIndexForSampleType(sampleInfo.sampleType), byteBuffer, bufferInfo);
            offset += sampleInfo.size;
        }
        sampleInfoList.clear();
        byteBuffer = null;
    }

    /** Writes the sample now, or queues a copy of it until the muxer has started. */
    public synchronized void writeSampleData(SampleType sampleType, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        if (!enabled) {
            return;
        }
        if (started) {
            muxer.writeSampleData(getTrackIndexForSampleType(sampleType), byteBuf, bufferInfo);
            return;
        }
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        byteBuf.position(bufferInfo.offset);
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocateDirect(Math.max(BUFFER_SIZE, bufferInfo.size)).order(ByteOrder.nativeOrder());
        } else if (byteBuffer.remaining() < bufferInfo.size) {
            ByteBuffer bigger = ByteBuffer.allocateDirect(Math.max(byteBuffer.capacity() * 2,
                    byteBuffer.position() + bufferInfo.size)).order(ByteOrder.nativeOrder());
            byteBuffer.flip();
            bigger.put(byteBuffer);
            byteBuffer = bigger;
        }
        byteBuffer.put(byteBuf);
        sampleInfoList.add(new SampleInfo(sampleType, bufferInfo.size, bufferInfo));
    }

    private int getTrackIndexForSampleType(SampleType sampleType) {
        switch (sampleType) {
            case VIDEO:
                return videoTrackIndex;
            case AUDIO:
                return audioTrackIndex;
            default:
                throw new AssertionError();
        }
    }

    private static class SampleInfo {
        private final SampleType sampleType;
        private final int size;
        private final long presentationTimeUs;
        private final int flags;

        private SampleInfo(SampleType sampleType, int size, MediaCodec.BufferInfo bufferInfo) {
            this.sampleType = sampleType;
            this.size = size;
            this.presentationTimeUs = bufferInfo.presentationTimeUs;
            this.flags = bufferInfo.flags;
        }

        private void writeToBufferInfo(MediaCodec.BufferInfo bufferInfo, int offset) {
            bufferInfo.set(offset, size, presentationTimeUs, flags);
        }
    }
}
