package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;

/**
 * Finds the first video and the first audio track of a media file.
 */
public class MediaTrackUtils {

    /** The tracks found; an index is -1 and its format null when the file has no such track. */
    public static class TrackInfo {
        public int videoTrackIndex = -1;
        public MediaFormat videoTrackFormat;
        public int audioTrackIndex = -1;
        public MediaFormat audioTrackFormat;
    }

    public static TrackInfo getTrackInfo(MediaExtractor extractor) {
        TrackInfo info = new TrackInfo();
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null) {
                continue;
            }
            if (info.videoTrackIndex < 0 && mime.startsWith("video/")) {
                info.videoTrackIndex = i;
                info.videoTrackFormat = format;
            } else if (info.audioTrackIndex < 0 && mime.startsWith("audio/")) {
                info.audioTrackIndex = i;
                info.audioTrackFormat = format;
            }
            if (info.videoTrackIndex >= 0 && info.audioTrackIndex >= 0) {
                break;
            }
        }
        return info;
    }
}
