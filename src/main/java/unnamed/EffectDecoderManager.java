/*
 * Attaches one current filter material to a TrackRenderer. A plain GlFilterBase is handed straight
 * to the renderer. An ImageDynamicEffectFilter instead gets a looping EffectSegment and a
 * VideoAsyncDecoder that decodes its effect video on a shared two-thread pool. The segments list,
 * the decoders map and the renderer's own segment set are shared state that the add, remove and
 * release methods update together. Decoders report back through the RenderListener callbacks,
 * which fill in each matching segment's size, timing and frame index, and renderFrame then pulls
 * decoded frames before the renderer draws onto the given texture.
 */
package unnamed;

import android.media.MediaFormat;

import com.dianping.video.template.model.material.core.EffectMaterial;
import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EffectDecoderManager implements BaseTextureSource.RenderListener {
    /**
     * Redirect handle passed to the PatchProxy check at the top of every method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built in the constructor with two core and two maximum threads, a 30 second keep-alive and
     * an unbounded LinkedBlockingQueue. Because the queue never fills, extra decode tasks wait in
     * the queue rather than adding threads or being rejected.
     */
    public ThreadPoolExecutor decodeExecutor;

    /**
     * Effect segments in the order they were added; renderFrame, the listener callbacks and
     * setRotation/setMirrorMode all walk this list, and resume reuses only its first entry.
     */
    public List<EffectSegment> segments;

    /**
     * Decoders are stored under the segment id in addMaterial, but renderFrame and releaseDecoders
     * look them up by segment name, and removeMaterial and releaseDecoder by effect video path, so
     * those values must match for an entry to be found.
     */
    public HashMap<String, BaseTextureSource> decoders;
    public TrackRenderer renderer;

    static {
        com.meituan.android.paladin.a.c(1098174648364134572L);
    }

    public EffectDecoderManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // rest of the body is skipped; every method below opens with the same check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8387242)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8387242);
            return;
        }
        decodeExecutor = Jarvis.newThreadPoolExecutor("peacock-camera-decoders", 2, 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        segments = new ArrayList<>();
        decoders = new HashMap<>();
        renderer = new TrackRenderer();
    }

    /**
     * Reached only through doRender; it records the frame index and time on the first segment
     * whose name equals segmentId, and an unknown id changes nothing.
     */
    private void updateSegmentState(String segmentId, int frameIndex, long time) {
        Object[] objArr = {segmentId, new Integer(frameIndex), new Long(time)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1415340)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1415340);
            return;
        }
        for (BaseTrackSegment segment : segments) {
            if (segment.getName().equals(segmentId)) {
                segment.setIndex(frameIndex);
                segment.setTimeUs(time);
                break;
            }
        }
    }

    /**
     * The one material this manager tracks: replaceMaterial removes it before adding the new one,
     * and resume rebuilds the renderer from it.
     */
    public GlFilterBase currentMaterial;

    public void addMaterial(GlFilterBase material, int scaleWidth, int scaleHeight) {
        Object[] objArr = {material, new Integer(scaleWidth), new Integer(scaleHeight)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5707588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5707588);
            return;
        }
        // Assigned before the null check, so addMaterial(null, ...) clears the current material
        // and returns without touching the renderer.
        currentMaterial = material;
        if (material == null) {
            return;
        }
        if (material instanceof ImageDynamicEffectFilter) {
            ImageDynamicEffectFilter effectFilter = (ImageDynamicEffectFilter) material;
            // The effect video path serves as the material name, the segment name and the
            // decoder's video source.
            EffectMaterial effectMaterial = new EffectMaterial(effectFilter.getEffectVideoPath(), "effect");
            effectMaterial.setEffectVideoPath(effectFilter.getEffectVideoPath());
            effectMaterial.setEffectAlphaLeft(effectFilter.getEffectAlphaLeft());
            effectMaterial.setScaleType(effectFilter.getScaleType());
            EffectTrackSegment segment = new EffectTrackSegment(effectFilter.getEffectVideoPath(), effectMaterial);
            // Looping lets renderFrame rewind the decoder through shouldLoop and normalizeTime
            // instead of stopping at the video's end.
            segment.setIsLoop(true);
                VideoAsyncDecoder effectDecoder = new VideoAsyncDecoder(segment.getEffectVideoPath(), segment.getSegmentId());
                 // This manager receives the decoder's onRenderInfo, doRender and onParseEnd
                 // callbacks, and decoding runs on the shared two-thread pool.
                 effectDecoder.setRenderListener(this);
                effectDecoder.setExecutor(decodeExecutor);
                // The decoder is loaded and then seeked to time 0. If either step fails, the
                // decoder is cancelled and released and the stack trace is logged instead of the
                // exception propagating.
                try {
                    effectDecoder.load();
                    effectDecoder.seekTo(0, false);
                } catch (Exception e) {
                    effectDecoder.cancel();
                    effectDecoder.release();
                    Logger16.getInstance().e(EffectDecoderManager.class, "decoder init exception is " + ThrowableUtils.getStackTraceString(e));
                }
            // The same segment object goes into both the segments list and the renderer, so timing
            // updates from the callbacks are seen by the renderer.
            EffectSegment targetEffectSegment = new EffectSegment(segment);
            segments.add(targetEffectSegment);
            decoders.put(segment.getSegmentId(), effectDecoder);
            renderer.addSegment(targetEffectSegment);
        } else {
            // A non-effect filter gets no segment or decoder; it is added directly at the given
            // scale size.
            renderer.addFilter(material, scaleWidth, scaleHeight);
        }
    }

    /**
     * Removes whatever material is current, not the argument. Passing null therefore only clears
     * the current material, because addMaterial returns early on null.
     */
    public void replaceMaterial(GlFilterBase material, int scaleWidth, int scaleHeight) {
        Object[] objArr = {material, new Integer(scaleWidth), new Integer(scaleHeight)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13824732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13824732);
            return;
        }
        removeMaterial(currentMaterial, scaleWidth, scaleHeight);
        addMaterial(material, scaleWidth, scaleHeight);
    }

    /**
     * renderer.reset() drops the renderer's segments and filters, so the pipeline config stored by
     * setPipelineConfig is reapplied and the current material is added again. For an effect, an
     * empty segments list (for example after releaseDecoders) triggers a full addMaterial with a
     * new decoder; otherwise only the first existing segment is reattached with its existing
     * decoder.
     */
    public void resume(int scaleWidth, int scaleHeight) {
        Object[] objArr = {new Integer(scaleWidth), new Integer(scaleHeight)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3873338)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3873338);
            return;
        }
        renderer.reset();
        renderer.setPipelineConfig(track1Renderer);
        if (currentMaterial == null) {
            return;
        }
        if (currentMaterial instanceof ImageDynamicEffectFilter) {
            if (segments.size() == 0) {
                addMaterial(currentMaterial, scaleWidth, scaleHeight);
            } else {
                renderer.addSegment(segments.get(0));
            }
        } else {
            renderer.addFilter(currentMaterial, scaleWidth, scaleHeight);
        }
    }

    /**
     * Only cancels the decoder found under the effect video path. It neither releases it nor
     * removes it from the map, and a missing entry or a non-VideoAsyncDecoder is ignored.
     */
    public void releaseDecoder(GlFilterBase material) {
        Object[] objArr = {material};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10399109)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10399109);
            return;
        }
        if (material instanceof ImageDynamicEffectFilter) {
            ImageDynamicEffectFilter effectFilter = (ImageDynamicEffectFilter) material;
            String materialName = effectFilter.getEffectVideoPath();
            BaseTextureSource baseDecoder = decoders.get(materialName);
            if (baseDecoder instanceof VideoAsyncDecoder) {
                VideoAsyncDecoder decoder = (VideoAsyncDecoder) baseDecoder;
                decoder.cancel();
            }
        }
    }

    /**
     * Releases all decoders and resets the renderer but leaves currentMaterial set, so a later
     * resume can rebuild from it.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9051593)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9051593);
            return;
        }
        releaseDecoders();
        renderer.reset();
    }

    public void releaseDecoders() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11101118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11101118);
            return;
        }
        // The explicit Iterator lets each segment be removed while walking the list without a
        // ConcurrentModificationException.
        Iterator<EffectSegment> iterator = segments.iterator();
        while (iterator.hasNext()) {
            EffectSegment segment = iterator.next();
            String materialName = segment.getName();
            BaseTextureSource baser = decoders.get(materialName);
            if (baser != null) {
                baser.release();
                decoders.remove(materialName);
            }
            // The segment is dropped even when no decoder was stored under its name.
            iterator.remove();
        }
        // Clears the renderer's segment references so it keeps none of the segments just removed
        // from the list.
        renderer.clearSegments();
    }

    public void removeMaterial(GlFilterBase material, int scaleWidth, int scaleHeight) {
        Object[] objArr = {material, new Integer(scaleWidth), new Integer(scaleHeight)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15683133)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15683133);
            return;
        }
        // Clears currentMaterial only when the same object reference is passed; removing a
        // different material leaves it set.
        if (currentMaterial == material) {
            currentMaterial = null;
        }
        if (material instanceof ImageDynamicEffectFilter) {
            ImageDynamicEffectFilter effectFilter = (ImageDynamicEffectFilter) material;
            String materialName = effectFilter.getEffectVideoPath();
            for (int i = 0; i < segments.size(); i++) {
                EffectSegment segment = segments.get(i);
                if (segment.getName().equals(materialName)) {
                    // Only the first segment with a matching name is removed, and breaking right
                    // after the removal keeps the index loop from skipping or overrunning
                    // elements.
                    segments.remove(segment);
                    renderer.removeSegment(segment);
                    break;
                }
            }
            if (decoders.containsKey(materialName)) {
                BaseTextureSource baser = decoders.get(materialName);
                if (baser != null) {
                    baser.release();
                    decoders.remove(materialName);
                }
            }
        } else {
            renderer.removeFilter(material, scaleWidth, scaleHeight);
        }
    }

    /**
     * Returns -1 without decoding when fboTextureId is -1. Otherwise, for each segment with a
     * positive duration, it renders decoded textures while needsDecode(timeUs) holds, rewinds
     * looping segments, and returns the renderer's result for this time and texture.
     */
    public int renderFrame(long timeUs, int fboTextureId, int scaleWidth, int scaleHeight) {
        Object[] objArr = {new Long(timeUs), new Integer(fboTextureId), new Integer(scaleWidth), new Integer(scaleHeight)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13004781)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13004781);
        }
        if (fboTextureId == -1) {
            return -1;
        }
        for (EffectSegment effectSegment : segments) {
            if (decoders != null && segments.size() > 0 && effectSegment.getDurationUs() > 0) {
                // The loop ends when needsDecode turns false, when no decoder is stored under the
                // segment name, or when the decoder's released2 flag is set.
                while (effectSegment.needsDecode(timeUs)) {
                    BaseTextureSource decoder = decoders.get(effectSegment.getName());
                    if (decoder == null) {
                        break;
                    }
                    VideoAsyncDecoder videoAsyncDecoder = (VideoAsyncDecoder) decoder;
                    if (videoAsyncDecoder.released2) {
                        break;
                    }
                    try {
                        decoder.renderTexture();
                    } catch (Exception e) {
                        // A rendering failure cancels and releases the decoder and logs its
                        // released2 flag with the stack trace; the loop condition is then checked
                        // again.
                        videoAsyncDecoder.cancel();
                        decoder.release();
                        Logger16.getInstance().e(EffectDecoderManager.class, " decoder status is " + videoAsyncDecoder.released2 + " , render:  exception is " + ThrowableUtils.getStackTraceString(e));
                    }
                }
                // When the segment reports it should loop, the decoder timestamp is set to
                // normalizeTime(timeUs) and the segment state is reset so decoding starts over.
                if (effectSegment.shouldLoop()) {
                    decoders.get(effectSegment.getName()).setTimestamp(effectSegment.normalizeTime(timeUs));
                    effectSegment.reset();
                }
            }
        }
        return renderer.render(timeUs, fboTextureId, scaleWidth, scaleHeight);
    }

    /**
     * Kept so resume can apply it again after renderer.reset().
     */
    public VideoTrackSegmentRenderer track1Renderer;

    public void setPipelineConfig(VideoTrackSegmentRenderer track1Renderer) {
        Object[] objArr = {track1Renderer};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4615101)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4615101);
            return;
        }
        this.track1Renderer = track1Renderer;
        renderer.setPipelineConfig(track1Renderer);
    }

    /**
     * Stored so onRenderInfo can apply it again to a segment that reports its info later.
     */
    public int mirrorMode;

    public void setMirrorMode(int mode) {
        Object[] objArr = {new Integer(mode)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10881771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10881771);
            return;
        }
        mirrorMode = mode;
        // Applies the mode to every current segment; null entries are skipped.
        for (EffectSegment segment : segments) {
            if (segment != null) {
                segment.setMirrorMode(mode);
            }
        }
    }


    /**
     * Stored so onRenderInfo can apply it again to a segment that reports its info later.
     */
    public int rotation;

    public void setRotation(int rotation) {
        Object[] objArr = {new Integer(rotation)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2774506)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2774506);
            return;
        }
        this.rotation = rotation;
        for (EffectSegment segment : segments) {
            if (segment != null) {
                segment.setRotation(rotation);
            }
        }
    }

    @Override
    public void onParseEnd(String segmentId) {
        Object[] objArr = {segmentId};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9647909)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9647909);
            return;
        }
        // Marks only the first segment whose name equals segmentId as ended; an unknown id is
        // ignored.
        for (BaseTrackSegment segment : segments) {
            if (segment.getName().equals(segmentId)) {
                segment.markEnded();
                break;
            }
        }
    }

    @Override
    public void onRenderInfo(String segmentId, int width, int height, int orientation, int fps, long duration, long pts) {
        Object[] objArr = {segmentId, new Integer(width), new Integer(height), new Integer(orientation), new Integer(fps), new Long(duration), new Long(pts)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2996437)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2996437);
            return;
        }
        Logger16.getInstance().i(TrackRenderer.class, "onRenderInfo", "init Segment :" + segmentId + " : frame size = " + width + " - " + height + " : direction = " + orientation + " : frameRate = " + fps + " : offsetPts = " + pts);
        for (EffectSegment segment : segments) {
            if (segment.getName().equals(segmentId)) {
                // The segment takes its size, orientation and frame rate from the decoder, its
                // start time from pts and its end time from duration.
                segment.setDimensions(width, height, orientation, fps);
                segment.setStartTimeUs(pts);
                segment.setEndTimeUs(duration);
                // Reapplies the stored rotation and mirror mode to every segment, so a segment
                // whose info arrives after setRotation or setMirrorMode still receives them.
                setRotation(rotation);
                setMirrorMode(mirrorMode);
                break;
            }
        }
    }

    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 41342)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 41342);
            return;
        }
        renderer.pause();
    }

    @Override
    public void onFormatChanged(String id, MediaFormat mediaFormat) {
    }

    @Override
    public void doRender(String id, int type, long tickTimeMs) {
        Object[] objArr = {id, new Integer(type), new Long(tickTimeMs)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14148492)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14148492);
            return;
        }
        // The type argument is stored as the segment's frame index, and tickTimeMs as its time.
        updateSegmentState(id, type, tickTimeMs);
    }

    public float[] getTransformMatrix() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 450171)) {
            return (float[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 450171);
        }
        return renderer.getTransformMatrix();
    }

    public void setViewSize(int width, int height) {
        Object[] objArr = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = EffectDecoderManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15647666)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15647666);
            return;
        }
        renderer.setViewSize(width, height);
    }
}
