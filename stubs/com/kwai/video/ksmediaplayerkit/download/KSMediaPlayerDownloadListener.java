// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit.download;

public interface KSMediaPlayerDownloadListener {
    void onMediaPlayerDownloadProgress(KSMediaPlayerDownloadInfo info);

    void onMediaPlayerDownloadFinish(KSMediaPlayerDownloadInfo info);
}
