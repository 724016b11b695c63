/*
 * Builds one output frame of a video timeline and returns it as an int handle that each stage
 * takes and replaces, starting from -1. renderAt runs its stages in this order: main-track
 * segments blended with transitions, texture effects, post effects, overlay segments composed on
 * top, then the filter chain. The transition composer, texture effect renderer and filter chain
 * are built lazily on first need. release frees them and nulls them, so a later renderAt rebuilds
 * them. The setters for filters, texture segments and bitmap loader take effect for a lazy stage
 * only if called before that stage is built.
 */
package unnamed;

import com.dianping.video.template.model.tracksegment.TextureEffectTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimelineRenderer {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    /**
     * The canvas size is passed unchanged to every segment, effect and lazily built stage.
     */
    public int canvasWidth;
    public int canvasHeight;

    /**
     * Post effects run in insertion order after the texture-effect stage.
     */
    public ArrayList<EffectSegment> postEffects;

    /**
     * Kept ascending by getTargetTimeStart through insertMainSegment. renderAt relies on this
     * order to pair each segment with its predecessor for transitions.
     */
    public ArrayList<VideoTrackSegmentRenderer> mainSegments;
    /**
     * Overlays in insertion order, each composed over the result once it has started.
     */
    public ArrayList<VideoTrackSegmentRenderer> overlaySegments;
    public TextureEffectRenderer textureEffect;

    public TransitionRenderer overlayComposer;

    public List<TextureEffectTrackSegment> textureSegments;
    public ArrayList<StickerInfo> filters;
    public StickerRenderer filterChain;
    /**
     * Handed to the filter chain in ensureFilterChain and not read anywhere else.
     */
    public TextureBitmapLoader transitionConfig;

    static {
        com.meituan.android.paladin.a.c(524991195754742745L);
        TAG = TimelineRenderer.class.getSimpleName();
    }

    /**
     * Only the sizes and the three lists are set here. The lazy stages and their inputs stay null
     * until the setters or renderAt fill them.
     */
    public TimelineRenderer(int i, int i2) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4818255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4818255);
            return;
        }
        this.canvasWidth = i;
        this.canvasHeight = i2;
        this.postEffects = new ArrayList<>();
        this.mainSegments = new ArrayList<>();
        this.overlaySegments = new ArrayList<>();
    }

    private void initOverlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14735364)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14735364);
        } else if (this.overlayComposer == null) {
            // Built once and reused until release, so init runs only when a new composer is
            // created.
            this.overlayComposer = new TransitionRenderer(this.canvasWidth, this.canvasHeight);
            this.overlayComposer.init();
        }
    }

    private void ensureFilterChain() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14069421)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14069421);
            return;
        }
        if (this.filterChain == null) {
            // Captures the current filters and transitionConfig. Later setFilters or
            // setTransitionConfig calls are not passed to a chain that is already built.
            this.filterChain = new StickerRenderer(this.filters, this.canvasWidth, this.canvasHeight);
            this.filterChain.setBitmapLoader(this.transitionConfig);
            this.filterChain.initFilter();
        }
    }

    private void ensureTextureEffect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2500221)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2500221);
        } else if (this.textureEffect == null) {
            // Captures textureSegments at this moment, and a later setTextureSegments does not
            // reach the built renderer.
            this.textureEffect = new TextureEffectRenderer(this.textureSegments, this.canvasWidth, this.canvasHeight);
            this.textureEffect.loadShaders();
        }
    }

    public void setTransitionConfig(TextureBitmapLoader textureBitmapLoader) {
        this.transitionConfig = textureBitmapLoader;
    }

    public void setFilters(ArrayList<StickerInfo> arrayList) {
        this.filters = arrayList;
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5133315)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5133315);
            return;
        }
        // Releases every segment and effect and empties the lists, which remain usable. It then
        // releases and nulls each lazy stage so the next renderAt rebuilds it.
        Iterator it = this.mainSegments.iterator();
        while (it.hasNext()) {
            ((VideoTrackSegmentRenderer) it.next()).release();
        }
        this.mainSegments.clear();
        Iterator it2 = this.overlaySegments.iterator();
        while (it2.hasNext()) {
            ((VideoTrackSegmentRenderer) it2.next()).release();
        }
        Iterator it3 = this.postEffects.iterator();
        while (it3.hasNext()) {
            ((EffectSegment) it3.next()).release();
        }
        this.overlaySegments.clear();
        this.postEffects.clear();
        if (this.overlayComposer != null) {
            this.overlayComposer.release();
            this.overlayComposer = null;
        }
        if (this.filterChain != null) {
            this.filterChain.releaseFilter();
            this.filterChain = null;
        }
        if (this.textureEffect != null) {
            this.textureEffect.release();
            this.textureEffect = null;
        }
    }

    public void addPostEffect(EffectSegment effectSegment) {
        Object[] objArr = {effectSegment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15392571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15392571);
        } else {
            this.postEffects.add(effectSegment);
        }
    }

    public void removePostEffect(String effectId) {
        Object[] objArr = {effectId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4092194)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4092194);
            return;
        }
        // Removes and releases only the first effect whose id matches. getId must be non-null,
        // because equals is called on it.
        for (int i = 0; i < this.postEffects.size(); i++) {
            if (this.postEffects.get(i).getId().equals(effectId)) {
                this.postEffects.remove(i).release();
                return;
            }
        }
    }

    public void setTextureSegments(List<TextureEffectTrackSegment> textureList) {
        this.textureSegments = textureList;
    }

    public void insertMainSegment(VideoTrackSegmentRenderer renderer) {
        Object[] objArr = {renderer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13791643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13791643);
            return;
        }
        // The renderer goes in front of the first segment with a strictly later start, so equal
        // starts keep their arrival order. Example: with starts [0, 500, 500], a new 200 lands at
        // index 1 and a new 500 lands at index 3.
        for (int i = 0; i < this.mainSegments.size(); i++) {
            if (renderer.getTrackSegment().getTargetTimeStart()
                    < this.mainSegments.get(i).getTrackSegment().getTargetTimeStart()) {
                this.mainSegments.add(i, renderer);
                return;
            }
        }
        // Reached when the list is empty or when no existing start is later than the new one.
        this.mainSegments.add(renderer);
    }

    public void addOverlaySegment(VideoTrackSegmentRenderer renderer) {
        Object[] objArr = {renderer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7944610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7944610);
        } else {
            this.overlaySegments.add(renderer);
        }
    }

    public void removeSegment(VideoTrackSegmentRenderer renderer) {
        Object[] objArr = {renderer};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6709752)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6709752);
            return;
        }
        // The renderer is released whether or not either list holds it. It is removed from
        // overlaySegments only when mainSegments did not contain it.
        renderer.release();
        if (!this.mainSegments.remove(renderer)) {
            this.overlaySegments.remove(renderer);
        }
    }

    public int renderAt(long pts) {
        Object[] objArr = {new Long(pts)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1531032)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1531032)).intValue();
        }
        if (Logger9.isEnabled()) {
            Logger9.log(TAG, "render pts " + pts);
        }
        // -1 stands for no frame yet and is returned unchanged when no stage produces one.
        int i = -1;
        for (int i2 = 0; i2 < this.mainSegments.size(); i2++) {
            VideoTrackSegmentRenderer renderer = this.mainSegments.get(i2);
            VideoTrackSegmentRenderer previous = null;
            // Start times are scaled by 1000 before they are compared with pts, so a segment
            // starting at 2 becomes active once pts reaches 2000. Every started segment renders,
            // not just the latest, and each one replaces i.
            if (renderer.getTrackSegment().getTargetTimeStart() * 1000 <= pts) {
                if (i2 > 0) {
                    previous = this.mainSegments.get(i2 - 1);
                }
                // Each started segment renders at pts and the full canvas size.
                int renderFrame = renderer.renderFrame(pts, this.canvasWidth, this.canvasHeight);
                // With a predecessor, the predecessor's renderTransition blends the running result
                // with the new frame. Example: with segments starting at 0 and 3 and pts 3500,
                // segment 0 renders A and i becomes A. Segment 1 then renders B, and segment 0's
                // renderTransition(3500, A, B) becomes i.
                if (previous != null) {
                    i = previous.renderTransition(pts, i, renderFrame, this.canvasWidth, this.canvasHeight);
                } else {
                    i = renderFrame;
                }
            }
        }
        // Runs only when texture segments were supplied and the list is non-empty. drawFrame(pts)
        // is called before applyFilter transforms i.
        if (this.textureSegments != null && this.textureSegments.size() > 0) {
            ensureTextureEffect();
            this.textureEffect.drawFrame(pts);
            i = this.textureEffect.applyFilter(i);
        }
        if (this.postEffects != null && this.postEffects.size() > 0) {
            // Each post effect takes the previous output, and its return value feeds the next one.
            Iterator it = this.postEffects.iterator();
            while (it.hasNext()) {
                i = ((EffectSegment) it.next()).render(i, this.canvasWidth, this.canvasHeight);
            }
        }
        Iterator it2 = this.overlaySegments.iterator();
        while (it2.hasNext()) {
            VideoTrackSegmentRenderer renderer2 = (VideoTrackSegmentRenderer) it2.next();
            // Overlays that have not started yet are skipped. Each started overlay is rendered at
            // pts and composed over i, and the composer is built on first use.
            if (renderer2.getTrackSegment().getTargetTimeStart() * 1000 > pts) {
                continue;
            } else {
                initOverlay();
                i = this.overlayComposer.compose(i, renderer2.renderFrame(pts, this.canvasWidth, this.canvasHeight));
            }
        }
        // Runs whenever setFilters supplied a non-null list, even an empty one. Its output is the
        // value renderAt returns.
        if (this.filters != null) {
            ensureFilterChain();
            this.filterChain.drawFrame(pts);
            i = this.filterChain.renderTexture(i);
        }
        return i;
    }
}
