/*
 * Stand-in for ExoPlayer 2.7 (com.google.android.exoplayer2), whose 2.7 line is not served from
 * Maven Central. A player is an engine: this one decodes and plays nothing. It takes the calls the
 * app makes and reports the states a real player would (a prepared source becomes ready, and
 * playing it ends at once), so the app's queue of clips moves on.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Data sources for files, assets, content and http(s) URIs. */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }

    public String getUserAgent() {
        return userAgent;
    }
}
