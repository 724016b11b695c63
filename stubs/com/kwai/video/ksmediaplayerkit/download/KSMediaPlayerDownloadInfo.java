// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit.download;

/** One download of a media source, as reported to KSMediaPlayerDownloadListener. */
public class KSMediaPlayerDownloadInfo {
    public String uri;
    public String ip;
    public String host;
    public String cacheKey;
    public String sessionUUID;
    public String downloadUUID;
    public long contentLength;
    public long totalBytes;
    public long position;
    public int downloadState;
    public int httpResponseCode;
    public int errorCode;
    public String errorMsg;
    public long downloadBytes;
    public long timeCost;
    public int stopReason;
    public int networkType;
}
