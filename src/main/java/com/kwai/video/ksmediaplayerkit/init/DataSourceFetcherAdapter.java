/*
 * Answers the engine's request for a fresh data source by passing it to the owning player's
 * internal refresh-URL listener, wrapped in a UrlFetchCallbackAdapter. With no listener set, the
 * request fails at once with an empty message, and cancel does nothing.
 */
package com.kwai.video.ksmediaplayerkit.init;

import android.support.annotation.NonNull;

import com.kwai.video.waynevod.datasource.DataSourceFetchCallback;
import com.kwai.video.waynevod.datasource.VodDataSourceFetcher;

class DataSourceFetcherAdapter implements VodDataSourceFetcher {
    
    @Override
    public void cancel() {
    }
    
    @Override
    public void fetch(@NonNull DataSourceFetchCallback callback) {
        if (owner.errorRefreshUrlInternalListener != null) {
            owner.errorRefreshUrlInternalListener.onFetch(new UrlFetchCallbackAdapter(this, callback));
        } else {
            callback.onFailed("");
        }
    }
    
    final WayneVodMediaPlayer owner;
    
    DataSourceFetcherAdapter(WayneVodMediaPlayer player) {
        this.owner = player;
    }
}
