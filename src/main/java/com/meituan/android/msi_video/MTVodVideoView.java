/*
 * Wraps a video-on-demand player in a FrameLayout that hosts the player's rendering view and an
 * optional cover view on top of it. Each setter stores its value in a field and, when a player
 * exists, also forwards it at once. initPlayer runs from the constructor and again from start, and
 * replays those stored fields onto the player. Player events arrive through the listener installed
 * by registerPlayerListener, are turned into integer play states by notifyPlayState, and are
 * pushed, together with progress, to the IPlayerStateCallback and the cover view. playState is the
 * shared state that start, prepare and the event mapping read to choose their branch.
 */
package com.meituan.android.msi_video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.meituan.android.mtplayer.video.PlayerType;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DebugLog3;
import unnamed.PlayerInstance;
import unnamed.PlayerListener3;
import unnamed.PlayerStateListener;
import unnamed.VodPlayer;
import unnamed.VodPlayerFactory;

public class MTVodVideoView extends FrameLayout {
    /**
     * Used by the PatchProxy check at the top of each method: when isSupport is true for that
     * method's id, accessDispatch handles the call and the rest of the body is skipped, with
     * getters returning the dispatched value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //点播相关
    public PlayerInstance player;
    public String business;
    // 当前播放状态
    public int playState;
    /**
     * Passed to preparePlay and startPlay; setting it does not touch the player, so a new source
     * only takes effect on the next prepare or start.
     */
    public String dataSource;
    /**
     * Created once in the constructor and handed to the player as its state listener on every
     * prepare and start; setVideoExtensionInfo writes into this object.
     */
    public PlayerStateListener videoInfo;
    /**
     * Receives every state change, progress update and 2014 event; null means none of these are
     * reported except to the cover view.
     */
    public IPlayerStateCallback playStateCallback;
    /**
     * Holds maps given to setExtensionInfo while no player exists; applyExtensionInfos sends them
     * in insertion order right after the player is created.
     */
    public List<HashMap<String, Object>> extensionInfos;
    /**
     * Same queueing as extensionInfos, for setCommonExtras, replayed as statistics params.
     */
    public List<HashMap<String, String>> commonExtras;
    /**
     * Set only by event 2003; until then event 2004 does not raise state 3.
     */
    public boolean firstFrameRendered;
    /**
     * Appended to business to form the factory key, and read only when initPlayer actually creates
     * a player, so changing it while a player exists has no effect on that player.
     */
    public String playerTypeSuffix;
    /**
     * Defaults to 1 and is re-sent on every initPlayer call, whether or not a player was just
     * created.
     */
    public int displayMode;
    public boolean looping;
    /**
     * volume, startSeekPosition and playSpeed start at -1, meaning unset: initPlayer re-sends each
     * one only when it is greater than 0.
     */
    public float volume;
    public int startSeekPosition;
    public float playSpeed;
    /**
     * Notified only for event 2009.
     */
    public OnPlayerActionListener eventListener;
    /**
     * Besides being a child view, it receives each state change and each progress update alongside
     * playStateCallback.
     */
    public com.meituan.android.mtplayer.video.callback.a coverView;

    static {
        a.c(6314834520091833102L);
    }

    /**
     * Because this(...) must come first, the patch check here runs after the whole constructor
     * chain has finished, and it does not return early.
     */
    public MTVodVideoView(@NonNull Context context, String business) {
        this(context, null, business);
        if (PatchProxy.isSupport(new Object[]{context, business}, this, changeQuickRedirect, 12773047)) {
            PatchProxy.accessDispatch(new Object[]{context, business}, this, changeQuickRedirect, 12773047);
        }
    }

