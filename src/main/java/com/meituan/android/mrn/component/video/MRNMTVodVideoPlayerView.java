/*
 * Hosts a VOD player inside a React Native view and reports its state to JavaScript as view
 * events. init builds the player, its state listener and the MTVodPlayerView child, then registers
 * an event callback that turns player event codes into IMRNPlayerStateCallback codes.
 * notifyIPlayerStateCallback stores each code in mMTVodState and dispatches the matching
 * MRNVideoPlayerEvent for this view's id. start and prepare read that state to choose which player
 * call to make. Setters cache volume, loop and display mode in fields, so init can reapply them
 * when start rebuilds a player that release has dropped.
 */
package com.meituan.android.mrn.component.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.HashMap;

import unnamed.PlayerInstance;
import unnamed.PlayerListener3;
import unnamed.PlayerStateListener;
import unnamed.VodPlayer;
import unnamed.VodPlayerFactory;

public class MRNMTVodVideoPlayerView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional view set by setCoverView and kept above the player view; it is null when no cover
     * is set.
     */
    public View mCoverView;
    /**
     * Render mode passed to setRenderMode; it starts at 1 and is kept even while no player exists.
     */
    public int mDisPlayDisplayMode;
    public boolean mLooping;
    /**
     * State listener attached to the player; prepare and start set it on the player again before
     * each play call.
     */
    public PlayerStateListener mtVodPlayConfig;
    public PlayerInstance mtVodPlayer;
    public MTVodPlayerView mtVodPlayerView;
    public ThemedReactContext themedReactContext;
    /**
     * Extension settings handed to the listener; init puts keepLastFrame = true into it before
     * attaching it.
     */
    public HashMap<String, Object> mVideoExtensionInfo;
    /**
     * Set when event 2003 arrives; until then, event 2004 does not report PLAYING.
     */
    public boolean isShowFirstFrame;
    /**
     * Last IMRNPlayerStateCallback code passed through notifyIPlayerStateCallback; it is 0 (idle)
     * at construction.
     */
    public int mMTVodState;
    /**
     * Last accepted volume in [0, 1], or -1 when no volume has been set.
     */
    public double mVolume;
    /**
     * Source used by start and prepare; it stays null until setVideoUrl is called while a player
     * exists.
     */
    public String videoUrl;

    /**
     * Integer state codes that notifyIPlayerStateCallback stores and maps to event types; 9 and 10
     * have no matching event there.
     */
    public interface IMRNPlayerStateCallback {

        int STATE_BUFFERING_PAUSED = 6;
        int STATE_BUFFERING_PLAYING = 5;
        int STATE_ERROR = -1;
        int STATE_IDLE = 0;
        int STATE_PAUSED = 4;
        int STATE_PLAYBACK_COMPLETED = 7;
        int STATE_PLAYING = 3;
        int STATE_PREPARED = 2;
        int STATE_PREPARING = 1;
        int STATE_SEEK_COMPLETED = 10;
        int STATE_TRIGGER_RECONNECT = 9;
    }

    static {
        Paladin.register(-479225136782733174L);
    }

    /**
     * If PatchProxy redirects the constructor, no field defaults are set and init is not run.
     */
    public MRNMTVodVideoPlayerView(@NonNull ThemedReactContext themedReactContext) {
        super(themedReactContext);
        Object[] objArr = {themedReactContext};
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16311952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16311952);
            return;
        }
        this.mMTVodState = 0;
        this.mDisPlayDisplayMode = 1;
        this.mCoverView = null;
        this.mLooping = false;
        this.mVolume = -1.0d;
        this.mVideoExtensionInfo = new HashMap<>();
        this.themedReactContext = themedReactContext;
        init();
    }

    /**
     * Creates a player only when a context exists and no player is present, so repeated calls from
     * start keep the current one. If creation returns null, the method logs and returns before the
     * cached settings below are applied.
     */
    private void init() {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3430310)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3430310);
            return;
        }
        if (this.themedReactContext != null && this.mtVodPlayer == null) {
            this.mtVodPlayer = VodPlayerFactory.createDefaultPlayer(this.themedReactContext, "mrn-video");
            if (mtVodPlayer == null) {
                FLog.e("[MRNMTVodVideoPlayerView@init]", "MRNVideo MTVodPlayerFactory.createPlayer is null");
                return;
            }
            // The listener must carry the extension map before setStateListener hands it to the
            // player.
            this.mtVodPlayConfig = new PlayerStateListener();
            this.mVideoExtensionInfo.put("keepLastFrame", Boolean.TRUE);
            this.mtVodPlayConfig.setExtensionInfo(this.mVideoExtensionInfo);
            this.mtVodPlayer.setStateListener(this.mtVodPlayConfig);
            this.mtVodPlayerView = new MTVodPlayerView(this.themedReactContext);
            this.mtVodPlayer.setVideoView(this.mtVodPlayerView);
            // The player view is added at index 0, so a cover
            // view is drawn above it.
            addView(this.mtVodPlayerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            registerMTVodPlayStateCallback();
        }
        // Reapplies cached settings to a new or existing player. A volume of 0, or the unset -1,
        // is not reapplied because only values above 0 pass this check.
        double d = this.mVolume;
        if (d > 0.0d) {
            setVolume(d);
        }
        setRepeat(this.mLooping);
        setDisplayMode(this.mDisPlayDisplayMode);
    }

    public View getCoverView() {
        return this.mCoverView;
    }

    /**
     * Needs mtVodPlayer to be non-null; init calls it only right after a successful creation.
     */
    private void registerMTVodPlayStateCallback() {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12911215)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12911215);
        } else {
            this.mtVodPlayer.setEventCallback(new PlayerListener3() {
                @Override
                public void onPlayEvent(VodPlayer mtVodPlayerApi, int eventCode, Bundle bundle) {
                    // Any negative event code counts as an error; the chain below maps known
                    // positive codes to states and ignores all other codes.
                    if (eventCode < 0) {
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_ERROR);
                    } else if (eventCode == 2013) {
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PREPARED);
                    } else if (eventCode == 2004) {
                        // 2004 reports PLAYING only after 2003 has marked the first frame as
                        // shown.
                        if (MRNMTVodVideoPlayerView.this.isShowFirstFrame) {
                            MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PLAYING);
                        }
                    } else if (eventCode == 2007) {
                        // 2007 is mapped relative to the current state: from PAUSED (4) it reports
                        // 6, and from PLAYING (3) it reports 5. In any other state, including an
                        // earlier buffering state, nothing is sent.
                        if (MRNMTVodVideoPlayerView.this.mMTVodState == IMRNPlayerStateCallback.STATE_PAUSED) {
                            MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_BUFFERING_PAUSED);
                        } else if (MRNMTVodVideoPlayerView.this.mMTVodState == IMRNPlayerStateCallback.STATE_PLAYING) {
                            MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_BUFFERING_PLAYING);
                        }
                    } else if (eventCode == 2003) {
                        // Recorded before notifying, so later 2004 events also report PLAYING.
                        MRNMTVodVideoPlayerView.this.isShowFirstFrame = true;
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PLAYING);
                    } else if (eventCode == 2006) {
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PLAYBACK_COMPLETED);
                    } else if (eventCode == 2103) {
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_TRIGGER_RECONNECT);
                    } else if (eventCode == 2019) {
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_SEEK_COMPLETED);
                    } else if (eventCode == 3001) {
                        MRNMTVodVideoPlayerView.this.notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PAUSED);
                    }
                    // Progress is checked apart from the chain above, so 2005 never changes
                    // mMTVodState. A missing bundle or a failed read is caught, and that progress
                    // tick is dropped.
                    if (eventCode == 2005) {
                        try {
                            int progressMs = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                            int durationMs = bundle.getInt("EVT_PLAY_DURATION_MS");
                            int playableMs = bundle.getInt("EVT_PLAYABLE_DURATION_MS");
                            // A zero duration would divide by zero, so no progress is sent in that
                            // case. The long cast keeps playableMs * 100 from overflowing int; for
                            // example, playableMs 30000 and durationMs 120000 give 3000000 /
                            // 120000 = 25.
                            if (durationMs > 0) {
                                // buffered share of the duration, in percent
                                MRNMTVodVideoPlayerView.this.notifyProgressChanged(progressMs, durationMs, (int) ((long) playableMs * 100 / durationMs));
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }

                @Override
                public void onNetStatus(VodPlayer vodPlayerApi, Bundle bundle) {
                }
            });
        }
    }

    /**
     * Sends STATE_PREPARED with the player's duration as videoDuration. Dispatch errors are logged
     * and dropped, so the player callback that triggered the event keeps running.
     */
    private void notifyPreparedChanged(int videoDuration) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { videoDuration }, this, changeQuickRedirect, 7252267)) {
            PatchProxy.accessDispatch(new Object[] { videoDuration }, this, changeQuickRedirect, 7252267);
        } else {
            try {
                WritableMap data = Arguments.createMap();
                data.putInt("videoDuration", videoDuration);
                themedReactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(MRNVideoPlayerEvent.obtain(getId(), MRNVideoPlayerEventType.STATE_PREPARED, data));
            } catch (Exception e) {
                FLog.e("[MRNVideoPlayerView@notifyPreparedChanged]", null, e);
            }
        }
    }

    /**
     * Packs play time, duration and buffer percent into one map and dispatches it as
     * STATE_PROGRESS for this view's id.
     */
    private void notifyProgressChanged(int currentPlayTime, int videoDuration, int bufferPercent) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(currentPlayTime), Integer.valueOf(videoDuration),
                Integer.valueOf(bufferPercent) }, this, changeQuickRedirect, 13030451)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(currentPlayTime), Integer.valueOf(videoDuration),
                    Integer.valueOf(bufferPercent) }, this, changeQuickRedirect, 13030451);
        } else {
            try {
                WritableMap data = Arguments.createMap();
                data.putInt("currentPlayTime", currentPlayTime);
                data.putInt("videoDuration", videoDuration);
                data.putInt("currentBufferingPercent", bufferPercent);
                themedReactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                        .dispatchEvent(
                                MRNVideoPlayerEvent.obtain(getId(), MRNVideoPlayerEventType.STATE_PROGRESS, data));
            } catch (Exception e) {
                FLog.e("[MRNVideoPlayerView@notifyProgressChanged]", null, e);
            }
        }
    }

    /**
     * Sends an event with no payload for this view's id through the UIManagerModule event
     * dispatcher. Any exception from the module lookup or the dispatch is logged instead of
     * thrown.
     */
    private void notifyStateChanged(MRNVideoPlayerEventType type) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { type }, this, changeQuickRedirect, 6926888)) {
            PatchProxy.accessDispatch(new Object[] { type }, this, changeQuickRedirect, 6926888);
            return;
        }
        try {
            themedReactContext.getNativeModule(UIManagerModule.class).getEventDispatcher()
                    .dispatchEvent(MRNVideoPlayerEvent.obtain(getId(), type, null));
        } catch (Exception e) {
            FLog.e("[MRNVideoPlayerView@notifyStateChanged]", null, e);
        }
    }

    /**
     * Asks the player to pause only while it is playing; the PAUSED state is reported later by
     * event 3001, not here.
     */
    public void pause() {
        PlayerInstance mTVodPlayer;
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15330871)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15330871);
        } else if ((mTVodPlayer = this.mtVodPlayer) != null && mTVodPlayer.isPlaying()) {
            this.mtVodPlayer.pause();
        }
    }

    /**
     * Calls preparePlay, where a result of 0 means the request was accepted. PREPARING is sent
     * only from idle, so a prepare during playback leaves the state alone; any other result sends
     * ERROR. Without a URL or a player, nothing happens.
     */
    public void prepare() {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8583575)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8583575);
        } else if (!TextUtils.isEmpty(this.videoUrl) && this.mtVodPlayer != null) {
            this.mtVodPlayer.setStateListener(this.mtVodPlayConfig);
            if (this.mtVodPlayer.preparePlay(this.videoUrl) == 0) {
                if (this.mMTVodState == 0) {
                    notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PREPARING);
                }
            } else {
                notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_ERROR);
            }
        }
    }

    /**
     * Releases the player and detaches its view, then reports idle. A later start runs init, which
     * builds a new player and view.
     */
    public void release() {
        PlayerInstance mTVodPlayer;
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3900539)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3900539);
        } else if ((mTVodPlayer = this.mtVodPlayer) != null) {
            mTVodPlayer.release();
            this.mtVodPlayer = null;
            if (this.mtVodPlayerView != null) {
                removeView(this.mtVodPlayerView);
                this.mtVodPlayerView = null;
            }
            notifyIPlayerStateCallback(0);
        }
    }

    /**
     * stopPlay(true) keeps the player object, and reporting idle makes the next start call
     * startPlay instead of resume.
     */
    public void reset() {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11286215)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11286215);
        } else if (this.mtVodPlayer != null) {
            this.mtVodPlayer.stopPlay(true);
            notifyIPlayerStateCallback(0);
        }
    }

    /**
     * Negative positions and calls made without a player are ignored; seek completion comes back
     * as event 2019.
     */
    public void seekTo(int msec) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(msec) }, this, changeQuickRedirect, 221046)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(msec) }, this, changeQuickRedirect, 221046);
        } else if (this.mtVodPlayer != null && msec >= 0) {
            this.mtVodPlayer.seek(msec);
        }
    }

    /**
     * Only one cover is kept, so the old one is removed first. The new view is detached from any
     * other parent, since an Android view can have only one parent. It is then appended last so it
     * draws above the player view.
     */
    public void setCoverView(@Nullable View coverView) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { coverView }, this, changeQuickRedirect, 1323570)) {
            PatchProxy.accessDispatch(new Object[] { coverView }, this, changeQuickRedirect, 1323570);
            return;
        }
        if (this.mCoverView != null) {
            if (this.mCoverView.getParent() != null) {
                removeView(this.mCoverView);
            }
            this.mCoverView = null;
        }
        if (coverView != null) {
            if (coverView.getParent() instanceof ViewGroup) {
                ((ViewGroup) coverView.getParent()).removeView(coverView);
            }
            addView(coverView);
            this.mCoverView = coverView;
        }
    }

    /**
     * Stores the mode even without a player, so init applies it once a player exists.
     */
    public void setDisplayMode(int displayMode) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(displayMode) }, this, changeQuickRedirect, 15970710)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(displayMode) }, this, changeQuickRedirect, 15970710);
            return;
        }
        this.mDisPlayDisplayMode = displayMode;
        if (this.mtVodPlayer != null) {
            this.mtVodPlayer.setRenderMode(this.mDisPlayDisplayMode);
        }
    }

    /**
     * Stored before applying, so init can restore looping after the player is rebuilt.
     */
    public void setRepeat(boolean repeat) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { Byte.valueOf(repeat ? (byte) 1 : 0) }, this, changeQuickRedirect,
                6962295)) {
            PatchProxy.accessDispatch(new Object[] { Byte.valueOf(repeat ? (byte) 1 : 0) }, this, changeQuickRedirect,
                    6962295);
            return;
        }
        this.mLooping = repeat;
        if (this.mtVodPlayer != null) {
            this.mtVodPlayer.setLoop(this.mLooping);
        }
    }

    /**
     * The URL is stored only when mtVodPlayer is non-null; otherwise videoUrl keeps its previous
     * value.
     */
    public void setVideoUrl(String videoUrl, boolean canForbidAudioFocus) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { videoUrl, Byte.valueOf(canForbidAudioFocus ? (byte) 1 : 0) }, this,
                changeQuickRedirect, 6961963)) {
            PatchProxy.accessDispatch(
                    new Object[] { videoUrl, Byte.valueOf(canForbidAudioFocus ? (byte) 1 : 0) }, this,
                    changeQuickRedirect, 6961963);
        } else if (this.mtVodPlayer == null) {
        } else {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Values outside [0, 1] are ignored and leave mVolume unchanged. An accepted value is cached
     * even with no player, so init can reapply it if it is above 0.
     */
    public void setVolume(double volume) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { Double.valueOf(volume) }, this, changeQuickRedirect, 12169988)) {
            PatchProxy.accessDispatch(new Object[] { Double.valueOf(volume) }, this, changeQuickRedirect, 12169988);
        } else if (!(volume > 1.0d) && !(volume < 0.0d)) {
            this.mVolume = volume;
            PlayerInstance mTVodPlayer = this.mtVodPlayer;
            if (mTVodPlayer != null) {
                mTVodPlayer.setVolume((float) volume);
            }
        }
    }

    /**
     * Always runs init first, so a player released earlier is rebuilt. From idle (0) or error (-1)
     * it calls startPlay, where 0 sends PREPARING and any other result sends ERROR. From any other
     * state, such as PAUSED (4), it calls resume.
     */
    public void start() {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13559979)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13559979);
            return;
        }
        init();
        if (TextUtils.isEmpty(this.videoUrl)) {
            return;
        }
        if (this.mtVodPlayer != null) {
            this.mtVodPlayer.setStateListener(this.mtVodPlayConfig);
            int i = this.mMTVodState;
            if (i == 0 || i == -1) {
                if (this.mtVodPlayer.startPlay(this.videoUrl) == 0) {
                    notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_PREPARING);
                } else {
                    notifyIPlayerStateCallback(IMRNPlayerStateCallback.STATE_ERROR);
                }
            } else {
                this.mtVodPlayer.resume();
            }
        }
    }

    /**
     * Stores the code before dispatching, so start, prepare and the buffering mapping see the
     * newest state. For example, event 2013 stores 2 and sends STATE_PREPARED with getDuration, or
     * with 0 when no player exists. Codes 9 and 10 fall to the default and only update the stored
     * state.
     */
    private void notifyIPlayerStateCallback(int mtVodPlayerState) {
        ChangeQuickRedirect changeQuickRedirect = MRNMTVodVideoPlayerView.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { Integer.valueOf(mtVodPlayerState) }, this, changeQuickRedirect,
                8801598)) {
            PatchProxy.accessDispatch(new Object[] { Integer.valueOf(mtVodPlayerState) }, this, changeQuickRedirect,
                    8801598);
            return;
        }
        this.mMTVodState = mtVodPlayerState;
        switch (mMTVodState) {
            case IMRNPlayerStateCallback.STATE_ERROR:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_ERROR);
                return;
            case IMRNPlayerStateCallback.STATE_IDLE:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_IDLE);
                return;
            case IMRNPlayerStateCallback.STATE_PREPARING:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_PREPARING);
                return;
            case IMRNPlayerStateCallback.STATE_PREPARED:
                notifyPreparedChanged(this.mtVodPlayer != null ? this.mtVodPlayer.getDuration() : 0);
                return;
            case IMRNPlayerStateCallback.STATE_PLAYING:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_PLAYING);
                return;
            case IMRNPlayerStateCallback.STATE_PAUSED:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_PAUSED);
                return;
            case IMRNPlayerStateCallback.STATE_BUFFERING_PLAYING:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_BUFFERING_PLAYING);
                return;
            case IMRNPlayerStateCallback.STATE_BUFFERING_PAUSED:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_BUFFERING_PAUSED);
                return;
            case IMRNPlayerStateCallback.STATE_PLAYBACK_COMPLETED:
                notifyStateChanged(MRNVideoPlayerEventType.STATE_PLAYBACK_COMPLETED);
                return;
            default:
                return;
        }
    }
}
