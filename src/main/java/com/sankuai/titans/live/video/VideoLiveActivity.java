package com.sankuai.titans.live.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.live.video.rtc.IRTC;
import com.sankuai.titans.live.video.rtmp.JsCallback;
import com.sankuai.titans.live.video.rtmp.Player;
import com.sankuai.titans.live.video.rtmp.PlayerFragment;

/**
 * A live page: the web page (VideoLiveWebFragment, from the "url" extra or the data URI's "url"
 * parameter) lies over the live player, which the page starts and drives through its bridge
 * methods. A reload of the page stops the player; the page starts it again.
 */
public class VideoLiveActivity extends FragmentActivity {
    public static final String EXTRA_URL = "url";
    private static final String TAG_PLAYER = "live_player";
    private static final String TAG_WEB = "live_web";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.titans_live_activity_video_live);
        VideoLiveWebFragment webFragment = (VideoLiveWebFragment) getSupportFragmentManager().findFragmentByTag(TAG_WEB);
        if (webFragment == null) {
            webFragment = VideoLiveWebFragment.newInstance(pageUrl());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.titans_live_web_container, webFragment, TAG_WEB)
                    .commit();
        }
        webFragment.setReloadListener(new VideoLiveWebFragment.ReloadListener() {
            @Override
            public void onReload() {
                stopPlay();
            }
        });
    }

    private String pageUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url) && getIntent().getData() != null) {
            url = getIntent().getData().getQueryParameter(EXTRA_URL);
        }
        return url == null ? "" : url;
    }

    /** Starts (or restarts) the player on the stream; the result goes to the callback. */
    public void startPlay(String url, int projectId, JsCallback callback) {
        if (isFinishing()) {
            if (callback != null) {
                callback.onStartPlay(-1);
            }
            return;
        }
        PlayerFragment playerFragment = PlayerFragment.instance(url, projectId).setJsCallback(callback);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.titans_live_player_container, playerFragment, TAG_PLAYER)
                .commitAllowingStateLoss();
    }

    /** Stops the player and takes it off the screen. */
    public void stopPlay() {
        Fragment player = getSupportFragmentManager().findFragmentByTag(TAG_PLAYER);
        if (player != null) {
            getSupportFragmentManager().beginTransaction().remove(player).commitAllowingStateLoss();
        }
    }

    /** The running live player, or null before the page starts one. */
    public Player getRTMPManager() {
        Fragment player = getSupportFragmentManager().findFragmentByTag(TAG_PLAYER);
        return player instanceof PlayerFragment ? ((PlayerFragment) player).getPlayer() : null;
    }

    /**
     * The real-time session; this app bundles no real-time engine, so there is none and the
     * bridge methods that need it fail.
     */
    public IRTC getRTCManager() {
        return null;
    }
}
