/*
 * Wraps a player built by VodPlayerFactory inside this view and tracks it with a numeric play
 * state. Setters only store values in fields, except display mode, mute and volume, which also
 * reach a live player at once. applyPlayerSettings replays every stored value at the start of
 * prepare() and start(), so other setters take effect on the next of those calls. The player's
 * event callback turns numeric events into state changes or listener calls. After release() the
 * player field stays null, because only the constructors reach createPlayer.
 */
package com.sankuai.waimai.ugc.components.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.PlayEventListener;
import unnamed.RangeChangeListener;
import unnamed.VideoPlayer2;
import unnamed.ContextUtils;
import unnamed.PanelViewHost;
import unnamed.PlayerStateListener;
import unnamed.VodPlayerOptions;
import unnamed.PlayerInstance;
import unnamed.PlayerError;
import unnamed.PlayerListener3;
import unnamed.VodPlayer;
import unnamed.VodPlayerFactory;

/**
 * Video view that wraps an PlayerInstance. Settings are kept in fields and pushed to the
 * player on each prepare() or start(). playState is only changed through dispatchPlayState, which
 * also notifies the panel and the listener.
 */
public class WMVideoPlayerView extends WMVideoPlayerBaseView implements VideoPlayer2 {
    /**
     * When it is set and supports a method, that method hands its arguments to
     * PatchProxy.accessDispatch and skips the rest of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3635730124478502231L);
    }

    public String biz;
    public String scene;
    public String videoUrl;
    public PanelViewHost controlPanel;
    public View controlPanelView;
    public PlayerStateListener playerConfig;
    /**
     * Read only by the event 2013 handler, which calls start() when this is true.
     */
    public boolean autoPlay;
    public boolean requestAudioFocus;
    public RangeChangeListener playStateListener;
    public PlayEventListener playEventListener;
    public boolean loop;
    /**
     * Defaults to true, so setVolume stores a volume without sending it until mute is turned off.
     */
    public boolean mute;
    public boolean debugViewEnable;
    public boolean enableAsync;
    /**
     * Null until first needed; applyPlayerSettings creates it and adds the module-name entry.
     */
    public Map<String, String> extensionInfo;
    public int progressInterval;
    /**
     * Clamped to zero or more by setStartTime and passed to the player on each prepare or start.
     */
    public int startTime;
    public int displayMode;
    public float rate;
    public float volume;
    /**
     * Null before creation, after a failed factory call or after release; every method that uses
     * it checks for null first.
     */
    public PlayerInstance mediaPlayer;
    /**
     * Values set in this class: 0 after construction or stopPlayer, 1 after a successful prepare
     * or startPlay, 2 on event 2013, 3 on event 2004, 4 after pause, 5 on event 2006, and -1 on
     * any error.
     */
    public int playState;
    /**
     * Set on the first event 2004 after creation or a stop, so onPlayBegin and reportRenderEnd run
     * once per playback; stopPlayer and release clear it.
     */
    public boolean playStarted;

