/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/** A file or stream at a URI, read through a data source and the extractors. */
public final class ExtractorMediaSource implements MediaSource {

    /** Hears load errors. */
    public interface EventListener {
        void onLoadError(java.io.IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
    }

    public Uri getUri() {
        return uri;
    }
}
