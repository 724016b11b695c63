/*
 * Wraps an IKSMediaPlayer behind the VodPlayer interface. Public calls store settings in fields,
 * build the underlying player on demand in internalCreatePlayer, and drive prepare, start, pause,
 * seek and stop on it. Player callbacks come in through the listeners wired in setPlayerListeners.
 * They update shared flags such as paused, started, renderStarted and seeking, and are turned into
 * numbered events with Bundles for the PlayerListener3 given to setEventCallback.
 * prepareSourceFile preloads silently with paused set, while setSourceFile or resume clears paused
 * so that the prepared state starts playback. setTrackEnabled and release tear the player down and
 * clear per-playback flags through resetState.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerBuilder;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConfig;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConstants;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerVideoContext;
import com.kwai.video.ksmediaplayerkit.config.PlayBufferConfig;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.sankuai.meituan.mtplayer.streamlake.PlayerInfoConverter;
import com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;
import com.sankuai.meituan.player.vodlibrary.view.MTVodPlayerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 播放器代理基类：封装播放器创建、回调与状态管理
 *
 * <p>维护播放器实例（IKSMediaPlayer）、Surface 与生命周期状态，
 * 并桥接底层 SDK 事件到业务层 PlayerListener3。
 *
 * @see StreamLakeVodPlayer
 * @see PlayerListener3
 */
public abstract class BasePlayerProxy implements VodPlayer {

    private static final String TAG = "BasePlayerProxy";

    /**
     * Static, so it is shared by every instance in the process. When true, the next player built
     * with play buffering enabled gets the short block-buffer values even without hardware
     * decoding, and every build that takes that branch flips it.
     */
    public static Boolean bspBufferFirst = false;
    /**
     * Process-wide counter. resetForceFfmpeg sets it to 1 after error -5112. While it is above 0
     * and the config switch is on, each new player build forces decode type 2 and increments it,
     * and it wraps back to 0 once it passes 10.
     */
    public static int ffmpegFallbackCount = 0;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because listener callbacks read it as well as the public methods. Most methods copy
     * it into a local before the null check, so they act on one snapshot even if resetState clears
     * the field meanwhile.
     */
    public volatile IKSMediaPlayer player;
    public Context context;
    public StreamLakeVodPlayer streamLakePlayer;
    public VideoSurfaceManager surfaceManager;
    public String pageName;
    public VodPlayerOptions playerConfig;
    public PlayerListener3 playEventListener;
    public volatile PlayerInstance reportContext;
    public EventTracker reportManager;
    /**
     * started is set by setSourceFile and resume and cleared by resetState. notifyPlayStart and
     * the loop-restart path only send 2004 while it is true.
     */
    public volatile boolean started;
    /**
     * While true, the prepared state does not auto-start, setVolume and setMute only store their
     * values, and a first-frame callback pauses the player again.
     */
    public volatile boolean paused;
    /**
     * bufferingStarted tracks the 701/702 pair. stalled is set by the error listener and cleared
     * at buffering start. With bufferingStarted or seeking, it decides whether a first frame also
     * sends buffering end 2014.
     */
    public boolean bufferingStarted;
    public boolean stalled;
    public boolean firstFrameRendered;
    /**
     * -1 means never set. internalCreatePlayer then skips setVolume, setMute plays at 1.0, and
     * audio focus is still requested because only 0 counts as silent.
     */
    public float volume = -1;
    public boolean loop = false;
    public boolean mute = false;
    public boolean streamParsedMode;
    public ReconnectManager reconnectManager;
    public NetworkStatusPoller playbackTimer;
    public PlaybackMonitor playbackMonitor;
    public LifecycleRegistrar audioFocusManager;
    public boolean seeking;
    /**
     * Stored even before a player exists, and internalCreatePlayer reapplies it through
     * setPlaybackRate after each build.
     */
    public volatile float rate = 1;
    /**
     * Lets the first-frame event 2003 go out at most once per playback; resetState sets it back to
     * true.
     */
    public volatile boolean firstFrameNotify = true;
    /**
     * Written only when an error reaches the listener, as "code,extra,reason", and shown as
     * DEBUG_INFO_PLAYER_ERROR by getDebugInfo.
     */
    public String lastError = "";
    public boolean displayOpaque = true;
    /**
     * Keeps the last positive render byte count read in buildPlayEventBundle; zero or negative
     * readings leave the previous value.
     */
    public long renderBytes = -1;
    /**
     * playerState holds the raw player state from the 10103 event, which getDebugInfo and
     * resumeInternal read. status holds the mapped value from updatePlayerState that getStatus
     * returns.
     */
    public volatile int playerState = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
    public volatile int status = 0;
    public MTVodPlayerConstants.SourceFileType sourceFileType;
    // 宽、高
    public int videoWidth, videoHeight;
    public int startTime;
    public String url, manifestUrl;
    //renderMode
    public int renderMode;
    // 强制解码类型
    public int forceDecodeType;
    // 是否播放结束的标志
    public volatile boolean pendingRestart;
    public int maxWaitMs = 999;

    /**
     * Set by a first-frame callback. notifyPlayStart needs both this and started before it sends
     * 2004.
     */
    public volatile boolean renderStarted;
    /**
     * Guarded by lock in notifyVideoRendered, so the 3011 video first-frame event goes out at most
     * once per playback even when two listener paths race.
     */
    public volatile boolean firstFrameDispatched;
    public Object lock = new Object();
    public Map<String, Object> extraParams;
    /**
     * Makes the decoder error event -10201 go out once per playback; resetState clears it.
     */
    public boolean decoderErrorReported;
    public boolean preDecodeEnabled = false;
    public boolean hornPreCreate = false;
    public String preDecodeParam = "";
    public String extraData = "";
    /**
     * Set by disablePreCreate after any player error. resetState does not clear it, so this
     * instance stops pre-creating decoders from then on.
     */
    public boolean preCreateDisabled;
    /**
     * Chosen in setEventListener. It decides whether events go to onPlayerInfo (first frame on
     * 10005, type 1) or onPlayerEvent (first frame on 10200, type 2), and whether the builder
     * enables force-render notifications.
     */
    public boolean firstFrameForceRender;
    public boolean tintEnabled;

    /**
     * Parsed from the player's pre-codec JSON by parsePredecodeMessage and copied into stats by
     * fillQosInfo, but only while reportContext is marked suppressed.
     */
    public boolean buildAvformatSuccess;
    public int buildAvformatFailedReason;
    public long buildAvformatCostTime;
    public boolean needDecoderReset;
    public int decoderResetReason;
    public boolean supportDecoderPreCreate;

    public String preCodecJson = "";
    public boolean useKs265 = false;
    public boolean videoBlockEventEnabled;
    /**
     * True only between a pause() call and the next start or prepare. The paused event 3001
     * reports it as IS_CALL_PLAYER_PAUSE.
     */
    public boolean callPause = false;
    /**
     * When 0 or less, the block events 20071 and 20072 and the builder's block threshold are all
     * skipped.
     */
    public int videoBlockThreshold;
    /**
     * In stream-parsed mode it keeps 2013 from being sent again on later prepared states until
     * resetState clears it.
     */
    public boolean streamInfoParsed;

    public BasePlayerProxy(Context context, String pageName, StreamLakeVodPlayer player, VodPlayerOptions config) {
        this.pageName = pageName;
        this.context = context.getApplicationContext();
        this.streamLakePlayer = player;
        // Runs first so that playerConfig, firstFrameForceRender and reportContext are set before
        // the helpers below are built; config.isAutoRetry and isHwDecode are read from the same
        // config.
        setEventListener(config);
        playbackTimer = new NetworkStatusPoller();
        playbackMonitor = new PlaybackMonitor(this, streamLakePlayer);
        // reconnectListener is a field initializer. Java runs instance initializers before the
        // constructor body, so it is already non-null here even though it is declared further
        // down.
        reconnectManager = new ReconnectManager(reconnectListener);
        audioFocusManager = new LifecycleRegistrar(context);
        new StringBuilder().append(" mAudioFocusManager").append(config.isAutoRetry());
        audioFocusManager.setPaused(config.isAutoRetry());
        surfaceManager = new VideoSurfaceManager(pageName);
        surfaceManager.updatePlaceholderState(config);
        // The surface manager is marked released only when the placeholder switch is on, the page
        // is MTNativeShortVideo and the config does not ask for hardware decoding.
        boolean is = AppConfig14.getInstance().isPlaceholderEnabled() && "MTNativeShortVideo".equals(this.pageName) && !config.isHwDecode();
        if (is) {
            surfaceManager.markReleased();
        }

        new StringBuilder().append(" new SurfaceManager").append(surfaceManager.hashCode()).append("    BasePlayerProxy hash  = ")
                .append(this.hashCode());

        reportManager = ReportLoader.getReporter();
        // These switches are read once here; later changes in the config singletons do not reach
        // an already built proxy.
        streamParsedMode = PlayerSettings.getInstance().isStreamParsedMode();
        videoBlockThreshold = AppConfig14.getInstance().getVideoBlockThreshold();

        preDecodeEnabled = AppConfig14.getInstance().isPreDecodeEnabled();
        hornPreCreate = AppConfig14.getInstance().isHornPreCreateEnabled();

        tintEnabled = AppConfig14.getInstance().isTintEnabled();
        useKs265 = AppConfig14.getInstance().isUseKs265();
    }

