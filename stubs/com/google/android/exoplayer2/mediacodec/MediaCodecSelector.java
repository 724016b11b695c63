/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.mediacodec;

/** Chooses the decoder for a format. */
public interface MediaCodecSelector {

    /** The first decoder the platform lists. */
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
        @Override
        public MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder)
                throws MediaCodecUtil.DecoderQueryException {
            return MediaCodecUtil.getDecoderInfo(mimeType, requiresSecureDecoder);
        }

        @Override
        public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
            return MediaCodecUtil.getPassthroughDecoderInfo();
        }
    };

    MediaCodecInfo getDecoderInfo(String mimeType, boolean requiresSecureDecoder) throws MediaCodecUtil.DecoderQueryException;

    MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException;
}
