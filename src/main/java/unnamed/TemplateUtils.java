/*
 * Checks that every media file a video template refers to can be read, and turns a frame size and
 * rate into byte and bitrate figures by integer maths. The quad array lists full-screen corner
 * coordinates.
 */
package unnamed;

import android.content.Context;

import com.dianping.video.template.model.TemplateModel;
import com.dianping.video.template.model.TemplateTrack;
import com.dianping.video.template.model.TemplateTrackSegment;
import com.dianping.video.template.model.tracksegment.AudioTrackSegment;
import com.dianping.video.template.model.tracksegment.EffectTrackSegment;
import com.dianping.video.template.model.tracksegment.StickerTrackSegment;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;

public class TemplateUtils {

    public static boolean enabled = false;
    /**
     * Four x,y corner pairs spanning -1 to 1, in the order a triangle strip uses to cover the
     * whole square.
     */
    public static final float[] QUAD_VERTICES = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};

    /**
     * Returns false at the first segment whose path cannot be read, and true once all are checked
     * or when there are no tracks.
     */
    public static boolean checkMediaPaths(Context context, TemplateModel templateModel, String tmpDir) {

        for (TemplateTrack track : templateModel.getTracks()) {
            // Null tracks are skipped; a null segment fails every instanceof test and is skipped
            // too, as are segment types not listed.
            if (track == null) {
                continue;
            }
            for (int segmentIndex = 0; segmentIndex < track.getSegmentSize(); segmentIndex++) {
                TemplateTrackSegment segment = track.getSegmentAtIndex(segmentIndex);
                if(segment instanceof VideoTrackSegment) {
                    VideoTrackSegment vSegment = (VideoTrackSegment) segment;
                    if(!VideoMediaUtils.canReadPath(context, vSegment.getVideoPath(), tmpDir)) {
                        return false;
                    }
                } else if(segment instanceof AudioTrackSegment) {
                    AudioTrackSegment aSegment = (AudioTrackSegment) segment;
                    if(!VideoMediaUtils.canReadPath(context, aSegment.getPath(), tmpDir)) {
                        return false;
                    }
                } else if(segment instanceof EffectTrackSegment) {
                    EffectTrackSegment eSegment = (EffectTrackSegment) segment;
                    if(!VideoMediaUtils.canReadPath(context, eSegment.getEffectVideoPath(), tmpDir)) {
                        return false;
                    }
                } else if(segment instanceof StickerTrackSegment) {
                    StickerTrackSegment sSegment = (StickerTrackSegment) segment;
                    if(!VideoMediaUtils.canReadPath(context, sSegment.getStickerInfo().path, tmpDir)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static int calcBytes(long width, long height, int fps) {

        // The product is done in long so it cannot overflow before the division, e.g. 1920 x 1080
        // x 30 = 62,208,000, divided by 1,000,000 gives 62.
        long tmpVal = width * height * (long)fps / 1000000L;
        return (int)tmpVal;
    }

    public static long calcBitrate(long width, long height, int fps) {

        // Each division truncates, e.g. 1920 x 1,000,000 / 1080 = 1,777,777, then / 30 = 59,259;
        // zero height or fps throws ArithmeticException.
        return width * 1000000L / height / (long)fps;
    }
}
