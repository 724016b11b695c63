/*
 * Renders a template-based composite video into an MP4 file. The constructor derives the time
 * window, builds the video timeline and audio pipeline from the model, and chooses the encoders.
 * execute then opens the muxer, steps through the window one video frame at a time, drains the
 * remaining audio, and finalises the encoders and muxer. ptsUs is the shared clock, advanced once
 * per frame, and cancelled is polled between steps. Failures surface as TemplateProcessException
 * codes that are turned into a ProcessResult, and resources are released in a finally block.
 */
package unnamed;

import android.media.MediaMuxer;
import android.os.Build;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.template.constant.TemplateProcessException;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class VideoCompositeTask extends BaseCompositeTask {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Current presentation time in microseconds. It starts at the clip start set in the constructor
   * and moves forward one frame interval per pass of the loop in runPipeline.
   */
  public long ptsUs = 0;
  /**
   * Absolute end time in microseconds (clip start plus duration), not a length. Both loops in
   * runPipeline stop once their clock reaches it.
   */
  public long durationUs;
  public VideoTimelineProcessor videoPipeline;
  public AudioPipeline audioPipeline;
  public VideoEncoder2 videoEncoder;
  public AudioEncoder2 audioEncoder;
  public CompositeVideoModel compositeModel;
  /**
   * Created on the first rendered frame and destroyed in releaseResources.
   */
  public FilterRenderer frameRenderer;
  public int canvasWidth;
  public int canvasHeight;
  /**
   * Opened by initMuxer and set back to null after a successful stop in finishComposite, so a
   * non-null value at release time means the muxer still needs stopping.
   */
  public MediaMuxer mediaMuxer;
  public int frameRate;

  static {
    com.meituan.android.paladin.a.c(5029220163647191566L);
  }

  public VideoCompositeTask(CompositeVideoModel compositeModel) {
    Object[] args = {compositeModel};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4582221)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4582221);
      return;
    }
    this.compositeModel = compositeModel;
    outputPath = compositeModel.targetVideoPath;
    canvasHeight = compositeModel.templateModel.getCanvasHeight();
    canvasWidth = compositeModel.templateModel.getCanvasWidth();
    // The timeline's maximum is the clip start plus the duration in template milliseconds, which
    // matches the end of the window computed below.
    videoPipeline = new VideoTimelineProcessor.VideoTimelineBuilder()
            .withSize(canvasWidth, canvasHeight)
            .withCacheDir(compositeModel.videoConfigInfo.decoderCodecName)
            .withMaxDuration(compositeModel.templateModel.getDuration() + compositeModel.templateModel.getClipStartTime())
            .withUseCache(compositeModel.videoConfigInfo.enableSoftDecode)
            .withMainSegments(compositeModel.templateModel.getVideoTrackSegments())
            .withEffectSegments(compositeModel.templateModel.getEffectTrackSegments())
            .withStickers(compositeModel.templateModel.getStickerTrackSegments())
            .withOverlaySegments(compositeModel.templateModel.getVideoOverlayTrackSegments())
            .withTextureEffects(compositeModel.templateModel.getTextureEffectTrackSegment())
            .build();
    audioPipeline = new AudioPipeline(compositeModel.templateModel.getAudioTrackSegments(),
            compositeModel.templateModel.getAudioOverlayTrackSegments());
    frameRate = compositeModel.videoConfigInfo.frameRate;
    // The pipeline is configured with the same audio settings that the encoder is built from.
    audioPipeline.configure(compositeModel.audioConfigInfo);
    audioEncoder = createAudioEncoder(compositeModel.audioConfigInfo);
    // Template times are in milliseconds. With a clip start of 2000 and a duration of 5000, ptsUs
    // becomes 2,000,000 and durationUs 7,000,000.
    ptsUs = compositeModel.templateModel.getClipStartTime() * 1000L;
    durationUs = ptsUs + compositeModel.templateModel.getDuration() * 1000L;
    // The video encoder's start time comes from VideoFrameTimer, based on the window and the frame
    // rate, so the encoder has to be created after ptsUs and durationUs are set.
    long videoStartTime = VideoFrameTimer.findLastFrameBefore(ptsUs, durationUs, frameRate);
    videoEncoder = createVideoEncoder(compositeModel.videoConfigInfo, videoStartTime);
  }

  private AudioEncoder2 createAudioEncoder(AudioConfigInfo config) {
    Object[] args = {config};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14202892)) {
      return (AudioEncoder2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14202892);
    }
    AudioEncoder2 encoder2 = null;
    // A software encoder is tried only when the config requests one. If the factory yields null,
    // AudioEncoder is used instead, so the result is never null.
    if (config.enableSoftEncode) {
      encoder2 = SoftEncoderFactory.createAudioEncoder(config);
    }
    if (encoder2 == null) {
      encoder2 = new AudioEncoder(config);
    }
    return encoder2;
  }

  private VideoEncoder2 createVideoEncoder(VideoConfigInfo config, long startTime) {
    Object[] args = {config, startTime};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1188422)) {
      return (VideoEncoder2) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1188422);
    }
    VideoEncoder2 encoder2;
    // The async encoder is chosen only when the config asks for it and the device runs API 23 (M)
    // or later. Otherwise VideoEncoder4 is used.
    if (config.isEncoderAsync && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
      encoder2 = new VideoAsyncEncoder(config, startTime);
    } else {
      encoder2 = new VideoEncoder4(config, startTime);
    }
    return encoder2;
  }

  private void renderFrame(int frameId) {
    Object[] args = {frameId};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4574524)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4574524);
      return;
    }
    // The first frame builds the renderer at canvas size and applies the watermark texture once,
    // if the model has one.
    if (frameRenderer == null) {
      frameRenderer = new FilterRenderer(canvasWidth, canvasHeight, true);
      StickerInfo waterMark = compositeModel.waterMarkInfo;
      if (waterMark != null) {
        frameRenderer.setTexture(waterMark);
      }
    }
    frameRenderer.drawFrame(frameId);
  }

  private void finishComposite(ProcessResult state) {
    Object[] args = {state};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14321240)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14321240);
      return;
    }
    // On cancellation nothing is finalised, and mediaMuxer stays non-null so that releaseResources
    // stops and releases it.
    if (cancelled) {
      return;
    }
    UnifyCodeLog.i("GCPFinish", "Composite finishing...");
    // Audio is finished before video, and each stage maps its failure to its own code: -20038 for
    // audio, -20037 for video and -20029 for the muxer.
    try {
      audioEncoder.finish();
    } catch (Exception e) {
      UnifyCodeLog.e("GCPFinishError-20038", "error is " + ThrowableUtils.getStackTraceString(e));
      throw new TemplateProcessException(-20038, e);
    }
    try {
      // The result's start time is the value returned by finishInput on the video encoder.
      state.setStartTime(videoEncoder.finishInput());
      state.setOutputFormat(videoEncoder.getOutputFormat());
      state.setOutputPath(videoEncoder.getEncoderName());
    } catch (Exception e) {
      UnifyCodeLog.e("GCPFinishError-20037", "error is " + ThrowableUtils.getStackTraceString(e));
      throw new TemplateProcessException(-20037, e);
    }
    try {
      mediaMuxer.stop();
      mediaMuxer.release();
      // Cleared so that releaseResources does not stop a muxer that has already been stopped.
      mediaMuxer = null;
    } catch (Exception e) {
      UnifyCodeLog.e("GCPFinishError-20029", "mediaMuxer stop is failed , error is " + ThrowableUtils.getStackTraceString(e));
      throw new TemplateProcessException(-20029, e);
    }
    UnifyCodeLog.i("GCPFinish", "Composite finished.");
  }

  private void processFrame(int frameIndex) {
    Object[] args = {frameIndex};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10621612)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10621612);
      return;
    }
    renderFrame(frameIndex);
    // The encoder stamps the drawn frame with the current ptsUs. Advancing the clock is left to
    // runPipeline, after the audio for this frame has been queued.
    videoEncoder.renderFrame(ptsUs);
  }

  private void initMuxer() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11231504)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11231504);
      return;
    }
    try {
      // An IOException is sorted by its stack-trace text: text containing the no-space message
      // maps to -20028 and anything else to -20020. Other exception types are not caught here.
      mediaMuxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
      QueuedMuxer queuedMuxer = new QueuedMuxer(mediaMuxer, new QueuedMuxer.b() {
        @Override
        public void a() {
        }
      });
      queuedMuxer.e(true, true);
      // Video is started on the shared queued muxer before audio, and both encoders write through
      // it.
      videoEncoder.start8(queuedMuxer);
      audioEncoder.start(queuedMuxer);
    } catch (IOException e) {
      String msg = ThrowableUtils.getStackTraceString(e);
      UnifyCodeLog.e("GCPInitError", "error message = " + msg);
      if (msg.contains("No space left on device")) {
        throw new TemplateProcessException(-20028, e);
      } else {
        throw new TemplateProcessException(-20020, e);
      }
    }
  }

  private void releaseResources() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14916429)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14916429);
      return;
    }
    // Components are released in turn. An exception from one skips the rest and propagates to
    // execute, which only logs it.
    audioPipeline.release();
    videoPipeline.release();
    videoEncoder.release();
    audioEncoder.release();
    if (frameRenderer != null) {
      frameRenderer.destroy();
      frameRenderer = null;
    }
    if (mediaMuxer != null) {
      // stop runs only if finishComposite did not already stop the muxer. The finally makes
      // release happen even when stop throws.
      try {
        mediaMuxer.stop();
      } finally {
        mediaMuxer.release();
      }
    }
  }


  private void runPipeline() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5859916)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5859916);
      return;
    }
    // Audio is positioned at the window start once and is read sequentially after that.
    audioPipeline.seek(ptsUs);
    // Each pass handles one video frame: seek the timeline, draw and encode the frame, then feed
    // at most one audio buffer while audio is still behind the end.
    while (ptsUs < durationUs) {
      UnifyCodeLog.i("GCPPipeline", "currentPts = " + ptsUs + " : audioPts =" + audioEncoder.getLastPts());
      // Checked before each frame, so a frame already in progress is completed before the loop
      // exits.
      if (cancelled) {
        return;
      }
      videoPipeline.seek(ptsUs);
      int frameIndex = videoPipeline.renderFrame();
      processFrame(frameIndex);
      if (audioEncoder.getLastPts() < durationUs)
        audioEncoder.encode(audioPipeline.getNextBuffer());
      advancePts();


      if (progressListener != null) {
        // The absolute clock is divided by the absolute end and scaled by 0.99, which leaves 1.0
        // for completion. With durationUs at 7,000,000 and ptsUs at 3,500,000 this reports 0.495,
        // and a nonzero clip start makes the first report above zero.
        progressListener.onProgress(0.99 * (ptsUs / (double) durationUs));

      }
    }
    UnifyCodeLog.i("GCPPipeline", "run audio : audioPts = " + audioEncoder.getLastPts() + ", durationUs=" + durationUs);
    // After the video ends, the remaining audio is encoded until its last timestamp reaches the
    // end. This loop does not poll cancelled.
    while (audioEncoder.getLastPts() < durationUs) {
      ShortBufferHolder buffer = audioPipeline.getNextBuffer();
      audioEncoder.encode(buffer);
    }
    if (progressListener != null) {
      progressListener.onProgress(1.0);
    }
  }

  @Override
  public ProcessResult execute() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16390823)) {
      return (ProcessResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16390823);
    }
    // Starts as the success result, and finishComposite fills in its start time, format and output
    // fields.
    ProcessResult state = new ProcessResult(200, "操作成功");
    try {
      initMuxer();
      runPipeline();
      finishComposite(state);
    } catch (TemplateProcessException e) {
      UnifyCodeLog.e("GCPProcessError" + e.getErrorCode(), e.toString());
      // The error result is returned after the finally block has released resources, and it takes
      // precedence over a cancellation.
      return e.toTaskState();
    } finally {
      try {
        releaseResources();
      } catch (Exception e) {
        e.printStackTrace();
        UnifyCodeLog.e("GCPReleaseError", "error message = " + e.getMessage());
        // 释放失败只记录日志，不影响合成结果
      }
    }
    // When cancelled, finishComposite skipped finalising, so the success result is replaced with
    // code -20003.
    if (cancelled) {
      this.cancel();
      state = new ProcessResult(-20003, "合成取消");
      return state;
    }
    return state;
  }

  private void advancePts() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5298631)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5298631);
      return;
    }
    // The next frame time comes from VideoFrameTimer at the configured frame rate, starting from
    // the current ptsUs.
    ptsUs = VideoFrameTimer.nextFrameTime(ptsUs, frameRate);
  }
}
