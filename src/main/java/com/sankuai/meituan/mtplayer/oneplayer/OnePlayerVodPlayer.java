/*
 * Wraps an MTVideoPlayerView behind the VodPlayer interface. Calls such as setSourceFile,
 * prepareSourceFile, resume and seek become view calls, and the view's state, seek, size and event
 * callbacks become numbered play events that notifyPlayEvent sends to the registered
 * PlayerListener3. A PlayerStateListener and its extra-params map supply the buffer size, progress
 * interval, player kind and cache settings; applyBufferConfig, applyCacheOptions, updatePlayerType
 * and buildPlayerParam apply them when a source is loaded. The public calls and the callbacks
 * share playUrl, firstStart, autoPlay and buffering, so first-frame and buffer-end events depend
 * on the order in which states arrive. When the view reports an error, ReconnectManager decides
 * whether to reload the same source, and only errors it declines reach the listener. Most methods
 * first offer themselves to PatchProxy and run their own body only when nothing is dispatched
 * instead.
 */
package com.sankuai.meituan.mtplayer.oneplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dianping.networklog.Logan;
import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.PlayerType;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.BasePlayerStateCallback;
import com.meituan.android.mtplayer.video.callback.IPlayerEventCallBack;
import com.meituan.android.mtplayer.video.callback.IPlayerStateCallback;
import com.meituan.android.mtplayer.video.callback.ISeekCompleteCallback;
import com.meituan.android.mtplayer.video.error.PlayerError;
import com.meituan.android.mtplayer.video.player.netstatus.NetStatusListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.LiveConstants;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.VodPlayerSwitch;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.HashMap;
import java.util.Map;

import unnamed.PlaybackMonitor;
import unnamed.PlayerListener3;
import unnamed.PlayerStateListener;
import unnamed.ReconnectManager;
import unnamed.VodPlayer;
import unnamed.VodPlayerOptions;

/**
 * Adapts MTVideoPlayerView to the VodPlayer interface. Player state changes become numeric play
 * events for the PlayerListener3, carrying EVT_ID and EVT_MSG in a Bundle, and playback errors go
 * through ReconnectManager before being reported.
 */
public class OnePlayerVodPlayer implements VodPlayer {
    /**
     * Shared patch hook. In each method that checks it, PatchProxy.isSupport decides whether
     * accessDispatch runs instead. When it does, the method's own body is skipped and the
     * dispatched value, cast to the return type, is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;

    /**
     * Starts as a default PlayerStateListener, and setStateListener may replace it or set it to
     * null; applyBufferConfig does nothing while it is null.
     */
    public PlayerStateListener config;
    public Context context;
    public MTVideoPlayerView videoView;
    /**
     * Null until applyCacheOptions runs. While it is null, buildPlayerParam adds no CacheConfig
     * but still enables the cache, and applyDataSource skips the opaque and keep-last-frame
     * settings.
     */
    public CacheOptions cacheOptions;
    public PlayerListener3 vodListener;

    public String business;
    public String playUrl;
    /**
     * Last parameter handed to the view. buildPlayerParam reuses it while its URL equals playUrl
     * and releases it before building one for a different URL.
     */
    public VideoPlayerParam playerParam;
    /**
     * Raw "playerType" entry from the extra params, which may be null or not an Integer;
     * updatePlayerType honours it only when it is an Integer.
     */
    public Object playerType;
    /**
     * Set when a new URL is loaded or on a reset, and cleared by the first playing state, so the
     * first-frame event 2003 goes out once per source. For example, preparing URL A sets it; the
     * first state 3 sends 2004, then 2003, and clears it; a later state 3 after a pause sends only
     * 2004.
     */
    public boolean firstStart;
    /**
     * Chooses how reloadSource restarts after a reconnect. It is true after setSourceFile or
     * resume, so the view is started, and false after prepareSourceFile, so the view is only
     * prepared.
     */
    public boolean autoPlay;
    /**
     * Set by the buffering state 5 and cleared by states 2, 3 and 4. States 3 and 4 send the
     * buffer-end event 2014 only when a buffering state came before them.
     */
    public boolean buffering;
    /**
     * Last value passed to setVolume, kept so setMute(false) can restore it; the constructor
     * starts it at 1.0.
     */
    public float volume;

