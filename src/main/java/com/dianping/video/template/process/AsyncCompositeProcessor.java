/*
 * Builds one MP4 file by writing an audio transcoder and a video transcoder into a single shared
 * QueuedMuxer. The constructor chooses, for each stream, a track-copying transcoder or a
 * processing one. createMonitor runs initMuxer, transcodeLoop and fillReport in that order, then
 * always calls release. The loop steps only the video transcoder, and its progress drives the
 * progress callback. Failures become TemplateProcessException codes, which are returned as the
 * result.
 */
package com.dianping.video.template.process;

import android.media.MediaMuxer;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.monitor.VideoResult;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.transcoder.AudioAsyncProcessTranscoder;
import com.dianping.video.template.transcoder.AudioTrackTranscoder;
import com.dianping.video.template.transcoder.Transcoder;
import com.dianping.video.template.transcoder.VideoProcessTranscoder;
import com.dianping.video.template.transcoder.VideoTrackTranscoder;
import com.dianping.video.template.utils.ShaderUtils;
import com.dianping.video.template.utils.TemplateMediaUtils;
import com.dianping.video.util.ExceptionUtils;
import com.dianping.video.util.FileChecker;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.android.paladin.b;

import java.io.IOException;

/**
 * 合成器，音视频transcoder写入同一个muxer，合成音视频
 */
public class AsyncCompositeProcessor extends BaseAudioProcessor {

    static {
        b.a("10eb78eb6ff1642db41ca68d7eb1240e");
    }

    public MediaMuxer mediaMuxer;
    public Transcoder mAudioTranscoder;
    public Transcoder mVideoTranscoder;
    /**
     * Total length in microseconds, measured against the video transcoder's current time to get
     * progress.
     */
    public long totalDuration;

    // 用于判断视频是否可以不经处理直接写入
    public boolean noNeedProcessVideo;
    public boolean enableNoProcessVideo;
    public String videoPath;

    public AsyncCompositeProcessor(CompositeVideoModel compositeVideoModel) {
        // Clip start and duration are both in milliseconds, and adding them gives the end time.
        // Start 500 ms and duration 10000 ms give 10,500,000 µs.
        this.outputPath = compositeVideoModel.targetVideoPath;
        // 起始时间 + 时长，单位微秒
        totalDuration = compositeVideoModel.templateModel.getClipStartTime() * 1000L + compositeVideoModel.templateModel.getDuration() * 1000L;

        // The audio track is copied by AudioTrackTranscoder only when the model needs no audio
        // processing and the config allows it. Otherwise AudioAsyncProcessTranscoder processes it.
        boolean noNeedProcessAudio = !TemplateMediaUtils.needProcessAudio(compositeVideoModel.templateModel);
        mAudioTranscoder = noNeedProcessAudio
                && compositeVideoModel.audioConfigInfo.enableNoProcessAudio ? new AudioTrackTranscoder(compositeVideoModel.templateModel) : new AudioAsyncProcessTranscoder(compositeVideoModel);
        noNeedProcessVideo = !TemplateMediaUtils.needProcessVideo(compositeVideoModel.templateModel);
        enableNoProcessVideo = compositeVideoModel.videoConfigInfo.enableNoProcessVideo;
        // Needs at least one main video segment, because get(0) throws on an empty list. This path
        // is read later for the rotation hint.
        videoPath = compositeVideoModel.templateModel.getVideoTrackSegments().get(0).getVideoPath();
        mVideoTranscoder = noNeedProcessVideo
                && enableNoProcessVideo ? new VideoTrackTranscoder(compositeVideoModel.templateModel) : new VideoProcessTranscoder(compositeVideoModel);
        UnifyCodeLog.i("AsyncCompositeProcessor init", "noNeedProcessAudio = " + noNeedProcessAudio + " : enableNoProcessAudio = " + compositeVideoModel.audioConfigInfo.enableNoProcessAudio
                + " : noNeedProcessVideo = " + noNeedProcessVideo + " : enableNoProcessVideo = " + enableNoProcessVideo
                + " : mAudioTranscoder.name = " + mAudioTranscoder.getClass().getName() + " : mVideoTranscoder.name = " + mVideoTranscoder.getClass().getName());
    }

    @Override
    public VideoResult createMonitor() {
        // Starts as success and is filled by fillReport. A TemplateProcessException returns its
        // own state instead.
        VideoResult videoResult = new VideoResult(200, "操作成功");
        try {
            initMuxer();
            transcodeLoop();
            fillReport(videoResult);
            // Progress reaches 1.0 only here, after the report and the muxer stop have succeeded.
            // The loop tops out at 0.99.
            if (progressListener != null) {
                progressListener.onProgress(1.0);
            }
        }  catch (TemplateProcessException e) {
            UnifyCodeLog.e("ACPProcessError", e.toString());
            return e.toTaskState();
        } finally {
            try {
                release();
            } catch (Exception e) {
                UnifyCodeLog.e("ACPReleaseError", "error message = " + ExceptionUtils.getErrorMessage(e));
            }
        }
        // Cancellation is checked after release so the muxer is closed before the partial file is
        // deleted. An exception path has already returned by this point.
        if (cancelled) {
            deleteOutput();
            return new VideoResult(-20003, "合成取消");
        }
        return videoResult;
    }