    public WMVideoPlayerView(Context context) {
        // Delegates to the String constructor, so enableAsync is still false when the player
        // options are built.
        this(context, "waimai");
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14257921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14257921);
        }
    }

    public WMVideoPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6407588)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6407588);
            return;
        }
        this.biz = "waimai";
        this.scene = "native";
        this.autoPlay = false;
        this.requestAudioFocus = false;
        this.loop = false;
        this.mute = true;
        this.debugViewEnable = false;
        this.enableAsync = false;
        this.extensionInfo = null;
        this.progressInterval = 1000;
        this.startTime = 0;
        this.displayMode = 0;
        this.rate = 1.0f;
        this.volume = 1.0f;
        this.playState = 0;
        this.playStarted = false;
        // Values are read by index in this array's order: 0 is biz, 1 is enableAsync and 2 is
        // scene.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.biz, R.attr.enableAsync, R.attr.scene});
        if (obtainStyledAttributes != null) {
            String string = obtainStyledAttributes.getString(0);
            String string2 = obtainStyledAttributes.getString(2);
            boolean z = obtainStyledAttributes.getBoolean(1, false);
            // An absent or empty attribute keeps the default set above.
            if (!TextUtils.isEmpty(string)) {
                this.biz = string;
            }
            if (!TextUtils.isEmpty(string2)) {
                this.scene = string2;
            }
            // Read before initPlayer because createPlayer passes enableAsync into the player
            // options when it builds the player.
            this.enableAsync = z;
            // The TypedArray must be recycled after use.
            obtainStyledAttributes.recycle();
        }
        initPlayer(context, "waimai");
    }

    public WMVideoPlayerView(Context context, String str) {
        super(context);
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14624187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14624187);
            return;
        }
        this.biz = "waimai";
        this.scene = "native";
        this.autoPlay = false;
        this.requestAudioFocus = false;
        this.loop = false;
        this.mute = true;
        this.debugViewEnable = false;
        this.enableAsync = false;
        this.extensionInfo = null;
        this.progressInterval = 1000;
        this.startTime = 0;
        this.displayMode = 0;
        this.rate = 1.0f;
        this.volume = 1.0f;
        this.playState = 0;
        this.playStarted = false;
        initPlayer(context, str);
    }

    private void initPlayer(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5220958)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5220958);
        } else {
            createPlayer(context, str);
        }
    }

    private void createPlayer(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 127533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 127533);
        } else if (this.mediaPlayer == null && !ContextUtils.isContextInvalid(context)) {
            // Clears any child views before the player attaches itself to this view through
            // setVideoView.
            removeAllViews();
            PlayerInstance createPlayer = VodPlayerFactory.createPlayer(context, str, new VodPlayerOptions.Builder().setAutoPlay(this.enableAsync).build());
            this.mediaPlayer = createPlayer;
            // A null result from the factory leaves mediaPlayer null, so later calls return early
            // or report 0.
            if (createPlayer != null) {
                createPlayer.setVideoView(this);
                // Maps player events to play states and listener callbacks
                this.mediaPlayer.setEventCallback(new PlayerListener3() {
                    @Override
                    public void onNetStatus(VodPlayer vodPlayer, Bundle bundle) {
                    }

                    @Override
                    public void onPlayEvent(VodPlayer vodPlayer, int i, Bundle bundle) {
                        // Progress goes to the panel and the state listener only while playState
                        // is 3, so progress arriving after pause sets state 4 is dropped.
                        if (i == 2005) {
                            if (bundle == null || WMVideoPlayerView.this.playState != 3) {
                                return;
                            }
                            int i2 = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                            int i3 = bundle.getInt("EVT_PLAY_DURATION_MS");
                            int i4 = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
                            if (WMVideoPlayerView.this.controlPanel != null) {
                                WMVideoPlayerView.this.controlPanel.onRangeMoved(i2, i3, i4);
                            }
                            if (WMVideoPlayerView.this.playStateListener != null) {
                                WMVideoPlayerView.this.playStateListener.onRangeMoved(i2, i3, i4);
                            }
                        } else if (i < 0) {
                            // Any negative event code sets state -1 and carries that code in the
                            // error. The next start() then calls startPlay again instead of
                            // resuming.
                            WMVideoPlayerView.this.dispatchPlayState(-1, new PlayerError(i, "error when playing"));
                        } else if (i == 2004) {
                            // Event 2004 always sets state 3, even when no listener is set.
                            WMVideoPlayerView.this.setPlayState(3);
                            // Without a listener, playStarted stays false and reportRenderEnd is
                            // skipped, so both run on the first 2004 after a listener is set.
                            if (WMVideoPlayerView.this.playEventListener == null || WMVideoPlayerView.this.playStarted) {
                                return;
                            }
                            WMVideoPlayerView.this.playStarted = true;
                            WMVideoPlayerView.super.reportRenderEnd();
                            WMVideoPlayerView.this.playEventListener.onPlayBegin();
                        } else if (i != 2006) {
                            if (i == 2007) {
                                if (WMVideoPlayerView.this.playEventListener == null) {
                                    return;
                                }
                                WMVideoPlayerView.this.playEventListener.onLoadingBegin();
                            } else if (i != 2013) {
                                // These nested checks send 2019 to onSeekComplete, 2103 to
                                // onNetReconnect and 2014 to onLoadingEnd. Any other code is
                                // ignored.
                                if (i != 2019) {
                                    if (i != 2103) {
                                        if (i == 2014) {
                                            // EVT_PARAM1 defaults to -1 when the bundle lacks it,
                                            // and the value is passed on unchanged.
                                            long j = bundle.getLong("EVT_PARAM1", -1L);
                                            if (WMVideoPlayerView.this.playEventListener == null) {
                                                return;
                                            }
                                            WMVideoPlayerView.this.playEventListener.onLoadingEnd(j);
                                        }
                                    } else if (WMVideoPlayerView.this.playEventListener == null) {
                                        return;
                                    } else {
                                        WMVideoPlayerView.this.playEventListener.onNetReconnect();
                                    }
                                } else if (WMVideoPlayerView.this.playEventListener == null) {
                                    return;
                                } else {
                                    WMVideoPlayerView.this.playEventListener.onSeekComplete();
                                }
                            } else {
                                // Event 2013 sets state 2. With autoPlay, start() then sees a
                                // state other than 0 or -1 and resumes rather than starting the
                                // URL again.
                                WMVideoPlayerView.this.setPlayState(2);
                                if (!WMVideoPlayerView.this.autoPlay) {
                                    return;
                                }
                                WMVideoPlayerView.this.start();
                            }
                        } else {
                            // Event 2006 sets state 5. A later start() resumes from there, because
                            // only states 0 and -1 start the URL anew.
                            WMVideoPlayerView.this.setPlayState(5);
                        }
                    }
                });
            }
        }
    }

    private PlayerStateListener createPlayerConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4796320)) {
            return (PlayerStateListener) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4796320);
        }
        // The same config object is reused on every call. The interval is rewritten each time so
        // that setProgressInterval applies on the next prepare or start.
        if (this.playerConfig == null) {
            this.playerConfig = new PlayerStateListener();
        }
        this.playerConfig.setProgressInterval(this.progressInterval);
        // Any existing extra params are kept, and keepLastFrame is forced to true on every call.
        HashMap<String, Object> c = this.playerConfig.getExtraParams();
        if (c == null) {
            c = new HashMap<>();
        }
        c.put("keepLastFrame", Boolean.TRUE);
        this.playerConfig.setExtraParams(c);
        return this.playerConfig;
    }

    private void applyPlayerSettings() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13394783)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13394783);
            return;
        }
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper == null) {
            return;
        }
        mTVodPlayerWrapper.setCacheSize(this.startTime);
        mTVodPlayerWrapper.setDebugViewVisible(this.debugViewEnable);
        mTVodPlayerWrapper.setLoop(this.loop);
        mTVodPlayerWrapper.setPlaybackRate(this.rate);
        // A config is built or refreshed each time and handed to the player again, so changes made
        // since the last call are included.
        mTVodPlayerWrapper.setStateListener(createPlayerConfig());
        if (this.extensionInfo == null) {
            // A map given through setExtensionInfo is written to directly, so the caller's map
            // also gains the module-name entry.
            this.extensionInfo = new HashMap();
        }
        if (!TextUtils.isEmpty(this.biz) && !TextUtils.isEmpty(this.scene)) {
            // Joins the two names with an underscore. The defaults give "waimai_native"; if either
            // name is empty, no entry is added.
            this.extensionInfo.put("MTVOD_PLAYER_MODULE_NAME", this.biz + "_" + this.scene);
        }
        mTVodPlayerWrapper.setStatisticsParams(this.extensionInfo);
        // Mute is applied before volume because setVolume sends to the player only when not muted.
        // With the default mute of true, the volume is stored but not sent.
        setDisplayMode(this.displayMode);
        setMute(this.mute);
        setVolume(this.volume);
    }

    public PanelViewHost getControlPanel() {
        return this.controlPanel;
    }

    public int getDuration() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7934005)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7934005)).intValue();
        }
        // Returns 0 when there is no player; getProgress does the same.
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper != null) {
            return mTVodPlayerWrapper.getDuration();
        }
        return 0;
    }

    public int getPlayState() {
        return this.playState;
    }

    public int getProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 434377)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 434377)).intValue();
        }
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper != null) {
            return mTVodPlayerWrapper.getCurrentPosition();
        }
        return 0;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public View getView() {
        return this;
    }

    @Override
    public boolean isPlaying() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6711091)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6711091)).booleanValue();
        }
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        return mTVodPlayerWrapper != null && mTVodPlayerWrapper.isPlaying();
    }

    @Override
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 313211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 313211);
            return;
        }
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper == null) {
            return;
        }
        int i = this.playState;
        // Ignored before anything has started (state 0) or after an error (state -1). Those states
        // stay, so start() will start the URL anew.
        if (i == 0 || i == -1) {
            return;
        }
        mTVodPlayerWrapper.pause();
        setPlayState(4);
    }

    @Override
    public void prepare() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14616741)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14616741);
            return;
        }
        // Settings are pushed before the null check, but applyPlayerSettings itself returns early
        // without a player.
        applyPlayerSettings();
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper == null) {
            return;
        }
        // A return of 0 counts as success; any other value sets state -1 and carries that value in
        // the error.
        int prepareVideo = mTVodPlayerWrapper.preparePlay(this.videoUrl);
        if (prepareVideo == 0) {
            // Only state 0 moves to 1, so preparing again in a later state leaves the state
            // unchanged.
            if (this.playState != 0) {
                return;
            }
            setPlayState(1);
            return;
        }
        dispatchPlayState(-1, new PlayerError(prepareVideo, "error when prepare"));
    }

    @Override
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1967595)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1967595);
            return;
        }
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper == null) {
            return;
        }
        // stopPlayer runs only outside state 0; it resets the state to 0 and notifies listeners
        // before the player is released.
        if (this.playState != 0) {
            stopPlayer();
        }
        mTVodPlayerWrapper.release();
        this.mediaPlayer = null;
        this.playStarted = false;
        // Also removes the control panel's view from this layout.
        removeAllViews();
    }

    public void setAutoPlay(boolean z) {
        this.autoPlay = z;
    }

    public void setBiz(String str) {
        this.biz = str;
    }

    public void setControlPanel(@Nullable PanelViewHost panelViewHost) {
        Object[] objArr = {panelViewHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7298878)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7298878);
        } else if (this.controlPanel != panelViewHost && this.mediaPlayer != null) {
            View view = this.controlPanelView;
            // The old panel view is removed and controlPanel is cleared, so passing null just
            // detaches the current panel.
            if (view != null) {
                removeView(view);
                this.controlPanel = null;
            }
            if (panelViewHost == null) {
                return;
            }
            View view2 = panelViewHost.getView();
            if (view2 != null) {
                // A View can have only one parent, so the panel view is taken out of any previous
                // parent before addView.
                ViewGroup viewGroup = (ViewGroup) view2.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(view2);
                }
                addView(view2);
                this.controlPanelView = view2;
                this.controlPanel = panelViewHost;
                // From here on the panel receives play-state and progress callbacks from
                // dispatchPlayState and the progress handler.
                panelViewHost.setPlayer(this);
            }
        }
    }

    public void setDebugViewEnable(boolean z) {
        this.debugViewEnable = z;
    }

    public void setDisplayMode(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9285605)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9285605);
            return;
        }
        // Stored so that applyPlayerSettings applies it again on the next prepare or start.
        this.displayMode = i;
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper != null) {
            mTVodPlayerWrapper.setRenderMode(i);
        }
    }

    public void setExtensionInfo(Map<String, String> map) {
        this.extensionInfo = map;
    }

    @Override
    public void setLoop(boolean z) {
        // Only stored; the player receives it on the next prepare or start.
        this.loop = z;
    }

    @Override
    public void setMute(boolean z) {
        // The boolean is boxed as a Byte for the redirect argument array.
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5601968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5601968);
            return;
        }
        // Unmuting does not send the stored volume again; it reaches the player on the next
        // prepare or start.
        this.mute = z;
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper != null) {
            mTVodPlayerWrapper.setMute(z);
        }
    }

    @Override
    public void setPlayEventListener(PlayEventListener playEventListener) {
        this.playEventListener = playEventListener;
    }

    private void setPlayState(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15467911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15467911);
            return;
        }
        // Ordinary transitions carry an empty PlayerError, so listeners always receive an error
        // object.
        dispatchPlayState(i, new PlayerError());
    }

    public void setPlayStateListener(RangeChangeListener rangeChangeListener) {
        this.playStateListener = rangeChangeListener;
    }

    public void setPlayerType(String str) {
    }

    public void setProgressInterval(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16758987)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16758987);
        } else {
            // Negative values become 0, e.g. -500 gives 0. The value reaches the player only
            // through createPlayerConfig.
            this.progressInterval = Math.max(0, i);
        }
    }

    public void setRate(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4059906)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4059906);
        } else {
            // Clamped to the range 0 to 6, e.g. 8.0 becomes 6.0 and -1.0 becomes 0.0. The player
            // receives it on the next prepare or start.
            this.rate = Math.max(0.0f, Math.min(f, 6.0f));
        }
    }

    public void setRequestAudioFocus(boolean z) {
        this.requestAudioFocus = z;
    }

    public void setScene(String str) {
        this.scene = str;
    }

    public void setStartTime(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6243538)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6243538);
        } else {
            // Negative values become 0, e.g. -200 gives 0.
            this.startTime = Math.max(0, i);
        }
    }

    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    public void setVolume(float f) {
        Object[] objArr = {new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3804641)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3804641);
            return;
        }
        // Clamped to the range 0 to 1, e.g. 1.5 becomes 1.0. It is stored even while muted.
        float max = Math.max(0.0f, Math.min(f, 1.0f));
        this.volume = max;
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper != null && !this.mute) {
            mTVodPlayerWrapper.setVolume(max);
        }
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3267869)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3267869);
            return;
        }
        // Settings are applied before the state check, so both the resume path and the fresh start
        // use current values.
        applyPlayerSettings();
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper == null) {
            return;
        }
        int i = this.playState;
        // Any state other than 0 or -1 resumes the current source. From 0, or after an error, the
        // URL is started again with startPlay.
        if (i != 0 && i != -1) {
            mTVodPlayerWrapper.resume();
            return;
        }
        // A return of 0 sets state 1, even when coming from -1. A nonzero return sets state -1
        // again with the new code.
        int prepareDefault = mTVodPlayerWrapper.startPlay(this.videoUrl);
        if (prepareDefault == 0) {
            setPlayState(1);
        } else {
            dispatchPlayState(-1, new PlayerError(prepareDefault, "error when start"));
        }
    }

    public void stopPlayer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2512559)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2512559);
            return;
        }
        PlayerInstance mTVodPlayerWrapper = this.mediaPlayer;
        if (mTVodPlayerWrapper == null) {
            return;
        }
        // playStarted is cleared so that the next event 2004 reports playback beginning again.
        mTVodPlayerWrapper.stopPlay(true);
        this.playStarted = false;
        // State 0 makes the next start() call startPlay with the URL instead of resume.
        setPlayState(0);
    }

    private void dispatchPlayState(int i, @NonNull PlayerError playerError) {
        Object[] objArr = {new Integer(i), playerError};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14711956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14711956);
            return;
        }
        // The field is written before any callback, so a listener calling getPlayState sees the
        // new value. The panel is told before playStateListener.
        this.playState = i;
        RangeChangeListener rangeChangeListener = this.controlPanel;
        if (rangeChangeListener != null) {
            rangeChangeListener.onItemBound(i, playerError);
        }
        RangeChangeListener rangeChangeListener2 = this.playStateListener;
        if (rangeChangeListener2 != null) {
            rangeChangeListener2.onItemBound(i, playerError);
        }
    }
}
