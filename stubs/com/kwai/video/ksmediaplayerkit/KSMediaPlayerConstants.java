// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit;

/** Player states, as reported with event 10103 and kept by the callers (ijkplayer numbering). */
public final class KSMediaPlayerConstants {
    public static final int KS_MEDIA_PLAYER_STATE_IDLE = 0;
    public static final int KS_MEDIA_PLAYER_STATE_INITIALIZED = 1;
    public static final int KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING = 2;
    public static final int KS_MEDIA_PLAYER_STATE_PREPARED = 3;
    public static final int KS_MEDIA_PLAYER_STATE_PLAYING = 4;
    public static final int KS_MEDIA_PLAYER_STATE_PAUSED = 5;
    public static final int KS_MEDIA_PLAYER_STATE_COMPLETED = 6;
    public static final int KS_MEDIA_PLAYER_STATE_STOPPED = 7;
    public static final int KS_MEDIA_PLAYER_STATE_ERROR = 8;

    private KSMediaPlayerConstants() {
    }
}
