/*
 * Picks an audio decoder implementation from a type string and passes the buffer length, channel
 * count and bit depth unchanged to the chosen constructor.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioDecoderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2607147334265165604L);
    }

    public static AudioDecoder createDecoder(String decoderType, int bufferByteLength, int channelCount, int sampleBitDepth) {
        if (PatchProxy.isSupport(new Object[]{decoderType, new Integer(bufferByteLength), new Integer(channelCount), new Integer(sampleBitDepth)}, null, changeQuickRedirect, 10884383)) {
            return (AudioDecoder) PatchProxy.accessDispatch(new Object[]{decoderType, new Integer(bufferByteLength), new Integer(channelCount), new Integer(sampleBitDepth)}, null, changeQuickRedirect, 10884383);
        }
        // Matching ignores case, so "AAC" and "aac" both give an AacDecoder. Calling
        // equalsIgnoreCase on the literal means a null decoderType falls through instead of
        // throwing.
        if ("aac".equalsIgnoreCase(decoderType)) {
            return new AacDecoder(bufferByteLength, channelCount, sampleBitDepth);
        } else if ("wav".equalsIgnoreCase(decoderType)) {
            return new WavDecoder(bufferByteLength, channelCount, sampleBitDepth);
        } else {
            // Any other value, including null or an empty string, yields a PcmDecoder, so an
            // unknown type never raises an error here.
            return new PcmDecoder(bufferByteLength, channelCount, sampleBitDepth);
        }
    }
}
