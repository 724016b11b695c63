/*
 * Transcodes a composite video template into encoded frames. The constructor reads canvas size,
 * frame rate and the clip window from the model, builds a VideoTimelineProcessor over all template
 * tracks, and picks an encoder. setMuxer passes the muxer to the encoder; each runPipelines call
 * then seeks the timeline to currentPtsUs, renders a texture, draws it through a FilterRenderer,
 * has the encoder render it, and advances one frame. finish ends encoder input, and release frees
 * the timeline, encoder and renderer.
 */
package unnamed;

import android.media.MediaFormat;
import android.os.Build;

import com.dianping.video.model.CompositeVideoModel;
import com.dianping.video.model.VideoConfigInfo;
import com.dianping.video.util.UnifyCodeLog;
import com.dianping.video.videofilter.transcoder.engine.QueuedMuxer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs video editing transcoder
 */
public class VideoProcessTranscoder implements TrackTranscoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1021655459029596757L);
    }

    /**
     * Renders the template timeline one frame per runPipelines call and feeds each frame to the encoder
     * until currentPtsUs reaches durationUs.
     */
    public CompositeVideoModel compositeModel;
    /**
     * Canvas size from the template; used for the timeline and for the renderer.
     */
    public int canvasHeight;
    public int canvasWidth;
    /**
     * Source of rendered textures; seeked and rendered once per runPipelines call.
     */
    public VideoTimelineProcessor frameSource;
    public FilterRenderer filterChain;
    /**
     * End of the clip window: clip start plus template duration, each multiplied by 1000 in the
     * constructor.
     */
    public long durationUs;
    public int frameRate;
    /**
     * Begins at the clip start and moves forward one frame per runPipelines call.
     */
    public long currentPtsUs;
    public VideoEncoder2 encoder;
    /**
     * From MediaExtractorUtils.hasEffects; together with noProcessAudio it picks which timestamp
     * encodeFrame gives the encoder.
     */
    public boolean hasEffects;
    public boolean noProcessAudio;


    public VideoProcessTranscoder(CompositeVideoModel compositeVideoModel) {
        Object[] args = {compositeVideoModel};
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10935207)) {
            PatchProxy.accessDispatch(args, this, redirect, 10935207);
            return;
        }
        compositeModel = compositeVideoModel;
        canvasHeight = compositeModel.templateModel.getCanvasHeight();
        canvasWidth = compositeModel.templateModel.getCanvasWidth();

        // create timeline from composite/template info
        frameSource = new VideoTimelineProcessor.VideoTimelineBuilder().
                withSize(canvasWidth, canvasHeight)
                .withCacheDir(compositeModel.videoConfigInfo.decoderCodecName)
                .withMaxDuration(compositeModel.templateModel.getDuration() + compositeModel.templateModel.getClipStartTime())
                .withUseCache(compositeModel.videoConfigInfo.enableSoftDecode)
                .withMainSegments(compositeModel.templateModel.getVideoTrackSegments())
                .withEffectSegments((compositeModel.templateModel.getEffectTrackSegments()))
                .withStickers(compositeModel.templateModel.getStickerTrackSegments())
                .withOverlaySegments(compositeModel.templateModel.getVideoOverlayTrackSegments())
                .withTextureEffects(compositeModel.templateModel.getTextureEffectTrackSegment())
                .build();

        frameRate = compositeModel.videoConfigInfo.frameRate;
        // The L suffix keeps the product in long arithmetic; e.g. clip start 2000 and duration
        // 5000 give currentPtsUs 2000000 and durationUs 7000000.
        currentPtsUs = compositeModel.templateModel.getClipStartTime() * 1000L;
        durationUs = currentPtsUs + compositeModel.templateModel.getDuration() * 1000L;

        hasEffects = MediaExtractorUtils.hasEffects(compositeModel.templateModel);
        noProcessAudio = compositeModel.audioConfigInfo.enableNoProcessAudio;

        // The encoder's start time comes from VideoFrameTimer.findLastFrameBefore on the clip
        // window and frame rate, not directly from currentPtsUs.
        long startFrameTimeUs = VideoFrameTimer.findLastFrameBefore(currentPtsUs, durationUs, frameRate);
        encoder = createEncoder(compositeModel.videoConfigInfo, startFrameTimeUs);
    }

    private VideoEncoder2 createEncoder(VideoConfigInfo config, long startUs) {
        Object[] args = {config, new Long(startUs)};
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14934275)) {
            return (VideoEncoder2) PatchProxy.accessDispatch(args, this, redirect, 14934275);
        }
        // The asynchronous encoder is used only when the config asks for it and the API level is
        // 23 (M) or higher; otherwise VideoEncoder4 is built.
        if (config.isEncoderAsync && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new VideoAsyncEncoder(config, startUs);
        } else {
            return new VideoEncoder4(config, startUs);
        }
    }

    /**
     * Lazily creates the renderer (with the optional watermark) and draws the given texture.
     */
    private void drawFrame(int textureId) {
        Object[] args = {new Integer(textureId)};
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5275691)) {
            PatchProxy.accessDispatch(args, this, redirect, 5275691);
            return;
        }
        if (filterChain == null) {
            // Built on the first frame only, so the watermark read here is applied once; a later
            // change to waterMarkInfo is not seen until release clears the renderer.
            filterChain = new FilterRenderer(canvasWidth, canvasHeight, true);
            StickerInfo waterMark = compositeModel.waterMarkInfo;
            if (waterMark != null) {
                filterChain.setTexture(waterMark);
            }
        }
        filterChain.drawFrame(textureId);
    }

    private void encodeFrame(int textureId) {
        Object[] args = {new Integer(textureId)};
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11639757)) {
            PatchProxy.accessDispatch(args, this, redirect, 11639757);
            return;
        }
        drawFrame(textureId);

        // With effects or with audio processing enabled the frame is stamped with currentPtsUs;
        // only when there are no effects and noProcessAudio is true does it use the timeline's
        // last render pts.
        if (hasEffects || !noProcessAudio) {
            encoder.renderFrame(currentPtsUs);
        } else {
            encoder.renderFrame(frameSource.getLastRenderPts());
        }
    }

    @Override
    public void runPipelines() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11368941)) {
            PatchProxy.accessDispatch(args, this, redirect, 11368941);
            return;
        }
        // Once done the call is a no-op, so extra calls after the end encode nothing.
        if (!isDone()) {
            // render timeline
            frameSource.seek(currentPtsUs);
            encodeFrame(frameSource.renderFrame());
            advancePts();
            UnifyCodeLog.i("VideoProcessTranscoder runPipelines", "current pts = " + getProgressUs() + " : durationUs = " + durationUs);
        }
    }

    @Override
    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9358539)) {
            PatchProxy.accessDispatch(args, this, redirect, 9358539);
            return;
        }
        // Timeline and encoder are released unconditionally; the renderer exists only if a frame
        // was drawn.
        frameSource.release();
        encoder.release();

        if (filterChain != null) {
            filterChain.destroy();
            // Nulled so a later drawFrame would build a new renderer instead of using a destroyed
            // one.
            filterChain = null;
        }
    }

    /**
     * Advances the current pts to the next frame time.
     */
    private void advancePts() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7371468)) {
            PatchProxy.accessDispatch(args, this, redirect, 7371468);
            return;
        }
        currentPtsUs = VideoFrameTimer.nextFrameTime(currentPtsUs, frameRate);
    }

    @Override
    public boolean isDone() {
        // With a zero template duration this is true at once and runPipelines encodes nothing.
        return currentPtsUs >= durationUs;
    }

    @Override
    public void setMuxer(QueuedMuxer muxer) {
        Object[] args = {muxer};
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3080623)) {
            PatchProxy.accessDispatch(args, this, redirect, 3080623);
            return;
        }
        // The encoder is only started here, via start8 with the muxer.
        encoder.start8(muxer);
    }

    /**
     * 得到进度
     */
    @Override
    public long getProgressUs() {
        return currentPtsUs;
    }

    /**
     * 完成所有输入并返回encoder pts
     */
    @Override
    public long finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15352259)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 15352259);
        }
        return encoder.finishInput();
    }

    /**
     * 返回 encoder 编码名称
     */
    public String getCodecName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2730531)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 2730531);
        }
        return encoder.getEncoderName();
    }

    public MediaFormat getOutputFormat() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = VideoProcessTranscoder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 524149)) {
            return (MediaFormat) PatchProxy.accessDispatch(args, this, redirect, 524149);
        }
        return encoder.getOutputFormat();
    }

}
