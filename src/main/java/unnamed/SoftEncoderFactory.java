/*
 * Static factory entry points for a video encoder chosen by Android version and encoder id, an
 * audio encoder built from an audio config, and a texture source built from a video track segment.
 * As shown, each returns null for any input.
 */
package unnamed;

import com.dianping.video.model.AudioConfigInfo;
import com.dianping.video.template.model.tracksegment.VideoTrackSegment;
import com.meituan.robust.ChangeQuickRedirect;

public class SoftEncoderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4450035740520337551L);
    }

    public static VideoEncoder create(String androidVersion, String encoderId) {
        return null;
    }

    public static AudioEncoder2 createAudioEncoder(AudioConfigInfo audioConfigInfo) {
        return null;
    }

    public static BaseTextureSource createTextureSource(VideoTrackSegment videoTrackSegment) {
        return null;
    }
}