    private void initMuxer() {
        try {
            mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Copied samples keep the source file's rotation, so the first segment's rotation is
            // set as the orientation hint. MediaMuxer accepts this only before it is started.
            if (noNeedProcessVideo && enableNoProcessVideo) {
                mediaMuxer.setOrientationHint(FileChecker.getVideoRotation(ShaderUtils.sContext, videoPath));
            }

            // 使用QueuedMuxer写混合数据
            QueuedMuxer queuedMuxer = new com.dianping.video.videofilter.transcoder.engine.QueuedMuxer(mediaMuxer, new QueuedMuxer.Listener() {
                @Override
                public void onReady() {

                }
            });
            // The muxer is told to expect both a video and an audio track. Both transcoders then
            // get the same instance so their samples go into one file.
            queuedMuxer.setTracks(true, true);
            queuedMuxer.setEnabled(true);
            // transcoder使用QueuedMuxer作为合成器
            mVideoTranscoder.setMuxer(queuedMuxer);
            mAudioTranscoder.setMuxer(queuedMuxer);
        } catch (IOException e) {
            String errMsg = ExceptionUtils.getErrorMessage(e);
            UnifyCodeLog.e("ACPInitError", " error message = " + errMsg);
            // A full disk is reported as -20028, and every other IOException as -20020.
            if (errMsg.contains("No space left on device")) {
                throw new TemplateProcessException(-20028, e);
            }
            throw new TemplateProcessException(-20020, e);
        }
    }

    /**
     * 循环驱动视频转码器，直到完成或取消，并按视频进度回调
     */
    private void transcodeLoop() {
        // Cancellation is checked before each step, so a cancel takes effect after at most one
        // more step. With totalDuration 10,500,000 µs and current time 5,250,000 µs, progress is
        // 0.5 and 0.495 is reported.
        while (!cancelled && !mVideoTranscoder.isFinished()) {
            mVideoTranscoder.step();
            double progress = mVideoTranscoder.getCurrentTimeUs() * 1.0 / totalDuration;
            if (progressListener != null) {
                progressListener.onProgress(progress * 0.99);
            }
        }
    }

    private void release() {
        // Both transcoders are released before the muxer. mediaMuxer is still non-null here only
        // if fillReport did not finish; stop can throw for a muxer that never started, so finally
        // ensures release still runs.
        mAudioTranscoder.release();
        mVideoTranscoder.release();
        if (mediaMuxer != null) {
            try {
                mediaMuxer.stop();
            } finally {
                mediaMuxer.release();
            }
        }
    }

    /**
     * 填充视频、音频上报信息，并停止muxer
     */
    private void fillReport(VideoResult videoResult) {
        // On cancel no report is built and the muxer is left for release to stop.
        if (cancelled) return;
        try {
            // 第一个报错的阶段是视频
            videoResult.addVideoReport(mVideoTranscoder.getReportInfo());
            if (this.mVideoTranscoder instanceof VideoProcessTranscoder) {
                videoResult.addVideoReport(((VideoProcessTranscoder) mVideoTranscoder).getDetailReportInfo());
                videoResult.addVideoReport(((VideoProcessTranscoder) mVideoTranscoder).getExtraReportInfo());
            }
            // Marks the result as unprocessed video when the track-copying transcoder was used.
            videoResult.setVideoNoProcess(mVideoTranscoder instanceof VideoTrackTranscoder);
        } catch (TemplateProcessException templateProcessException) {
            throw templateProcessException;
        } catch (Exception e) {
            UnifyCodeLog.e("ACPFinishError-20037", "error is " + ExceptionUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20037, e);
        }

        try {
            // 音频上报信息
            videoResult.addAudioReport(mAudioTranscoder.getReportInfo());
            if (this.mAudioTranscoder instanceof AudioAsyncProcessTranscoder) {
                videoResult.addAudioReport(((AudioAsyncProcessTranscoder) mAudioTranscoder).getProcessReportInfo());
            }
            videoResult.setAudioNoProcess(mAudioTranscoder instanceof AudioTrackTranscoder);
        } catch (TemplateProcessException templateProcessException) {
            throw templateProcessException;
        } catch (Exception e) {
            UnifyCodeLog.e("ACPFinishError-20038", "error is " + ExceptionUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20038, e);
        }

        try {
            // Stopping finalizes the MP4 file. mediaMuxer is set to null so that release does not
            // stop or release it a second time, and a failure to stop becomes -20029.
            mediaMuxer.stop();
            mediaMuxer.release();
            mediaMuxer = null;
        } catch (Exception e) {
            UnifyCodeLog.e("ACPFinishError-20029", "mediaMuxer stop is failed , error is " + ExceptionUtils.getErrorMessage(e));
            throw new TemplateProcessException(-20029, e);
        }
    }
}
