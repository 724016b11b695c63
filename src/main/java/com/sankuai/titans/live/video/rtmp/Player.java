package com.sankuai.titans.live.video.rtmp;

/**
 * A live stream player as the page's bridge methods drive it.
 */
public interface Player {

    /** Event codes handed to JsCallback.onPlayEvent. */
    int PLAY_EVT_PLAY_BEGIN = 2004;
    int PLAY_EVT_PLAY_END = 2006;
    int PLAY_EVT_PLAY_LOADING = 2007;
    int PLAY_ERR_NET_DISCONNECT = -2301;

    /** Render modes: fill the view (cropping) or fit the video into it. */
    int RENDER_MODE_FILL_SCREEN = 0;
    int RENDER_MODE_ADJUST_RESOLUTION = 1;

    void startPlay(String url, int projectId);

    void stopPlay(boolean isNeedClearLastImg);

    void pause();

    void resume();

    void setMute(boolean mute);

    void setVolume(int volume);

    void setRenderMode(int mode);

    void setCacheStrategy(int cacheStrategy);
}
