/*
 * Turns a client's refreshed-URL answer into an engine data source for one pending fetch. In VOD
 * mode onSuccess builds a ManifestDataSource from the processed URL, and otherwise a
 * SingleUrlDataSource, then posts a FetchTask carrying it to the player's main handler. A null or
 * empty answer, or a failed processing step, fails the fetch directly on the calling thread.
 */
package com.kwai.video.ksmediaplayerkit.init;

import android.text.TextUtils;
import android.util.Pair;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.adaptive.process.AdPagerAdapter;
import com.kwai.video.waynevod.datasource.DataSourceFetchCallback;
import com.kwai.video.waynevod.datasource.ManifestDataSource;
import com.kwai.video.waynevod.datasource.SingleUrlDataSource;
import com.kwai.video.waynevod.datasource.UrlDataSource;
import com.kwai.video.waynevod.datasource.VodDataSource;

class UrlFetchCallbackAdapter implements IKSMediaPlayer.UrlFetcher {
    
    @Override
    public void onSuccess(IKSMediaPlayer.RefreshUrlInfo info) {
        if (info != null && !TextUtils.isEmpty(info.url)) {
            UrlDataSource dataSource = null;
            // owner.owner is the WayneVodMediaPlayer. Its manifest codec, left empty when no
            // manifest exists, goes to processRefreshUrl along with the new URL.
            if (owner.owner.isVodMode()) {
                String vcodec = "";
                if (owner.owner.manifest != null) {
                    vcodec = owner.owner.manifest.vcodec;
                }
                Pair cacheInfo = AdPagerAdapter.getInstance().processRefreshUrl(info.url, vcodec);
                // A null result from processing leaves dataSource null, so the fetch fails below
                // instead of being posted.
                if (cacheInfo != null) {
                    dataSource = new ManifestDataSource((String) cacheInfo.first);
                }
            } else {
                dataSource = new SingleUrlDataSource(info.url, 1);
            }
            if (dataSource != null) {
                owner.owner.mainHandler.post(new FetchTask(callback, dataSource));
            } else {
                callback.onFailed("");
            }
            
        } else {
            callback.onFailed("");
        }
    }
    
    @Override
    public void onFail(String message) {
        callback.onFailed(message);
    }
    
    static void deliverSucceed(DataSourceFetchCallback callback, VodDataSource source) {
        callback.onSucceed(source);
    }
    
    final DataSourceFetchCallback callback;
    final DataSourceFetcherAdapter owner;
    
    UrlFetchCallbackAdapter(DataSourceFetcherAdapter owner, DataSourceFetchCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
