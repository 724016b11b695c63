package com.dianping.starman2;

/**
 * The config of one starman2 download task: what it fetches and where it writes.
 */
public class DownloadConfig {
    public final String url;
    public final String filePath;

    public DownloadConfig(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }
}
