package com.dianping.video.videofilter.transcoder.engine;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.text.TextUtils;

import com.dianping.video.model.TranscodeVideoModel;

import java.io.FileDescriptor;
import java.io.IOException;

import unnamed.MediaTrackUtils;

/**
 * Writes the video of a data source to {@link TranscodeVideoModel#targetVideoPath} as MP4: the
 * video track through a {@link VideoTrackPipeline}, the first audio track (when there is one)
 * through an {@link AudioPassThroughTrackTranscoder}, both into one {@link QueuedMuxer}. A clip
 * window (clipVideoStart/clipVideoEnd, microseconds) cuts both tracks. Progress goes from 0 to 1.
 */
public class VideoTranscoderEngine {

    private static final int PROGRESS_INTERVAL_STEPS = 10;

    public interface ProgressCallback {
        void onProgress(double progress);
    }

    private FileDescriptor inputFileDescriptor;
    private ProgressCallback progressCallback;

    public void setDataSource(FileDescriptor fileDescriptor) {
        this.inputFileDescriptor = fileDescriptor;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Runs the whole transcode on the calling thread.
     *
     * @return true once the output file has been written and closed.
     * @throws InterruptedException when the calling thread is interrupted; the output is then left
     *                              incomplete.
     */
    public boolean transcodeVideo(TranscodeVideoModel videoModel) throws IOException, InterruptedException {
        if (videoModel == null || TextUtils.isEmpty(videoModel.targetVideoPath)) {
            throw new NullPointerException("Output path cannot be null.");
        }
        if (inputFileDescriptor == null) {
            throw new IllegalStateException("Data source is not set.");
        }
        MediaExtractor videoExtractor = null;
        MediaExtractor audioExtractor = null;
        MediaMuxer muxer = null;
        VideoTrackPipeline videoPipeline = null;
        TrackTranscoder audioTranscoder = null;
        boolean muxerStarted = false;
        try {
            videoExtractor = new MediaExtractor();
            videoExtractor.setDataSource(inputFileDescriptor);
            MediaTrackUtils.TrackInfo trackInfo = MediaTrackUtils.getTrackInfo(videoExtractor);
            if (trackInfo.videoTrackIndex < 0) {
                throw new InvalidOutputFormatException("The source has no video track.");
            }
            muxer = new MediaMuxer(videoModel.targetVideoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            long durationUs = readMetadata(muxer);

            boolean hasAudio = trackInfo.audioTrackIndex >= 0;
            // Nothing waits for the muxer to start: the loop below feeds it either way.
            QueuedMuxer queuedMuxer = new QueuedMuxer(muxer, (QueuedMuxer.b) null);
            queuedMuxer.e(true, hasAudio);

            long startUs = Math.max(videoModel.clipVideoStart, 0);
            long endUs = videoModel.clipVideoEnd > startUs ? videoModel.clipVideoEnd : -1;
            if (endUs > 0) {
                durationUs = endUs - startUs;
            } else if (durationUs > startUs) {
                durationUs -= startUs;
            }

            videoPipeline = new VideoTrackPipeline(videoExtractor, trackInfo.videoTrackIndex, queuedMuxer,
                    QueuedMuxer.SampleType.VIDEO);
            videoExtractor.selectTrack(trackInfo.videoTrackIndex);
            if (startUs > 0) {
                videoPipeline.seekTo(startUs);
            }
            if (hasAudio) {
                // The video pipeline reads every selected track of its extractor, so the audio
                // track is read through an extractor of its own.
                audioExtractor = new MediaExtractor();
                audioExtractor.setDataSource(inputFileDescriptor);
                audioTranscoder = new AudioPassThroughTrackTranscoder(audioExtractor, trackInfo.audioTrackIndex,
                        queuedMuxer, QueuedMuxer.SampleType.AUDIO);
                audioTranscoder.videoModel = videoModel;
                audioTranscoder.clipStartUs = startUs;
                audioExtractor.selectTrack(trackInfo.audioTrackIndex);
                if (startUs > 0) {
                    audioTranscoder.seekTo(startUs);
                }
            }
            muxerStarted = true;

            long steps = 0;
            while (!videoPipeline.isFinished() || (audioTranscoder != null && !audioTranscoder.isFinished())) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (!videoPipeline.isFinished()) {
                    if (endUs > 0 && videoPipeline.getCurrentPtsUs() >= endUs) {
                        videoPipeline.signalEndOfStream();
                    }
                    videoPipeline.stepPipeline();
                }
                if (audioTranscoder != null && !audioTranscoder.isFinished()) {
                    if (endUs > 0 && audioTranscoder.getPresentationTime() >= endUs) {
                        audioTranscoder.stop();
                    }
                    audioTranscoder.transcodeSample();
                }
                steps++;
                if (progressCallback != null && steps % PROGRESS_INTERVAL_STEPS == 0) {
                    progressCallback.onProgress(progressOf(videoPipeline, audioTranscoder, startUs, durationUs));
                }
            }
            muxer.stop();
            if (progressCallback != null) {
                progressCallback.onProgress(1.0);
            }
            return true;
        } finally {
            if (videoPipeline != null) {
                videoPipeline.release();
            }
            if (audioTranscoder != null) {
                audioTranscoder.release();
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
                    // A muxer that never started (or failed mid-way) cannot be released cleanly.
                    if (muxerStarted) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Gives the muxer the source's rotation; returns the source's duration in microseconds (0 if unknown). */
    private long readMetadata(MediaMuxer muxer) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputFileDescriptor);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (!TextUtils.isEmpty(rotation)) {
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static double progressOf(VideoTrackPipeline video, TrackTranscoder audio, long startUs, long durationUs) {
        if (durationUs <= 0) {
            return 0;
        }
        double videoProgress = video.isFinished() ? 1.0
                : Math.min(1.0, Math.max(0, video.getCurrentPtsUs() - startUs) / (double) durationUs);
        if (audio == null) {
            return videoProgress;
        }
        double audioProgress = audio.isFinished() ? 1.0
                : Math.min(1.0, Math.max(0, audio.getPresentationTime() - startUs) / (double) durationUs);
        return (videoProgress + audioProgress) / 2;
    }
}
