package com.dianping.starman2;

/**
 * The state of one starman2 download task: how far it has come and, once failed, its error code
 * (see {@link NetworkErrorCodes}).
 */
public class DownloadStatus {
    public boolean success;
    public int errorCode;
    public long currentBytes;
    public long totalBytes;
}
