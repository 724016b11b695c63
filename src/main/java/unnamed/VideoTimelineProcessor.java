/*
 * Drives a multi-track video timeline. For a given presentation time it opens and closes texture
 * sources for main, overlay and effect segments, steps each source until its frame matches that
 * time, and has a TimelineRenderer draw the result. Callers move the time with renderAt or seek,
 * which run updatePts, and then call renderFrame, which reads the currentPts those calls stored.
 * Sources registered with setRenderListener(this) call back through doRender, onRenderInfo,
 * onFormatChanged and onParseEnd, which find the current effect or the pipeline by name and update
 * its texture, timing and format. Main and overlay sources share videoPlayers, and release frees
 * the sources in both maps together with the renderer, frame buffer and decoder pool.
 */
package unnamed;

import android.media.MediaFormat;

import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.dianping.video.template.model.tracksegment.StickerTrackSegment;
import com.dianping.video.template.model.tracksegment.TextureEffectTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoTimelineProcessor implements BaseTextureSource.RenderListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5468333721871754242L);
    }

    public List<VideoTrackSegment> mainSegments;
    public List<EffectTrackSegment> effectSegments;
    public List<VideoTrackSegment> overlaySegments;
    /**
     * Index in mainSegments of the segment whose own interval, without the preload lead, contains
     * the current time. It is -1 until updateMainSegments first finds one and keeps its old value
     * while the time falls between segments.
     */
    public int currentSegmentIndex;
    /**
     * Uses the same unit as segment times; updatePts multiplies it by 1000 to compare with pts.
     * Zero or below, such as the constructor's -1 or the builder's default 0, turns clamping off.
     */
    public long maxDuration;
    public int outputWidth;
    public int outputHeight;

    // sources of main and overlay segments, keyed by segment id
    public HashMap<String, BaseTextureSource> videoPlayers;
    // sources of effect segments, keyed by segment id
    public HashMap<String, BaseTextureSource> effectPlayers;
    /**
     * Holds a renderer for each main or overlay segment with an open source. Pipeline names are
     * used as keys into videoPlayers, so each name must equal its segment id, which removePipeline
     * also compares against.
     */
    public List<VideoTrackSegmentRenderer> activePipelines;
    /**
     * Holds the effect most recently opened by updateEffects. Only this one is stepped in
     * renderFrame and matched in the listener callbacks; it is replaced when another effect starts
     * and is not cleared when its effect closes.
     */
    public EffectSegment currentEffect;

    public TimelineRenderer renderer;
    /**
     * Sized for main plus sticker segments; photo sources decode through it, and it is also handed
     * to the renderer through setTransitionConfig.
     */
    public TextureBitmapLoader frameBuffer;

    /**
     * Holds the clamped time set by updatePts; renderFrame, renderAt and updateSegmentState all
     * read it, so renderAt or seek must run before the first renderFrame.
     */
    public long currentPts;
    /**
     * Records the timestamp of the last frame any registered source, video, photo or effect,
     * delivered through doRender.
     */
    public long lastRenderPts;

    public boolean useCache;
    public boolean useAltDecoder;
    public String cacheDir;

    /**
     * Created per processor and handed to video and effect sources, not to photos; release shuts
     * it down.
     */
    public ThreadPoolExecutor decoderExecutor;

    public int getCurrentSegmentIndex() {
        return currentSegmentIndex;
    }

    public long getLastRenderPts() {
        return lastRenderPts;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setUseAltDecoder(boolean useAlt) {
        useAltDecoder = useAlt;
    }

    public void setUseCache(boolean cache) {
        useCache = cache;
    }

    public void setMaxDuration(long max) {
        // If PatchProxy.isSupport returns true, the boxed arguments go to accessDispatch and the
        // body is skipped; every method opening with this guard behaves the same way.
        if (PatchProxy.isSupport(new Object[]{new Long(max)}, this, changeQuickRedirect, 11699035)) {
            PatchProxy.accessDispatch(new Object[]{new Long(max)}, this, changeQuickRedirect, 11699035);
            return;
        }
        maxDuration = max;
    }

    /**
     * Chooses the source for a video segment. With useCache on, a source from SoftEncoderFactory
     * wins and the pipeline is told to skip its transform; a null result falls through. Otherwise
     * useAltDecoder picks VideoAsyncDecoder, the default, or SurfaceVideoDecoder, the only one
     * given cacheDir, and both clear the skip flag. The caller still sets the listener and
     * executor and calls load.
     */
    private BaseTextureSource createPlayer(VideoTrackSegment segment, VideoTrackSegmentRenderer pipeline) {
        if (PatchProxy.isSupport(new Object[]{segment, pipeline}, this, changeQuickRedirect, 12971014)) {
            return (BaseTextureSource) PatchProxy.accessDispatch(new Object[]{segment, pipeline}, this, changeQuickRedirect, 12971014);
        } else {
            if (useCache) {
                BaseTextureSource textureSource = SoftEncoderFactory.createTextureSource(segment);
                if (null != textureSource) {
                    pipeline.setTransformSkipped(true);
                    return textureSource;
                }
            }
            if (useAltDecoder) {
                BaseTextureSource textureSource = new VideoAsyncDecoder(segment.getVideoPath(), segment.getSegmentId());
                pipeline.setTransformSkipped(false);
                return textureSource;
            } else {
                BaseTextureSource textureSource = new SurfaceVideoDecoder(segment.getVideoPath(), segment.getSegmentId(), cacheDir);
                pipeline.setTransformSkipped(false);
                return textureSource;
            }
        }
    }

    /**
     * Removes the first pipeline whose name equals the segment id from both the active list and
     * the renderer, keeping them in step. Nothing happens when none matches.
     */
    private void removePipeline(VideoTrackSegment segment) {
        if (PatchProxy.isSupport(new Object[]{segment}, this, changeQuickRedirect, 3115873)) {
            PatchProxy.accessDispatch(new Object[]{segment}, this, changeQuickRedirect, 3115873);
            return;
        }
        for (int i = 0; i < activePipelines.size(); i++) {
            VideoTrackSegmentRenderer pipeline = activePipelines.get(i);
            if (pipeline.getName().equals(segment.getSegmentId())) {
                // Returns right after the removal, so the index loop never goes on over the
                // shifted list.
                activePipelines.remove(pipeline);
                renderer.removeSegment(pipeline);
                return;
            }
        }
    }

    /**
     * Stores pts, clamps it below maxDuration*1000 when a positive limit is set, then refreshes
     * the main, effect and overlay tracks in that order. Example: maxDuration 5000 and pts 6000000
     * give currentPts 4999999. The seek flag affects only sources opened during this call.
     */
    public void updatePts(long pts, boolean seek) {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{new Long(pts), new Byte(seek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4715486)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pts), new Byte(seek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4715486);
            return;
        }

        currentPts = pts;
        if (currentPts >= maxDuration * 1000L && maxDuration > 0) {
            currentPts = maxDuration * 1000L - 1;
        }

        updateMainSegments(currentPts, seek);
        updateEffects(currentPts, seek);
        updateOverlaySegments(currentPts, seek);
    }

    /**
     * Opens sources for main segments inside their window, closes those outside it, and records
     * which main segment the time falls in. Called from updatePts, the parameter and currentPts
     * hold the same value.
     */
    private void updateMainSegments(long currentPTS, boolean seeking) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentPTS), new Byte(seeking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14449400)) {
            PatchProxy.accessDispatch(new Object[]{new Long(currentPTS), new Byte(seeking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14449400);
            return;
        }
        if (mainSegments == null) return;

        for (VideoTrackSegment segment : mainSegments) {
            // sources are prepared ahead of the segment start: 2s for photos, 1s for videos
            long frameTimeUs = segment.isPhoto() ? 2000L * 1000 : 1000L * 1000;
            // The window runs from start*1000 minus the lead up to, but not including, the end.
            // Example: a video starting at 3000 with duration 2000 is open for pts 2000000 to
            // 4999999; a photo with the same times opens from 1000000.
            if (segment.getTargetTimeStart() * 1000 - frameTimeUs <= currentPTS && (segment.getTargetTimeStart() + segment.getTargetTimeDuration()) * 1000 > currentPTS) {
                // A segment already in videoPlayers is left as is. Ids must be unique across the
                // main and overlay tracks, because both share this map.
                if (!videoPlayers.containsKey(segment.getSegmentId())) {
                    VideoTrackSegmentRenderer pipeline = new VideoTrackSegmentRenderer(segment);
                    activePipelines.add(pipeline);
                    if (segment.isPhoto()) {
                        if (DebugLog.isEnabled())
                            DebugLog.debug("VideoProcessor", "updatePts : add photo " + segment.getSegmentId() + " : now pts = " + currentPTS);
                        ImageTexture textureSource = new ImageTexture(segment.getVideoPath(), segment.getSegmentId());
                        textureSource.setSize(outputWidth, outputHeight);
                        // Photos decode through the shared frameBuffer, not the decoder pool, and
                        // are sized to the output.
                        textureSource.setDecoder(frameBuffer);
                        textureSource.setRenderListener(this);
                        textureSource.load();
                        videoPlayers.put(segment.getSegmentId(), textureSource);
                    } else {
                        if (DebugLog.isEnabled())
                            DebugLog.debug("VideoProcessor", "updatePts : add video " + segment.getSegmentId() + " : now pts = " + currentPTS);
                        BaseTextureSource textureSource = createPlayer(segment, pipeline);
                        textureSource.setRenderListener(this);
                        textureSource.setExecutor(decoderExecutor);
                        textureSource.load();
                        // Only a source opened during a seek is positioned here, at the
                        // segment-local time normalizeTime computes. Sources already open get
                        // their time through setTimestamp in renderAt.
                        if (seeking)
                            textureSource.seekTo(pipeline.normalizeTime(currentPts), false);
                        videoPlayers.put(segment.getSegmentId(), textureSource);
                    }
                    // The renderer gets the pipeline only after its source is registered, so the
                    // pipeline's name already resolves in videoPlayers.
                    renderer.insertMainSegment(pipeline);
                }
            } else {
                // Outside the window the source is released, its key dropped and its pipeline
                // removed from both lists; a segment that was never opened is skipped.
                BaseTextureSource textureSource = videoPlayers.get(segment.getSegmentId());
                if (textureSource != null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug("VideoProcessor", "updatePts : remove Segment " + segment.getSegmentId() + " : now pts = " + currentPTS);
                    }
                    textureSource.release();
                    videoPlayers.remove(segment.getSegmentId());
                    removePipeline(segment);
                }
            }
            // This test leaves out the lead, so during preload the index keeps its old value. In
            // the example above it switches to this segment at pts 3000000.
            if (segment.getTargetTimeStart() * 1000 <= currentPTS && (segment.getTargetTimeStart() + segment.getTargetTimeDuration()) * 1000 > currentPTS) {
                currentSegmentIndex = mainSegments.indexOf(segment);
            }
        }
    }

    /**
     * Uses the same windows, lead times and open and close steps as the main track, but pipelines
     * go to the renderer as overlays and currentSegmentIndex is not touched.
     */
    private void updateOverlaySegments(long currentPTS, boolean seeking) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentPTS), new Byte(seeking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3418409)) {
            PatchProxy.accessDispatch(new Object[]{new Long(currentPTS), new Byte(seeking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3418409);
            return;
        }
        if (overlaySegments == null) return;

        for (VideoTrackSegment segment : overlaySegments) {
            long frameTimeUs = segment.isPhoto() ? 2000L * 1000 : 1000L * 1000;
            if (segment.getTargetTimeStart() * 1000 - frameTimeUs <= currentPTS && (segment.getTargetTimeStart() + segment.getTargetTimeDuration()) * 1000 > currentPTS) {
                if (!videoPlayers.containsKey(segment.getSegmentId())) {
                    VideoTrackSegmentRenderer pipeline = new VideoTrackSegmentRenderer(segment);
                    activePipelines.add(pipeline);
                    if (segment.isPhoto()) {
                        if (DebugLog.isEnabled())
                            DebugLog.debug("VideoProcessor", "updatePts : add photo " + segment.getSegmentId() + " : now pts = " + currentPTS);
                        ImageTexture textureSource = new ImageTexture(segment.getVideoPath(), segment.getSegmentId());
                        textureSource.setSize(outputWidth, outputHeight);
                        textureSource.setDecoder(frameBuffer);
                        textureSource.setRenderListener(this);
                        textureSource.load();
                        videoPlayers.put(segment.getSegmentId(), textureSource);
                    } else {
                        if (DebugLog.isEnabled())
                            DebugLog.debug("VideoProcessor", "updatePts : add video " + segment.getSegmentId() + " : now pts = " + currentPTS);
                        BaseTextureSource textureSource = createPlayer(segment, pipeline);
                        textureSource.setRenderListener(this);
                        textureSource.setExecutor(decoderExecutor);
                        textureSource.load();
                        if (seeking)
                            textureSource.seekTo(pipeline.normalizeTime(currentPts), false);
                        videoPlayers.put(segment.getSegmentId(), textureSource);
                    }
                    renderer.addOverlaySegment(pipeline);
                }
            } else {
                BaseTextureSource textureSource = videoPlayers.get(segment.getSegmentId());
                if (textureSource != null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug("VideoProcessor", "updatePts : remove Segment " + segment.getSegmentId() + " : now pts = " + currentPTS);
                    }
                    textureSource.release();
                    videoPlayers.remove(segment.getSegmentId());
                    removePipeline(segment);
                }
            }
        }
    }

    /**
     * Effects have no lead, and their window includes both ends: a segment starting at 1000 with
     * duration 500 is active for pts 1000000 to 1500000 inclusive.
     */
    private void updateEffects(long currentPTS, boolean seeking) {
        if (PatchProxy.isSupport(new Object[]{new Long(currentPTS), new Byte(seeking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14291204)) {
            PatchProxy.accessDispatch(new Object[]{new Long(currentPTS), new Byte(seeking ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14291204);
            return;
        }
        if (effectSegments == null) return;

        for (EffectTrackSegment segment : effectSegments) {

            if (segment.getTargetTimeStart() * 1000 <= currentPTS && (segment.getTargetTimeStart() + segment.getTargetTimeDuration()) * 1000 >= currentPTS) {

                if (!effectPlayers.containsKey(segment.getSegmentId())) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug("VideoProcessor", "updatePts : add effect " + segment.getSegmentId() + " : now pts = " + currentPTS);
                    }
                    // A new effect replaces currentEffect, so when effects overlap only the newest
                    // is stepped and matched in callbacks, while the older one's source stays in
                    // effectPlayers.
                    currentEffect = new EffectSegment(segment);
                    // Effect clips always use VideoAsyncDecoder, whatever useAltDecoder and
                    // useCache say.
                    BaseTextureSource textureSource = new VideoAsyncDecoder(segment.getEffectVideoPath(), segment.getSegmentId());
                    textureSource.setRenderListener(this);
                    textureSource.setExecutor(decoderExecutor);
                    textureSource.load();
                    if (seeking)
                        textureSource.seekTo(currentEffect.normalizeTime(currentPts), false);
                    effectPlayers.put(segment.getSegmentId(), textureSource);
                    renderer.addPostEffect(currentEffect);
                }
            } else {
                // Only an effect whose end lies behind pts is closed; one that has not started
                // yet, for example after seeking back, keeps any source it has.
                if ((segment.getTargetTimeStart() + segment.getTargetTimeDuration()) * 1000 < currentPTS) {
                    BaseTextureSource textureSource = effectPlayers.get(segment.getSegmentId());
                    if (textureSource != null) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.debug("VideoProcessor", "updatePts : remove effect " + segment.getSegmentId() + " : now pts = " + currentPTS);
                        }
                        textureSource.release();
                        effectPlayers.remove(segment.getSegmentId());
                        renderer.removePostEffect(segment.getSegmentId());
                    }
                }
            }
        }
    }

    /**
     * Sets defaults, then builds the renderer and frame buffer. mainSegments and stickerSegments
     * must be non-null because their sizes are read here; overlay and effect lists may be null,
     * since their update methods return early. useAltDecoder defaults to true and maxDuration to
     * -1, which turns clamping off.
     */
    public VideoTimelineProcessor(List<VideoTrackSegment> mainSegments, List<VideoTrackSegment> overlaySegments, List<StickerTrackSegment> stickerSegments, List<EffectTrackSegment> effectSegments, List<TextureEffectTrackSegment> textureSegments, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{mainSegments, overlaySegments, stickerSegments, effectSegments, textureSegments, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 14740222)) {
            PatchProxy.accessDispatch(new Object[]{mainSegments, overlaySegments, stickerSegments, effectSegments, textureSegments, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 14740222);
            return;
        }
        currentSegmentIndex = -1;
        maxDuration = -1L;
        this.useCache = false;
        lastRenderPts = 0L;
        useAltDecoder = true;
        // The arguments ask for four core and four maximum threads with a 30-second keep-alive and
        // an unbounded queue, so extra decode tasks wait in the queue.
        decoderExecutor = Jarvis.newThreadPoolExecutor("peacock-decoders", 4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

        this.mainSegments = mainSegments;
        this.effectSegments = effectSegments;
        this.overlaySegments = overlaySegments;
        this.outputWidth = width;
        this.outputHeight = height;
        videoPlayers = new HashMap<>();
        effectPlayers = new HashMap<>();
        activePipelines = new ArrayList<>();
        // Capacity is the main count plus the sticker count: 5 main and 2 sticker segments give 7.
        frameBuffer = new TextureBitmapLoader(mainSegments.size() + stickerSegments.size());
        renderer = new TimelineRenderer(width, height);
        renderer.setTransitionConfig(frameBuffer);
        renderer.setTextureSegments(textureSegments);
        // Stickers are set last because setStickers writes to the renderer, which now exists.
        setStickers(stickerSegments);
    }

    /**
     * Passes each sticker segment's StickerInfo to the renderer as filters, in list order. A null
     * or empty list returns without touching the renderer, so filters from an earlier call stay.
     */
    public void setStickers(List<StickerTrackSegment> stickerSegments) {
        if (PatchProxy.isSupport(new Object[]{stickerSegments}, this, changeQuickRedirect, 11271877)) {
            PatchProxy.accessDispatch(new Object[]{stickerSegments}, this, changeQuickRedirect, 11271877);
            return;
        }
        if (stickerSegments != null && stickerSegments.size() > 0) {
            ArrayList<StickerInfo> targetStickers = new ArrayList<>();
            for (StickerTrackSegment segment : stickerSegments) {
                targetStickers.add(segment.getStickerInfo());
            }
            renderer.setFilters(targetStickers);
        }
    }

    /**
     * Moves the timeline to pts without seeking. Then, for each active pipeline and the current
     * effect, it pushes the segment-local time to the source with setTimestamp and resets the
     * segment, so the next renderFrame steps toward this time.
     */
    public void renderAt(long pts) {
        if (PatchProxy.isSupport(new Object[]{new Long(pts)}, this, changeQuickRedirect, 556298)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pts)}, this, changeQuickRedirect, 556298);
            return;
        }
        updatePts(pts, false);

        for (BaseTrackSegment segment : activePipelines) {
            BaseTextureSource textureSource = videoPlayers.get(segment.getName());
            if (textureSource != null) {
                textureSource.setTimestamp(segment.normalizeTime(currentPts));
            }
            segment.reset();
        }

        if (effectPlayers != null && currentEffect != null) {
            BaseTextureSource textureSource = effectPlayers.get(currentEffect.getName());
            if (textureSource != null) {
                textureSource.setTimestamp(currentEffect.normalizeTime(currentPts));
            }
            currentEffect.reset();
        }
    }

    /**
     * Runs only the update half of renderAt, with the seek flag set: sources opened by this call
     * are positioned with seekTo, while sources already open get no setTimestamp and no reset.
     */
    public void seek(long pts) {
        if (PatchProxy.isSupport(new Object[]{new Long(pts)}, this, changeQuickRedirect, 1547225)) {
            PatchProxy.accessDispatch(new Object[]{new Long(pts)}, this, changeQuickRedirect, 1547225);
            return;
        }
        updatePts(pts, true);
    }

    /**
     * Steps sources until each started pipeline and the current effect hold a frame for
     * currentPts, then returns what renderer.renderAt returns. The loops end only when the
     * segment's state changes, and doRender is where this class writes a segment's texture index
     * and time.
     */
    public int renderFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12041657)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12041657)).intValue();
        } else {
            for (VideoTrackSegmentRenderer videoTrackSegmentRenderer : activePipelines) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug("VideoProcessor", "process : " + videoTrackSegmentRenderer.getName() + " : " + currentPts);
                }
                // Pipelines still in their preload lead are not stepped until their segment's own
                // start.
                if (videoTrackSegmentRenderer.getTrackSegment().getTargetTimeStart() * 1000 <= currentPts) {
                    // Stops on a missing source. Otherwise, when no frame can arrive,
                    // needsSeekSync might never turn false.
                    while (videoTrackSegmentRenderer.needsSeekSync(currentPts)) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.debug("VideoProcessor", "stepPipeline start : texture pts = " + videoTrackSegmentRenderer.getTimeUs());
                        }
                        BaseTextureSource textureSource = videoPlayers.get(videoTrackSegmentRenderer.getName());
                        if (textureSource != null) {
                            textureSource.renderTexture();
                            // After each step, the source's transform matrix is copied into the
                            // pipeline's matrix.
                            textureSource.copyTransformMatrix(videoTrackSegmentRenderer.getTransformMatrix());
                        } else {
                            break;
                        }
                    }
                    if (DebugLog.isEnabled()) {
                        DebugLog.debug("VideoProcessor", "process : Video renderInfo = " + videoTrackSegmentRenderer.getName() + " : texture pts = " + videoTrackSegmentRenderer.getTimeUs());
                    }
                    // When isLoopBoundary is true, the source gets the segment-local time of
                    // currentPts and the pipeline is reset before the next call.
                    if (videoTrackSegmentRenderer.isLoopBoundary(currentPts)) {
                        videoPlayers.get(videoTrackSegmentRenderer.getName()).setTimestamp(videoTrackSegmentRenderer.normalizeTime(currentPts));
                        videoTrackSegmentRenderer.reset();
                    }
                }
            }

            if (effectPlayers != null && currentEffect != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.debug("VideoProcessor", "process : effect : " + currentEffect.getName() + " : " + currentPts);
                }
                // Mirrors the video loop but copies no matrix; a missing source ends it.
                while (currentEffect.needsNextFrame(currentPts)) {
                    DebugLog.debug("VideoProcessor", "stepPipeline effect start");
                    BaseTextureSource textureSource = effectPlayers.get(currentEffect.getName());
                    if (textureSource != null) {
                        textureSource.renderTexture();
                    } else {
                        break;
                    }
                }
                if (DebugLog.isEnabled()) {
                    DebugLog.debug("VideoProcessor", "process : Effect renderInfo = " + currentEffect.getName() + " : texture pts = " + currentEffect.getTimeUs());
                }
                // Once a frame is ready, the effect source gets the segment-local time of
                // currentPts and the effect is reset for the next call.
                if (currentEffect.isFrameReady()) {
                    effectPlayers.get(currentEffect.getName()).setTimestamp(currentEffect.normalizeTime(currentPts));
                    currentEffect.reset();
                }
            }
            return renderer.renderAt(currentPts);
        }
    }

    /**
     * Updates the segment that owns the texture, then records the timestamp as lastRenderPts even
     * when no segment matched the name.
     */
    @Override
    public void doRender(String name, int textureID, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(textureID), new Long(timestamp)}, this, changeQuickRedirect, 1360004)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(textureID), new Long(timestamp)}, this, changeQuickRedirect, 1360004);
            return;
        }
        updateSegmentState(name, textureID, timestamp);
        lastRenderPts = timestamp;
    }

    /**
     * The current effect is checked first and keeps the timestamp as given. A video pipeline takes
     * currentPts while isValid is true and the source timestamp otherwise. A null or unmatched
     * name changes nothing.
     */
    private void updateSegmentState(String name, int textureID, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(textureID), new Long(timestamp)}, this, changeQuickRedirect, 7372425)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(textureID), new Long(timestamp)}, this, changeQuickRedirect, 7372425);
            return;
        }
        if (name != null && currentEffect != null && name.equals(currentEffect.getName())) {
            currentEffect.setIndex(textureID);
            currentEffect.setTimeUs(timestamp);
            return;
        }

        for (BaseTrackSegment videoTrackSegment : activePipelines) {
            if (videoTrackSegment.getName().equals(name)) {
                videoTrackSegment.setIndex(textureID);
                videoTrackSegment.setTimeUs(videoTrackSegment.isValid() ? currentPts : timestamp);
                return;
            }
        }
    }

    /**
     * Releases every source in both maps, clears the pipeline list, frees the renderer and frame
     * buffer, then shuts the pool. Shutdown lets queued tasks run but accepts no new ones.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7948197)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7948197);
            return;
        }
        for (BaseTextureSource player : videoPlayers.values()) {
            player.release();
        }
        for (BaseTextureSource player : effectPlayers.values()) {
            player.release();
        }
        activePipelines.clear();
        renderer.release();
        frameBuffer.release();
        if (!decoderExecutor.isShutdown())
            decoderExecutor.shutdown();
    }

    /**
     * Stores the source's size, direction and frame rate on the effect or matching pipeline, with
     * offsetPTS as start and duration as end. The Logger16 line is written with no enabled check.
     */
    @Override
    public void onRenderInfo(String name, int width, int height, int direction, int frameRate, long duration, long offsetPTS) {
        if (PatchProxy.isSupport(new Object[]{name, new Integer(width), new Integer(height), new Integer(direction), new Integer(frameRate), new Long(duration), new Long(offsetPTS)}, this, changeQuickRedirect, 5563125)) {
            PatchProxy.accessDispatch(new Object[]{name, new Integer(width), new Integer(height), new Integer(direction), new Integer(frameRate), new Long(duration), new Long(offsetPTS)}, this, changeQuickRedirect, 5563125);
            return;
        }
        if (DebugLog.isEnabled()) {
            DebugLog.debug("VideoProcessor", "size = " + width + " - " + height + " - " + frameRate);
        }
        Logger16.getInstance().log(VideoTimelineProcessor.class, "onRenderInfo", "init Segment :" + name + " : frame size = " + width + " - " + height + " : direction = " + direction + " : frameRate = " + frameRate + " : offsetPts = " + offsetPTS + " : duration = " + duration);
        if (name != null && currentEffect != null && name.equals(currentEffect.getName())) {
            currentEffect.setDimensions(width, height, direction, frameRate);
            currentEffect.setStartTimeUs(offsetPTS);
            currentEffect.setEndTimeUs(duration);
            return;
        }

        for (BaseTrackSegment videoTrackSegment : activePipelines) {
            if (videoTrackSegment.getName().equals(name)) {
                videoTrackSegment.setDimensions(width, height, direction, frameRate);
                videoTrackSegment.setStartTimeUs(offsetPTS);
                videoTrackSegment.setEndTimeUs(duration);
                return;
            }
        }
    }

    /**
     * Only video pipelines are matched here; a format change from the current effect's source is
     * not passed on.
     */
    @Override
    public void onFormatChanged(String name, MediaFormat format) {
        if (PatchProxy.isSupport(new Object[]{name, format}, this, changeQuickRedirect, 8811972)) {
            PatchProxy.accessDispatch(new Object[]{name, format}, this, changeQuickRedirect, 8811972);
            return;
        }
        for (BaseTrackSegment videoTrackSegment : activePipelines) {
            if (videoTrackSegment.getName().equals(name)) {
                videoTrackSegment.onFormat(format);
                return;
            }
        }
    }

    /**
     * Marks end of stream on the current effect or, failing that, on the first pipeline with that
     * name.
     */
    @Override
    public void onParseEnd(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 13889222)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 13889222);
            return;
        }
        if (name != null && currentEffect != null && name.equals(currentEffect.getName())) {
            currentEffect.markEnded();
            return;
        }

        for (BaseTrackSegment videoTrackSegment : activePipelines) {
            if (videoTrackSegment.getName().equals(name)) {
                videoTrackSegment.markEnded();
                return;
            }
        }
    }

    /**
     * Collects inputs, and nothing is checked until build. Defaults match the constructor except
     * maxDuration, which stays 0 and still means no limit.
     */
    public static class VideoTimelineBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<VideoTrackSegment> mainSegments;
        public List<VideoTrackSegment> overlaySegments;
        public List<StickerTrackSegment> stickerSegments;
        public List<EffectTrackSegment> effectSegments;
        public List<TextureEffectTrackSegment> textureSegments;
        public int outputWidth;
        public int outputHeight;
        public long maxDuration;
        public boolean useAltDecoder;
        public boolean useCache;
        public String cacheDir;

        public VideoTimelineBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7848691)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7848691);
                return;
            }
            this.useCache = false;
            this.useAltDecoder = true;
        }

        public VideoTimelineBuilder withSize(int width, int height) {
            this.outputWidth = width;
            this.outputHeight = height;
            return this;
        }

        public VideoTimelineBuilder withCacheDir(String baseDir) {
            this.cacheDir = baseDir;
            return this;
        }

        public VideoTimelineBuilder withEffectSegments(List<EffectTrackSegment> segments) {
            this.effectSegments = segments;
            return this;
        }

        public VideoTimelineBuilder withAltDecoder(boolean alt) {
            this.useAltDecoder = alt;
            return this;
        }

        public VideoTimelineBuilder withUseCache(boolean cache) {
            this.useCache = cache;
            return this;
        }

        /**
         * The int is widened to long; updatePts later scales it by 1000.
         */
        public VideoTimelineBuilder withMaxDuration(int duration) {
            if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 9673201)) {
                return (VideoTimelineBuilder) PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, this, changeQuickRedirect, 9673201);
            } else {
                this.maxDuration = (long) duration;
                return this;
            }
        }

        public VideoTimelineBuilder withStickers(List<StickerTrackSegment> sticker) {
            this.stickerSegments = sticker;
            return this;
        }

        public VideoTimelineBuilder withTextureEffects(List<TextureEffectTrackSegment> segments) {
            this.textureSegments = segments;
            return this;
        }

        public VideoTimelineBuilder withOverlaySegments(List<VideoTrackSegment> overlays) {
            this.overlaySegments = overlays;
            return this;
        }

        public VideoTimelineBuilder withMainSegments(List<VideoTrackSegment> segments) {
            this.mainSegments = segments;
            return this;
        }

        /**
         * Constructs the processor, then applies the settings through setters, overriding the
         * constructor's defaults. Main and sticker lists must be set first, since the constructor
         * reads their sizes.
         */
        public VideoTimelineProcessor build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15939049)) {
                return (VideoTimelineProcessor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15939049);
            }
            VideoTimelineProcessor processor = new VideoTimelineProcessor(mainSegments, overlaySegments, stickerSegments, effectSegments, textureSegments, outputWidth, outputHeight);
            processor.setMaxDuration(maxDuration);
            processor.setUseCache(useCache);
            processor.setUseAltDecoder(useAltDecoder);
            processor.setCacheDir(cacheDir);
            return processor;
        }
    }

}
