package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Names of the device's codecs for a MIME type, in the order the system lists them.
 */
public class CodecListUtils {

    /** Encoders when isEncoder, else decoders; empty when none handles the type or the list can't be read. */
    public static List<String> getCodecNames(String mime, boolean isEncoder) {
        List<String> names = new ArrayList<>();
        if (mime == null) {
            return names;
        }
        MediaCodecInfo[] infos;
        try {
            infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        } catch (RuntimeException e) {
            return names;
        }
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder() != isEncoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mime)) {
                    names.add(info.getName());
                    break;
                }
            }
        }
        return names;
    }
}
