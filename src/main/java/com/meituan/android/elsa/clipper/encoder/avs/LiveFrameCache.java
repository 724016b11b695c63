package com.meituan.android.elsa.clipper.encoder.avs;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the live-photo frame cache of the recording pipeline (a codec device pipeline, not
 * rebuilt here): while enabled it keeps copies of the latest encoded video and audio frames (at
 * most {@link #MAX_VIDEO_FRAMES} and {@link #MAX_AUDIO_FRAMES}) and their formats, and a request
 * for frames is answered at once with the frames cached so far (none are waited for afterwards).
 */
public class LiveFrameCache {
    public static final int MAX_VIDEO_FRAMES = 90;
    public static final int MAX_AUDIO_FRAMES = 180;

    /** One encoded sample: its bytes and the codec's buffer info. */
    public static class EncodedFrame {
        public final ByteBuffer data;
        public final MediaCodec.BufferInfo bufferInfo;

        public EncodedFrame(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
            this.data = data;
            this.bufferInfo = bufferInfo;
        }
    }

    /** The frames handed out for one live photo: those before the moment and those after it. */
    public static class FrameSnapshot {
        public MediaFormat videoFormat;
        public MediaFormat audioFormat;
        public List<EncodedFrame> firstVideoFrames = new ArrayList<>();
        public List<EncodedFrame> secondVideoFrames = new ArrayList<>();
        public List<EncodedFrame> firstAudioFrames = new ArrayList<>();
        public List<EncodedFrame> secondAudioFrames = new ArrayList<>();

        public int getVideoFrameCount() {
            return firstVideoFrames.size() + secondVideoFrames.size();
        }

        public int getAudioFrameCount() {
            return firstAudioFrames.size() + secondAudioFrames.size();
        }
    }

    public interface FrameCallback {
        void onFrame(FrameSnapshot snapshot);

        void onError(int errorCode, String message);
    }

    private final LinkedList<EncodedFrame> videoFrames = new LinkedList<>();
    private final LinkedList<EncodedFrame> audioFrames = new LinkedList<>();
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private boolean enabled;

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            videoFrames.clear();
            audioFrames.clear();
        }
    }

    /** Caches a copy of an encoded video frame. */
    public synchronized void b(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        add(videoFrames, MAX_VIDEO_FRAMES, buffer, info);
    }

    /** Caches a copy of an encoded audio frame. */
    public synchronized void a(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        add(audioFrames, MAX_AUDIO_FRAMES, buffer, info);
    }

    /** The video encoder's output format. */
    public synchronized void j(MediaFormat format) {
        videoFormat = format;
    }

    /** The audio encoder's output format. */
    public synchronized void i(MediaFormat format) {
        audioFormat = format;
    }

    public void extractFrames(FrameCallback callback) {
        FrameSnapshot snapshot = new FrameSnapshot();
        synchronized (this) {
            snapshot.videoFormat = videoFormat;
            snapshot.audioFormat = audioFormat;
            snapshot.firstVideoFrames.addAll(videoFrames);
            snapshot.firstAudioFrames.addAll(audioFrames);
        }
        if (callback != null) {
            callback.onFrame(snapshot);
        }
    }

    private void add(LinkedList<EncodedFrame> frames, int max, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (!enabled || buffer == null || info == null || info.size <= 0
                || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        ByteBuffer copy = ByteBuffer.allocate(info.size);
        ByteBuffer source = buffer.duplicate();
        source.position(info.offset);
        source.limit(info.offset + info.size);
        copy.put(source);
        copy.flip();
        MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
        copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
        frames.add(new EncodedFrame(copy, copyInfo));
        while (frames.size() > max) {
            frames.removeFirst();
        }
    }
}