    public MTVodVideoView(@NonNull Context context, @Nullable AttributeSet attrs, String business) {
        this(context, attrs, 0, business);
        if (PatchProxy.isSupport(new Object[]{context, attrs, business}, this, changeQuickRedirect, 8454424)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, business}, this, changeQuickRedirect, 8454424);
        }
    }

    /**
     * Order matters: defaults first, then videoInfo, then business, which is only stored because
     * player is still null, then initPlayer, which reads business and the defaults to create and
     * configure the player.
     */
    public MTVodVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, String business) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, business}, this, changeQuickRedirect, 11971660)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, business}, this, changeQuickRedirect, 11971660);
            return;
        }
        // State 0 is one of the two states in which start calls startPlay instead of resume.
        playState = 0;
        extensionInfos = new ArrayList<>();
        commonExtras = new ArrayList<>();
        playerTypeSuffix = "";
        displayMode = 1;
        looping = false;
        volume = -1.0f;
        startSeekPosition = -1;
        playSpeed = -1.0f;
        initVideoInfo();
        // Must come before initPlayer, because the factory key is built from business.
        setBusiness(business);
        initPlayer(context);
    }

    private void initVideoInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13809507)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13809507);
            return;
        }
        videoInfo = new PlayerStateListener();
    }

    public void setBusiness(String business) {
        if (PatchProxy.isSupport(new Object[]{business}, this, changeQuickRedirect, 5666216)) {
            PatchProxy.accessDispatch(new Object[]{business}, this, changeQuickRedirect, 5666216);
            return;
        }
        this.business = business;
        if (player != null) {
            player.setDataSource(business);
        }
    }

    private void initPlayer(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15377859)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15377859);
            return;
        }

        // A player is created only once: with a null context or an existing player this block is
        // skipped, and the repeat call from start only re-sends the settings below.
        if (context != null && player == null) {
            // Example: business "feed" with suffix "_system" gives the key "feed_system"; an empty
            // suffix leaves "feed". During construction the suffix is still "", so the key is
            // business alone.
            String businessKey = business;
            if (!TextUtils.isEmpty(playerTypeSuffix)) {
                businessKey = business + playerTypeSuffix;
            }
            player = VodPlayerFactory.createDefaultPlayer(context, businessKey);
            // Options queued by setExtensionInfo while no player existed are applied right after
            // creation, before the video view is attached. Queued common extras follow.
            applyExtensionInfos();
            applyCommonExtras();
            // createPlayerView clears this layout and adds the rendering view; the player is then
            // bound to it and the event listener is installed.
            MTVodPlayerView videoView = createPlayerView(context);
            player.setVideoView(videoView);
            registerPlayerListener();
        }

        // Values of 0 or -1 for seek, speed and volume are not sent; looping and display mode are
        // always sent, since their defaults are valid values.
        if (startSeekPosition > 0) {
            setStartSeekPosition(startSeekPosition);
        }

        if (playSpeed > 0) {
            setPlaySpeed(playSpeed);
        }

        if (volume > 0) {
            setVolume(volume, volume);
        }

        setLooping(looping);
        setDisplayMode(displayMode);
    }

    private MTVodPlayerView createPlayerView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14822675)) {
            return (MTVodPlayerView) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14822675);
        }

        // Removes every child, including any cover view added earlier, so the rendering view
        // becomes the bottom child and covers added later draw above it.
        removeAllViews();
        MTVodPlayerView videoView = new MTVodPlayerView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return videoView;
    }

    public void setDataSource(String videoDataSource) {
        dataSource = videoDataSource;
    }

    public void setPlayStateCallback(IPlayerStateCallback playStateCallback) {
        this.playStateCallback = playStateCallback;
    }

    /**
     * playablePosition arrives here as a percentage of duration computed in the 2005 handler, not
     * as milliseconds.
     */
    private void notifyPlayProgress(int progress, int duration, int playablePosition) {
        if (PatchProxy.isSupport(new Object[]{progress, duration, playablePosition}, this, changeQuickRedirect, 13480647)) {
            PatchProxy.accessDispatch(new Object[]{progress, duration, playablePosition}, this, changeQuickRedirect, 13480647);
            return;
        }

        if (playStateCallback != null) {
            playStateCallback.onPlayProgressChange(progress, duration, playablePosition);
        }
        if(this.coverView != null){
            this.coverView.onPlayProgressChange(progress, duration, playablePosition);
        }
    }

    /**
     * Stores the state first so later events, such as 2007, branch on it, then informs both
     * listeners; the callback's onPlayError is called for every state, with error null except for
     * -1.
     */
    private void notifyPlayState(int state, ErrorInfo error) {
        if (PatchProxy.isSupport(new Object[]{state, error}, this, changeQuickRedirect, 1824006)) {
            PatchProxy.accessDispatch(new Object[]{state, error}, this, changeQuickRedirect, 1824006);
            return;
        }
        playState = state;
        if (playStateCallback != null) {
            playStateCallback.onPlayError(state, error);
        }
        if(this.coverView != null){
            this.coverView.onPlayStateChanged(state);
        }
    }

    /**
     * Synchronized like setExtensionInfo, so no map can be added to the list while this loop walks
     * it.
     */
    private synchronized void applyExtensionInfos() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9742839)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9742839);
            return;
        }

        if (player != null) {
            if (extensionInfos != null) {
                for (HashMap<String, Object> info : extensionInfos) {
                    player.setOptions(info);
                }
            }
        }
    }

    /**
     * Holds the same lock as setCommonExtras; each queued map becomes one setStatisticsParams
     * call, in insertion order.
     */
    private synchronized void applyCommonExtras() {
        if (player != null && commonExtras != null) {
            for (HashMap<String, String> extras : commonExtras) {
                player.setStatisticsParams(extras);
            }
        }
    }

    /**
     * 获取当前播放位置。无播放器时返回0
     */
    public int getCurrentPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3641631)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3641631);
        }
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * 获取视频总时长。无播放器时返回0
     */
    public int getDuration() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15661016)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15661016);
        }
        return player != null ? player.getDuration() : 0;
    }

    public int getPlayerType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8786768)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8786768);
        }
        // Returns -1 when no player exists.
        return player != null ? player.getPlayerType() : -1;
    }

    public Bitmap getVideoBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 986927)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 986927);
        }
        return player != null? player.getVideoBitmap(): null;
    }

    /**
     * 播放器是否正在播放
     *
     * @return boolean 是否正在播放
     */
    public boolean isPlaying() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2057133)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2057133);
        }
        return player != null? player.isPlaying(): false;
    }

    /**
     * State 4 is set only here, and the 2007 handler later checks for it; without a player neither
     * the player nor playState changes.
     */
    public void pause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14938646)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14938646);
            return;
        }

        new StringBuilder().append("pause: ").append(hashCode());

        if (player != null) {
            player.pause();
            notifyPlayState(4, null);
        }
    }

    /**
     * Example: from state 0 a successful preparePlay moves to state 1, so a later start sees 1 and
     * calls resume rather than startPlay. From any other state, success leaves playState
     * unchanged.
     */
    public void prepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1150103)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1150103);
            return;
        }

        new StringBuilder().append("prepare: ").append(hashCode()).append(" ----").append(dataSource);

        if (player != null) {
            player.setStateListener(videoInfo);
            // A return of 0 means success; any other value is reported as state -1, with the code
            // copied into both ErrorInfo fields.
            int ec = player.preparePlay(dataSource);
            if (ec == 0) {
                if (playState == 0) {
                    notifyPlayState(1, null);
                }
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.errorCode = ec;
                errorInfo.errorExtra = ec;
                notifyPlayState(-1, errorInfo);
            }
        }
    }

    /**
     * Neither playState nor the player field is changed here.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10547940)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10547940);
            return;
        }

        if (player != null) {
            player.release();
        }
    }

    /**
     * initPlayer runs first, so a view whose player was never created, for example because the
     * context was null at construction, gets one now; stored settings are re-sent as well.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3545446)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3545446);
            return;
        }

        new StringBuilder().append("start: ").append(hashCode()).append(" ----").append(dataSource);
        initPlayer(getContext());

        if (player != null) {
            player.setStateListener(videoInfo);
            // State 0 (initial or after stop) or -1 (after an error) calls startPlay with
            // dataSource; any other state, for example 4 after pause, calls resume and leaves
            // playState for the events to update.
            if (playState == 0 || playState == -1) {
                int ec = player.startPlay(dataSource);
                if (ec == 0) {
                    notifyPlayState(1, null);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.errorCode = ec;
                    errorInfo.errorExtra = ec;
                    notifyPlayState(-1, errorInfo);
                }
            } else {
                player.resume();
            }
        }
    }

    /**
     * stopPlay(true) is followed by state 0, so the next start goes through startPlay again.
     */
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3987877)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3987877);
            return;
        }

        if (player != null) {
            player.stopPlay(true);
            notifyPlayState(0, null);
        }
    }

    /**
     * 调整亮度，0~1
     */
    public void setBrightness(@FloatRange(from = 0.0, to = 1.0) float brightness) {
        if (PatchProxy.isSupport(new Object[]{brightness}, this, changeQuickRedirect, 3354908)) {
            PatchProxy.accessDispatch(new Object[]{brightness}, this, changeQuickRedirect, 3354908);
            return;
        }

        DebugLog3.logDebug("MTPlayer", "Method call: MTVideoPlayerView.setBrightness()");
        // Brightness is written to the hosting Activity's window, so it affects the whole window;
        // nothing happens when no Activity is found or it is finishing.
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness;
        // Clamps to the range 0.1 to 1.0: 1.5 becomes 1.0, 0.05 becomes 0.1 and 0.5 stays 0.5.
        if (brightness > 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        } else if (brightness < 0.1f) {
            layoutParams.screenBrightness = 0.1f;
        }
        window.setAttributes(layoutParams);
    }

    /**
     * With a player, the map goes straight to setStatisticsParams; otherwise it is queued in
     * commonExtras for applyCommonExtras.
     */
    public synchronized void setCommonExtras(HashMap<String, String> extras) {
        if (PatchProxy.isSupport(new Object[]{extras}, this, changeQuickRedirect, 10019266)) {
            PatchProxy.accessDispatch(new Object[]{extras}, this, changeQuickRedirect, 10019266);
            return;
        }

        if (player != null) {
            player.setStatisticsParams(extras);
        } else {
            commonExtras.add(extras);
        }
    }

    /**
     * Swaps the cover: the old cover's view is removed if it has a parent, then the new view is
     * added on top if it has none. Passing null only removes the current cover.
     */
    public void setCoverView(com.meituan.android.mtplayer.video.callback.a coverView) {
        if (PatchProxy.isSupport(new Object[]{coverView}, this, changeQuickRedirect, 6223558)) {
            PatchProxy.accessDispatch(new Object[]{coverView}, this, changeQuickRedirect, 6223558);
            return;
        }

        if (this.coverView != null) {
            View oldView = this.coverView.getView();
            if (oldView.getParent() != null) {
                removeView(oldView);
            }
            this.coverView = null;
        }

        if (coverView != null) {
            View newView = coverView.getView();
            if (newView.getParent() == null) {
                addView(newView);
            }
            this.coverView = coverView;
        }
    }

    /**
     * Stored so that initPlayer can send it again.
     */
    public void setDisplayMode(int renderMode) {
        if (PatchProxy.isSupport(new Object[]{renderMode}, this, changeQuickRedirect, 15832796)) {
            PatchProxy.accessDispatch(new Object[]{renderMode}, this, changeQuickRedirect, 15832796);
            return;
        }

        displayMode = renderMode;
        if (player != null) {
            player.setRenderMode(renderMode);
        }
    }

    /**
     * The map is forwarded now, or queued until initPlayer creates the player.
     */
    public synchronized void setExtensionInfo(HashMap<String, Object> info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 15289403)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 15289403);
            return;
        }

        if (player != null) {
            player.setOptions(info);
        } else {
            extensionInfos.add(info);
        }
    }

    public void setLooping(boolean looping) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch dispatch.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14315265)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(looping ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 14315265);
            return;
        }

        this.looping = looping;
        if (player != null) {
            player.setLoop(looping);
        }
    }

    /**
     * 设置播放速度
     */
    public void setPlaySpeed(float speed) {
        if (PatchProxy.isSupport(new Object[]{speed}, this, changeQuickRedirect, 5642678)) {
            PatchProxy.accessDispatch(new Object[]{speed}, this, changeQuickRedirect, 5642678);
            return;
        }

        this.playSpeed = speed;
        if (player != null) {
            player.setPlaybackRate(speed);
        }
    }

    /**
     * Only TYPE_ANDROID and TYPE_XPLAYER set the suffix; any other type leaves it unchanged. The
     * suffix matters only for a player created after this call.
     */
    public void setPlayerType(PlayerType playerType) {
        if (PatchProxy.isSupport(new Object[]{playerType}, this, changeQuickRedirect, 8774734)) {
            PatchProxy.accessDispatch(new Object[]{playerType}, this, changeQuickRedirect, 8774734);
            return;
        }

        if (playerType == PlayerType.TYPE_ANDROID) {
            playerTypeSuffix = "_system";
        } else if (playerType == PlayerType.TYPE_XPLAYER) {
            playerTypeSuffix = "_system";
        }
    }

    /**
     * Stored so initPlayer re-sends it when it is greater than 0; with a player it is also passed
     * on at once.
     */
    public void setStartSeekPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 8930580)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 8930580);
            return;
        }

        startSeekPosition = position;
        if (player != null) {
            player.setCacheSize(position);
        }
    }

    /**
     * 设置视频扩展信息
     */
    public void setVideoExtensionInfo(HashMap<String, Object> info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, 12819096)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, 12819096);
            return;
        }

        // Goes to the state listener, not to the player options that setExtensionInfo feeds.
        if (videoInfo != null) {
            videoInfo.setExtensionInfo(info);
        }
    }

    /**
     * The stored volume is leftVolume, and initPlayer passes it as both arguments when it is above
     * 0.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (PatchProxy.isSupport(new Object[]{leftVolume, rightVolume}, this, changeQuickRedirect, 6433389)) {
            PatchProxy.accessDispatch(new Object[]{leftVolume, rightVolume}, this, changeQuickRedirect, 6433389);
            return;
        }

        volume = leftVolume;
        if (player != null) {
            player.setVolume(leftVolume);
        }
    }

    public void seekTo(int time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, 9976065)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, 9976065);
            return;
        }

        // Without a player the seek is dropped and not stored.
        if (player != null) {
            player.seek(time);
        }
    }

    /**
     * Unwraps only one ContextWrapper layer: an Activity given directly, or as the direct base
     * context, is found; a context wrapped more deeply yields null.
     */
    private Activity findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 2187174)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 2187174);
        }

        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
        }
        return null;
    }

    private void registerPlayerListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11901723)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11901723);
            return;
        }

        // Installed once, right after the player is created; each event is translated into a
        // state, a callback or a progress update.
        if(player != null) {
            player.setEventCallback(new PlayerListener3() {

                @Override
                public void onPlayEvent(VodPlayer player, int event, Bundle param) {
                    // Negative event codes are errors: state -1, with the code copied into both
                    // ErrorInfo fields.
                    if (event < 0) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.errorCode = event;
                        errorInfo.errorExtra = event;
                        notifyPlayState(-1, errorInfo);
                    } else if(event == 2013) {
                        notifyPlayState(2, null);
                    } else if (event == 2004) {
                        // Event 2004 raises state 3 only after event 2003 has been seen at least
                        // once.
                        if (firstFrameRendered) {
                            notifyPlayState(3, null);
                        }
                    } else if (event == 2007) {
                        // Event 2007 branches on the current state: 4 becomes 6, 3 becomes 5, and
                        // any other state is left unchanged.
                        if (playState == 4) {
                            notifyPlayState(6, null);
                        } else if(playState == 3) {
                            notifyPlayState(5, null);
                        }
                    } else if (event == 2003){
                        firstFrameRendered = true;
                        notifyPlayState(3, null);
                    } else if(event == 2006){
                        notifyPlayState(7, null);
                    } else if (event == 2009){
                        // EVT_PARAM1 and EVT_PARAM2 are passed as top and bottom.
                        if(eventListener != null) {
                            eventListener.onPlayerAction(MTVodVideoView.this, param.getInt("EVT_PARAM1"), param.getInt("EVT_PARAM2"));
                        }
                    } else if (event == 2103){
                        notifyPlayState(9, null);
                    } else if (event == 2019){
                        notifyPlayState(10, null);
                    } else if (event == 2014){
                        long position = param.getLong("EVT_PARAM1", -1);
                        // 2014 is the only event passed raw to onPlayEvent2.
                        if(playStateCallback != null){
                            playStateCallback.onPlayEvent2(event, param);
                        }
                    }
                    if (event != 2005) {
                        StringBuilder msg = new StringBuilder("receive event: ");
                        msg.append(event).append(", param: ").append(param.toString());
                        msg.append(",hashcode = ").append(MTVodVideoView.this.hashCode());
                    }
                    // 播放进度事件
                    if (event == 2005) {
                        // The buffered position becomes a percentage of duration: 45000 ms of
                        // 90000 ms gives 50. The long cast keeps bufferPos * 100 from overflowing
                        // int above about 21,474,836 ms, duration > 0 avoids dividing by zero, and
                        // any exception while reading the bundle drops the update.
                        try {
                            int currentPos = param.getInt("EVT_PLAY_PROGRESS_MS");
                            int duration = param.getInt("EVT_PLAY_DURATION_MS");
                            int bufferPos = param.getInt("EVT_PLAYABLE_DURATION_MS");
                            if (duration > 0) {
                                notifyPlayProgress(currentPos, duration, (int) ((long) bufferPos * 100 / duration));
                            }
                        } catch (Throwable t) {
                        }
                    }

                }

                @Override
                public void onNetStatus(VodPlayer player, Bundle status) {
                    StringBuilder msg = new StringBuilder("Current status:");
                    msg.append(status.toString());
                }
            });
        }
    }

    /**
     * Notified for event 2009 with this view and the two event ints.
     */
    public interface OnPlayerActionListener {
        public void onPlayerAction(View player, int top, int bottom);
    }

    /**
     * onPlayError receives every state change, with a non-null error only for state -1; progress
     * comes in milliseconds with the buffer as a percentage; only 2014 events reach onPlayEvent2.
     */
    public interface IPlayerStateCallback {
        public void onPlayEvent2(int event, Bundle param);

        public void onPlayError(@PlayState int state, ErrorInfo errorInfo);

        public void onPlayProgressChange(int progress, int total, int buffer);

        @Retention(RetentionPolicy.SOURCE)
        @interface PlayState {

        }
    }

    /**
     * In every use in this class, errorCode and errorExtra hold the same code.
     */
    public static class ErrorInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int errorCode;

        public int errorExtra;
    }

}
