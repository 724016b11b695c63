package unnamed;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Re-encodes a video before it is uploaded (the encode step of {@link FileUploadTask}; not the
 * upload queue {@link FileUploader}). The source's video track is decoded onto the encoder's input
 * surface and encoded again at the asked size and bit rate; its first audio track is copied as it
 * is. The output is an MP4 that keeps the source's rotation as an orientation hint.
 */
public class FileUploader2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long TIMEOUT_US = 10000L;
    private static final int DEFAULT_BIT_RATE = 2160000;
    private static final int DEFAULT_FRAME_RATE = 30;
    private static final int I_FRAME_INTERVAL = 1;

    static {
        com.meituan.android.paladin.a.c(-4317260458812904215L);
    }

    /**
     * Encodes the video at uri into outPath on the calling thread.
     *
     * @param width    output width; 0 or null keeps the source's
     * @param height   output height; 0 or null keeps the source's
     * @param bitRate  output video bit rate in bits per second; 0 or null takes the default
     * @param mimeType the encoder's type, e.g. {@link MediaFormat#MIMETYPE_VIDEO_AVC}
     * @param listener hears the progress in percent (0 to 100); may be null
     * @return true once the output has been written and closed; false when the source has no video
     */
    public boolean upload(Uri uri, String outPath, Integer width, Integer height, Integer bitRate, String mimeType,
                          ProgressListener10 listener) throws IOException {
        Object[] objArr = {uri, outPath, width, height, bitRate, mimeType, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7350218)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7350218);
        }
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        Surface inputSurface = null;
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        try {
            videoExtractor = new MediaExtractor();
            setDataSource(videoExtractor, uri);
            MediaTrackUtils.TrackInfo trackInfo = MediaTrackUtils.getTrackInfo(videoExtractor);
            if (trackInfo.videoTrackIndex < 0) {
                return false;
            }
            MediaFormat inputFormat = videoExtractor.getTrackFormat(trackInfo.videoTrackIndex);
            int rotation = inputFormat.containsKey(MediaFormat.KEY_ROTATION) ? inputFormat.getInteger(MediaFormat.KEY_ROTATION) : 0;
            // The rotation goes to the muxer as a hint, so the decoder must not turn the frames too.
            inputFormat.setInteger(MediaFormat.KEY_ROTATION, 0);
            long durationUs = inputFormat.containsKey(MediaFormat.KEY_DURATION) ? inputFormat.getLong(MediaFormat.KEY_DURATION) : 0;
            int outWidth = width != null && width > 0 ? width : inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            int outHeight = height != null && height > 0 ? height : inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // Encoders want even sides.
            outWidth &= ~1;
            outHeight &= ~1;
            int frameRate = inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : DEFAULT_FRAME_RATE;

            String outMime = TextUtils.isEmpty(mimeType) ? MediaFormat.MIMETYPE_VIDEO_AVC : mimeType;
            MediaFormat outputFormat = MediaFormat.createVideoFormat(outMime, outWidth, outHeight);
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate != null && bitRate > 0 ? bitRate : DEFAULT_BIT_RATE);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate > 0 ? frameRate : DEFAULT_FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

            encoder = MediaCodec.createEncoderByType(outMime);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = encoder.createInputSurface();
            encoder.start();

            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, inputSurface, null, 0);
            decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            decoder.start();
            videoExtractor.selectTrack(trackInfo.videoTrackIndex);

            MediaFormat audioFormat = null;
            if (trackInfo.audioTrackIndex >= 0) {
                audioExtractor = new MediaExtractor();
                setDataSource(audioExtractor, uri);
                audioFormat = audioExtractor.getTrackFormat(trackInfo.audioTrackIndex);
                audioExtractor.selectTrack(trackInfo.audioTrackIndex);
            }

            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            muxer.setOrientationHint(rotation);
            int videoTrack = -1;
            int audioTrack = -1;

            MediaCodec.BufferInfo decodeInfo = new MediaCodec.BufferInfo();
            MediaCodec.BufferInfo encodeInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean decodeDone = false;
            boolean encodeDone = false;
            while (!encodeDone) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = decoder.getInputBuffer(inIndex);
                        int size = videoExtractor.readSampleData(inBuffer, 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                        }
                    }
                }
                if (!decodeDone) {
                    int outIndex = decoder.dequeueOutputBuffer(decodeInfo, TIMEOUT_US);
                    if (outIndex >= 0) {
                        boolean render = decodeInfo.size > 0;
                        if (render) {
                            // The frame goes to the encoder's surface with its own time stamp.
                            decoder.releaseOutputBuffer(outIndex, decodeInfo.presentationTimeUs * 1000);
                        } else {
                            decoder.releaseOutputBuffer(outIndex, false);
                        }
                        if (render && listener != null && durationUs > 0) {
                            listener.onProgress(Math.min(100f, decodeInfo.presentationTimeUs * 100f / durationUs));
                        }
                        if ((decodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoder.signalEndOfInputStream();
                            decodeDone = true;
                        }
                    }
                }
                int encIndex = encoder.dequeueOutputBuffer(encodeInfo, TIMEOUT_US);
                if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoTrack = muxer.addTrack(encoder.getOutputFormat());
                    if (audioFormat != null) {
                        audioTrack = muxer.addTrack(audioFormat);
                    }
                    muxer.start();
                    muxerStarted = true;
                } else if (encIndex >= 0) {
                    if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec data came with the output format already.
                        encodeInfo.size = 0;
                    }
                    if (encodeInfo.size > 0 && muxerStarted) {
                        ByteBuffer outBuffer = encoder.getOutputBuffer(encIndex);
                        outBuffer.position(encodeInfo.offset);
                        outBuffer.limit(encodeInfo.offset + encodeInfo.size);
                        muxer.writeSampleData(videoTrack, outBuffer, encodeInfo);
                    }
                    encoder.releaseOutputBuffer(encIndex, false);
                    if ((encodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encodeDone = true;
                    }
                }
            }
            if (!muxerStarted) {
                return false;
            }
            if (audioExtractor != null) {
                copyAudio(audioExtractor, audioFormat, muxer, audioTrack);
            }
            muxer.stop();
            if (listener != null) {
                listener.onProgress(100f);
            }
            return true;
        } finally {
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            if (audioExtractor != null) {
                audioExtractor.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    // A muxer that stopped half-way cannot be released cleanly.
                    if (muxerStarted) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** A file path (no scheme, or file:) is read directly; any other uri through the application's resolver. */
    private static void setDataSource(MediaExtractor extractor, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            extractor.setDataSource(uri.getPath());
        } else {
            extractor.setDataSource(com.meituan.android.singleton.a.a(), uri, null);
        }
    }

    private static void copyAudio(MediaExtractor extractor, MediaFormat format, MediaMuxer muxer, int track) {
        int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024;
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int read = extractor.readSampleData(buffer, 0);
            if (read < 0) {
                break;
            }
            int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            info.set(0, read, extractor.getSampleTime(), flags);
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
