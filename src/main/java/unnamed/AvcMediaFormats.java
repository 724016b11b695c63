/*
 * Builds H.264 ("video/avc") MediaFormat objects for an encoder, either scaled so the longer side
 * is at most 640 or 960 pixels, or at the caller's size with a chosen bitrate. Each builder
 * creates the format and then calls applyDefaultSettings, which sets bitrate, Surface color input,
 * frame rate and key frame interval. createFormatWithBitrate sets its bitrate after that call, so
 * the order matters. Every method first offers the call to the PatchProxy redirect and returns
 * early when the redirect takes it.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AvcMediaFormats {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7008179881759964453L);
    }

    public static MediaFormat createScaledFormat640(int width, int height) {
        ChangeQuickRedirect changeQuickRedirect = AvcMediaFormats.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{width, height}, null, changeQuickRedirect, 10399571)) {
            return (MediaFormat) PatchProxy.accessDispatch(new Object[]{width, height}, null, changeQuickRedirect, 10399571);
        }
        int largestSide = Math.max(width, height);
        int minSide = Math.min(width, height);
        // A long side of 640 or less leaves the size unchanged, odd dimensions included.
        if (largestSide > 640) {
            // 长边缩放到640，短边等比缩放并保持偶数
            int min64 = minSide * 640 / largestSide;
            // Integer division truncates first. For example, 1280x722 gives 722*640/1280 = 361,
            // which is odd, so it drops to 360 and the result is 640x360.
            if (min64 % 2 != 0) {
                min64 -= 1;
            }
            // A square input takes the landscape branch, so 800x800 becomes 640x640.
            if (width >= height) {
                width = 640;
                height = min64;
            } else {
                width = min64;
                height = 640;
            }
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        applyDefaultSettings(format);
        return format;
    }

    public static MediaFormat createScaledFormat960(int width, int height) {
        ChangeQuickRedirect changeQuickRedirect = AvcMediaFormats.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{width, height}, null, changeQuickRedirect, 2118292)) {
            return (MediaFormat) PatchProxy.accessDispatch(new Object[]{width, height}, null, changeQuickRedirect, 2118292);
        }
        int largestSide = Math.max(width, height);
        int minSide = Math.min(width, height);
        if (largestSide > 960) {
            // 长边缩放到960，短边等比缩放并保持偶数
            int min64 = minSide * 960 / largestSide;
            // For example, 1920x1080 gives 1080*960/1920 = 540, which is already even, so the
            // result is 960x540.
            if (min64 % 2 != 0) {
                min64 -= 1;
            }
            if (width >= height) {
                width = 960;
                height = min64;
            } else {
                width = min64;
                height = 960;
            }
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        applyDefaultSettings(format);
        return format;
    }

    public static MediaFormat createFormatWithBitrate(int width, int height, int bitrate) {
        ChangeQuickRedirect changeQuickRedirect = AvcMediaFormats.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{width, height, bitrate}, null, changeQuickRedirect, 9316458)) {
            return (MediaFormat) PatchProxy.accessDispatch(new Object[]{width, height, bitrate}, null, changeQuickRedirect, 9316458);
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        applyDefaultSettings(format);
        // A zero or negative bitrate falls back to 3584000 bps, the same value
        // applyDefaultSettings writes.
        if (bitrate <= 0) {
            bitrate = 3584000;
        }
        // This must stay after applyDefaultSettings, which would otherwise overwrite it with the
        // default.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        return format;
    }

    public static void applyDefaultSettings(MediaFormat format) {
        ChangeQuickRedirect changeQuickRedirect = AvcMediaFormats.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{format}, null, changeQuickRedirect, 4518887)) {
            PatchProxy.accessDispatch(new Object[]{format}, null, changeQuickRedirect, 4518887);
            return;
        }

        // KEY_BIT_RATE的单位是bps
        format.setInteger(MediaFormat.KEY_BIT_RATE, 3584000);

        // Surface color format means the encoder takes its frames from an input Surface rather
        // than from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);

        // The interval is in seconds, so at 30 fps this asks for a key frame about every 30
        // frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    }
}
