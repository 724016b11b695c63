/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

/** Sources played one after another, to which more may be added. */
public final class DynamicConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> sources = new ArrayList<>();

    public synchronized void addMediaSource(MediaSource source) {
        sources.add(source);
    }

    public synchronized int getSize() {
        return sources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }
}
