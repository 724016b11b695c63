/*
 * Reads a video file's duration, rotation or width and height through MediaMetadataRetriever. Each
 * method opens the path, reads one or two metadata strings and parses them as ints. Any failure
 * along the way, including a missing key, whose null parseInt turns into a NumberFormatException,
 * is rethrown as an IOException. A finally block releases the retriever, and an error during that
 * release is only logged.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.util.Size;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

/**
 * Description :视频信息的获取
 */
public class VideoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1661432289760685044L);
    }

    /**
     * 获得视频时长
     */
    public static int getDuration(String videoPath) throws IOException {
        if (PatchProxy.isSupport(new Object[]{videoPath}, null, changeQuickRedirect, 1507954)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{videoPath}, null, changeQuickRedirect, 1507954);
        }

        // Declared outside the try so the finally block can see it; it stays null if the
        // constructor throws, and release is then skipped.
        MediaMetadataRetriever mediaMetadataRetriever = null;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // The duration key is in milliseconds; for example, "12345" becomes 12345. A value
            // past the int range makes parseInt throw, which surfaces as an IOException.
            String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Integer.parseInt(duration);
        } catch (Throwable t) {
            throw new IOException(t);
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // A release failure is logged, not thrown, so it cannot replace the returned
                    // value or the IOException already on its way out.
                    mediaMetadataRetriever.release();
                } catch (Throwable t) {
                    Logger20.log("ElsaClipper_", "VideoUtils", "【getDuration】emediaMetadataRetriever failed to release");
                }
            }
        }

    }

    /**
     * 获得视频的角度
     */
    public static int getRotate(String videoPath) throws IOException {
        if (PatchProxy.isSupport(new Object[]{videoPath}, null, changeQuickRedirect, 7142897)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{videoPath}, null, changeQuickRedirect, 7142897);
        }

        MediaMetadataRetriever mediaMetadataRetriever = null;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // Rotation is read in degrees; for example, "90" becomes 90.
            String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Boxed here and unboxed again at return; the int value is unchanged.
            Integer integer = Integer.parseInt(rotation);
            mediaMetadataRetriever.release();
            return integer;
        } catch (Throwable t) {
            throw new IOException(t);
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable t) {
                    // Same logging as in getDuration; the method's result or exception is
                    // unaffected.
                    Logger20.log("ElsaClipper_", "VideoUtils", "【getRotate】mediaMetadataRetriever failed to release");
                }
            }
        }
    }

    /**
     * 获得视频的尺寸
     */

    public static Size getSize(String videoPath) throws IOException {

        if (PatchProxy.isSupport(new Object[]{videoPath}, null, changeQuickRedirect, 5364114)) {
            return (Size) PatchProxy.accessDispatch(new Object[]{videoPath}, null, changeQuickRedirect, 5364114);
        }


        MediaMetadataRetriever mediaMetadataRetriever = null;

        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // Width and height are both read before either is parsed; if either key is missing,
            // its null string fails in parseInt below.
            String widthString =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightString =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            // For "1920" and "1080", the method returns Size(1920, 1080). The values are stored as
            // read and do not take the rotation into account.
            int videoWidth = Integer.parseInt(widthString);
            int videoHeight = Integer.parseInt(heightString);
            mediaMetadataRetriever.release();

            return new Size(videoWidth, videoHeight);
        } catch (Throwable t) {
            throw new IOException(t);
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Throwable t) {
                    // Release failures are only logged here as well, so the Size or the
                    // IOException reaches the caller unchanged.
                    Logger20.log("ElsaClipper_", "VideoUtils", "【getSiz】emediaMetadataRetriever failed to release");
                }
            }
        }


    }
}