    public ReconnectManager reconnectManager;
    public PlaybackMonitor listenerHelper;

    static {
        Paladin.record(1125685832528813650L);
        TAG = OnePlayerVodPlayer.class.getSimpleName();
    }

    public OnePlayerVodPlayer(Context context, String business) {
        Object[] objArr = {context, business};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        // When a patch claims the constructor, the body below is skipped and videoView stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14581060)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14581060);
            return;
        }
        videoView = null;
        volume = 1.0F;
        this.context = context;
        this.business = business;
        // The view is created here and is not reassigned anywhere else, so every later call and
        // callback goes to this one instance.
        videoView = new MTVideoPlayerView(context);
        videoView.setBusiness(business);
        config = new PlayerStateListener();
        // reconnectCallback is a field initializer, and Java runs field initializers before the
        // constructor body, so it is already non-null when handed to ReconnectManager here.
        reconnectManager = new ReconnectManager(reconnectCallback);
        listenerHelper = new PlaybackMonitor(this, this);
        // The same ordering holds for the five callback fields bound here; the event listener
        // itself arrives later through setEventCallback.
        bindCallbacks();
    }

    /**
     * 绑定播放器回调
     */
    private void bindCallbacks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1452871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1452871);
            return;
        }
        // Registers the five callbacks on the view; release clears the same five with null before
        // releasing the view.
        videoView.setPlayStateCallback(playStateCallback);
        videoView.setSeekCompleteCallback(seekCompleteCallback);
        videoView.setNetStatusListener(netStatusListener);
        videoView.setOnVideoSizeChangedListener(videoSizeCallback);
        videoView.setIPlayerEventCallBack(playerEventCallback);
    }

    @Override
    public int getCurrentPosition() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16598673)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16598673)).intValue();
        }
        // With no view the position is 0. getDuration, getHeight and getWidth use the same null
        // fallback.
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 978667)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 978667)).intValue();
        }
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public int prepareSourceFile(String str, String manifest, MTVodPlayerConstants.SourceFileType type) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9684054)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9684054)).intValue();
        }
        // Logs the previous URL before applyDataSource overwrites it.
        log("prepare playUrl: " + str + ", lastUrl: " + playUrl);
        // A null or empty URL returns 1 and leaves the current source, flags and view untouched; a
        // usable URL returns 0.
        if (TextUtils.isEmpty(str)) {
            return 1;
        }
        // Only a different URL re-arms the first-frame event, so preparing the same URL again
        // keeps firstStart as it was.
        if (!str.equals(playUrl)) {
            firstStart = true;
        }
        // Prepares without playing, so a reconnect reload also only prepares until resume sets
        // autoPlay.
        autoPlay = false;
        applyDataSource(str);
        // Preparation follows applyDataSource, so the view loads with the player type and
        // parameter just set.
        videoView.prepare();
        return 0;
    }

    @Override
    public void setEventCallback(PlayerListener3 trackedEventListener) {
        Object[] objArr = {trackedEventListener};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10115006)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10115006);
            return;
        }
        log("setVodListener: " + trackedEventListener);
        this.vodListener = trackedEventListener;
        if (listenerHelper != null) {
            listenerHelper.setEventCallback(this.vodListener);
        }
    }

    @Override
    public void setStateListener(PlayerStateListener powerConfig) {
        Object[] objArr = {powerConfig};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14313910)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14313910);
            return;
        }
        log("setConfig: " + (powerConfig == null ? "null" : powerConfig));
        // A null config is stored as is; applyBufferConfig then does nothing and the extra-params
        // branch is skipped.
        this.config = powerConfig;
        // Buffer settings reach the view at once, while cache options only take effect when the
        // next source parameter is built.
        applyBufferConfig();
        if (this.config != null && this.config.getExtraParams() != null) {
            log("initCacheControlParam, " + this.config.getExtraParams().toString());
            // Rebuilds cacheOptions and playerType from the map, and a config without extra params
            // keeps the previous ones. buildPlayerParam reuses the parameter while the URL is
            // unchanged, so new cache settings reach the view only when a different URL is loaded.
            applyCacheOptions();
        }
    }

    @Override
    public void setLoop(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9339878)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9339878);
            return;
        }
        log("setLoop: " + z);
        if (videoView != null) {
            videoView.setLooping(z);
        }
    }

    @Override
    public void setVideoView(MTVodPlayerView mTVodPlayerView) {
        Object[] objArr = {mTVodPlayerView};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6928663)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6928663);
            return;
        }
        log("setPlayerView: " + mTVodPlayerView);
        // A null target view leaves the player where it is.
        if (mTVodPlayerView == null) {
            return;
        }
        ViewParent parent = videoView.getParent();
        // The view is already inside the target, so returning here avoids removing it and adding
        // it again.
        if (parent == mTVodPlayerView) {
            return;
        }
        // Detaches the view from its old parent first, because Android refuses to add a view that
        // still has a parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        // The player view fills the target in both directions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTVodPlayerView.addView(videoView, layoutParams);
        // Requests layout on both the moved view and its new parent so it is measured in its new
        // place.
        videoView.requestLayout();
        mTVodPlayerView.requestLayout();
    }

    @Override
    public void setRenderMode(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 149007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 149007);
            return;
        }
        log("setRenderMode: " + i);
        if (videoView != null) {
            // The render mode integer is forwarded unchanged as the view's display mode.
            videoView.setDisplayMode(i);
        }
    }

    @Override
    public void setCacheSize(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6241956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6241956);
            return;
        }
        // The value is logged as a start time and forwarded to the view as the start seek
        // position; no cache size is set here.
        log("setStartTime: " + i);
        if (videoView != null) {
            videoView.setStartSeekPosition(i);
        }
    }

    @Override
    public void seek(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1757193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1757193);
            return;
        }
        log("seekTo: " + i);
        if (videoView != null) {
            // The position is passed through unchanged; completion arrives later as event 2019
            // from seekCompleteCallback.
            videoView.seekTo(i);
        }
    }

    @Override
    public void setPlaybackRate(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5501910)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5501910);
            return;
        }
        log("setRate: " + f);
        if (videoView != null) {
            // The rate is passed unchanged as the view's play speed.
            videoView.setPlaySpeed(f);
        }
    }

    @Override
    public void setVolume(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5747532)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5747532);
            return;
        }
        // Stored first so setMute(false) can restore it. Calling this while muted sets the view to
        // this volume, which ends the mute.
        volume = f;
        log("setAudioPlayoutVolume: " + f + ", targetVolume: " + volume);
        if (videoView != null) {
            // Passes the same value for both channels.
            videoView.setVolume(volume, volume);
        }
    }

    @Override
    public int getHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8558059)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8558059)).intValue();
        }
        if (videoView != null) {
            return videoView.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13441905)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13441905)).intValue();
        }
        if (videoView != null) {
            return videoView.getVideoWidth();
        }
        return 0;
    }

    /**
     * The view's state as the interface counts it: 0 idle, 1 preparing, 2 prepared, 3 playing
     * (buffering included), 4 paused, 5 completed, -1 error.
     */
    @Override
    public int getStatus() {
        if (videoView == null) {
            return 0;
        }
        int state = videoView.getState();
        if (state == MTVideoPlayerView.STATE_COMPLETED) {
            return 5;
        }
        // Buffering is reported as playing. Every state other than completed or buffering is
        // returned with the view's own number.
        return state == MTVideoPlayerView.STATE_BUFFERING ? 3 : state;
    }

    @Override
    public boolean isPrepared() {
        // False when there is no view.
        return videoView != null && videoView.isPrepared();
    }

    /** Mutes or restores the volume last set; the volume itself is kept. */
    @Override
    public void setMute(boolean mute) {
        log("setMute: " + mute);
        if (videoView != null) {
            // Muting sets 0 on the view without touching volume, and unmuting restores the stored
            // value. For example, setVolume(0.5) then setMute(true) gives 0, and setMute(false)
            // gives 0.5 again.
            float target = mute ? 0.0F : volume;
            videoView.setVolume(target, target);
        }
    }

    @Override
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7898630)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7898630)).booleanValue();
        }
        if (videoView != null) {
            return videoView.isPlaying();
        }
        return false;
    }

    @Override
    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4982794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4982794);
            return;
        }
        log("resume");
        if (videoView != null) {
            // Marks auto-play so that a reconnect after this call starts playback instead of only
            // preparing.
            autoPlay = true;
            videoView.start();
            if (listenerHelper != null) {
                // Starts the monitor together with playback; stopInternal and release stop it.
                listenerHelper.start();
            }
        }
    }

    @Override
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2581052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2581052);
            return;
        }
        log("pause");
        if (videoView != null) {
            // autoPlay stays true after a pause, so a reconnect after a pause starts playback
            // again.
            videoView.pause();
        }
    }

    /**
     * 停止播放（内部调用）
     *
     * @return 0
     */
    private int stopInternal() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1791834)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1791834)).intValue();
        }
        log("stopPlayInternal");
        // Resetting runs before the view stops. It clears buffering, re-arms firstStart and calls
        // cancel on the reconnect manager, so the next start, even of the same URL, sends the
        // first-frame event again.
        resetPlaybackState();
        videoView.stop();
        if (listenerHelper != null) {
            listenerHelper.stop();
        }
        return 0;
    }

    /**
     * 重置播放器状态
     */
    private void resetPlaybackState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3985090)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3985090);
            return;
        }
        // Clearing buffering keeps a stale buffer-end event from following the next playing or
        // pause state.
        buffering = false;
        firstStart = true;
        // The volume last set is kept, so unmute still restores it after a stop.
        reconnectManager.cancel();
    }

    /**
     * 重连时重新加载数据源
     */
    private void reloadSource() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8298089)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8298089);
            return;
        }
        // Called only from onReconnectStart. playUrl and autoPlay stay as the last setSourceFile,
        // prepareSourceFile or resume left them.
        if (videoView != null) {
            videoView.stop();
            // Re-applies the current config's buffer size and progress interval between the stop
            // and the new data source.
            applyBufferConfig();
            // With playUrl unchanged, buildPlayerParam hands back the stored parameter.
            // updatePlayerType is not called here, so the player type stays as last set.
            videoView.setDataSource(buildPlayerParam());
            if (autoPlay) {
                videoView.start();
            } else {
                videoView.prepare();
            }
        }
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4837733)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4837733);
            return;
        }
        log("release");
        // Flags and the reconnect manager are reset before the callbacks are detached.
        resetPlaybackState();
        if (videoView != null) {
            // Detaches every callback before the view is released; vodListener itself stays set on
            // this object.
            videoView.setPlayStateCallback(null);
            videoView.setSeekCompleteCallback(null);
            videoView.setNetStatusListener(null);
            videoView.setOnVideoSizeChangedListener((MTVideoPlayerView.OnVideoSizeChangedListener) null);
            videoView.setIPlayerEventCallBack(null);
            videoView.release();
        }
        if (listenerHelper != null) {
            listenerHelper.stop();
        }
    }

    @Override
    public void setEventListener(VodPlayerOptions options) {
    }

    @Override
    public int getPlayerType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7141935)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7141935)).intValue();
        }
        if (videoView != null) {
            // Reports 1 for XPLAYER, 3 for any other view player type, and 0 when there is no
            // view.
            if (videoView.getPlayerType() == PlayerType.TYPE_XPLAYER) {
                return 1;
            }
            return 3;
        }
        return 0;
    }

    @Override
    public int setSourceFile(String str, String manifest, MTVodPlayerConstants.SourceFileType type) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3226610)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3226610)).intValue();
        }
        log("startVodPlay playUrl: " + str + ", lastUrl: " + playUrl);
        // Follows the same URL rules as prepareSourceFile: an empty URL returns 1, and a different
        // URL re-arms the first-frame event.
        if (TextUtils.isEmpty(str)) {
            return 1;
        }
        if (!str.equals(playUrl)) {
            firstStart = true;
        }
        // Unlike prepareSourceFile, playback starts at once, and autoPlay is set so that reconnect
        // reloads also start.
        autoPlay = true;
        applyDataSource(str);
        videoView.start();
        if (listenerHelper != null) {
            listenerHelper.start();
        }
        return 0;
    }

    @Override
    public void setOptions(Map<String, Object> map) {
    }

    @Override
    public void setDataSource(String str) {
    }

    @Override
    public int setTrackEnabled(boolean z, boolean audio) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6748544)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6748544)).intValue();
        }
        // Both arguments are ignored; the call stops playback and returns the 0 from stopInternal.
        log("stopPlay");
        return stopInternal();
    }

    @Override
    public Bitmap getVideoBitmap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9595890)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9595890);
        }
        if (videoView != null) {
            return videoView.getVideoBitmap();
        }
        // Null when there is no view.
        return null;
    }

    @Override
    public Map<String, Object> getDebugInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16295338)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16295338);
        }
        if (videoView == null) {
            // Returns an empty map, not null, when there is no view.
            return new HashMap();
        }
        return videoView.getDebugInfo();
    }

    public Map<String, Object> getCommonInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2200953)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2200953);
        }
        HashMap hashMap = new HashMap();
        // Reads three numeric properties from the view by key, each with its own fallback: -1 for
        // the first two, and 0 for the decoder kind, which then maps to none.
        long bitrate = videoView.getPropertyLong(20100, -1L);
        float fps = videoView.getPropertyFloat(510100, -1.0f);
        long decoderType = videoView.getPropertyLong(20003, 0L);
        String str = "none";
        // Decoder kind 1 becomes avcodec and 2 becomes mediacodec; any other value, including the
        // fallback 0, stays none.
        if (decoderType == 1) {
            str = "avcodec";
        } else if (decoderType == 2) {
            str = "mediacodec";
        }
        hashMap.put("COMMON_INFO_PLAYER_TYPE", getPlayerType());
        hashMap.put("COMMON_INFO_BITRATE", Long.valueOf(bitrate));
        hashMap.put("COMMON_INFO_FPS", Float.valueOf(fps));
        hashMap.put("COMMON_INFO_DECODER_TYPE", str);
        // Joins the view's width and height with an x, so 1280 and 720 give 1280x720.
        hashMap.put("COMMON_INFO_RESOLUTION", getWidth() + "x" + getHeight());
        return hashMap;
    }

    /**
     * 调试日志
     *
     * @param message 日志信息
     */
    private void log(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 259000)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 259000);
            return;
        }
        // Each line carries the tag, the message, this instance's hash code and the current
        // playUrl, so lines from several players can be told apart.
        String msgWithInfo = TAG + ":msg: " + message + ", player-instance: " + hashCode() + ", playUrl : " + playUrl;
        Log.d(TAG, msgWithInfo);
        // The same line also goes to Logan, besides Logcat at debug level.
        Logan.w(msgWithInfo, 3);
    }

    /**
     * 向监听者分发播放事件
     *
     * @param eventId  事件ID
     * @param eventMsg 事件消息
     * @param bundle   扩展参数
     */
    private void notifyPlayEvent(int eventId, String eventMsg, Bundle bundle) {
        Object[] objArr = {new Integer(eventId), eventMsg, bundle};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4190581)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4190581);
            return;
        }
        log("onPlayStateChanged222 eventId: " + eventId + ", eventMsg: " + eventMsg);
        // Reads the listener once, so the null check and the call below see the same object even
        // if setEventCallback runs in between.
        PlayerListener3 listener = vodListener;
        if (listener != null) {
            // Without a listener nothing is built or sent. A caller's bundle is reused, so any
            // EVT_ID or EVT_MSG already in it is overwritten with the values given here.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("EVT_ID", eventId);
            bundle.putString("EVT_MSG", eventMsg);
            listener.onPlayEvent(this, eventId, bundle);
        }
    }

    /**
     * 设置数据源
     */
    private void applyDataSource(String playUrl) {
        Object[] objArr = {playUrl};
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 558923)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 558923);
            return;
        }
        // Stores the URL first, because updatePlayerType's log, buildPlayerParam's URL check and
        // log all read it.
        this.playUrl = playUrl;
        // The view's player type is set before the data source it will load.
        updatePlayerType();
        videoView.setDataSource(buildPlayerParam());
        // Opaque display and keep-last-frame apply only once applyCacheOptions has created
        // cacheOptions; otherwise the view keeps its current settings.
        if (videoView != null && cacheOptions != null) {
            videoView.setDisplayOpaque(cacheOptions.displayOpaque);
        }
        if (videoView != null && cacheOptions != null) {
            videoView.setEnableKeepLastFrame(cacheOptions.keepLastFrame);
        }
    }

    /**
     * 更新播放器类型
     */
    private void updatePlayerType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15064944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15064944);
            return;
        }
        if (videoView == null) {
            return;
        }
        PlayerType finalType;
        // An Integer names a player by PlayerType ordinal. XPLAYER is chosen only for its ordinal
        // and only with the switch on for this business in the VOD scene; any other number, or a
        // switched-off business, falls back to ANDROID.
        if (playerType instanceof Integer) {
            int playerTypeIdx = ((Integer) playerType).intValue();
            log("setPlayerView mPlayerType: " + playerTypeIdx);
            if (playerTypeIdx == PlayerType.TYPE_XPLAYER.ordinal() && VodPlayerSwitch.isXPlayerEnabled(business, LiveConstants.VOD_SCENE)) {
                finalType = PlayerType.TYPE_XPLAYER;
            } else {
                finalType = PlayerType.TYPE_ANDROID;
            }
        } else {
            // When there is no Integer preference, including null, the switch alone decides.
            if (VodPlayerSwitch.isXPlayerEnabled(business, LiveConstants.VOD_SCENE)) {
                finalType = PlayerType.TYPE_XPLAYER;
            } else {
                finalType = PlayerType.TYPE_ANDROID;
            }
        }

        log("setPlayerView get realPlayerType: " + finalType + ", mBid: " + business);
        videoView.setPlayerType(finalType);
    }

    /**
     * 根据配置更新缓冲参数
     */
    private void applyBufferConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12535086)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12535086);
            return;
        }
        if (videoView != null && config != null) {
            long j = config.getMaxBufferSize();
            // A non-positive size, or one equal to the default, is replaced by the live config's
            // default in KB times 1024; for example, 512 becomes 524288.
            if (j <= 0 || j == PlayerStateListener.DEFAULT_MAX_BUFFER_SIZE) {
                j = com.sankuai.meituan.mtlive.core.MTLiveConfig.getInstance().getDefaultBufferSizeKb() * 1024;
            }
            // A size that is still not positive after the fallback sets no limit on the view.
            if (j > 0) {
                videoView.setMaxBufferSize(j);
            }
            // Only a positive interval is applied, and it goes to both the view's progress
            // callback and the monitor's sampling, so the two use the same interval.
            if (config.getProgressInterval() > 0) {
                videoView.setProgressCallbackInterval(config.getProgressInterval());
                if (listenerHelper != null) {
                    listenerHelper.setSampleInterval(config.getProgressInterval());
                }
            }
        }
    }

    private void applyCacheOptions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14256377)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14256377);
            return;
        }
        // Called only when the extra params are non-null, so the lookups below run on a real map.
        HashMap<String, Object> extraConfig = config.getExtraParams();
        Object obj = extraConfig.get("videoBitrate");
        Object obj2 = extraConfig.get("downloadDuration");
        Object obj3 = extraConfig.get("videoH265Bitrate");
        Object obj4 = extraConfig.get("cacheDownloadSize");
        Object obj5 = extraConfig.get("cacheMinCacheThreshold");
        Object obj6 = extraConfig.get("isEnableH265");
        Object obj7 = extraConfig.get("useCache");
        Object obj8 = extraConfig.get("displayOpaque");
        Object obj9 = extraConfig.get("keepLastFrame");
        // Replaced on every call and becomes null when the key is absent, which hands the player
        // choice back to the switch.
        playerType = extraConfig.get("playerType");
        // Each call starts from fresh defaults, so a key missing now resets that option instead of
        // keeping an earlier value.
        cacheOptions = new CacheOptions();
        // Values of the wrong type are ignored; a Long or String bitrate, for example, leaves
        // videoBitrate at 0.
        if (obj != null && (obj instanceof Integer)) {
            cacheOptions.videoBitrate = ((Integer) obj).intValue();
        }
        if (obj2 != null && (obj2 instanceof Integer)) {
            cacheOptions.downloadDuration = ((Integer) obj2).intValue();
        }
        if (obj3 != null && (obj3 instanceof Integer)) {
            cacheOptions.videoH265Bitrate = ((Integer) obj3).intValue();
        }
        if (obj4 != null && (obj4 instanceof Integer)) {
            cacheOptions.cacheDownloadSize = ((Integer) obj4).intValue();
        }
        if (obj5 != null && (obj5 instanceof Integer)) {
            cacheOptions.minCacheThreshold = ((Integer) obj5).intValue();
        }
        if (obj6 != null && (obj6 instanceof Boolean)) {
            cacheOptions.h265Enabled = ((Boolean) obj6).booleanValue();
        }
        if (obj7 != null && (obj7 instanceof Boolean)) {
            cacheOptions.useCache = ((Boolean) obj7).booleanValue();
        }
        if (obj8 != null && (obj8 instanceof Boolean)) {
            cacheOptions.displayOpaque = ((Boolean) obj8).booleanValue();
        }
        if (obj9 != null && (obj9 instanceof Boolean)) {
            cacheOptions.keepLastFrame = ((Boolean) obj9).booleanValue();
        }
    }

    private VideoPlayerParam buildPlayerParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OnePlayerVodPlayer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5495722)) {
            return (VideoPlayerParam) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5495722);
        }
        // For the same URL the stored parameter is returned as is, without any newer cache
        // settings.
        if (playerParam != null && TextUtils.equals(playerParam.getUrl(), playUrl)) {
            return playerParam;
        }
        if (playerParam != null) {
            // Releases the parameter for the previous URL before building one for the new URL.
            playerParam.release();
        }
        playerParam = new VideoPlayerParam(playUrl);
        // Caching is on by default and is turned off only when cacheOptions has useCache false.
        boolean isUseCache = true;
        if (cacheOptions != null) {
            // Cache sizes, bitrates and the H.265 flag are copied into a CacheConfig only when
            // options exist; otherwise the parameter carries none.
            com.meituan.android.mtplayer.video.proxy.CacheConfig buildParam = new com.meituan.android.mtplayer.video.proxy.CacheConfig();
            buildParam.setDownloadDuration(cacheOptions.downloadDuration);
            buildParam.setCacheDownloadSize(cacheOptions.cacheDownloadSize);
            buildParam.setVideoBitrate(cacheOptions.videoBitrate);
            buildParam.setMinCacheThreshold(cacheOptions.minCacheThreshold);
            buildParam.setVideoH265Bitrate(cacheOptions.videoH265Bitrate);
            buildParam.setEnableH265(cacheOptions.h265Enabled);
            playerParam.setCacheConfig(buildParam);
            isUseCache = cacheOptions.useCache;
        }
        if (isUseCache) {
            playerParam.enableCache(context, "MRNVideoCache");
        }
        return playerParam;
    }

    public IPlayerStateCallback playStateCallback = new BasePlayerStateCallback() {
        @Override
        public void onPlayStateChanged(int state, PlayerError error) {
            log("onPlayStateChanged111: " + state + ", mIsFirstStart: " + firstStart);
            switch (state) {
                // 播放出错
                case -1: {
                    // A null error is passed to the reconnect manager as code 0 with extra 0.
                    int errorCode = 0;
                    if (error != null) {
                        errorCode = error.what;
                    }
                    // 无法重连时回调给应用层
                    if (!reconnectManager.handleError(errorCode, error == null ? 0 : error.extra, null)) {
                        if (error != null) {
                            log("onPlayStateChanged error: " + error.what + ", " + error.extra);
                            notifyPlayEvent(error.extra, "播放器出错,不再重连", null);
                        }
                    }
                    break;
                }
                // 数据准备完毕
                case 2:
                    buffering = false;
                    // On reaching prepared, buffering is cleared, event 2013 is sent and the
                    // reconnect manager is reset.
                    notifyPlayEvent(2013, "流信息解析成功", null);
                    reconnectManager.reset();
                    break;
                // 播放中
                case 3: {
                    // When buffering came before this state, the buffer-end event 2014 is sent
                    // ahead of the playing event 2004.
                    if (buffering) {
                        buffering = false;
                        notifyPlayEvent(2014, "播放器缓冲结束", null);
                    }
                    notifyPlayEvent(2004, "播放器开始播放", null);
                    // The first-frame event 2003 follows 2004, only on the first playing state
                    // since firstStart was armed.
                    if (firstStart) {
                        firstStart = false;
                        notifyPlayEvent(2003, "播放器渲染首帧", null);
                    }
                    break;
                }
                // 播放暂停
                case 4: {
                    // A pause during buffering first closes the buffering with 2014, then sends
                    // 3001.
                    if (buffering) {
                        notifyPlayEvent(2014, "播放器缓冲结束", null);
                        buffering = false;
                    }
                    notifyPlayEvent(3001, "播放器暂停", null);
                    break;
                }
                // 播放结束
                case 7: {
                    // The completed state 7 sends 2006, and the loop state 8 sends 6001.
                    notifyPlayEvent(2006, "正常播放完毕", null);
                    break;
                }
                // 缓冲中
                case 5: {
                    // Marks buffering so the next playing or pause state can close it with 2014.
                    buffering = true;
                    notifyPlayEvent(2007, "播放器开始缓冲", null);
                    break;
                }
                // 循环播放
                case 8: {
                    notifyPlayEvent(6001, "循环播放开始", null);
                    break;
                }
                // Any state not listed sends nothing.
                default:
                    break;
            }
        }

        @Override
        public void onPlayProgressChange(int timestamp, int duration, int cachedDuration) {
        }
    };

    public IPlayerEventCallBack playerEventCallback = new IPlayerEventCallBack() {
        @Override
        public void onEvent(int event, Bundle data) {
            log("IPlayerEventCallBack onevent: " + event);
            // Only event 3 is forwarded, as 3011 with a null bundle and straight to the listener,
            // so it carries no EVT_ID or EVT_MSG and skips notifyPlayEvent's log.
            if (event == 3 && vodListener != null) {
                vodListener.onPlayEvent(OnePlayerVodPlayer.this, 3011, null);
            }
        }
    };

    public ISeekCompleteCallback seekCompleteCallback = new ISeekCompleteCallback() {
        @Override
        public void onSeekComplete() {
            log("onSeekComplete");
            // Every completed seek is reported as 2019, whatever caused it.
            notifyPlayEvent(2019, "seek completed", null);
        }
    };

    public MTVideoPlayerView.OnVideoSizeChangedListener videoSizeCallback = new MTVideoPlayerView.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(View texture, int width, int height) {
            log("onVideoSizeChanged, width:" + width + " , height: " + height);
            // The bundle is built only when a listener exists. Width and height go in EVT_PARAM1
            // and EVT_PARAM2, and the message reads, for example, 1920x1080.
            if (vodListener != null) {
                Bundle data = new Bundle();
                data.putInt("EVT_PARAM1", width);
                data.putInt("EVT_PARAM2", height);
                notifyPlayEvent(2009, width + "x" + height, data);
            }
        }
    };

    public ReconnectManager.Listener reconnectCallback = new ReconnectManager.Listener() {
        @Override
        public void onReconnectStart(int errorCode, int errorExtra, String errorMsg) {
            log("begin reconnect");
            Bundle data = new Bundle();
            data.putInt("EVT_ID", errorCode);
            data.putString("EVT_MSG", "播放器开始重连");
            // The listener hears of the reconnect before reloadSource stops the view and loads the
            // source again.
            notifyPlayEvent(2103, "播放器开始重连", data);
            reloadSource();
        }

        @Override
        public void onReconnectFailed() {
            // Only logged; this callback sends no event to the listener.
            log("onReconnectFailed");
        }

        @Override
        public void onReconnectSucceed() {
            log("onReconnectSucceed");
            // Success is reported with 2014, the same id used for buffer end.
            notifyPlayEvent(2014, "播放器重连成功", null);
        }

        @Override
        public void onLog(String msg) {
            // Log lines from the reconnect manager go out in this player's own log format.
            log(msg);
        }
    };

    public NetStatusListener netStatusListener = new NetStatusListener() {
    };

    /**
     * Typed values read from the extra params. Unset ints stay 0 and booleans false, except
     * useCache, which the constructor sets to true.
     */
    private static class CacheOptions {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int videoBitrate; // 视频的码率
        public int downloadDuration;
        public int videoH265Bitrate; // H265 视频的码率
        public int cacheDownloadSize;
        public int minCacheThreshold;
        public boolean h265Enabled;
        public boolean useCache;
        public boolean keepLastFrame;
        public boolean displayOpaque;

        private CacheOptions() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11972064)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11972064);
                return;
            }
            useCache = true;
        }
    }
}
