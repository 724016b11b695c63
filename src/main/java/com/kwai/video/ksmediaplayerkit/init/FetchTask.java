/*
 * A Runnable that holds a fetch callback and a VOD data source, and on run hands both to
 * UrlFetchCallbackAdapter.deliverSucceed, so the success report can be scheduled on an executor.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.video.waynevod.datasource.DataSourceFetchCallback;
import com.kwai.video.waynevod.datasource.VodDataSource;

class FetchTask implements Runnable {

    private final DataSourceFetchCallback callback;
    private final VodDataSource dataSource;

    public FetchTask(DataSourceFetchCallback callback, VodDataSource dataSource) {
        this.callback = callback;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        UrlFetchCallbackAdapter.deliverSucceed(callback, dataSource);
    }
}
