/*
 * Extends TemplateModel so that each track-segment getter returns one list per track kind that
 * this object keeps for reuse. Each getter creates its list on first use, clears it, copies in the
 * superclass's current result, and returns that same list. Callers therefore always receive the
 * same instance, and its contents are replaced on every call. The audio, audio-overlay, video and
 * video-overlay getters do the clear-and-refill while holding a lock on the list. The effect,
 * sticker and texture-effect getters do it without a lock.
 */
package unnamed;

import com.dianping.video.template.model.TemplateMaterial;
import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.dianping.video.template.model.tracksegment.StickerTrackSegment;
import com.dianping.video.template.model.tracksegment.TextureEffectTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CachedTemplateModel extends TemplateModel {


    /**
     * Each list holds the most recent copy made by its getter and stays null until that getter
     * first runs.
     */
    public ArrayList<AudioTrackSegment> audioOverlayTracks;
    public ArrayList<AudioTrackSegment> audioTracks;
    public ArrayList<EffectTrackSegment> effectTracks;
    public ArrayList<StickerTrackSegment> stickerTracks;
    public ArrayList<TextureEffectTrackSegment> textureEffectTracks;
    public ArrayList<VideoTrackSegment> videoOverlayTracks;
    public ArrayList<VideoTrackSegment> videoTracks;
    public Map<String, TemplateMaterial> materials;

    @Override
    public List<AudioTrackSegment> getAudioOverlayTrackSegments() {
        if (audioOverlayTracks == null) {
            audioOverlayTracks = new ArrayList<>();
        }

        // Holding the list's lock makes clear and addAll one step for other code that locks the
        // same list, so such code never sees the list empty or half filled.
        synchronized (audioOverlayTracks) {
            audioOverlayTracks.clear();
            List<AudioTrackSegment> list = super.getAudioOverlayTrackSegments();
            // addAll throws NullPointerException if the superclass returns null.
            audioOverlayTracks.addAll(list);
        }
        // This is the cached list itself, so a later call to this getter clears and refills the
        // list any earlier caller still holds.
        return audioOverlayTracks;
    }

    @Override
    public List<AudioTrackSegment> getAudioTrackSegments() {
        if (audioTracks == null) {
            audioTracks = new ArrayList<>();
        }

        synchronized (audioTracks) {
            audioTracks.clear();
            List<AudioTrackSegment> list = super.getAudioTrackSegments();
            audioTracks.addAll(list);
        }
        return audioTracks;

    }

    @Override
    public List<EffectTrackSegment> getEffectTrackSegments() {
        if (effectTracks == null) {
            effectTracks = new ArrayList<>();
        }
        // Unlike the audio and video getters, this clear-and-refill takes no lock.
        effectTracks.clear();
        List<EffectTrackSegment> list = super.getEffectTrackSegments();
        effectTracks.addAll(list);
        return effectTracks;
    }

    @Override
    public List<StickerTrackSegment> getStickerTrackSegments() {
        if (stickerTracks == null) {
            stickerTracks = new ArrayList<>();
        }
        stickerTracks.clear();
        List<StickerTrackSegment> list = super.getStickerTrackSegments();
        stickerTracks.addAll(list);
        return stickerTracks;
    }

    @Override
    public List<TextureEffectTrackSegment> getTextureEffectTrackSegment() {
        if (textureEffectTracks == null) {
            textureEffectTracks = new ArrayList<>();
        }
        textureEffectTracks.clear();
        List<TextureEffectTrackSegment> list = super.getTextureEffectTrackSegment();
        textureEffectTracks.addAll(list);
        return textureEffectTracks;
    }

    @Override
    public List<VideoTrackSegment> getVideoOverlayTrackSegments() {
        if (videoOverlayTracks == null) {
            videoOverlayTracks = new ArrayList<>();
        }
        synchronized (videoOverlayTracks) {
            videoOverlayTracks.clear();
            List<VideoTrackSegment> list = super.getVideoOverlayTrackSegments();
            videoOverlayTracks.addAll(list);
        }
        return videoOverlayTracks;
    }

    @Override
    public List<VideoTrackSegment> getVideoTrackSegments() {
        if (videoTracks == null) {
            videoTracks = new ArrayList<>();
        }
        synchronized (videoTracks) {
            videoTracks.clear();
            List<VideoTrackSegment> list = super.getVideoTrackSegments();
            videoTracks.addAll(list);
        }
        return videoTracks;
    }

}
