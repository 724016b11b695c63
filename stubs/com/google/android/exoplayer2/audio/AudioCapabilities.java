/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.audio;

import android.content.Context;

/** What audio the device can output without decoding. */
public final class AudioCapabilities {

    public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities(new int[] {2}, 2);

    private final int[] supportedEncodings;
    private final int maxChannelCount;

    public AudioCapabilities(int[] supportedEncodings, int maxChannelCount) {
        this.supportedEncodings = supportedEncodings != null ? supportedEncodings.clone() : new int[0];
        this.maxChannelCount = maxChannelCount;
    }

    /** PCM only (encoding 2, stereo), as on a device without passthrough outputs. */
    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT_AUDIO_CAPABILITIES;
    }

    public boolean supportsEncoding(int encoding) {
        for (int e : supportedEncodings) {
            if (e == encoding) {
                return true;
            }
        }
        return false;
    }

    public int getMaxChannelCount() {
        return maxChannelCount;
    }
}