    /**
     * Both teardown paths, setTrackEnabled and release, call this before stopping the player, so
     * pending reconnects and monitoring end first.
     */
    private void releaseCallbacks() {
        if (reconnectManager != null) {
            reconnectManager.cancel();
        }
        if (playbackMonitor != null) {
            playbackMonitor.stop();
        }
    }

    /**
     * Receives ReconnectManager callbacks. The error listener hands errors to
     * reconnectManager.handleError, and when it takes one over, these callbacks replace the plain
     * error event.
     */
    public ReconnectManager.Listener reconnectListener = new ReconnectManager.Listener() {
        //重连中的回调
        @Override
        public void onReconnectStart(int eventId, int errorExtra, String errorMsg) {
            logInfo(TAG, "begin reconnect");
            if (playEventListener != null) {
                Bundle event = new Bundle();
                event.putInt("EVT_ID", eventId);
                event.putInt("EVT_ERROR_EXTRA", errorExtra);
                event.putString("EVT_ERROR_MSG", errorMsg);
                event.putString("EVT_MSG", "播放器开始重连");
                // Event 2103 carries the id, extra code and message of the error that caused the
                // reconnect.
                playEventListener.onPlayEvent(streamLakePlayer, 2103, event);
            }
            MtvodReporter.reportLog(reportContext, "MTVOD_P_A_REQUEST_RETRY");
            // The subclass hook runs after the listener and the report have seen the reconnect.
            onReconnectRequested();
        }

        //重连成功
        @Override
        public void onReconnectSucceed() {
            logInfo(TAG, "onReconnectSucceed");
            // Sent only when the config switch is on. It reuses code 2014, the same code as
            // buffering end.
            if (AppConfig14.getInstance().isReconnectSucceedEnabled()) {
                if (playEventListener != null) {
                    Bundle onReconnectSucceedBundle = new Bundle();
                    onReconnectSucceedBundle.putInt("EVT_ID", 2014);
                    onReconnectSucceedBundle.putString("EVT_MSG", "播放器重连成功");
                    playEventListener.onPlayEvent(streamLakePlayer, 2014, onReconnectSucceedBundle);
                }
            }
        }

        //重连失败
        @Override
        public void onReconnectFailed() {
            logInfo(TAG, "onReconnectFailed");
        }

        @Override
        public void onLog(String msg) {
            logInfo(TAG, msg);
        }
    };

    /**
     * Hands the decoder pre-create parameters to the player. It returns early when the feature is
     * off, when either string is empty, when decode type 2 is forced, after an error has disabled
     * it, or for an HLS source flagged by VOD_IS_HLS equal to "1".
     */
    private void preCreateDecoder() {
        if (!preDecodeEnabled) {
            return;
        }
        if (preDecodeParam == null || preDecodeParam.isEmpty()) {
            return;
        }
        if (extraData == null || extraData.isEmpty()) {
            return;
        }
        if (forceDecodeType == 2) {
            return;
        }
        if (preCreateDisabled) {
            return;
        }
        if (extraParams != null && extraParams.containsKey("VOD_IS_HLS") &&
                "1".equals(String.valueOf(extraParams.get("VOD_IS_HLS")))) {
            return;
        }
        logInfo(TAG, "PreCreate decoder: " + preDecodeParam + " extraData: " + extraData);
        boolean isSupportPreCreate = false;
        // Hardware-decoding configs always pre-create; software ones do so only when hornPreCreate
        // is set.
        if (playerConfig.isHwDecode()) {
            isSupportPreCreate = true;
        } else {
            isSupportPreCreate = hornPreCreate;
        }
        if (!isSupportPreCreate) {
            logInfo(TAG, "UnFirstVideo_close hornEnable:" + hornPreCreate);
            return;
        }
        if (player != null) {
            player.setEnablePreDecoder(true);
            player.setPreDecodecParm(preDecodeParam, extraData);
            if (reportContext != null) {
                // Marking the report context suppressed is what later makes getQosInfo fetch and
                // parse the pre-codec JSON.
                reportContext.setSuppressed(true);
            }
        }
    }

