package unnamed;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;


/**
 * Size, rotation and length of a video, read from its track format or its file.
 */
public class RotationUtils {

    /** What getMediaInfo reads from a file: the size as shown (turned by the rotation) and the length in ms. */
    public static class MediaInfo {
        private final int width;
        private final int height;
        private final int rotation;
        private final int duration;

        public MediaInfo(int width, int height, int rotation, int duration) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.duration = duration;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }

        public int getDuration() {
            return duration;
        }
    }

    /**
     * Width and height of a video track format, index 0 and 1. The crop rectangle, when the format
     * has one, is the picture's real size.
     */
    public static int[] getVideoSize(MediaFormat format) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
            width = format.getInteger("crop-right") + 1 - format.getInteger("crop-left");
        }
        if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
            height = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top");
        }
        return new int[]{width, height};
    }

    /** Width and height stored in a video file (before rotation); 0 and 0 when it can't be read. */
    public static int[] getVideoSize(Context context, String path) {
        MediaMetadataRetriever retriever = open(context, path);
        if (retriever == null) {
            return new int[]{0, 0};
        }
        try {
            return new int[]{
                    parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))};
        } finally {
            release(retriever);
        }
    }

    /** The rotation in degrees recorded in a video file; 0 when it can't be read. */
    public static int getRotation(Context context, String path) {
        MediaMetadataRetriever retriever = open(context, path);
        if (retriever == null) {
            return 0;
        }
        try {
            return parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } finally {
            release(retriever);
        }
    }

    public static MediaInfo getMediaInfo(Context context, String path) {
        MediaMetadataRetriever retriever = open(context, path);
        if (retriever == null) {
            return new MediaInfo(0, 0, 0, 0);
        }
        try {
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            int duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            if (rotation == 90 || rotation == 270) {
                return new MediaInfo(height, width, rotation, duration);
            }
            return new MediaInfo(width, height, rotation, duration);
        } finally {
            release(retriever);
        }
    }

    private static MediaMetadataRetriever open(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (URLUtil.isContentUrl(path) && context != null) {
                retriever.setDataSource(context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            return retriever;
        } catch (RuntimeException e) {
            release(retriever);
            return null;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
