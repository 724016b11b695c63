/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.audio;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;

/** Plays audio decoded with the platform's codecs, chosen by a codec selector. */
public class MediaCodecAudioRenderer implements Renderer {

    /** C.TRACK_TYPE_AUDIO */
    public static final int TRACK_TYPE_AUDIO = 1;

    private final MediaCodecSelector mediaCodecSelector;
    private final AudioCapabilities audioCapabilities;
    private final AudioProcessor[] audioProcessors;

    public MediaCodecAudioRenderer(MediaCodecSelector mediaCodecSelector,
                                   DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   boolean playClearSamplesWithoutKeys, Handler eventHandler,
                                   AudioRendererEventListener eventListener, AudioCapabilities audioCapabilities,
                                   AudioProcessor... audioProcessors) {
        this.mediaCodecSelector = mediaCodecSelector;
        this.audioCapabilities = audioCapabilities;
        this.audioProcessors = audioProcessors;
    }

    @Override
    public int getTrackType() {
        return TRACK_TYPE_AUDIO;
    }

    public MediaCodecSelector getMediaCodecSelector() {
        return mediaCodecSelector;
    }
}
