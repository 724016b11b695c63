/*
 * Builds an H.264 MediaFormat that scales a video's longer side down to 960 pixels while keeping
 * its aspect ratio, or returns null when no scaling is needed. Bitrate, colour format, frame rate
 * and key-frame interval are fixed values.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoFormatFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6807771874936219373L);
    }

    @TargetApi(16)
    public static MediaFormat createVideoFormat(int width, int height) {
        int outWidth = 960;
        ChangeQuickRedirect changeQuickRedirect = VideoFormatFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, null, changeQuickRedirect, 13406933)) {
            return (MediaFormat) PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, null, changeQuickRedirect, 13406933);
        }
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        // A longer side of 960 or less means no downscale, and the caller gets null rather than a
        // format.
        if (max <= 960) {
            return null;
        }
        // Integer division truncates. For 1920x1080 the height is 1080*960/1920 = 540, giving
        // 960x540. For portrait 1080x1920 the swap below gives 540x960.
        int outHeight = (min * 960) / max;
        if (width < height) {
            outWidth = outHeight;
            outHeight = 960;
        }
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat("video/avc", outWidth, outHeight);
        createVideoFormat.setInteger("bitrate", 1300000);
        createVideoFormat.setInteger("color-format", 2130708361);
        createVideoFormat.setInteger("frame-rate", 24);
        createVideoFormat.setInteger("i-frame-interval", 30);
        return createVideoFormat;
    }
}
