package unnamed;

import android.text.TextUtils;

import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

import java.util.List;

/**
 * Tells whether a template's audio or video has to be decoded and encoded again, or can be copied
 * from its one source video as it is (AudioTrackTranscoder / VideoTrackTranscoder).
 */
public class TemplateProcessEntrance {

    /**
     * False only when the template is one video played once at normal speed, whose own sound is
     * the one audio segment at full volume, with no audio laid over it.
     */
    public static boolean needProcessAudio(TemplateModel template) {
        VideoTrackSegment video = singleVideo(template);
        if (video == null || !isEmpty(template.getAudioOverlayTrackSegments())) {
            return true;
        }
        List<AudioTrackSegment> audio = template.getAudioTrackSegments();
        if (audio == null || audio.size() != 1) {
            return true;
        }
        AudioTrackSegment segment = audio.get(0);
        return segment == null
                || !TextUtils.equals(segment.getPath(), video.getVideoPath())
                || segment.isLoop()
                || segment.getVolume() != 1f
                || !isEmpty(segment.getExtraMaterialList());
    }

    /**
     * False only when the template is one video (no photo) at normal speed that fills the canvas,
     * with no effects, stickers or overlaid videos.
     */
    public static boolean needProcessVideo(TemplateModel template) {
        VideoTrackSegment video = singleVideo(template);
        if (video == null || video.isPhoto() || MediaExtractorUtils.hasEffects(template)
                || !isEmpty(template.getVideoOverlayTrackSegments())) {
            return true;
        }
        return video.getScaleWidth() != template.getCanvasWidth()
                || video.getScaleHeight() != template.getCanvasHeight()
                || !isEmpty(video.getStickerList());
    }

    /** The template's one video segment at normal speed, or null. */
    private static VideoTrackSegment singleVideo(TemplateModel template) {
        if (template == null) {
            return null;
        }
        List<VideoTrackSegment> videos = template.getVideoTrackSegments();
        if (videos == null || videos.size() != 1 || videos.get(0) == null) {
            return null;
        }
        VideoTrackSegment video = videos.get(0);
        return video.getSpeed() == 1f ? video : null;
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
