/*
 * Transcodes the video track of a template's first segment into a shared muxer. setMuxer must run
 * first: it opens the segment's file, builds the pipeline on its video track, seeks to the
 * material's start time and computes the end time in microseconds. Repeated runPipelines calls
 * then step the pipeline and signal end of stream once playback reaches that end. isDone,
 * getProgressUs and finish all read the pipeline that setMuxer builds. release frees the pipeline
 * and the extractor.
 */
package unnamed;

import android.media.MediaExtractor;
import android.os.SystemClock;

import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.material.core.VideoMaterial;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.dianping.video.videofilter.transcoder.engine.VideoTrackPipeline;

public class VideoTrackTranscoder implements TrackTranscoder {
    public TemplateModel templateModel;
    public MediaExtractor extractor;
    public VideoTrackPipeline pipeline;
    public long endTimeUs;
    public long startTimeMs;

    public VideoTrackTranscoder(TemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    @Override
    public void setMuxer(QueuedMuxer queuedMuxer) {

        extractor = new MediaExtractor();
        try {
            // finish measures its returned elapsed time from this timestamp.
            startTimeMs = SystemClock.uptimeMillis();

            MediaExtractorUtils.setDataSource(extractor, templateModel.getVideoTrackSegments().get(0).getVideoPath());

            MediaTrackUtils.TrackInfo strategy = MediaTrackUtils.getTrackInfo(extractor);
            // The same track index is used for the pipeline and for selectTrack, so the pipeline
            // reads only the samples it was built for.
            pipeline = new VideoTrackPipeline(extractor, strategy.videoTrackIndex, queuedMuxer, QueuedMuxer.SampleType.VIDEO);
            extractor.selectTrack(strategy.videoTrackIndex);

            //拿到视频轨道中第一段视频的截取时间，并设置到起始位置中。并求出整个视频的结束时间。
            VideoMaterial materialInfo = templateModel.getVideoTrackSegments().get(0).getRelatedMaterial();
            // Material times are scaled by 1000 to match the microsecond end time. For example, a
            // start of 2000 and a duration of 3000 give startTime 2,000,000 and endTimeUs
            // 5,000,000.
            long startTime = materialInfo.getSourceTimeStart() * 1000;
            endTimeUs = startTime + materialInfo.getSourceTimeDuration() * 1000;

            pipeline.seekTo(startTime);
        } catch (Exception e) {
            UnifyCodeLog.e("VIDEO_TRANSCODER_INIT_ERROR -20054", "init muxer failed , error is " + ExceptionUtil.toLogString(e));
            // Any setup failure, including an empty segment list, is logged and rethrown with code
            // -20054.
            throw new TemplateProcessException(-20054, e);
        }
    }

    @Override
    public void runPipelines() {
        if (isDone()) {
            return;
        }
        try {
            // Once the current pts reaches endTimeUs (e.g. 5,000,000 ≥ 5,000,000), end of stream
            // is signalled before stepping, which trims the output to the material's duration.
            if (getProgressUs() >= endTimeUs) {
                if (!isDone()) {
                    pipeline.signalEndOfStream();
                }
            }
            pipeline.stepPipeline();
            UnifyCodeLog.i("VideoTrackTranscoder runPipelines","current pts = " + getProgressUs() + " : durationUs = "  + endTimeUs);
        } catch (Exception e) {
            UnifyCodeLog.e("VIDEO_TRANSCODER_RUN_ERROR -20053", "runPipelines failed , error is " + ExceptionUtil.toLogString(e));
            // Any failure while stepping is logged and rethrown with code -20053.
            throw new TemplateProcessException(-20053, e);
        }
    }

    @Override
    public long finish() {
        // Returns wall-clock milliseconds since setMuxer started, not the media duration.
        pipeline.signalEndOfStream();
        return SystemClock.uptimeMillis() - startTimeMs;
    }

    @Override
    public void release() {
        // pipeline is still null if setMuxer failed before constructing it.
        if (pipeline != null) {
            pipeline.release();
        }
        extractor.release();
        extractor = null;
    }

    @Override
    public boolean isDone() {
        return pipeline.isFinished();
    }

    @Override
    public long getProgressUs() {
        return pipeline.getCurrentPtsUs();
    }
}
