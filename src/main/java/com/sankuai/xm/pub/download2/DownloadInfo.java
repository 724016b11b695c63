package com.sankuai.xm.pub.download2;

/**
 * One download that is running: its url, the file it writes, its token, its status (2 running,
 * 3 and 4 ended) and progress, and whether it was cancelled.
 */
public class DownloadInfo {
    public String downloadUrl;
    public String filePath;
    public String downloadToken;
    public boolean isNeedNotifyProcess;
    public boolean isAddQueue = true;
    public boolean isCancel;
    public int status;
    public int schedule;
}
