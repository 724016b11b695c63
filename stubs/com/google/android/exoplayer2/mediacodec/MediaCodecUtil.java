/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecList;

/** Looks decoders up in the platform's codec list. */
public final class MediaCodecUtil {

    /** The codec list could not be read. */
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }

    private static final String PASSTHROUGH_DECODER = "OMX.google.raw.decoder";

    private MediaCodecUtil() {
    }

    /** The first non-secure (or, if asked, secure) decoder of mimeType; null when there is none. */
    public static MediaCodecInfo getDecoderInfo(String mimeType, boolean secure) throws DecoderQueryException {
        try {
            for (android.media.MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        boolean isSecure = info.getName().endsWith(".secure");
                        if (isSecure == secure) {
                            return MediaCodecInfo.newInstance(info.getName(), mimeType, info.getCapabilitiesForType(type));
                        }
                    }
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw new DecoderQueryException(e);
        }
    }

    public static MediaCodecInfo getPassthroughDecoderInfo() throws DecoderQueryException {
        return MediaCodecInfo.newPassthroughInstance(PASSTHROUGH_DECODER);
    }
}
