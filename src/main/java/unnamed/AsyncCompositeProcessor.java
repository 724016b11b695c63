/*
 * Builds one MP4 from a composite video model by pairing an audio transcoder and a video
 * transcoder with a single MediaMuxer. For each track, the constructor picks either a pass-through
 * transcoder or a processing one. The choice depends on whether the template needs that track
 * processed and whether the model's config allows skipping. execute runs setupMuxer,
 * transcodeFrames and finishOutputs in that order, because the transcoders need the muxer before
 * frames flow and finishing needs the loop to be done. releaseResources runs in a finally block,
 * and failures surface as TemplateProcessException, which is turned into a ProcessResult.
 */
package unnamed;

import android.media.MediaMuxer;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class AsyncCompositeProcessor extends BaseCompositeTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in setupMuxer and set to null by finishOutputs after a successful stop and release,
     * so releaseResources touches it only when setup succeeded but finishing did not complete.
     */
    public MediaMuxer muxer;
    public TrackTranscoder audioTranscoder;
    public TrackTranscoder videoTranscoder;

    /**
     * Clip start plus duration, each multiplied by 1000, used as the denominator for progress; a
     * start of 2000 and a duration of 8000 give 10,000,000.
     */
    public long endTime;

    static {
        com.meituan.android.paladin.a.c(-6559529802284384221L);
    }

    /**
     * True when TemplateProcessEntrance reports that the video needs no processing; together with
     * noProcessVideoEnabled it selects the pass-through video path and the orientation hint in
     * setupMuxer.
     */
    public boolean noNeedProcessVideo;
    public String videoPath;
    public boolean noProcessVideoEnabled;


    public AsyncCompositeProcessor(CompositeVideoModel compositeVideoModel) {
        if (PatchProxy.isSupport(new Object[]{compositeVideoModel}, this,
            changeQuickRedirect, 14591561)) {
            PatchProxy.accessDispatch(new Object[]{compositeVideoModel}, this, changeQuickRedirect,
                14591561);
            return;
        }
        this.outputPath = compositeVideoModel.targetVideoPath;
        endTime = compositeVideoModel.templateModel.getClipStartTime() * 1000L
            + compositeVideoModel.templateModel.getDuration() * 1000L;
        // Audio goes through AudioTrackTranscoder only when no processing is needed and the config
        // enables skipping; if either is false, AudioAsyncProcessTranscoder is used.
        boolean noNeedProcessAudio = !TemplateProcessEntrance.needProcessAudio(compositeVideoModel.templateModel);
        if (noNeedProcessAudio && compositeVideoModel.audioConfigInfo.enableNoProcessAudio) {
            this.audioTranscoder = new AudioTrackTranscoder(compositeVideoModel.templateModel);
        } else {
            this.audioTranscoder = new AudioAsyncProcessTranscoder(compositeVideoModel);
        }

        this.noNeedProcessVideo = !TemplateProcessEntrance.needProcessVideo(compositeVideoModel.templateModel);
        this.noProcessVideoEnabled = compositeVideoModel.videoConfigInfo.enableNoProcessVideo;

        // The first segment's path is kept for reading rotation in setupMuxer; an empty segment
        // list makes get(0) throw here.
        videoPath = compositeVideoModel.templateModel.getVideoTrackSegments().get(0).getVideoPath();
        // Same rule as for audio: VideoTrackTranscoder only when both flags hold, otherwise
        // VideoProcessTranscoder.
        if (noNeedProcessVideo && noProcessVideoEnabled
            ) {
            this.videoTranscoder= new VideoTrackTranscoder(compositeVideoModel.templateModel);
        } else {
            this.videoTranscoder = new VideoProcessTranscoder(compositeVideoModel);
        }
        UnifyCodeLog.i("AsyncCompositeProcessor init", "noNeedProcessAudio = " + noNeedProcessAudio
            + " : enableNoProcessAudio = " + compositeVideoModel.audioConfigInfo.enableNoProcessAudio
            + " : noNeedProcessVideo = " + noNeedProcessVideo + " : enableNoProcessVideo = "
            + noProcessVideoEnabled + " : mAudioTranscoder.name = " + audioTranscoder.getClass()
            .getName() + " : mVideoTranscoder.name = " + videoTranscoder.getClass()
            .getName());
    }

    /**
     * Finishes video, then audio, then stops the muxer, copying values returned by the transcoders
     * into processResult. When cancelled it returns without touching anything, leaving cleanup to
     * releaseResources. Each stage rethrows TemplateProcessException unchanged and wraps any other
     * exception with its own code (-20037 video, -20038 audio, -20029 muxer), so a failure skips
     * the later stages.
     */
    private void finishOutputs(ProcessResult processResult) {
        if (PatchProxy.isSupport(new Object[]{processResult}, this, changeQuickRedirect,
            114853)) {
            PatchProxy.accessDispatch(new Object[]{processResult}, this, changeQuickRedirect,
                114853);
            return;
        }

        if (cancelled) {
            return;
        }
        try {
            long finishTime = videoTranscoder.finish();
            processResult.setStartTime(finishTime);
            if (videoTranscoder instanceof VideoProcessTranscoder) {
                processResult.setOutputFormat(
                    ((VideoProcessTranscoder) videoTranscoder).getOutputFormat());
                processResult.setOutputPath(
                    ((VideoProcessTranscoder) videoTranscoder).getCodecName());
            }

            processResult.setHasAudio(videoTranscoder instanceof VideoTrackTranscoder);
        } catch (TemplateProcessException templateProcessException) {
            throw templateProcessException;
        } catch (Exception e) {
            UnifyCodeLog.e("ACPFinishError-20037",
                "error is " + ThrowableUtils.getStackTraceString(e));
            throw new TemplateProcessException(-20037, e);
        }

        try {
            long finishTime = audioTranscoder.finish();
            processResult.setEndTime(finishTime);
            if (audioTranscoder instanceof AudioAsyncProcessTranscoder) {
                processResult.setSourcePath(
                    ((AudioAsyncProcessTranscoder) audioTranscoder).getEncoderName());
            }
            processResult.setHasVideo(audioTranscoder instanceof AudioTrackTranscoder);
        } catch (TemplateProcessException templateProcessException) {
            throw templateProcessException;
        } catch (Exception e) {
            UnifyCodeLog.e("ACPFinishError-20038",
                "error is " + ThrowableUtils.getStackTraceString(e));
            throw new TemplateProcessException(-20038, e);
        }

        try {
            muxer.stop();
            muxer.release();
            // Clearing the field keeps releaseResources from stopping the muxer a second time.
            muxer = null;
        } catch (Exception e) {
            UnifyCodeLog.e("ACPFinishError-20029",
                "mediaMuxer stop is failed , error is " + ThrowableUtils.getStackTraceString(e));
            throw new TemplateProcessException(-20029, e);
        }
    }

    /**
     * Opens the MP4 muxer at outputPath and wraps it in one QueuedMuxer shared by both
     * transcoders, so both tracks are written into the same file.
     */
    private void setupMuxer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5438589)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5438589);
            return;
        }

        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Only the pass-through video path copies the source file's rotation, read from
            // videoPath, as the orientation hint.
            if (noNeedProcessVideo && noProcessVideoEnabled) {
                muxer.setOrientationHint(RotationUtils.getRotation(AppGlobals.context, videoPath));
            }

            QueuedMuxer queuedMuxer = new QueuedMuxer(muxer, new QueuedMuxer.b() {
                @Override
                public void a() {

                }
            });
            queuedMuxer.e(true, true);
            queuedMuxer.d(true);
            videoTranscoder.setMuxer(queuedMuxer);
            audioTranscoder.setMuxer(queuedMuxer);

        } catch (IOException e) {
            // The stack trace text is searched for the disk-full message to choose -20028; any
            // other IOException becomes -20020.
            String errorMessage = ThrowableUtils.getStackTraceString(e);
            UnifyCodeLog.e("ACPInitError", " error message = " + errorMessage);
            if (errorMessage.contains("No space left on device")) {
                throw new TemplateProcessException(-20028, e);
            } else {
                throw new TemplateProcessException(-20020, e);
            }
        }
    }


    /**
     * Releases both transcoders, then stops and releases the muxer if finishOutputs did not
     * already do so. release sits in a finally so it runs even when stop throws; that exception
     * then propagates to execute, which only logs it.
     */
    private void releaseResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14271124)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14271124);
            return;
        }

        audioTranscoder.release();
        videoTranscoder.release();
        if (muxer != null) {
            try {
                muxer.stop();
            } finally {
                muxer.release();
            }
        }
    }

    /**
     * Drives the video transcoder until it reports done or the task is cancelled. Progress is the
     * video position over endTime, scaled by 0.99 so the final step is left for execute's report
     * of 1.0; a position of 5,000,000 against an endTime of 10,000,000 reports 0.495.
     */
    private void transcodeFrames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3854237)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3854237);
            return;
        }

        while (!cancelled && !videoTranscoder.isDone()) {
            videoTranscoder.runPipelines();
            double progress =
                (double) videoTranscoder.getProgressUs() * 1.0 / (double) endTime;
            if (progressListener != null) {
                progressListener.onProgress(progress * 0.99);
            }
        }
    }

    /**
     * Returns the prepared 200 result only when all three steps finish and the task is not
     * cancelled. A TemplateProcessException returns its own state through toTaskState, taking
     * precedence over the cancellation check. Errors thrown while releasing are logged and do not
     * change the result.
     */
    @Override
    public ProcessResult execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15163392)) {
            return (ProcessResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                15163392);
        }

        ProcessResult processResult = new ProcessResult(200, "操作成功");
        try {
            setupMuxer();
            transcodeFrames();
            finishOutputs(processResult);
            if (progressListener != null) {
                progressListener.onProgress(1.0);
            }
        } catch (TemplateProcessException e) {
            UnifyCodeLog.e("ACPProcessError", e.toString());
            return e.toTaskState();
        } finally {
            try {
                releaseResources();
            } catch (Exception e) {
                String errorMessage = ThrowableUtils.getStackTraceString(e);
                UnifyCodeLog.e("ACPReleaseError", "error message = " + errorMessage);
            }
        }
        // Cancellation is checked after cleanup, so a cancelled run calls cancel() and returns
        // -20003 in place of the prepared success result.
        if (cancelled) {
            cancel();
            return new ProcessResult(-20003, "合成取消");
        }
        return processResult;
    }
}
