package com.dianping.starman;

/**
 * One download that starman runs: the url it fetches and the file it writes, as handed to a
 * {@link com.dianping.starman.listener.DownloadListener}.
 */
public class DownloadTask {
    public final String url;
    public final String filePath;

    public DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }
}