    /**
     * Called from the error listener. It turns pre-creation off on the current player by clearing
     * both parameters to empty strings, and sets preCreateDisabled so preCreateDecoder returns
     * early afterwards.
     */
    private void disablePreCreate() {
        if (!preDecodeEnabled) {
            return;
        }
        preCreateDisabled = true;
        IKSMediaPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.setEnablePreDecoder(false);
            currentPlayer.setPreDecodecParm("", "");
            logInfo(TAG, "disablePreCreate");
        }
    }

    /**
     * Handles player events when firstFrameForceRender is set. It matches onPlayerEvent except
     * that 10005 counts as the first frame and onFirstFrameRendering gets type 1, which makes
     * buildPlayEventBundle report pauseTime.
     */
    private void onPlayerInfo(IKSMediaPlayer player, int what, int extra) {
        switch (what) {
            case 701: //开始缓冲
                // A new buffering start clears stalled, so only an error after this point makes
                // the next first frame send buffering end.
                bufferingStarted = true;
                stalled = false;
                dispatchSimpleEvent(2007, "播放器开始缓冲");
                break;
            case 702: //结束缓冲
                bufferingStarted = false;
                dispatchSimpleEvent(2014, "播放器缓冲结束");
                break;
            case 10100:
                seeking = false;
                if (playEventListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EVT_MSG", "onSeekComplete");
                    playEventListener.onPlayEvent(streamLakePlayer, 2019, bundle);
                }
                break;
            case 10101:
                // 循环播放到结尾
                if (isLooping()) {
                    pendingRestart = true;
                    dispatchSimpleEvent(6001, "播放到结尾");
                }
                break;
            //播放器状态改变
            case 10103:
                // Like onPlayerEvent, this path updates the public status and records the raw state.
                updatePlayerState(extra);
                playerState = extra;
                //已准备
                if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                    // Auto-start happens only when not paused. prepareSourceFile sets paused, so a
                    // preloaded player waits in the prepared state; setSourceFile and resume clear
                    // it first, so the player starts as soon as it is prepared.
                    if (!paused) {
                        logDebug(TAG, "onPrepared: autoStart");
                        if (reportManager != null) {
                            reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PLAY_KS_TIME", System.currentTimeMillis());
                            //记录 ks开始播放的精确时间
                        }
                        player.start();
                    }
                    // With the switch on, reaching prepared resets the reconnect manager.
                    if (AppConfig14.getInstance().isReconnectOnPrepared()) {
                        reconnectManager.reset();
                    }

                    // In stream-parsed mode 2013 is sent once per playback, tracked by
                    // streamInfoParsed; otherwise every prepared state sends it.
                    if (streamParsedMode) {
                        if (!streamInfoParsed) {
                            streamInfoParsed = true;
                            dispatchSimpleEvent(2013, "流信息解析成功");
                        }
                    } else {
                        dispatchSimpleEvent(2013, "流信息解析成功");
                    }
                    // 播放中
                } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                    // This may return without sending anything when no frame has rendered yet; the
                    // first-frame path then sends 2004 instead.
                    notifyPlayStart(null);
                    //播放完成
                } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                    dispatchSimpleEvent(2006, "正常播放完毕");
                    //播放暂停
                } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                    Map<String, String> map = new HashMap<>();
                    map.put("IS_CALL_PLAYER_PAUSE", "" + callPause);
                    dispatchEvent(3001, "播放器暂停", map);
                }
                break;
            case 10114:
                // The event's extra value is forwarded as the message text of event 10001.
                dispatchSimpleEvent(10001, String.valueOf(extra));
                break;
            case 10118:
                //处理渲染卡住的变化
                if (videoBlockThreshold > 0 && videoBlockEventEnabled) {
                    logInfo(TAG, "KS_MEDIA_PLAYER_EVENT_VIDEO_BLOCK: " + extra + "   mVideoFrameBlockThreshold =  " + videoBlockThreshold + "   mVideoFrameBlockEventEnable = " + videoBlockEventEnabled);
                    dispatchEventWithBundle(20071, extra, new Bundle(), "video_block_render::in vod cost=" + extra);
                }
                break;
            case 10201:
                // Reported once per playback, with the event code negated: 10201 goes out as
                // -10201.
                if (decoderErrorReported) {
                    return;
                }
                decoderErrorReported = true;
                dispatchErrorEvent(-what, extra, "视频解码错误");
                break;
            case 10003:
            case 10004:
                seeking = false;
                // 循环播放重新开始时补发开始播放事件
                if (pendingRestart) {
                    pendingRestart = false;
                    if (started && !paused) {
                        dispatchSimpleEvent(2004, "播放器开始播放");
                    }
                }
                return;
            case 10002:
                // 仅音频源时按首帧处理
                if (sourceFileType != MTVodPlayerConstants.SourceFileType.AUDIO) {
                    return;
                }
            // Also reached by fall-through from 10002 for audio-only sources.
            case 10005:
                renderStarted = true;
                // If playback is paused when the first frame arrives, the player is paused again;
                // any exception from pause is swallowed.
                if (paused) {
                    try {
                        player.pause();
                    } catch (Exception e) {
                    }
                }
                // For example, an error sets stalled, a seek sets seeking, and this frame then
                // sends 2014 so the listener sees the stall end.
                if (stalled && (bufferingStarted || seeking)) {
                    dispatchSimpleEvent(2014, "播放器缓冲结束");
                }
                // Type 1 selects pauseTime as MTVOD_EVT_TIME_STAMP in buildPlayEventBundle.
                onFirstFrameRendering(1);
                break;
            default:
                return;
        }
    }

    /**
     * Handles player events when firstFrameForceRender is off. It mirrors onPlayerInfo, with 10200
     * as the first-frame code and type 2, which selects prepareTime in buildPlayEventBundle.
     */
    private void onPlayerEvent(IKSMediaPlayer player, int what, int extra) {
        switch (what) {
            case 701: //开始缓冲
                bufferingStarted = true;
                stalled = false;
                dispatchSimpleEvent(2007, "播放器开始缓冲");
                break;
            case 702: //结束缓冲
                bufferingStarted = false;
                dispatchSimpleEvent(2014, "播放器缓冲结束");
                break;
            case 10100:
                seeking = false;
                if (playEventListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EVT_MSG", "onSeekComplete");
                    playEventListener.onPlayEvent(streamLakePlayer, 2019, bundle);
                }
                break;
            case 10101:
                // 循环播放到结尾
                if (isLooping()) {
                    pendingRestart = true;
                    dispatchSimpleEvent(6001, "播放到结尾");
                }
                break;
            //播放器状态改变
            case 10103:
                updatePlayerState(extra);
                playerState = extra;
                //已准备
                if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                    if (!paused) {
                        logDebug(TAG, "onPrepared: autoStart");
                        if (reportManager != null) {
                            reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PLAY_KS_TIME", System.currentTimeMillis());
                            //记录 ks开始播放的精确时间
                        }
                        // Started through the callback's player argument, which setPlayerListeners
                        // captured when it wired this listener.
                        player.start();
                    }
                    if (AppConfig14.getInstance().isReconnectOnPrepared()) {
                        reconnectManager.reset();
                    }

                    if (streamParsedMode) {
                        if (!streamInfoParsed) {
                            streamInfoParsed = true;
                            dispatchSimpleEvent(2013, "流信息解析成功");
                        }
                    } else {
                        dispatchSimpleEvent(2013, "流信息解析成功");
                    }
                } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                    notifyPlayStart(null);
                } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                    dispatchSimpleEvent(2006, "正常播放完毕");
                } else if (extra == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                    Map<String, String> map = new HashMap<>();
                    map.put("IS_CALL_PLAYER_PAUSE", "" + callPause);
                    dispatchEvent(3001, "播放器暂停", map);
                }
                break;
            case 10114:
                dispatchSimpleEvent(10001, String.valueOf(extra));
                break;
            case 10118:
                //处理渲染卡住的变化
                if (videoBlockThreshold > 0 && videoBlockEventEnabled) {
                    logInfo(TAG, "KS_MEDIA_PLAYER_EVENT_VIDEO_BLOCK: " + extra + "   mVideoFrameBlockThreshold =  " + videoBlockThreshold + "   mVideoFrameBlockEventEnable = " + videoBlockEventEnabled);
                    dispatchEventWithBundle(20071, extra, new Bundle(), "video_block_render::in vod cost=" + extra);
                }
                break;
            case 10201:
                if (decoderErrorReported) {
                    return;
                }
                decoderErrorReported = true;
                dispatchErrorEvent(-what, extra, "视频解码错误");
                return;
            case 10003:
            case 10004:
                seeking = false;
                // 循环播放重新开始时补发开始播放事件
                if (pendingRestart) {
                    pendingRestart = false;
                    if (started && !paused) {
                        dispatchSimpleEvent(2004, "播放器开始播放");
                    }
                }
                return;
            case 10002:
                // 仅音频源时按首帧处理
                if (sourceFileType != MTVodPlayerConstants.SourceFileType.AUDIO) {
                    return;
                }
            // First-frame code for this path; 10002 falls through here only for audio sources.
            case 10200:
                renderStarted = true;
                if (paused) {
                    try {
                        player.pause();
                    } catch (Exception e) {
                    }
                }
                if (stalled && (bufferingStarted || seeking)) {
                    dispatchSimpleEvent(2014, "播放器缓冲结束");
                }
                // Type 2 makes buildPlayEventBundle report prepareTime as the time stamp.
                onFirstFrameRendering(2);
                break;
            default:
                return;
        }
    }

    /**
     * Wires every callback on a newly built player. Each listener writes the shared proxy flags
     * and dispatches through the same helpers as the public methods.
     */
    private void setPlayerListeners(IKSMediaPlayer player) {
        if (player == null) {
            return;
        }

        player.setOnEventListener(new IKSMediaPlayer.OnEventListener() {
            @Override
            public void onEvent(final int what, final int extra) {
                logInfo(TAG, "setOnEventListener onEvent what = " + what + "  extra = " + extra);
                // Every raw event is reported with its code and extra value before any routing.
                MtvodReporter.reportLogWithParams(reportContext, "MTVOD_P_A_RECEIVE_EVENT", new HashMap<String, Object>() {
                    {
                        put("event", what);
                        put("reason", extra);
                    }
                });
                // The routing follows firstFrameForceRender as it is when the event arrives, not
                // as it was when the listener was set.
                if (firstFrameForceRender) {
                    onPlayerInfo(player, what, extra);
                } else {
                    onPlayerEvent(player, what, extra);
                }
            }
        });

        // The sync fatal listener is added only for hardware decoding, when force render is on
        // (per instance or globally) and the render strategy is above 0.
        if (playerConfig != null && playerConfig.isHwDecode()) {
            boolean forceRender = firstFrameForceRender || LiveProviderConfig.isForceRenderEnabled();
            int renderStrategy = LiveProviderConfig.getRenderStrategy();
            if (forceRender && renderStrategy > 0) {
                player.setOnSyncFatalEventListener(new IKSMediaPlayer.OnSyncFatalEventListener() {
                    @Override
                    public void onSyncFatalEvent(int errorCode, int extra) {
                        // Sends 3011 straight from this callback on the same first-frame code the
                        // routing uses. The lock in notifyVideoRendered means only one of this
                        // path and the event path sends it.
                        if (firstFrameForceRender) {
                            if (errorCode == 10005) {
                                notifyVideoRendered(1, null);
                            }
                        } else {
                            if (errorCode == 10200) {
                                notifyVideoRendered(2, null);
                            }
                        }
                    }
                });
            }
        }

        player.setRenderInfoListener(new IKSMediaPlayer.OnRenderInfoListener() {
            @Override
            public void onInfo(int index, int cost) {
                // Example: with threshold 200 and index 2 reporting cost 350, 20072 goes out, then
                // 20071 with "超过阈值 第2耗时350", and block events stay disabled because 2 is below 3.
                videoBlockEventEnabled = index >= 3;
                if (videoBlockThreshold > 0) {
                    Bundle data = new Bundle();
                    data.putInt("index", index);
                    dispatchEventWithBundle(20072, cost, data, "第" + index + "耗时" + cost);
                }
                if (videoBlockThreshold > 0 && cost > videoBlockThreshold) {
                    logInfo(TAG, "setRenderInfoListener: " + index + "   cost = " + cost);
                    Bundle data = new Bundle();
                    data.putInt("index", index);
                    dispatchEventWithBundle(20071, cost, data, "超过阈值 第" + index + "耗时" + cost);
                }

            }

        });

        player.setOnErrorListener(new IKSMediaPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode, int extraCode, String errorReason) {
                MtvodReporter.reportLogWithParams(reportContext, "MTVOD_P_A_RECEIVE_EVENT", new HashMap<String, Object>() {
                    {
                        put("error", errorCode);
                        put("event", extraCode);
                        put("reason", errorReason);
                    }
                });
                // The steps run before reconnection is tried, so any error marks the playback
                // stalled, disables decoder pre-creation and may arm the forced decode fallback.
                stalled = true;
                disablePreCreate();
                resetForceFfmpeg(errorCode);
                // 播放器播放错误，准备重连
                if (reconnectManager.handleError(errorCode, extraCode, errorReason)) {
                    return;
                }
                // 重连未处理时抛出 onError 事件
                if (errorReason != null) {
                    logInfo(TAG, "setOnErrorListener onError what = " + errorCode + " extra = " + extraCode + "  errorMsg = " + errorReason);
                    // Example: code -5112, extra 0 and reason "x" store "-5112,0,x" and send the
                    // message "what_extra = -5112_0x".
                    lastError = errorCode + "," + extraCode + "," + errorReason;
                    dispatchErrorEvent(errorCode, extraCode, "what_extra = " + errorCode + "_" + extraCode + errorReason);
                }
            }
        });

        player.setVideoSizeChangedListener(new IKSMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unAnamorphicWidth,
                                           int unAnamorphicHeight) {
                // 通知 surface 更新视频尺寸
                surfaceManager.setVideoSizeAndRatio(width, height, unAnamorphicWidth, unAnamorphicHeight);

                // Event 2009 carries the size as "widthxheight" and as the two int params, after
                // the surface has been updated.
                if (playEventListener != null) {
                    Bundle event = new Bundle();
                    event.putString("EVT_MSG", width + "x" + height);
                    event.putInt("EVT_PARAM1", width);
                    event.putInt("EVT_PARAM2", height);
                    playEventListener.onPlayEvent(streamLakePlayer, 2009, event);
                }
            }
        });

        player.setOnDownloadListener(new KSMediaPlayerDownloadListener() {
            @Override
            public void onMediaPlayerDownloadProgress(KSMediaPlayerDownloadInfo ksMediaPlayerDownloadInfo) {
            }

            @Override
            public void onMediaPlayerDownloadFinish(KSMediaPlayerDownloadInfo ksMediaPlayerDownloadInfo) {
                // The report context is read once into a local, since it is volatile and may
                // change between the check and the use.
                PlayerInstance instance = reportContext;
                if (instance != null && ksMediaPlayerDownloadInfo != null) {
                    instance.reportSourceChanged(PlayerInfoConverter.toDownloadRecord(ksMediaPlayerDownloadInfo, sourceFileType));
                }
            }
        });
    }

    /**
     * Gives the player a context with an empty video id, the current time as click time and this
     * proxy's page name.
     */
    private void setVideoContext(IKSMediaPlayer player) {
        if (player == null) {
            return;
        }
        KSMediaPlayerVideoContext videoContext = new KSMediaPlayerVideoContext();
        videoContext.mVideoId = "";
        videoContext.mClickTime = System.currentTimeMillis();
        videoContext.mPageName = pageName;
        player.setVideoContext(videoContext);
    }

    /**
     * Called on every tick of playbackTimer through startCallback, with the listener current at
     * that tick.
     */
    public abstract void onPlayEventListenerSet(PlayerListener3 playerListener3);

    /**
     * Called after a reconnect starts, once the 2103 event and the retry report have gone out.
     */
    public abstract void onReconnectRequested();

    /**
     * Builds and configures the player only when none exists. The tail always reapplies
     * pre-create, volume, loop, mute and rate, so values set before the player existed take
     * effect.
     */
    private void internalCreatePlayer(String url, String manifest) {
        logDebug(TAG, "internalCreatePlayer: ");
        // The display opaque setting runs on the main thread: inline when already there, otherwise
        // posted.
        applyDisplayOpaque();
        if (reportManager != null) {
            reportManager.onTiming(reportContext, "MTVOD_P_A_CREATE_KS_PLAYER_TIME", System.currentTimeMillis());
        }

        // A player kept from a preload is reused here; the builder settings below apply only to a
        // new build.
        if (player == null) {
            KSMediaPlayerBuilder builder = new KSMediaPlayerBuilder(context);
            /*设置native代码级log，非client端log*/
            int level = ArenaLogConfig.getLogReportLevel();
            // A negative level leaves the builder's native log level untouched.
            if (level >= 0) {
                builder.setNativeLogLevel(level);
            }
            // A non-empty manifest replaces the plain URL as the source.
            if (TextUtils.isEmpty(manifest)) {
                builder.setDataSource(url);
            } else {
                builder.setKwaiManifest(manifest);
            }
            builder.setStartPlayType(0);
            builder.setEnableFirstFrameForceRender(true);
            if (tintEnabled) {
                EventTracker reporter = ReportLoader.getReporter();
                if (reporter != null) {
                    String tintTag = reporter.getKey(reportContext);
                    if (!TextUtils.isEmpty(tintTag)) {
                        builder.setVodTintTags(tintTag);
                    }
                }
            }

            List<Map<String, Object>> categoryOptions = AppConfig14.getInstance().getVodCategoryOptions();
            if (categoryOptions != null && !categoryOptions.isEmpty()) {
                builder.setVodCategoryOptions(categoryOptions);
            }

            List<Map<String, Object>> categoryBidOptions = AppConfig14.getInstance().getVodCategoryBidOptions(pageName);
            if (categoryBidOptions != null && !categoryBidOptions.isEmpty()) {
                builder.setVodCategoryBidOptions(categoryBidOptions);
            }

            // Trace: after error -5112 the counter is 1. The following builds force type 2 and
            // raise it to 2, 3 and so on, and the tenth one raises it to 11 and resets it to 0.
            // forceDecodeType stays 2 on this instance, because resetState does not clear it.
            if (ffmpegFallbackCount > 0 && AppConfig14.getInstance().isForceFfmpegEnabled()) {
                forceDecodeType = 2;
                logInfo(TAG, "ksplayer force use ffmpegdecoder count " + ffmpegFallbackCount);
                ffmpegFallbackCount++;
                if (ffmpegFallbackCount > 10) {
                    ffmpegFallbackCount = 0;
                }
            }
            // An explicit decode type wins. Otherwise type 1 is forced only on the builder, and
            // only when both global switches are on and the config is not hardware decoding.
            if (forceDecodeType > 0) {
                builder.setForceDecodeType(forceDecodeType);
                logInfo(TAG, "ksplayer set decodermode " + forceDecodeType);
            } else {
                if (AppConfig14.getInstance().isForceDecodeEnabled() && LiveProviderConfig.isDefaultHwDecoderEnabled()) {
                    if (!playerConfig.isHwDecode()) {
                        builder.setForceDecodeType(1);
                    }
                }
            }
            // A start position of 0 or less starts from the beginning.
            if (startTime > 0) {
                builder.seekAtStart(startTime);
            }

            if (videoBlockThreshold > 0) {
                builder.setVideoBlockThreshold(videoBlockThreshold);
            }

            if (this.useKs265 && LiveProviderConfig.isTsFindStreamInfoEnabled()) {
                builder.setEnableTsFindStreamInfoUseKs265(this.useKs265);
            }

            //设置缓冲策略
            boolean ksPlayBuffer = AppConfig14.getInstance().isPlayBufferEnabled(pageName);
            if (ksPlayBuffer) {
                PlayBufferConfig vodPlayBufferConfig = new PlayBufferConfig();
                // Hardware decoding always takes the short block-buffer values; software decoding
                // takes them only when the static flag is set. Example: a hardware build flips
                // false to true, so the next software build anywhere also takes them and flips it
                // back.
                if (playerConfig.isHwDecode() || bspBufferFirst) {
                    logInfo(TAG, "internalCreatePlayer is first!");
                    vodPlayBufferConfig.playBlockBufferMs = 100;
                    vodPlayBufferConfig.maxBlockBufferCostMs = 500;
                    vodPlayBufferConfig.maxBufferTimeBspMs = 200;
                    logInfo(TAG, "internalCreatePlayer bspbuffer" + vodPlayBufferConfig.playBlockBufferMs + "-" +
                            vodPlayBufferConfig.maxBlockBufferCostMs + "-" + vodPlayBufferConfig.maxBufferTimeBspMs);
                    bspBufferFirst = !bspBufferFirst;
                }

                //最大缓冲时长
                vodPlayBufferConfig.maxBufferDurationMs = 20000;
                builder.setPlayBufferConfig(vodPlayBufferConfig);
            }
            // KSMediaPlayerConfig is static, so a positive cache time sets the first flush bytes
            // for every player built afterwards.
            long flush = LiveProviderConfig.getCacheTimeMillis();
            if (flush > 0) {
                KSMediaPlayerConfig.setFirstFlushBytes(flush);
            }
            if (playerConfig != null) {
                Map<String, Object> m = playerConfig.getExtras();
                boolean mHwDecode = playerConfig.isHwDecode();
                String cacheType = "";
                if (m != null && m.containsKey("FIRST_CACHE_TYPE")) {
                    Object o = m.get("FIRST_CACHE_TYPE");
                    if (o instanceof String) {
                        cacheType = (String) o;
                    }
                }
                // Example: hardware decoding with extras FIRST_CACHE_TYPE "2" waits 999 ms for the
                // cache. A non-String value or any other type leaves the builder default.
                boolean isAdaptiveCache = mHwDecode && "2".equals(cacheType);
                if (isAdaptiveCache) {
                    builder.setWaitForCacheReadyTime(999);//混合缓存设置自适应时间
                }
            }
            builder.setPlayerType(1);
            builder.setEnableAdjustRateVoice(false);
            if (firstFrameForceRender) {
                builder.setEnableFirstFrameForceRenderNotify(true);
            }

            // The player is stored before the surface, context and listeners are attached, so
            // callbacks that read the field find the new player.
            player = builder.build();

            MtvodReporter.reportLog(reportContext, "MTVOD_P_A_CREATE_PLAYER_DONE");
            surfaceManager.setMediaPlayer(player);
            setVideoContext(player);
            setPlayerListeners(player);
            boolean videoBalanceVod = LiveProviderConfig.isAudioBalanceEnabled();
            VodHornConfig audioBalance = EngineHornSelector.getInstance().getVodConfig();
            boolean HornSwitch = false;
            if (audioBalance != null && Boolean.TRUE.equals(audioBalance.enableAudioBalance)) {
                HornSwitch = true;
            }

            // Audio gain and volume reporting need both the provider switch and enableAudioBalance
            // set to true in the config.
            if (videoBalanceVod && HornSwitch) {
                logInfo("AudioBalance", "start video balance and report");
                player.setEnableAudioGain(true);
                player.setEnableAudioVolumeReport(true);
            } else {
                logInfo("AudioBalance", "ABTest:" + videoBalanceVod + " horn:" + HornSwitch);
            }
            //播放器缓冲百分比回调
            player.setBufferingUpdateListener(new IKSMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(int percent) {
                    if (playEventListener != null) {
                        Bundle param = new Bundle();
                        // The percent is sent as a float under MTVOD_EVT_BUFFERING_UPDATE_PERCENT
                        // in event 20001.
                        param.putFloat("MTVOD_EVT_BUFFERING_UPDATE_PERCENT", percent);
                        playEventListener.onPlayEvent(streamLakePlayer, 20001, param);
                    }
                }
            });

            if (reportManager != null) {
                reportManager.onTiming(reportContext, "MTVOD_P_A_CREATED_KS_PLAYER_TIME", System.currentTimeMillis());
            }

        }

        preCreateDecoder();
        // volume -1 (never set) leaves the player's own volume. setVolume and setMute return early
        // while paused, so during a preload these calls only store values.
        if (volume >= 0) {
            setVolume(volume);
        }
        setLoop(this.loop);
        setMute(this.mute);
        setPlaybackRate(this.rate);
    }


    /**
     * Sends the view's measured size with the render mode as event 20091. Example: 1080 by 1920 in
     * mode 0 gives "1080x1920,0".
     */
    private void updateViewSize(View view) {
        if (view == null) {
            return;
        }
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w > 0 && h > 0) {
            videoWidth = w;
            videoHeight = h;
            dispatchSimpleEvent(20091, videoWidth + "x" + videoHeight + "," + renderMode);
        } else {
            // Not measured yet, so it waits for the next layout, reads the size then and removes
            // itself; this is a one-shot listener.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    videoWidth = view.getMeasuredWidth();
                    videoHeight = view.getMeasuredHeight();
                    dispatchSimpleEvent(20091, view.getMeasuredWidth() + "x" + view.getMeasuredHeight() + "," + renderMode);
                    view.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * The error is passed to QosReporter and then the listener, both only when a listener is set;
     * with none, the error is neither reported nor sent.
     */
    private void dispatchErrorEvent(int code, int extra, String msg) {
        if (playEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", code);
            bundle.putInt("EVT_ERROR_EXTRA", extra);
            bundle.putString("EVT_ERROR_MSG", msg);
            bundle.putString("EVT_MSG", msg);
            QosReporter.reportError(code, extra, bundle);
            playEventListener.onPlayEvent(streamLakePlayer, code, bundle);
        }
    }

    /**
     * Copies each extInfo entry as a string extra. handleEventState still runs when no listener is
     * set, so seeking is cleared even then.
     */
    private void dispatchEvent(int code, String msg, Map<String, String> extInfo) {
        if (playEventListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("EVT_ID", code);
            bundle.putString("EVT_MSG", msg);
            if (extInfo != null && extInfo.size() > 0) {
                for (String key : extInfo.keySet()) {
                    bundle.putString(key, extInfo.get(key));
                }
            }
            playEventListener.onPlayEvent(streamLakePlayer, code, bundle);
        }

        handleEventState(code);
    }

    /**
     * Writes id, extra and message into the caller's Bundle, so a bundle from buildPlayEventBundle
     * leaves here with those keys added.
     */
    private void dispatchEventWithBundle(int code, int extra, Bundle params, String msg) {
        if (playEventListener != null) {
            if (params == null) {
                params = new Bundle();
            }
            params.putInt("EVT_ID", code);
            params.putInt("EVT_EXTRA", extra);
            params.putString("EVT_MSG", msg);
            playEventListener.onPlayEvent(streamLakePlayer, code, params);
        }
    }

    /**
     * Needs started and a rendered frame, so it sends nothing until both the playing state and the
     * first frame have arrived. 2004 can go out more than once, but 2003 follows only on the first
     * send after a reset.
     */
    private void notifyPlayStart(Bundle extra) {
        if (!started || !renderStarted) {
            return;
        }
        if (extra == null) {
            dispatchSimpleEvent(2004, "播放器开始播放");
        } else {
            dispatchEventWithBundle(2004, 2004, extra, "播放器开始播放");
        }
        if (firstFrameNotify) {
            firstFrameNotify = false;
            dispatchSimpleEvent(2003, "播放器渲染首帧");
        }
    }

    /**
     * The monitor is stopped on every call. The rest runs once per playback: one bundle is built
     * and shared by 2004, when not paused, and by 3011, and firstFrameRendered is set only after
     * both.
     */
    private void onFirstFrameRendering(int type) {
        if (reportContext != null) {
            reportContext.stopMonitor();
        }
        renderStarted = true;
        if (firstFrameRendered) {
            return;
        }
        logInfo(TAG, "onFirstFrameRendering 首帧回调");
        Bundle params = buildPlayEventBundle(type);
        if (!paused) {
            notifyPlayStart(params);
        }
        notifyVideoRendered(type, params);
        firstFrameRendered = true;
    }

    /**
     * The check-and-set runs under lock so the sync fatal listener and the event path cannot both
     * send 3011. resetState clears firstFrameDispatched together with firstFrameRendered, so 3011
     * goes out at most once per playback.
     */
    private void notifyVideoRendered(int type, Bundle params) {
        synchronized (lock) {
            if (firstFrameDispatched) {
                return;
            }
            firstFrameDispatched = true;
        }
        if (params == null) {
            params = buildPlayEventBundle(type);
        }
        dispatchEventWithBundle(3011, 3011, params, "播放器video首帧渲染");
    }

    /**
     * Type 1 reports pauseTime and type 2 reports prepareTime as MTVOD_EVT_TIME_STAMP; any other
     * type reports -1. sslTime goes out as the local cache size.
     */
    private Bundle buildPlayEventBundle(int type) {
        Bundle bundle = new Bundle();
        PlaybackStatsBean stats = new PlaybackStatsBean();
        if (AppConfig14.getInstance().isMultiPlayerQosEnabled()
                && LiveProviderConfig.isDebugInfoUpgradeEnabled()) {
            // When the multi-player QoS path is on and prepareTime is still 0 or less, both times
            // are read one by one with getMultiPlayerLong.
            stats = getMultiPlayerQos(257);
            if (stats.prepareTime <= 0) {
                stats.pauseTime = getMultiPlayerLong(65540);
                stats.prepareTime = getMultiPlayerLong(65539);
            }
        } else {
            stats = getQosInfo();
        }
        long time = -1;
        if (type == 1) {
            time = stats.pauseTime;
        } else if (type == 2) {
            time = stats.prepareTime;
        }
        long eventSize = stats.sslTime;
        if (AppConfig14.getInstance().isRenderBytesEnabled()) {
            long bytes = stats.readTime;
            if (bytes > 0) {
                renderBytes = bytes;
            }
            // The raw byte value is put into the bundle even when it is 0 or negative; only
            // renderBytes ignores such values.
            bundle.putLong("MTVOD_EVT_VIDEO_RENDER_BYTES", bytes);
        }
        bundle.putLong("MTVOD_EVT_TIME_STAMP", time);
        bundle.putLong("MTVOD_EVT_LOCAL_CACHE_SIZE", eventSize);
        return bundle;
    }

    /**
     * Reads one long value of the given type from the player's multi-player info, or -1 when there
     * is no player.
     */
    private long getMultiPlayerLong(int type) {
        IKSMediaPlayer player = this.player;
        if (player != null) {
            PlaybackStatsBean startSate = new PlaybackStatsBean();
            return PlayerInfoConverter.parseSingleInfoLong(player.getMultiPlayerInfo(type), type);
        } else {
            return -1;
        }
    }

    /**
     * Registers for audio focus only when audible. While muted or at volume 0, starting does not
     * register; a volume of -1 (never set) plays at full volume and registers.
     */
    private void abandonFocusIfNeeded() {
        boolean force = mute || volume == 0;
        if (!force) {
            audioFocusManager.register();
        }
    }

    /**
     * Copies the pre-decode results parsed by parsePredecodeMessage into stats as 0/1 flags,
     * failure reason and cost; null stats are ignored.
     */
    private void fillQosInfo(PlaybackStatsBean stats) {
        if (stats != null) {
            stats.codecType = this.supportDecoderPreCreate ? 1 : 0;
            stats.resolution = buildAvformatSuccess ? 1 : 0;
            stats.level = buildAvformatFailedReason;
            stats.lastUpdate = buildAvformatCostTime;
            stats.state = this.needDecoderReset ? 1 : 0;
            stats.retries = decoderResetReason;
        }
    }

    /**
     * Only error -5112 arms the forced decode fallback; its count is then consumed by later builds
     * in internalCreatePlayer.
     */
    private void resetForceFfmpeg(int errorCode) {
        if (errorCode == -5112) {
            ffmpegFallbackCount = 1;
        }
    }

    /**
     * Drops the player reference without releasing it, so callers stop and release first. In
     * stream-parsed mode with isVideo true, the render, first-frame, stream-info and block flags
     * are kept, so a restarted player does not send those events again. preCreateDisabled and
     * forceDecodeType are not reset here.
     */
    private void resetState(final boolean isVideo) {
        callPause = false;
        player = null;
        started = false;
        firstFrameNotify = true;
        pendingRestart = false;
        decoderErrorReported = false;
        if (streamParsedMode) {
            if (!isVideo) {
                renderStarted = false;
                firstFrameRendered = false;
                firstFrameDispatched = false;
                streamInfoParsed = false;
                videoBlockEventEnabled = false;
            }
        } else {
            renderStarted = false;
            firstFrameRendered = false;
            firstFrameDispatched = false;
            streamInfoParsed = false;
            videoBlockEventEnabled = false;
        }
    }

    /**
     * Resumes an existing player. When the last raw state was an error, retryPlayback is called
     * first. An empty URL returns after that, without marking playback as started.
     */
    private void resumeInternal() {
        IKSMediaPlayer player = this.player;
        if (player == null) {
            MtvodReporter.reportLog(reportContext, "MTVOD_P_A_REQUEST_RESUME_KS_NULL");
            return;
        }
        //播放错误状态下，恢复播放需要reTry
        if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
            MtvodReporter.reportLog(reportContext, "MTVOD_P_A_REQUEST_RETRY_PLAYBACK_KS");
            player.retryPlayback();
        }
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // started must be set before startInternal, so that the prepared and playing callbacks
            // it triggers can send 2004.
            setStarted(true);
            startInternal(player);
            playbackTimer.resume();
            playbackMonitor.start();
        } catch (Exception e) {
        }
    }

    public void logDebug(String tag, String logStr) {
        new StringBuilder().append(tag).append("msg: ").append(logStr).append(", StreamLakeVodPlayer-instance: ")
                .append(this.hashCode());
    }

    /**
     * Every line carries the instance hash and the current URL, so logs from several players can
     * be told apart.
     */
    public void logInfo(String tag, String logStr) {
        LiveLog2.logMessage(tag + " msg: " + logStr + ", StreamLakeVodPlayer-instance: " + this.hashCode() + ", playUrl : " + this.url);
    }

    /**
     * Runs inline on the main thread; otherwise the task is posted and runs later, after the
     * caller has returned.
     */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    private void dispatchSimpleEvent(int code, String msg) {
        dispatchEvent(code, msg, null);
    }

    /**
     * Clears seeking when a start (2004) or seek-complete (2019) event passes through
     * dispatchEvent.
     */
    private void handleEventState(int code) {
        // Start, 重置seeking 状态
        if (code == 2004) {
            seeking = false;
        }
        // onSeek 重置 事件情况
        if (code == 2019) {
            seeking = false;
        }
    }

    /**
     * Starts a prepared player directly. Otherwise it builds one if needed and calls prepareAsync,
     * and the prepared callback then starts it because paused is cleared here first. A player that
     * exists but is not prepared is kept, and prepareAsync is called on it.
     */
    private void startInternal(IKSMediaPlayer player) {
        logInfo(TAG, "async_ks_IKSMediaPlayer_startInternal_start = " + player + "  " + System.currentTimeMillis());
        callPause = false;
        setPaused(false);
        applyDisplayOpaque();
        // Despite its name, this requests audio focus unless the player is muted or at volume 0.
        abandonFocusIfNeeded();
        if (player != null && player.isPrepared()) {
            try {
                if (reportManager != null) {
                    reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PLAY_KS_TIME", System.currentTimeMillis());
                    //记录 ks开始播放的精确时间
                }
                player.start();
            } catch (Exception e) {
                logInfo(TAG, "startInternal ks start Exception = " + e.getMessage());
            }
        } else {
            try {
                internalCreatePlayer(url, manifestUrl);
            } catch (Exception e) {
                logInfo(TAG, "startInternal ks internalCreatePlayer Exception = " + e.getMessage());
            }
            IKSMediaPlayer createdPlayer = this.player;
            if (createdPlayer != null) {
                logDebug(TAG, "startInternal: internalCreatePlayer prepareAsync");
                if (reportManager != null) {
                    reportManager.onTiming(reportContext, "MTVOD_P_A_CREATED_KS_PLAYER_TIME", System.currentTimeMillis());
                    //记录 创建 PreparaAsync调用前的精确时间
                    reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PREPARE_TIME", System.currentTimeMillis());
                    //记录 创建 PreparaAsync
                }
                createdPlayer.prepareAsync();
                if (reportManager != null && !AppConfig14.getInstance().isAsyncPrepareDisabled()) {
                    reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME", System.currentTimeMillis());
                    //记录 创建 PreparaAsync 调用结束的精确时间
                }
            }
        }
        // This runs after paused is cleared, so the stored mute and volume reach the player,
        // replacing the 0 volume set during a preload.
        setMute(mute);
        surfaceManager.refreshSurface();
        // 启动定时器
        playbackTimer.start(startCallback);
        logInfo("PlayerAsyncProxy", "async_ks_IKSMediaPlayer_startInternal_end = " + System.currentTimeMillis());
    }

    /**
     * Skips the tick when no listener is set.
     */
    public NetworkStatusPoller.Listener startCallback = new NetworkStatusPoller.Listener() {
        @Override
        public void onTick() {
            PlayerListener3 eventListener = playEventListener;
            if (eventListener == null) {
                return;
            }
            onPlayEventListenerSet(eventListener);
        }
    };

    private void abandonAudioFocus() {
        if (audioFocusManager != null) {
            audioFocusManager.unregister();
        }
    }

    /**
     * 接口外宣状态转换
     *
     * @param playerState 内部状态
     */
    private void updatePlayerState(int playerState) {
        // 准备中
        if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING) {
            // States not listed here, such as idle, leave status unchanged; setTrackEnabled sets
            // it back to 0 itself.
            status = 1;
        } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
            status = 2;
        } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
            status = 3;
        } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
            status = 5;
        } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
            status = 4;
        } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
            status = -1;
        }
    }

    /**
     * Needs the player to be unmuted, at a volume other than 0 (-1, never set, plays at full volume)
     * and actually playing (player present and not paused).
     */
    private void requestFocusIfPlaying() {
        if (!mute && volume != 0 && isPlaying()) {
            audioFocusManager.register();
        }
    }

    /**
     * Returns null when no player exists, so callers must check for it.
     */
    public Bundle getPlayerDebugBundle() {
        IKSMediaPlayer player = this.player;
        if (player == null) {
            return null;
        }
        KSMediaPlayerDebugInfo debug = player.getDebugInfo();
        Bundle bundle = new Bundle();
        bundle.putString("SERVER_IP", debug.ip);
        bundle.putFloat("VIDEO_FPS", debug.videoDecodeFps);
        bundle.putInt("VIDEO_WIDTH", debug.width);
        bundle.putInt("VIDEO_HEIGHT", debug.height);
        bundle.putFloat("NET_SPEED", debug.mDownloadSpeed);
        bundle.putFloat("VIDEO_BITRATE", debug.videoBitrate);
        bundle.putFloat("AUDIO_BITRATE", debug.audioBitrate);
        return bundle;
    }

    @Override
    public void setDataSource(String sign) {

    }

    /**
     * Counts as playing only when pause() or a preload has not set paused, even if the player
     * itself reports playing.
     */
    @Override
    public boolean isPlaying() {
        IKSMediaPlayer player = this.player;
        return player != null && !paused && player.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        IKSMediaPlayer player = this.player;
        return player != null && player.isPrepared();
    }

    public boolean isLooping() {
        IKSMediaPlayer player = this.player;
        return player != null ? player.isLooping() : false;
    }

    @Override
    public Bitmap getVideoBitmap() {
        return surfaceManager.getVideoBitmap();
    }

    @Override
    public int getPlayerType() {
        return 4;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * The volume is always stored, but reaches the player only when not paused; otherwise
     * startInternal applies it later through setMute. It is applied as given even when mute is
     * set.
     */
    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (paused) {
            return;
        }
        if (player != null) {
            player.setVolume(volume, volume);
        }
        requestFocusIfPlaying();
    }

    /**
     * Falls back to an empty map when there is no player, no debug info, or any exception.
     */
    public Map<String, Object> getCommonDebugInfo() {
        try {
            IKSMediaPlayer mediaPlayer = player;
            if (mediaPlayer == null) {
                return new HashMap<>();
            }
            KSMediaPlayerDebugInfo debugInfo = mediaPlayer.getDebugInfo();
            if (debugInfo == null) {
                return new HashMap<>();
            }
            Map<String, Object> map = new HashMap<>();
            map.put("COMMON_INFO_PLAYER_TYPE", 3);
            map.put("COMMON_INFO_BITRATE", debugInfo.videoBitrate);
            map.put("COMMON_INFO_AUDIO_BITRATE", debugInfo.audioBitrate);
            map.put("COMMON_INFO_FPS", debugInfo.metaFps);
            map.put("COMMON_INFO_DECODER_TYPE", debugInfo.videoCodec);

            map.put("COMMON_INFO_RESOLUTION", "" + debugInfo.width + "x" + debugInfo.height);
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * The pre-codec JSON is fetched and parsed only when the report context is suppressed, and
     * only while preCodecJson is still empty; once fetched, it is kept for the life of the
     * instance.
     */
    public PlaybackStatsBean getQosInfo() {
        IKSMediaPlayer player = this.player;
        if (player == null) {
            return new PlaybackStatsBean();
        }
        KSMediaPlayerDebugInfo debugInfo = player.getDebugInfo();
        PlaybackStatsBean stats = PlayerInfoConverter.toPlayerStats(debugInfo);
        if (playerConfig.isHwDecode() && AppConfig14.getInstance().isCostTimeEnabled()) {
            stats.extras = QosReporter.toCostTimeExtras(KSMediaPlayerConfig.getCostTime());
        }
        stats.osVersion = debugInfo.extraVodQosInfo;
        if (reportContext != null && reportContext.isSuppressed()) {
            if (preCodecJson == null || preCodecJson.isEmpty()) {
                preCodecJson = this.player.getPreCodecJson();
                parsePredecodeMessage(preCodecJson);
            }
            fillQosInfo(stats);
        }
        // With forced first-frame render, endTime is copied from duration and connectTime from
        // pauseTime.
        if (firstFrameForceRender) {
            stats.endTime = stats.duration;
            stats.connectTime = stats.pauseTime;
        }

        return stats;
    }

    /**
     * Parses the player's multi-player info of the given type, applying the same force-render
     * copies as getQosInfo.
     */
    public PlaybackStatsBean getMultiPlayerQos(int type) {
        IKSMediaPlayer player = this.player;
        if (player == null) {
            return new PlaybackStatsBean();
        }
        new PlaybackStatsBean();
        PlaybackStatsBean stats = PlayerInfoConverter.parsePlayerStats(player.getMultiPlayerInfo(type), type);
        if (firstFrameForceRender) {
            stats.endTime = stats.duration;
            stats.connectTime = stats.pauseTime;
        }
        return stats;
    }

    /**
     * Keys missing from the JSON give false or 0. Any exception while parsing leaves all six
     * fields unchanged.
     */
    public void parsePredecodeMessage(String parameter) {
        try {
            JSONObject json = new JSONObject(parameter);
            supportDecoderPreCreate = json.optBoolean("support_decoder_pre_create", false);
            buildAvformatSuccess = json.optBoolean("is_build_avformat_success", false);
            buildAvformatFailedReason = json.optInt("build_avformat_failed_reason", 0);
            buildAvformatCostTime = json.optLong("build_avformat_cost_time", 0);
            needDecoderReset = json.optBoolean("is_need_decoder_reset", false);
            decoderResetReason = json.optInt("decoder_reset_reason", 0);
        } catch (Exception e) {
            new StringBuilder().append("parsePredecodeMessage wrong: ").append(e);
        }

    }

    @Override
    public void setVideoView(MTVodPlayerView videoView) {
        logDebug(TAG, "setPlayerView: " + videoView);
        surfaceManager.bindPlayerView(videoView);
        // After binding, the bound view's size is sent as 20091, or on its next layout if it is
        // not measured yet.
        updateViewSize(surfaceManager.getVideoView());
    }

    @Override
    public int getWidth() {
        return surfaceManager.getVideoWidth();
    }

    @Override
    public int getHeight() {
        return surfaceManager.getVideoHeight();
    }

    @Override
    public int getDuration() {
        IKSMediaPlayer player = this.player;

        if (player != null) {
            return (int) player.getDuration();
        }

        return 0;
    }

    @Override
    public int getCurrentPosition() {
        IKSMediaPlayer player = this.player;

        if (player != null) {
            return (int) player.getCurrentPosition();
        }

        return 0;
    }

    public void setStartTime(int startTime) {
        logDebug(TAG, "setStartTime: " + startTime);
        this.startTime = startTime;
    }

    /**
     * Builds a readable snapshot. Example: a videoBitrate of 2500000 shows as "2500kbps" in the
     * metadata string. The common info and the player status name are merged in, and any exception
     * gives an empty map.
     */
    @Override
    public Map<String, Object> getDebugInfo() {
        try {
            IKSMediaPlayer mediaPlayer = player;
            if (mediaPlayer == null) {
                return new HashMap<>();
            }
            KSMediaPlayerDebugInfo debugInfo = mediaPlayer.getDebugInfo();
            Map<String, Object> map = new HashMap<String, Object>();
            if (debugInfo != null) {
                map.put("DEBUG_INFO_SDK_VERSION", debugInfo.version);
                long bitRate = (long) (debugInfo.videoBitrate / 1000.0F);
                map.put("DEBUG_INFO_METADATA", "" + debugInfo.width + "*" + debugInfo.height + "," + bitRate + "kbps," + debugInfo.metaFps + "fps");
                map.put("DEBUG_INFO_VDEC_INFO", debugInfo.videoCodec);
                map.put("DEBUG_INFO_ADEC_INFO", debugInfo.audioCodec + "Channel");
                map.put("DEBUG_INFO_PLAYER_ERROR", lastError);
                map.put("DEBUG_INFO_CACHE_INFO",
                        "audio:" + debugInfo.audioCacheDurationMs
                        + "ms,"
                        + debugInfo.audioCacheBytes/1000
                        + "kB,"
                        + " video:"
                        + debugInfo.videoCacheDurationMs
                        + "ms,"
                        + debugInfo.videoCacheBytes/1000 + "kB");
                map.put("DEBUG_INFO_DOWNLOAD_SPEED", "" + debugInfo.mDownloadSpeed + "kB/s");
                map.put("DEBUG_INFO_FIRST_FRAME_DNS_COST", debugInfo.firstScreenCostDnsAnalyze);
                map.put("DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST", debugInfo.firstScreenCostHTTPConnect);
                map.put("DEBUG_INFO_FIRST_FRAME_OPEN_STREAM_COST", debugInfo.firstScreenCostOpenInput);
                map.put("DEBUG_INFO_FIRST_FRAME_PARSE_STREAM_COST", debugInfo.firstScreenCostFindStreamInfo);
                map.put("DEBUG_INFO_FIRST_FRAME_VIDEO_DECODE_COST", debugInfo.firstScreenCostDecodeFirstFrame);
                map.put("DEBUG_INFO_FIRST_FRAME_HTTP_FST_DATA_COST", debugInfo.firstScreenTimeHttpFstData);
                map.put("DEBUG_INFO_FIRST_FRAME_OPEN_DECODER_COST", debugInfo.firstScreenTimeCodecOpen);
                map.put("DEBUG_INFO_FIRST_FRAME_FIRST_PKT_COST", debugInfo.firstScreenTimePktReceive);
                map.put("DEBUG_INFO_FIRST_FRAME_RENDERED_COST", debugInfo.stepCostFirstFrameRender);
                map.put("DEBUG_INFO_FIRST_FRAME_TOTAL_COST", debugInfo.totalCostFirstScreen);
                map.put("DEBUG_INFO_DECODE_DROP_FRAME", debugInfo.decodeDroppedFrame);
                map.put("DEBUG_INFO_VIDEO_RENDER_DROP_FRAME", debugInfo.videoRenderDroppedFrame);
            }
            map.putAll(this.getCommonDebugInfo());

            if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_IDLE");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PREPARING");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PREPARED) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PREPARED");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PAUSED) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PAUSED");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_PLAYING) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PLAYING");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_COMPLETED) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_PLAYBACK_COMPLETED");
            } else if (playerState == KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_ERROR) {
                map.put("DEBUG_INFO_PLAYER_STATUS", "STATE_ERROR");
            } else {
                map.put("DEBUG_INFO_PLAYER_STATUS", "UNKNOWN");
            }
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    @Override
    public void setOptions(Map<String, Object> options) {
    }

    /**
     * Preloads without playing. paused stops the prepared state from auto-starting, the volume is
     * forced to 0, and the same player is later started by setSourceFile. It always returns 0,
     * even when an exception was logged.
     */
    @Override
    public int prepareSourceFile(String url, String manifest, MTVodPlayerConstants.SourceFileType type) {
        logDebug(TAG, "prepare: " + url + ", manifest: " + manifest);
        try {
            callPause = false;
            setPaused(true);
            this.url = url;
            this.manifestUrl = manifest;
            this.sourceFileType = type;
            logDebug(TAG, "prepare: " + hashCode());
            internalCreatePlayer(url, manifest);
            IKSMediaPlayer player = this.player;
            if (player != null) {
                // 预加载阶段静音
                player.setVolume(0, 0);
                if (reportManager != null) {
                    reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PREPARE_TIME", System.currentTimeMillis());
                    //记录 创建 PreparaAsync
                }
                player.prepareAsync();
                if (reportManager != null && !AppConfig14.getInstance().isAsyncPrepareDisabled()) {
                    reportManager.onTiming(reportContext, "MTVOD_P_A_REQUEST_PREPARE_ASYNC_END_TIME", System.currentTimeMillis());
                    //记录 创建 PreparaAsync 调用结束的精确时间
                }
                surfaceManager.refreshSurface();

            }
        } catch (Exception e) {
            logInfo(TAG, "prepare Exception = " + e.getMessage());
        }
        return 0;
    }

    /**
     * Returns -1 for an empty URL, -2 when starting throws, and 0 otherwise. It starts the current
     * player, which may be one preloaded by prepareSourceFile.
     */
    @Override
    public int setSourceFile(String url, String manifest, @NonNull MTVodPlayerConstants.SourceFileType type) {
        MtvodReporter.reportLog(reportContext, "MTVOD_P_A_REQUEST_PLAY_KS");
        logDebug(TAG, "startVodPlay: " + url + type.getName() + ", manifest: " + manifest);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        setStarted(true);
        sourceFileType = type;
        this.url = url;
        this.manifestUrl = manifest;
        try {
            new StringBuilder().append("startVodPlay: ").append(hashCode());
            startInternal(player);
            if (playbackMonitor != null) {
                playbackMonitor.start();
            }
            return 0;
        } catch (Exception e) {
            logInfo(TAG, "startVodPlay Exception = " + e.getMessage());
            return -2;
        }
    }

    /**
     * Stops the current playback: callbacks end first, then the player is stopped, detached from
     * its surface and released. resetVideo goes to resetState as isVideo. It returns -1 without a
     * player and 0 otherwise, even when an exception is caught.
     */
    @Override
    public int setTrackEnabled(boolean resetAudio, boolean resetVideo) {
        logDebug(TAG, "stopPlay: ");
        IKSMediaPlayer player = this.player;

        if (player == null) {
            return -1;
        }
        try {
            MtvodReporter.reportLog(reportContext, "MTVOD_P_A_REQUEST_STOP_KS");
            releaseCallbacks();
            player.stop();
            player.setSurface(null);
            player.releaseAsync(null);
            playbackTimer.cancel();
            abandonAudioFocus();
            resetState(resetVideo);
            // resetState does not touch the raw or public state, so both are set back to idle
            // here.
            playerState = KSMediaPlayerConstants.KS_MEDIA_PLAYER_STATE_IDLE;
            status = 0;
            logDebug(TAG, "stopPlay: success");
        } catch (Exception e) {
            logDebug(TAG, "stopPlay: Exception = " + e.getMessage());
        }
        return 0;
    }

    @Override
    public void resume() {
        logDebug(TAG, "resume: ");
        resumeInternal();
    }

    /**
     * callPause is set before the null check, so it is set even when no player exists. Audio focus
     * is given up before pausing.
     */
    @Override
    public void pause() {
        callPause = true;
        logDebug(TAG, "pause: ");
        IKSMediaPlayer player = this.player;

        if (player == null) {
            return;
        }

        try {
            abandonAudioFocus();
            setPaused(true);
            player.pause();
            playbackTimer.pause();
        } catch (Exception e) {
            // Ignore;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * seeking stays true until a seek-complete, 10003, 10004 or 2004 event clears it, and with
     * stalled it decides whether the first frame sends 2014.
     */
    @Override
    public void seek(int timeMs) {
        logDebug(TAG, "seek: " + timeMs);
        IKSMediaPlayer player = this.player;

        if (player == null) {
            return;
        }
        seeking = true;
        player.seekTo(timeMs);
    }

    @Override
    public void setPlaybackRate(float rate) {
        logDebug(TAG, "setRate: " + rate);
        this.rate = rate;
        IKSMediaPlayer player = this.player;

        if (player == null) {
            return;
        }
        player.setSpeed(rate);
    }

    /**
     * The size event 20091 is sent again so listeners see the new mode next to the view size.
     */
    @Override
    public void setRenderMode(int mode) {
        renderMode = mode;
        surfaceManager.setScalingMode(mode);
        updateViewSize(surfaceManager.getVideoView());
    }

    /**
     * Example: with volume -1 and unmuted the player gets 1.0, with volume 0.5 it gets 0.5, and
     * when muted it gets 0. While paused, only the flag is stored.
     */
    @Override
    public void setMute(boolean mute) {
        logDebug(TAG, "setMute: " + mute);
        this.mute = mute;
        // 播放中时，设置对应的音量，以及申请audioFocus.
        if (paused) {
            return;
        }

        float desiredVolume = volume < 0 ? 1.0f : volume;

        if (this.mute) {
            desiredVolume = 0;
        }

        IKSMediaPlayer player = this.player;

        if (player == null) {
            return;
        }
        player.setVolume(desiredVolume, desiredVolume);
        requestFocusIfPlaying();
    }

    @Override
    public void setLoop(boolean loop) {
        logDebug(TAG, "setLoop: " + loop);
        this.loop = loop;
        IKSMediaPlayer player = this.player;

        if (player == null) {
            return;
        }

        player.setLooping(loop);
    }

    /**
     * Full teardown: callbacks end, the player is released, the timer is stopped, the surface
     * manager is released and focus is given up. resetState(false) then clears every per-playback
     * flag.
     */
    @Override
    public void release() {
        logDebug(TAG, "release: ");
        releaseCallbacks();

        IKSMediaPlayer player = this.player;

        if (player != null) {
            try {
                player.stop();
                player.setSurface(null);
                player.releaseAsync(null);
            } catch (Exception e) {
                logDebug(TAG, "release: Exception = " + e.getMessage());
            }
        }

        NetworkStatusPoller timer = playbackTimer;

        if (timer != null) {
            timer.stop();
        }

        VideoSurfaceManager surfaceManager = this.surfaceManager;

        if (surfaceManager != null) {
            surfaceManager.release();
        }

        abandonAudioFocus();
        resetState(false);
    }

    /**
     * The same listener is also given to the playback monitor, so both report to one place.
     */
    @Override
    public void setEventCallback(PlayerListener3 eventCallback) {
        this.playEventListener = eventCallback;
        playbackMonitor.setEventCallback(eventCallback);
    }

    /**
     * Called by the constructor, and also usable afterwards. firstFrameForceRender is reread from
     * the provider config on each call; reportContext changes only for a non-null config.
     */
    @Override
    public void setEventListener(VodPlayerOptions config) {
        playerConfig = config;
        firstFrameForceRender = LiveProviderConfig.isForceRenderEnabled();
        if (config != null) {
            reportContext = config.getListener();
        }
    }

    /**
     * Null strings from the listener become empty strings, which preCreateDecoder treats as
     * pre-creation off. displayOpaque changes only for a Boolean extra, and only a positive
     * progress interval is passed to the monitor.
     */
    @Override
    public void setStateListener(PlayerStateListener stateListener) {
        if (stateListener == null) {
            return;
        }
        if (stateListener.getPreDecodeParam() != null) {
            preDecodeParam = stateListener.getPreDecodeParam();
        } else {
            preDecodeParam = "";
        }
        if (stateListener.getExtraData() != null) {
            extraData = stateListener.getExtraData();
        } else {
            extraData = "";
        }
        Map<String, Object> option = stateListener.getExtraParams();
        if (option != null) {
            Object obj = option.get("displayOpaque");
            if (obj instanceof Boolean) {
                displayOpaque = (Boolean) obj;
            }
        }

        if (stateListener.getProgressInterval() > 0 && playbackMonitor != null) {
            playbackMonitor.setSampleInterval(stateListener.getProgressInterval());
        }
    }

    private void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * displayOpaque is read when the task runs, so a posted task uses the value current at that
     * moment.
     */
    private void applyDisplayOpaque() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                VideoSurfaceManager surfaceManager = BasePlayerProxy.this.surfaceManager;
                if (surfaceManager != null) {
                    surfaceManager.setDisplayOpaque(displayOpaque);
                }
            }
        });
    }

}
