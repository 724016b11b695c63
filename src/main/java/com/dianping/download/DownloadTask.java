package com.dianping.download;

/**
 * One download run by {@link DefaultDownloadService}: started with its URL,
 * and paused, resumed or cancelled by the service.
 */
public abstract class DownloadTask {

    public abstract void start(String url);

    public abstract void pause();

    public abstract void resume();

    public abstract void cancel(boolean interrupt);
}
