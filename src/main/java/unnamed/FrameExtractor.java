package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Takes single frames out of a recorded video file.
 */
public class FrameExtractor {

    /** The frame nearest to timeMs (milliseconds from the start), or null if it can't be read. */
    public static Bitmap extractFrame(String videoPath, long timeMs) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(Math.max(0, timeMs) * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            VideoLogger.logWarning("FrameExtractor", "extractFrame failed: " + e.getMessage());
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The first frame. */
    public static Bitmap extractFrame(String videoPath) {
        return extractFrame(videoPath, 0L);
    }

    /** The frame at timeMs wrapped for display, or null if none could be read. */
    public static FrameBitmap extract(String videoPath, int timeMs) {
        Bitmap bitmap = extractFrame(videoPath, (long) timeMs);
        return bitmap == null ? null : new FrameBitmap(bitmap);
    }
}
