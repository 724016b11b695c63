/*
 * Queries the device codec list (MediaCodecList.ALL_CODECS) for codecs of one direction, encoder
 * or decoder, that list a given MIME type. It reports either the instance limit of the first match
 * or the largest resolution across all matches. Both methods are static, keep no state between
 * calls and rebuild the codec list on every call. Each first asks PatchProxy about its argument
 * array and numeric id; when isSupport is true, the dispatched value is returned and the body is
 * skipped.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Size;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 提供查找最大max instance和max resolution的解码器工具类
 */
public class CodecUtils {
    /**
     * Passed to PatchProxy at the top of each method to decide whether the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4764268199284309452L);
    }

    /**
     * 查找支持的最大instances
     * 
     * @param mimeType 视频类型 e.g. "video/avc"
     * @param isEncoder true for encoders, false for decoders
     * @return 最大实例数（-1表示未找到）
     */
    public static int getMaxInstances(String mimeType, boolean isEncoder) {
        // The boolean goes into the argument array boxed as a Byte, 1 for encoder and 0 for
        // decoder.
        Object[] os = {mimeType, new Byte(isEncoder ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CodecUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4554920)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4554920);
        }

        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        for (MediaCodecInfo codecInfo : codecInfos) {
            // Codecs of the other direction are skipped, so a decoder query never sees encoder
            // entries.
            if (isEncoder != codecInfo.isEncoder()) {
                continue;
            }

            for (String supportedType : codecInfo.getSupportedTypes()) {
                // MIME types compare case-insensitively, so "VIDEO/AVC" matches "video/avc".
                if (supportedType.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(supportedType);
                    if (capabilities != null) {
                        int maxInstances = 0;
                        // getMaxSupportedInstances exists only from API 23 (M); below that a
                        // matching codec yields 0, not -1.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            maxInstances = capabilities.getMaxSupportedInstances();
                        }
                        new StringBuilder().append("Max instances for ").append(mimeType).append(": ")
                                .append(maxInstances);
                        // Returns from the first matching codec that has capabilities; later
                        // codecs for the same type are never examined.
                        return maxInstances;
                    }
                }
            }
        }

        // Reached only when no codec of the requested direction lists the type with non-null
        // capabilities.
        return -1;
    }

    /**
     * Find the highest supported resolution
     * 
     * @param mimeType 视频类型 e.g. "video/avc"
     * @param isEncoder true for encoders, false for decoders
     * @return 最大分辨率（0x0表示未找到）
     */
    public static Size getMaxResolution(String mimeType, boolean isEncoder) {
        Object[] os = {mimeType, new Byte(isEncoder ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = CodecUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9593272)) {
            return (Size) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9593272);
        }

        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = codecList.getCodecInfos();

        // Starting at 0x0 lets any real size win the first comparison, and 0x0 is returned when
        // nothing matches or no match has video capabilities, as with an audio MIME type.
        Size bestResolution = new Size(0, 0);

        for (MediaCodecInfo codecInfo : codecInfos) {
            if (isEncoder != codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type);
                    if (capabilities != null) {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        if (videoCapabilities != null) {
                            // Get max supported resolution
                            int maxWidth = videoCapabilities.getSupportedWidths().getUpper();
                            int maxHeight = videoCapabilities.getSupportedHeights().getUpper();

                            Size currentMax = new Size(maxWidth, maxHeight);

                            // Keep the highest resolution
                            if (currentMax.getWidth() * currentMax.getHeight() >
                                    bestResolution.getWidth() * bestResolution.getHeight()) {
                                // Candidates are ranked by pixel area with a strict greater-than:
                                // 3840x2160 (8294400) replaces 1920x1080 (2073600), while an equal
                                // area keeps the codec seen first.
                                bestResolution = currentMax;
                            }
                        }
                    }
                }
            }
        }

        new StringBuilder().append("Max supported resolution for ").append(mimeType).append(": ").append(bestResolution);
        return bestResolution;
    }
}
