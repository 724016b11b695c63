/*
 * Presents an IWayneVodPlayer engine through the IKSMediaPlayer interface. The constructor chooses
 * between the system player and the built-in engine and builds the data source, either from a
 * parsed manifest or from an adaptively processed one. It then creates the engine through
 * createPlayer, which attaches the shared callback objects. Engine callbacks update atomic state
 * fields and become Messages that sendEvent posts to mainHandler, whose handleMessage calls the
 * client listeners on the main looper. Quality switches are guarded by lock and switchingQuality:
 * the built-in VOD engine changes representation in place, while every other case replaces the
 * engine with a new one that starts at switchResetPosition. Some errors trigger automatic retries,
 * and a network listener retries after reconnection until releaseAsync unregisters it.
 */
package com.kwai.video.ksmediaplayerkit.init;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.kwai.middleware.azeroth.utils.NetworkUtils;
import com.kwai.player.KwaiRepresentation;
import com.kwai.player.qos.KwaiPlayerResultQos;
import com.kwai.video.cache.AcCallBackInfo;
import com.kwai.video.cache.AwesomeCacheCallback;
import com.kwai.video.ksmediaplayerkit.IKSMediaPlayer;
import com.kwai.video.ksmediaplayerkit.KSMediaError;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerBuilder;
import com.kwai.video.ksmediaplayerkit.KSMediaPlayerVideoContext;
import com.kwai.video.ksmediaplayerkit.adaptive.process.AdPagerAdapter;
import com.kwai.video.ksmediaplayerkit.adaptive.process.CheckOutcome;
import com.kwai.video.ksmediaplayerkit.config.CutSrcImpl;
import com.kwai.video.ksmediaplayerkit.config.PlayerConfig;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadListener;
import com.kwai.video.ksmediaplayerkit.logger.AdaptiveLogInfo;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;
import com.kwai.video.ksmediaplayerkit.manifest.KSManifest;
import com.kwai.video.ksmediaplayerkit.manifest.KSRepresentation;
import com.kwai.video.ksmediaplayerkit.manifest.ManifestParseResult;
import com.kwai.video.ksmediaplayerkit.manifest.ManifestParser;
import com.kwai.video.ksmediaplayerkit.subtitle.KSMediaSubtitleDetail;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerUtils;
import com.kwai.video.ksmediaplayerkit.utils.NetworkChangeListener;
import com.kwai.video.ksmediaplayerkit.utils.NetworkReceiver;
import com.kwai.video.ksmediaplayerkit.utils.ThumbnailHelper;
import com.kwai.video.player.IKwaiMediaPlayer;
import com.kwai.video.player.KwaiPlayerLoader;
import com.kwai.video.player.kwai_player.Util;
import com.kwai.video.waynecommon.config.ConfigManager2;
import com.kwai.video.waynecommon.init.WayneCommonInit;
import com.kwai.video.waynevod.builder.VodPlayerBuilder;
import com.kwai.video.waynevod.builder.WayneVideoContext;
import com.kwai.video.waynevod.datasource.ManifestDataSource;
import com.kwai.video.waynevod.datasource.SingleUrlDataSource;
import com.kwai.video.waynevod.datasource.UrlDataSource;
import com.kwai.video.waynevod.datasource.VodDataSource;
import com.kwai.video.waynevod.datasource.VodDataSourceFetcher;
import com.kwai.video.waynevod.datasource.manifest.IVodRepresentation;
import com.kwai.video.waynevod.listener.PlayerLoadingChangedListener;
import com.kwai.video.waynevod.listener.PlayerStateChangedListener;
import com.kwai.video.waynevod.listener.QualityChangedListener;
import com.kwai.video.waynevod.listener.RenderInfoListener;
import com.kwai.video.waynevod.listener.SeekListener;
import com.kwai.video.waynevod.listener.WayneErrorListener;
import com.kwai.video.waynevod.logreport.QosEventListener;
import com.kwai.video.waynevod.player.IWayneVodPlayer;
import com.kwai.video.waynevod.player.LoadingType;
import com.kwai.video.waynevod.player.PlayerState;
import com.kwai.video.waynevod.player.RetryInfo;
import com.kwai.video.waynevod.player.WayneVodPlayerFactory;
import com.kwai.video.waynevod.subtitle.WayneSubtitle;
import com.kwai.video.waynevod.subtitle.WayneSubtitleDetail;
import com.kwai.video.waynevod.subtitle.WayneSubtitleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WayneVodMediaPlayer implements IKSMediaPlayer {
    private static final String LOG_TAG = "SLVod" + SLVodPlayer.class.getSimpleName();
    private IKwaiMediaPlayer.OnBufferingUpdateListener bufferingCallback;
    private IKSMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private AwesomeCacheCallback cacheCallback;
    private boolean manualSeek;
    private CheckOutcome cacheInfo;
    /**
     * Set to 1 between a buffer-start and a buffer-end loading event and to 0 otherwise; the first
     * frame also resets it. getBufferingState exposes it as text.
     */
    private AtomicInteger loadingState;
    /**
     * 1 from onSeekStart until a seek completes, 0 otherwise, and reset on the first frame.
     * getSeekingState exposes it as text.
     */
    private AtomicInteger seekingState;
    /**
     * Last state code forwarded by onPlayerStateChanged. It is written only in system-player mode
     * and read by computeResetPosition.
     */
    private int playerState;
    private KSMediaPlayerDebugInfo debugInfo;
    /**
     * Set to 3 by preparedCallback. start and the system-player getters compare against 3 to tell
     * whether preparation has finished.
     */
    private AtomicInteger playbackState;
    private KSMediaPlayerBuilder builder;
    private WayneErrorListener errorCallback;
    private IKSMediaPlayer.OnErrorListener errorListener;
    /**
     * Package-private so DataSourceFetcherAdapter can read it when the engine asks for a new
     * source.
     */
    IKSMediaPlayer.OnErrorRefreshUrlInternalListener errorRefreshUrlInternalListener;
    private IKwaiMediaPlayer.OnCompletionListener completionCallback;
    private WayneSubtitleListener subtitleCallback;

    private IKSMediaPlayer.OnSubtitleListener subtitleListener;

    /**
     * Held by prepareAsync, both quality-switch entry points and system-player state updates, so
     * these steps never interleave with one another.
     */
    private Object lock;
    /**
     * A single object refilled by cacheCallback and handed to the download listener when the
     * message is dispatched, so the listener sees whatever values it holds at that moment.
     */
    private KSMediaPlayerDownloadInfo downloadInfo;
    private IKwaiMediaPlayer.OnPreparedListener preparedCallback;
    private IKSMediaPlayer.OnPreparedListener preparedListener;
    private IKwaiMediaPlayer.OnVideoSizeChangedListener videoSizeCallback;
    private IKSMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    private QualityChangedListener qualityCallback;
    private IKwaiMediaPlayer.OnInfoListener infoCallback;
    private IKSMediaPlayer.OnRenderInfoListener renderInfoListener;
    private IKSMediaPlayer.OnEventListener eventListener;
    /**
     * True from the 10210 switch-start event until onQualitySwitchEnd sends 10211. Switch requests
     * that arrive in between are dropped.
     */
    private AtomicBoolean switchingQuality;
    /**
     * Makes a -5105 error reach the client once. retryPlayback and releaseAsync clear it.
     */
    private boolean errorReported;
    private QosEventListener qosListener;

    /**
     * The volume is kept here so that createPlayer can apply it again to a replacement engine.
     */
    private float volumeLeft;
    private float volumeRight;
    private Surface surface;
    /**
     * Package-private so UrlFetchCallbackAdapter can post to the main thread. Every client
     * callback that goes through sendEvent runs on this handler.
     */
    final Handler mainHandler;
    private IKSMediaPlayer.OnPlayFinishReportListener playFinishReportListener;
    private IKwaiMediaPlayer.OnSyncFatalEventListener syncFatalCallback;
    /**
     * Start position for the engine built by a URL-based switch: the current position, 0 near the
     * end, or -1 (see computeResetPosition).
     */
    private long switchResetPosition;
    private IKSMediaPlayer.OnSyncFatalEventListener syncFatalEventListener;
    /**
     * Representation reported to representationSelectListener through message 101. It may be null
     * when a lookup finds no match.
     */
    private KSRepresentation selectedRepresentation;
    private IKSMediaPlayer.OnRepresentationSelectListener representationSelectListener;
    /**
     * Package-private so UrlFetchCallbackAdapter can read the codec when it processes a refreshed
     * URL.
     */
    KSManifest manifest;
    /**
     * Replaced by switchDataSource on URL-based switches, so callers must always go through this
     * field rather than keep an earlier reference.
     */
    private IWayneVodPlayer wayneVodPlayer;
    private KSMediaPlayerDownloadListener downloadListener;
    private VodDataSourceFetcher dataSourceFetcher;
    /**
     * Set when an error is treated as a lost connection while the network is down. The network
     * listener retries only while this flag is set.
     */
    private AtomicBoolean networkDisconnected;
    private NetworkChangeListener networkListener;
    /**
     * Set only when the system player is used in VOD mode and its manifest parses as valid. The
     * system-player quality lookups read it.
     */
    private ManifestParseResult manifestResult;
    /**
     * The builder used for every engine. switchDataSource changes its data source and start
     * position before it builds a replacement.
     */
    private VodPlayerBuilder wayneBuilder;

    public WayneVodMediaPlayer(final KSMediaPlayerBuilder ksbuilder, final VodPlayerBuilder builder) {
        this.playbackState = new AtomicInteger();
        this.lock = new Object();
        this.downloadInfo = new KSMediaPlayerDownloadInfo();
        this.switchingQuality = new AtomicBoolean();
        this.volumeLeft = 1.0f;
        this.volumeRight = 1.0f;
        this.loadingState = new AtomicInteger();
        this.seekingState = new AtomicInteger();
        this.networkDisconnected = new AtomicBoolean(false);
        this.errorReported = false;
        // Bound to the main looper, so every client listener below runs on the main thread
        // whatever thread sent the event. Each listener is read when the message is handled, not
        // when it was sent.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 100:
                        // 100: the manifest-ready notice. It stamps the current engine's player
                        // type on the manifest before handing it over, and is skipped when there
                        // is no manifest or no listener.
                        if (WayneVodMediaPlayer.this.representationSelectListener != null && WayneVodMediaPlayer.this.manifest != null) {
                            WayneVodMediaPlayer.this.manifest.playerType = WayneVodMediaPlayer.this.getPlayerType();
                            WayneVodMediaPlayer.this.representationSelectListener.onRepresentationResult(WayneVodMediaPlayer.this.manifest);
                            return;
                        }

                        return;
                    case 101:
                        // 101: the selected-representation notice. It is skipped when the lookup
                        // produced null or an invalid representation.
                        if (WayneVodMediaPlayer.this.representationSelectListener != null && WayneVodMediaPlayer.this.selectedRepresentation != null && WayneVodMediaPlayer.this.selectedRepresentation.isValid()) {
                            WayneVodMediaPlayer.this.representationSelectListener.onSelect(WayneVodMediaPlayer.this.selectedRepresentation);
                            return;
                        }

                        return;
                    // 102 and 103 both pass the shared downloadInfo, which cacheCallback refilled
                    // just before sending.
                    case 102:
                        if (WayneVodMediaPlayer.this.downloadListener != null) {
                            WayneVodMediaPlayer.this.downloadListener.onMediaPlayerDownloadProgress(WayneVodMediaPlayer.this.downloadInfo);
                            return;
                        }

                        return;
                    case 103:
                        if (WayneVodMediaPlayer.this.downloadListener != null) {
                            WayneVodMediaPlayer.this.downloadListener.onMediaPlayerDownloadFinish(WayneVodMediaPlayer.this.downloadInfo);
                            return;
                        }

                        return;
                    // 107 is posted by preparedCallback after playbackState becomes 3.
                    case 107:
                        if (WayneVodMediaPlayer.this.preparedListener != null) {
                            WayneVodMediaPlayer.this.preparedListener.onPrepared();
                            return;
                        }

                        return;
                    // 108 carries a generic event: the event code in arg1 and its value in arg2.
                    // For 10103 the value is a PlayerState ordinal.
                    case 108:
                        KSLogger.debug("KSMediaPlayerHandler", "arg1:" + message.arg1 + " arg2:" + message.arg2);
                        if (WayneVodMediaPlayer.this.eventListener != null) {
                            WayneVodMediaPlayer.this.eventListener.onEvent(message.arg1, message.arg2);
                            return;
                        }

                        return;
                    case 109:
                        if (WayneVodMediaPlayer.this.errorListener != null) {
                            // 109 carries the error code in arg1, the extra in arg2 and the
                            // message text from KSMediaError in obj.
                            WayneVodMediaPlayer.this.errorListener.onError(message.arg1, message.arg2, (String) message.obj);
                        }

                        return;
                    case 110:
                        if (WayneVodMediaPlayer.this.videoSizeChangedListener != null) {
                            // 110 carries a VideoSizeInfo built by videoSizeCallback.
                            IKSMediaPlayer.VideoSizeInfo sizeConfig = (IKSMediaPlayer.VideoSizeInfo) message.obj;
                            WayneVodMediaPlayer.this.videoSizeChangedListener.onVideoSizeChanged(sizeConfig.width, sizeConfig.height, sizeConfig.sarNum, sizeConfig.sarDen);
                            return;
                        }

                        return;
                    case 111:
                        if (WayneVodMediaPlayer.this.bufferingUpdateListener != null) {
                            // 111 carries the buffered percentage in arg1.
                            WayneVodMediaPlayer.this.bufferingUpdateListener.onBufferingUpdate(message.arg1);
                        }

                        return;
                    case 112:
                        if (WayneVodMediaPlayer.this.subtitleListener != null) {
                            // 112 carries the selected flag in arg1 and the subtitle index in
                            // arg2.
                            WayneVodMediaPlayer.this.subtitleListener.onSelectedSubtitleStatusChange(message.arg1, message.arg2);
                        }

                        return;
                    case 113:
                        if (WayneVodMediaPlayer.this.subtitleListener != null) {
                            // 113 carries the list of KSMediaSubtitleDetail built by
                            // subtitleCallback.
                            WayneVodMediaPlayer.this.subtitleListener.onSubtitleCues((List) message.obj);
                        }

                        return;
                    default:
                }
            }
        };
        this.builder = ksbuilder;
        // When the player loader reports success, playerType 2 selects the system player;
        // otherwise the system player is forced. Every later branch on useSystemPlayer depends on
        // this choice.
        if (KwaiPlayerLoader.isLoaded()) {
            KSLogger.info("Streamlake", "player initialized, set player system: " + (ksbuilder.playerType == 2));
            builder.setUseSystemPlayer(ksbuilder.playerType == 2);
        } else {
            KSLogger.info("Streamlake", "player initialized fail, fallback to system player");
            builder.setUseSystemPlayer(true);
        }

        builder.setBizType(ksbuilder.bizType);
        // Only VOD mode (sourceType 1) replaces the data source. Otherwise the builder keeps the
        // one it was given.
        if (this.isVodMode()) {
            if (builder.useSystemPlayer) {
                // On the system player the manifest is parsed locally and the default
                // representation's URL plays as a single source. The parse result also supplies
                // the manifest and the initial selection.
                ManifestParseResult parseResult = ManifestParser.parse(builder.getUrl(), ksbuilder.manifestConfig);
                if (parseResult != null && parseResult.isValid()) {
                    this.manifestResult = parseResult;
                    this.selectedRepresentation = this.manifestResult.defaultRepresentation;
                    this.manifest = this.manifestResult.manifest;
                    UrlDataSource dataSource = new SingleUrlDataSource(this.manifestResult.playUrl, 1);
                    dataSource.setExtraInfo(this.manifestResult.extraInfo);
                    builder.setDataSource(dataSource);
                }
            } else {
                // On the built-in engine the URL goes through adaptive processing. Its outcome is
                // kept in cacheInfo for buildReportInfo, and the manifest string in its first
                // element becomes a ManifestDataSource.
                this.cacheInfo = AdPagerAdapter.getInstance().process(builder.getUrl(), "", ksbuilder.processConfig);
                if (this.cacheInfo.manifest != null) {
                    VodDataSource dataSource1 = new ManifestDataSource((String) this.cacheInfo.manifest.first);
                    KSLogger.debug(LOG_TAG, "setDatasourceModule after process::" + dataSource1.getSourceInfo());
                    builder.setDataSource(dataSource1);
                }
            }
        }

        // A start position is applied only on the built-in engine, and only when it is 0 or
        // greater.
        if (!builder.useSystemPlayer && ksbuilder.startPosition >= 0) {
            builder.setStartPosition(ksbuilder.startPosition);
        }

        // This needs a data source to be present by now, either the builder's own or one set
        // above.
        builder.getDataSource().setCacheKey(ksbuilder.cacheKey);
        if (TextUtils.equals("hdr", ksbuilder.videoFormat)) {
            builder.setEnableHdr(true);
        }

        // For the built-in engine this rebuilds manifest from the data source's own manifest,
        // replacing any earlier value.
        if (this.isVodMode() && builder.getDataSource() instanceof ManifestDataSource) {
            this.manifest = new KSManifest();
            this.manifest.loadFrom(((ManifestDataSource) builder.getDataSource()).getManifest());
        }

        this.wayneBuilder = builder;
        // Besides signalling readiness, this ends a pending quality switch with status 0. A
        // URL-based switch finishes here, when its new engine has prepared.
        this.preparedCallback = new IKwaiMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IKwaiMediaPlayer mp) {
                WayneVodMediaPlayer.this.playbackState.set(3);
                WayneVodMediaPlayer.this.onPlayerStateChanged(PlayerState.Prepared.ordinal());
                WayneVodMediaPlayer.this.mainHandler.sendEmptyMessage(107);
                WayneVodMediaPlayer.this.onQualitySwitchEnd(0);
            }
        };
        this.syncFatalCallback = new IKwaiMediaPlayer.OnSyncFatalEventListener() {
            @Override
            public void onSyncFatalEvent(IKwaiMediaPlayer mp, int what, int extra) {
                if (WayneVodMediaPlayer.this.syncFatalEventListener != null) {
                    WayneVodMediaPlayer.this.syncFatalEventListener.onSyncFatalEvent(what, extra);
                }

            }
        };
        this.infoCallback = new IKwaiMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IKwaiMediaPlayer imp, int what, int extra) {
                // The 10103 state code is never forwarded from here as is. On the system player it
                // goes through onPlayerStateChanged, which drops repeats; otherwise it is dropped
                // here. All other info codes become 108 events.
                boolean consumed = false;
                switch (what) {
                    case 701:
                        KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "KS_MEDIA_PLAYER_EVENT_BUFFERING_START");
                        break;
                    case 702:
                        KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "KS_MEDIA_PLAYER_EVENT_BUFFERING_END");
                        break;
                    case 10103:
                        if (builder.useSystemPlayer) {
                            consumed = true;
                            WayneVodMediaPlayer.this.onPlayerStateChanged(extra);
                        }

                        break;
                    case 10110:
                        KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "KS_MEDIA_PLAYER_INFO_HTTP_CONNECT_TIME_MS:" + extra);
                }

                if (!consumed && what != 10103) {
                    WayneVodMediaPlayer.this.sendEvent(108, what, extra, null);
                }

                return false;
            }
        };
        this.errorCallback = new WayneErrorListener() {
            @Override
            public void onWayneError(RetryInfo retryInfo) {
                // The error may be remapped, then it ends any pending quality switch using the
                // error code as the status, and finally it is routed.
                int impWhat = retryInfo.getWhat();
                int impExtra = retryInfo.getExtra();
                KSLogger.error(WayneVodMediaPlayer.LOG_TAG, "wayne error what=" + impWhat + " extra=" + impExtra);
                // An HTTP-forbidden condition is reported to the client as -22403 instead of the
                // engine's own code.
                if (Util.isHttpForbiddenErrorInMediaPlayer(impWhat, impExtra)) {
                    impWhat = -22403;
                }

                WayneVodMediaPlayer.this.onQualitySwitchEnd(impWhat);
                // The extras -4106, -4103 and -4109 are handled as a lost connection, as the log
                // lines below say. Any other extra is reported, with -5105 limited to one report
                // per retry cycle.
                if (impExtra != -4106 && impExtra != -4103 && impExtra != -4109) {
                    if (impWhat == -5105) {
                        WayneVodMediaPlayer.this.reportErrorOnce(impWhat, impExtra);
                    } else {
                        WayneVodMediaPlayer.this.sendEvent(109, impWhat, impExtra, KSMediaError.getErrorMsg(impWhat));
                    }
                } else if (NetworkUtils.isNetworkConnected(ksbuilder.context)) {
                    KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "cause error because of internet disconnected, but current network is connected");
                    WayneVodMediaPlayer.this.retryPlayback();
                } else {
                    KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "cause error because of internet disconnected");
                    // If the device is offline, the flag is set so the network listener can retry
                    // later, and the error is still reported.
                    WayneVodMediaPlayer.this.networkDisconnected.set(true);
                    WayneVodMediaPlayer.this.sendEvent(109, impWhat, impExtra, KSMediaError.getErrorMsg(impWhat));
                }

            }
        };
        this.videoSizeCallback = new IKwaiMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IKwaiMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // Width, height and the sample aspect ratio are packed into one object so a single
                // message can carry them.
                WayneVodMediaPlayer.this.sendEvent(110, 0, 0, new IKSMediaPlayer.VideoSizeInfo(width, height, sarNum, sarDen));
            }
        };
        this.bufferingCallback = new IKwaiMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IKwaiMediaPlayer player, int percent) {
                WayneVodMediaPlayer.this.sendEvent(111, percent, 0, null);
            }
        };
        this.qualityCallback = new QualityChangedListener() {
            @Override
            public void onUserSwitchQualityStart(int oldQuality, int newQuality) {
                KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "Quality::onUserSwitchQualityStart:" + oldQuality + " to " + newQuality);
                // A quality of -1 means no type was given. The engine falls back to automatic
                // selection, and the switch ends at once with status -1.
                if (newQuality == -1) {
                    KSLogger.error(WayneVodMediaPlayer.LOG_TAG, "Quality::Switch quality type is missing, fallback to auto");
                    if (WayneVodMediaPlayer.this.wayneVodPlayer != null) {
                        WayneVodMediaPlayer.this.wayneVodPlayer.setRepresentation(KwaiRepresentation.AUTO_TYPE);
                    }

                    WayneVodMediaPlayer.this.onQualitySwitchEnd(-1);
                }

            }

            @Override
            public void onUserSwitchEnd(int status) {
                KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "Quality::onUserSwitchEnd:" + status);
                // The status is only logged; the client always receives 0 as the switch-end status
                // from here.
                WayneVodMediaPlayer.this.onQualitySwitchEnd(0);
            }

            @Override
            public void onRepresentationListReady(List<IVodRepresentation> representationList) {
                KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "Quality::onRepresentationListReady");
            }

            @Override
            public void onRealQualityIdSelect(int representationId, boolean isAutoSwitch) {
                KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "Quality::onRealQualityIdSelect:" + representationId + ", " + isAutoSwitch);
                // The engine's chosen id is looked up in the manifest. Example: id 3 with no entry
                // of id 3 stores null, and message 101 then skips the client call.
                WayneVodMediaPlayer.this.selectedRepresentation = WayneVodMediaPlayer.this.findRepresentationById(WayneVodMediaPlayer.this.manifest, representationId);
                WayneVodMediaPlayer.this.mainHandler.sendEmptyMessage(101);
            }
        };
        // The engine calls this fetcher when it needs a new source, and the request then reaches
        // errorRefreshUrlInternalListener.
        this.dataSourceFetcher = new DataSourceFetcherAdapter(this);
        this.completionCallback = new IKwaiMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IKwaiMediaPlayer mp) {
                // Only the system player reports completion here, as a state change followed by
                // event 10101; on the built-in engine this callback does nothing.
                if (builder.useSystemPlayer) {
                    WayneVodMediaPlayer.this.onPlayerStateChanged(PlayerState.Completion.ordinal());
                    WayneVodMediaPlayer.this.sendEvent(108, 10101, 0, null);
                }

            }
        };
        this.subtitleCallback = new WayneSubtitleListener() {
            @Override
            public void onSubtitleListReady(List<WayneSubtitle> subtitleList) {
            }

            @Override
            public void onSubtitleCues(List<WayneSubtitleDetail> subtitleDetailList) {
                // Only text and start time are copied into the client's detail type. Nothing is
                // sent when there is no listener or the list is null.
                if (WayneVodMediaPlayer.this.subtitleListener != null && subtitleDetailList != null) {
                    List<KSMediaSubtitleDetail> resultList = new ArrayList<>();
                    Iterator<WayneSubtitleDetail> iterator = subtitleDetailList.iterator();

                    while (iterator.hasNext()) {
                        WayneSubtitleDetail item = iterator.next();
                        KSMediaSubtitleDetail detail = new KSMediaSubtitleDetail();
                        detail.text = item.text;
                        detail.startTime = item.startTime;
                        resultList.add(detail);
                    }

                    WayneVodMediaPlayer.this.sendEvent(113, 0, 0, resultList);
                }

            }

            @Override
            public void onSubtitleSelectStatusChanged(int selected, int index) {
                // obj is an unused boxed 0; the handler reads only arg1 and arg2.
                WayneVodMediaPlayer.this.sendEvent(112, selected, index, 0);
            }
        };
        this.cacheCallback = new AwesomeCacheCallback() {
            @Override
            public void onSessionProgress(AcCallBackInfo info) {
                // A null info is ignored. Otherwise downloadInfo is refilled on the engine's
                // thread before the message is posted.
                if (info != null) {
                    WayneVodMediaPlayer.this.downloadInfo.from(info);
                    WayneVodMediaPlayer.this.sendEvent(102, 0, 0, null);
                }

            }

            @Override
            public void onDownloadFinish(AcCallBackInfo info) {
                if (info != null) {
                    WayneVodMediaPlayer.this.downloadInfo.from(info);
                    WayneVodMediaPlayer.this.sendEvent(103, 0, 0, null);
                }

            }
        };
        this.qosListener = new QosEventListener() {
            @Override
            public void report(@Nullable KwaiPlayerResultQos kwaiPlayerResultQos) {
                // Only the report's video statistics JSON reaches the client, and only when both
                // the listener and the report are present.
                if (WayneVodMediaPlayer.this.playFinishReportListener != null && kwaiPlayerResultQos != null) {
                    WayneVodMediaPlayer.this.playFinishReportListener.onReport(kwaiPlayerResultQos.videoStatJson);
                }

            }
        };
        // This must come after every callback field above is assigned, because createPlayer
        // registers those fields on the new engine.
        this.wayneVodPlayer = this.createPlayer();
        // Because the message is handled later on the main looper, a representation listener set
        // right after construction on the main thread can still receive message 100.
        this.sendRepresentationResult();
        if (NetworkReceiver.getInstance() != null) {
            KSLogger.debug(LOG_TAG, "register network listener");
            this.networkListener = new NetworkChangeListener() {
                @Override
                public void onNetworkValid() {
                    KSLogger.debug(WayneVodMediaPlayer.LOG_TAG, "network valid");
                    // A retry happens only when the engine is in Error and the last error was
                    // handled as a disconnection while offline. The flag is then cleared, so one
                    // reconnection gives one retry.
                    if (WayneVodMediaPlayer.this.wayneVodPlayer.getState() == PlayerState.Error && WayneVodMediaPlayer.this.networkDisconnected.get()) {
                        KSLogger.info(WayneVodMediaPlayer.LOG_TAG, "Network valid, auto retry play back.");
                        WayneVodMediaPlayer.this.retryPlayback();
                        WayneVodMediaPlayer.this.networkDisconnected.set(false);
                    }

                }
            };
            NetworkReceiver.getInstance().register(this.networkListener);
        }

    }

    @Override
    public Bitmap createVideoThumbnail(Object o, String playUrl) {
        Bitmap bitmap = null;
        if (o instanceof TextureView) {
            bitmap = ((TextureView) o).getBitmap();
        }

        if (o instanceof SurfaceView) {
            // An empty playUrl falls back to the URL the engine is playing now.
            String url = TextUtils.isEmpty(playUrl) ? this.wayneVodPlayer.getCurrentPlayUrl() : playUrl;
            SurfaceView view = (SurfaceView) o;
            bitmap = ThumbnailHelper.createVideoThumbnail(url, view.getWidth(), view.getHeight(), this.getDuration(), this.getCurrentPosition());
        }

        return bitmap;
    }

    @Override
    public long getCurrentPosition() {
        // On the system player these three getters return -1 until preparation has finished
        // (playbackState below 3); the built-in engine is always asked directly.
        return this.wayneBuilder.useSystemPlayer && this.playbackState.get() < 3 ? -1L : this.wayneVodPlayer.getCurrentPosition();
    }

    @Override
    public KSMediaPlayerDebugInfo getDebugInfo() {
        // The same debug object is reset and refilled on each call, so a returned instance changes
        // on the next call.
        KSMediaPlayerDebugInfo info = this.obtainDebugInfo();
        this.fillVersion(info);
        this.fillInputUrl(info);
        this.fillDeviceId(info);
        this.fillPlayingUrl(info);
        this.fillPlayerType(info);
        this.fillPlayerDebugInfo(info);
        this.fillDuration(info);
        this.fillIp(info);
        this.fillHost(info);
        this.fillDownloadSpeed(info);
        this.fillWidth(info);
        this.fillHeight(info);
        this.fillCronetState(info);
        return info;
    }

    @Override
    public int getDownloadedPercent() {
        return this.wayneBuilder.useSystemPlayer && this.playbackState.get() < 3 ? -1 : this.wayneVodPlayer.getDownloadedPercent();
    }

    @Override
    public long getDuration() {
        return this.wayneBuilder.useSystemPlayer && this.playbackState.get() < 3 ? -1L : this.wayneVodPlayer.getDuration();
    }

    @Override
    public String getMultiPlayerInfo(int playerIndex) {
        return this.wayneVodPlayer == null ? "" : this.wayneVodPlayer.getMultiPlayerInfo(playerIndex);
    }

    @Override
    public int getOrientationDegree() {
        return this.wayneVodPlayer != null ? this.wayneVodPlayer.getOrientationDegrees() : -1;
    }

    @Override
    public String getPreCodecJson() {
        return this.wayneVodPlayer == null ? "" : this.wayneVodPlayer.getPreCodecJson();
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return this.wayneVodPlayer != null && this.wayneVodPlayer.handleTouchEvent(event);
    }

    @Override
    public void pause() {
        this.wayneVodPlayer.pause();
        // This has an effect only on the system player (see onPlayerStateChanged).
        this.onPlayerStateChanged(PlayerState.Paused.ordinal());
    }

    @Override
    public void prepareAsync() {
        // Taken under lock so preparation cannot interleave with a quality switch. It then posts
        // the current selection as message 101.
        synchronized (this.lock) {
            this.wayneVodPlayer.prepareAsync();
            this.updateSelectedRepresentation();
        }
    }

    @Override
    public void registerSensorEvent() {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.registerSensorEvent();
        }

    }

    @Override
    public void releaseAsync(IKSMediaPlayer.OnPlayerReleaseListener listener) {
        // Automatic retries stop before the player goes away. Pending handler messages are
        // dropped, so no client callback but the release listener runs after release.
        if (NetworkReceiver.getInstance() != null) {
            NetworkReceiver.getInstance().unregister(this.networkListener);
        }
        this.networkListener = null;
        this.wayneVodPlayer.releaseAsync();
        this.networkDisconnected.set(false);
        this.errorReported = false;
        this.mainHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerRelease();
                }
            });
        }
    }

    @Override
    public void restart(long position) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.restart(position);
        }

    }

    @Override
    public void retryPlayback() {
        // Clearing the flag lets a later -5105 error reach the client again.
        this.errorReported = false;
        this.wayneVodPlayer.retryPlayback("");
    }

    @Override
    public void seekTo(long msec) {
        // Marks the seek as client-requested, so the next accurate-seek completion sends event
        // 10100.
        this.manualSeek = true;
        this.wayneVodPlayer.seekTo(msec);
    }

    @Override
    public void setEnableAudioGain(boolean enable) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setEnableAudioGain(enable);
        }

    }

    @Override
    public void setEnableAudioVolumeReport(boolean enable) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setEnableAudioVolumeReport(enable);
        }

    }

    @Override
    public void setEnableDemuxOpt(boolean enable) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setEnableDemuxOpt(enable);
        }

    }

    @Override
    public void setEnableFirstFrameErrorDetailsReport(boolean enable) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setEnableFirstFrameErrorDetailsReport(enable);
        }

    }

    @Override
    public void setEnablePreDecoder(boolean enable) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setEnablePreDecoder(enable);
        }

    }

    @Override
    public void setEnableTsFindStreamInfoUseKs265(boolean enable) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setEnableTsFindStreamInfoUseKs265(enable);
        }

    }

    @Override
    public void setInteractiveMode(int mode) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setInteractiveMode(mode);
        }

    }

    @Override
    public void setKernelAllParams(String jsonParam) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setKernelAllParams(jsonParam);
        }

    }

    @Override
    public void setLooping(boolean looping) {
        // Stored in the builder as well, so an engine rebuilt by a quality switch keeps looping.
        this.builder.setIsLoop(looping);
        this.wayneVodPlayer.setLooping(looping);
    }

    @Override
    public void setPreDecodecParm(String key, String value) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setPreDecodecParm(key, value);
        }

    }

    @Override
    public void setSubtitleSelected(int index, boolean isSelect) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setSubtitleSelected(index, isSelect);
        }

    }

    @Override
    public void setSurface(Surface surface) {
        // Kept so that createPlayer attaches the same surface to a replacement engine.
        this.surface = surface;
        this.wayneVodPlayer.setSurface(surface);
    }

    @Override
    public void setVideoContext(KSMediaPlayerVideoContext videoContext) {
        // A null context is ignored. Otherwise the context is stored in the builder for future
        // engines and pushed to the current one.
        if (videoContext != null) {
            WayneVideoContext wayneVodVideoContext = new WayneVideoContext();
            wayneVodVideoContext.mVideoId = videoContext.mVideoId;
            wayneVodVideoContext.mClickTime = videoContext.mClickTime;
            wayneVodVideoContext.mPageName = videoContext.mPageName;
            wayneVodVideoContext.mExtra = videoContext.mExtra;
            if (!TextUtils.isEmpty(wayneVodVideoContext.mVideoId)) {
                KSLogger.debug(LOG_TAG, "setVideoContext to wayne player:" + wayneVodVideoContext.mVideoId);
            }

            this.wayneBuilder.setVideoContext(wayneVodVideoContext);
            this.wayneVodPlayer.updateVideoContext(wayneVodVideoContext);
        }

    }

    @Override
    public void setVideoFormat(String videoFormat) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setVideoFormat(videoFormat);
        }

    }

    @Override
    public void setVideoParams(String jsonParam) {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.setVideoParams(jsonParam);
        }

    }

    @Override
    public void setVolume(float left, float right) {
        // Kept so that createPlayer reapplies it to a replacement engine.
        this.volumeLeft = left;
        this.volumeRight = right;
        this.wayneVodPlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        // Ignored until preparation has finished; a call made before then is not queued.
        if (this.playbackState.get() >= 3) {
            this.wayneVodPlayer.start();
            this.onPlayerStateChanged(PlayerState.Started.ordinal());
        }

    }

    @Override
    public void switchVideoQuality(String url) {
        this.switchVideoQuality(url, null);
    }

    @Override
    public void switchVideoQualityWithType(String qualityType) {
        // An empty type does nothing, and so does a missing manifest. The built-in engine switches
        // by type; the system player needs the representation's URL.
        if (TextUtils.isEmpty(qualityType)) {
            return;
        }

        synchronized (this.lock) {
            if (this.manifest != null) {
                if (!this.wayneBuilder.useSystemPlayer) {
                    this.switchQualityByType(qualityType);
                } else {
                    // With no exact match the default representation is used. If the parse result
                    // is absent, the selection becomes null and nothing is switched.
                    KSRepresentation representation = this.findRepresentationByType(this.manifestResult, qualityType);
                    this.selectedRepresentation = representation;
                    if (representation != null) {
                        // Re-enters lock on the same thread, which Java's synchronized allows.
                        this.switchVideoQuality(representation.url);
                    }
                }
            }
        }
    }

    @Override
    public void unRegisterSensorEvent() {
        if (this.wayneVodPlayer != null) {
            this.wayneVodPlayer.unRegisterSensorEvent();
        }

    }

    private void fillInputUrl(KSMediaPlayerDebugInfo info) {
        info.inputUrl = this.wayneBuilder.getUrl();
    }

    private void fillDeviceId(KSMediaPlayerDebugInfo info) {
        info.deviceId = KSMediaPlayerUtils.getDeviceId();
    }

    private void fillPlayingUrl(KSMediaPlayerDebugInfo info) {
        info.playingUrl = this.getCurrentPlayUrl();
    }

    private void fillPlayerType(KSMediaPlayerDebugInfo info) {
        info.playerType = this.wayneVodPlayer.getPlayerType();
    }

    private void fillPlayerDebugInfo(KSMediaPlayerDebugInfo info) {
        info.from(this.wayneVodPlayer.getDebugInfo());
    }

    private void fillDuration(KSMediaPlayerDebugInfo info) {
        info.duration = this.getDuration();
    }

    private KSMediaPlayerDebugInfo obtainDebugInfo() {
        // Reuses one instance and clears it, so no field keeps a value from the previous call.
        KSMediaPlayerDebugInfo info = this.getOrCreateDebugInfo();
        info.reset();
        return info;
    }

    private void fillDownloadSpeed(KSMediaPlayerDebugInfo info) {
        // The value is left unchanged when bytes or time is 0. Example: 2,048,000 bytes over 1000
        // gives 2,048,000 / 1000 = 2048, times 1000 = 2,048,000, divided by 1024 = 2000. The
        // division happens first, so 1500 bytes over 1000 gives 1 × 1000 / 1024 = 0.
        if (this.downloadInfo.downloadBytes > 0L && this.downloadInfo.timeCost > 0L) {
            try {
                info.mDownloadSpeed = this.downloadInfo.downloadBytes / this.downloadInfo.timeCost * 1000L / 1024L;
            } catch (ArithmeticException exception) {
                KSLogger.error(LOG_TAG, "divide by zero, invalid denominator", exception);
                info.mDownloadSpeed = -1L;
            }
        }

    }

    private void fillWidth(KSMediaPlayerDebugInfo info) {
        info.width = this.wayneVodPlayer.getVideoWidth();
    }

    private void fillHeight(KSMediaPlayerDebugInfo info) {
        info.height = this.wayneVodPlayer.getVideoHeight();
    }

    @Override
    public void switchVideoQuality(String url, String qualityType) {
        synchronized (this.lock) {
            // Only one switch at a time. A request made while switchingQuality is set is dropped,
            // and no start event is sent for it.
            if (!this.switchingQuality.get()) {
                this.switchingQuality.set(true);
                this.sendEvent(108, 10210, 0, null);
                if (this.wayneVodPlayer != null) {
                    // The position is captured before the data source changes, so a replacement
                    // engine can resume there.
                    this.switchResetPosition = this.computeResetPosition();
                    KSLogger.debug(LOG_TAG, "mSwitchVideoQualityResetPosition = " + this.switchResetPosition);
                }

                // No backup URLs are passed on this path.
                this.switchDataSource(url, null, qualityType);
            }

        }
    }

    private void fillVersion(KSMediaPlayerDebugInfo info) {
        info.version = "2.1.0.0";
    }

    private void fillIp(KSMediaPlayerDebugInfo info) {
        info.ip = this.downloadInfo.ip;
    }

    private void resetLoadingStates() {
        this.loadingState.set(0);
        this.seekingState.set(0);
    }

    /**
     * Sends the same 10103 state event that the engine's state listener sends, carrying the
     * Started ordinal.
     */
    final void notifyStarted() {
        this.sendEvent(108, 10103, PlayerState.Started.ordinal(), null);
    }

    /**
     * Gives -1 on the system player once its state is 8, and -1 when there is no engine or the
     * duration is not positive. Example with a 60000 duration: position 30000 differs by more than
     * 100, so 30000 is returned unless the state is 6, which gives 0; position 59950 differs by
     * 50, so 0 is returned and the new engine starts from the beginning.
     */
    public long computeResetPosition() {
        if (this.wayneBuilder.useSystemPlayer && this.playerState == 8) {
            return -1L;
        } else {
            return this.wayneVodPlayer != null && this.wayneVodPlayer.getDuration() > 0L ? (Math.abs(this.wayneVodPlayer.getCurrentPosition() - this.wayneVodPlayer.getDuration()) > 100L && this.playerState != 6 ? this.wayneVodPlayer.getCurrentPosition() : 0L) : -1L;
        }
    }

    /**
     * Returns null unless adaptive processing ran, which only the built-in VOD path in the
     * constructor does. The fields combine the current adaptive config with that processing's cost
     * and result.
     */
    AdaptiveLogInfo buildReportInfo() {
        AdaptiveLogInfo info = null;
        if (this.cacheInfo != null) {
            info = new AdaptiveLogInfo();
            CutSrcImpl config = PlayerConfig.getInstance().getAdaptiveConfig();
            info.configName = config.configName;
            info.configVersion = config.configVersion;
            info.switchMode = config.switchMode;
            info.switchThreshold = config.switchThreshold;
            info.strategyVersion = config.strategyVersion;
            info.strategyId = config.strategyId;
            info.costMs = this.cacheInfo.costMs;
            info.resultCode = this.cacheInfo.resultCode;
            info.errorMsg = this.cacheInfo.errorMsg;
        }

        return info;
    }

    public String getBufferingState() {
        return String.valueOf(this.loadingState.get());
    }

    public String getSeekingState() {
        return String.valueOf(this.seekingState.get());
    }

    public void sendRepresentationResult() {
        // manifestResult is only set in VOD mode, so in practice this posts only in VOD mode.
        if (this.isVodMode() || this.manifestResult != null) {
            this.mainHandler.sendEmptyMessage(100);
        }

    }

    public void updateSelectedRepresentation() {
        // On the built-in engine the selection is refreshed from the engine's adaptive id; a
        // negative id keeps the previous selection. Message 101 is posted either way while in VOD
        // mode.
        if (this.isVodMode() && this.wayneBuilder != null) {
            if (!this.wayneBuilder.useSystemPlayer) {
                int vodRepId = this.wayneVodPlayer.getVodAdaptiveRepID();
                if (vodRepId >= 0) {
                    this.selectedRepresentation = this.findRepresentationById(this.manifest, vodRepId);
                }
            }

            this.mainHandler.sendEmptyMessage(101);
        }

    }

    private void fillHost(KSMediaPlayerDebugInfo info) {
        info.host = this.downloadInfo.host;
    }

    /**
     * Builds an engine from wayneBuilder and reapplies loop, surface, volume and subtitles, so a
     * replacement after a quality switch matches the one it replaces. The same callback objects
     * are attached to every engine; the anonymous listeners are created fresh each time.
     */
    public IWayneVodPlayer createPlayer() {
        IWayneVodPlayer wayneVodPlayer = WayneVodPlayerFactory.create(this.wayneBuilder);
        wayneVodPlayer.setLooping(this.builder.isLoop());
        wayneVodPlayer.setSurface(this.surface);
        wayneVodPlayer.registerPlayerStateChangedListener(new PlayerStateChangedListener() {
            @Override
            public void onStateChanged(PlayerState playerState) {
                // Every engine state change becomes a 10103 event on the main thread.
                WayneVodMediaPlayer.this.sendEvent(108, 10103, playerState.ordinal(), null);
            }
        });
        wayneVodPlayer.addRenderInfoListener(new RenderInfoListener() {
            @Override
            public void onRenderInfo(int width, int height) {
                if (WayneVodMediaPlayer.this.renderInfoListener != null) {
                    WayneVodMediaPlayer.this.renderInfoListener.onInfo(width, height);
                }

            }
        });
        wayneVodPlayer.addOnSeekListener(new SeekListener() {
            @Override
            public void onSeekStart() {
                WayneVodMediaPlayer.this.seekingState.set(1);
            }

            @Override
            public void onSeekComplete() {
                WayneVodMediaPlayer.this.seekingState.set(0);
            }

            @Override
            public void onAccurateSeekComplete() {
                WayneVodMediaPlayer.this.seekingState.set(0);
            }
        });
        wayneVodPlayer.addOnPlayerLoadingChangedListener(new PlayerLoadingChangedListener() {
            @Override
            public void onChanged(boolean value, LoadingType type) {
                // Buffer start and end toggle loadingState, and the first frame clears both
                // loading and seeking.
                if (type == LoadingType.STATE_BUFFERSTART) {
                    WayneVodMediaPlayer.this.loadingState.set(1);
                } else if (type == LoadingType.STATE_BUFFEREND) {
                    WayneVodMediaPlayer.this.loadingState.set(0);
                } else if (type == LoadingType.STATE_FIRSTFRAME) {
                    WayneVodMediaPlayer.this.resetLoadingStates();
                }

            }
        });
        wayneVodPlayer.addOnStartListener(new VodStartListener(this));
        wayneVodPlayer.addOnPreparedListener(this.preparedCallback);
        wayneVodPlayer.addOnSyncFatalEventListener(this.syncFatalCallback);
        wayneVodPlayer.addOnInfoListener(this.infoCallback);
        wayneVodPlayer.addOnWayneErrorListener(this.errorCallback);
        // A second seek listener sends event 10100 only for seeks started by seekTo. It then
        // clears manualSeek, so seeks the engine starts itself send nothing.
        wayneVodPlayer.addOnSeekListener(new SeekListener() {
            @Override
            public void onSeekStart() {
            }

            @Override
            public void onSeekComplete() {
                KSLogger.info("KSMediaPlayerHandler", "send event onSeekComplete");
            }

            @Override
            public void onAccurateSeekComplete() {
                KSLogger.info("KSMediaPlayerHandler", "send event onAccurateSeekComplete manual seek=" + WayneVodMediaPlayer.this.manualSeek);
                if (WayneVodMediaPlayer.this.manualSeek) {
                    WayneVodMediaPlayer.this.sendEvent(108, 10100, 0, null);
                }

                WayneVodMediaPlayer.this.manualSeek = false;
            }
        });
        wayneVodPlayer.addOnVideoSizeChangedListener(this.videoSizeCallback);
        wayneVodPlayer.addOnBufferingUpdateListener(this.bufferingCallback);
        wayneVodPlayer.addOnQualityChangedListener(this.qualityCallback);
        wayneVodPlayer.addOnCompletionListener(this.completionCallback);
        wayneVodPlayer.setVodSubtitleListener(this.subtitleCallback);
        wayneVodPlayer.setFetcher(this.dataSourceFetcher);
        wayneVodPlayer.addAwesomeCallBack(this.cacheCallback);
        wayneVodPlayer.addQosEventListener(this.qosListener);
        // Each path is added in order. The one whose index equals selectedSubtitleIndex is marked
        // selected; an index out of range selects none.
        if (this.builder.subtitlePaths != null) {
            String[] subtitlePaths = this.builder.subtitlePaths;
            int count = subtitlePaths.length;

            for (int index = 0; index < count; ++index) {
                String path = subtitlePaths[index];
                wayneVodPlayer.addSubtitle(path, index == this.builder.selectedSubtitleIndex);
            }
        }

        // Skipped at the default volume of 1.0 on both channels.
        if (this.volumeLeft != 1.0F || this.volumeRight != 1.0F) {
            wayneVodPlayer.setVolume(this.volumeLeft, this.volumeRight);
        }

        return wayneVodPlayer;
    }

    private KSMediaPlayerDebugInfo getOrCreateDebugInfo() {
        if (this.debugInfo == null) {
            this.debugInfo = new KSMediaPlayerDebugInfo();
        }

        return this.debugInfo;
    }

    private void reportErrorOnce(int what, int extra) {
        // Only the first call per cycle reaches the client. Later calls are dropped until
        // retryPlayback or releaseAsync clears the flag.
        if (!this.errorReported) {
            KSLogger.error(LOG_TAG, "callback once:" + what + ", " + extra);
            this.errorReported = true;
            this.sendEvent(109, what, extra, KSMediaError.getErrorMsg(what));
        }

    }

    public boolean isVodMode() {
        // VOD mode means the client builder's sourceType is 1. A null builder counts as not VOD.
        return this.builder != null && this.builder.sourceType == 1;
    }

    private void fillCronetState(KSMediaPlayerDebugInfo info) {
        WayneCommonInit.CronetState state = ConfigManager2.getInstance().getCronetState();
        // An unknown state leaves the field as reset by obtainDebugInfo.
        if (state != WayneCommonInit.CronetState.STATE_UNKNOWN) {
            info.cronetState = state.getValue();
        }

    }

    public void releasePlayer(IWayneVodPlayer player) {
        // Pauses and detaches the shared callback objects before releasing, so late callbacks from
        // the old engine stop reaching this wrapper. A null player is ignored.
        if (player != null) {
            player.pause();
            player.removeOnPreparedListener(this.preparedCallback);
            player.removeOnInfoListener(this.infoCallback);
            player.removeOnWayneErrorListener(this.errorCallback);
            player.removeOnVideoSizeChangedListener(this.videoSizeCallback);
            player.removeOnBufferingUpdateListener(this.bufferingCallback);
            player.removeOnQualityChangedListener(this.qualityCallback);
            player.removeOnCompletionListener(this.completionCallback);
            player.removeAwesomeCallBack(this.cacheCallback);
            player.removeQosEventListener(this.qosListener);
            player.setFetcher(null);
            player.setVodSubtitleListener(null);
            player.releaseAsync();
        }

    }

    private boolean switchDataSource(String url, String backupUrlJson, String representation) {
        // The built-in VOD engine switches in place: it starts playing if needed, then selects the
        // representation by type, and url is ignored.
        if (this.isVodMode() && !this.wayneBuilder.useSystemPlayer) {
            if (!this.wayneVodPlayer.isPlaying()) {
                this.wayneVodPlayer.play();
            }

            this.wayneVodPlayer.setRepresentation(representation);
            this.updateSelectedRepresentation();
        } else {
            // Every other case rebuilds the engine. The new URL becomes the builder's source with
            // the reset position as its start, the old engine is released, and a new one is
            // created and prepared.
            UrlDataSource dataSource = new SingleUrlDataSource(url, 1);
            if (!TextUtils.isEmpty(backupUrlJson)) {
                dataSource.setBackupUrls(backupUrlJson);
            }

            this.wayneBuilder.setDataSource(dataSource);
            this.wayneBuilder.setStartPosition(this.switchResetPosition);
            this.releasePlayer(this.wayneVodPlayer);
            this.wayneVodPlayer = null;
            this.wayneVodPlayer = this.createPlayer();
            // This listener is added only to engines built by a switch, on top of the ones
            // createPlayer attaches.
            this.wayneVodPlayer.addOnPreparedListener(new PreparedListener(this));
            this.wayneVodPlayer.prepareAsync();
            this.updateSelectedRepresentation();
        }

        // Always true; no caller uses the result.
        return true;
    }

    private void onPlayerStateChanged(int playerState) {
        // Runs only on the system player. A repeated state is dropped, and once the stored state
        // is 8 every later change is ignored. Example: 4 then 4 sends one event; 8 then 4 sends
        // nothing.
        if (this.wayneBuilder.useSystemPlayer) {
            synchronized (this.lock) {
                int oldState = this.playerState;
                if (playerState != oldState && oldState != 8) {
                    this.sendEvent(108, 10103, playerState, null);
                    this.playerState = playerState;
                }

            }
        }
    }

    private void startPlayback(IKwaiMediaPlayer imp) {
        this.wayneVodPlayer.start();
    }

    private void onQualitySwitchEnd(int status) {
        // Sends 10211 with the status only while a switch is pending. Calls from prepare or error
        // paths outside a switch do nothing.
        if (this.switchingQuality.get()) {
            this.sendEvent(108, 10211, status, null);
            this.switchingQuality.set(false);
        }

    }

    /**
     * The type-based version of switchVideoQuality. It is called with lock already held and passes
     * the type as the representation with empty URLs.
     */
    private void switchQualityByType(String qualityType) {
        if (!this.switchingQuality.get()) {
            this.switchingQuality.set(true);
            this.sendEvent(108, 10210, 0, null);
            if (this.wayneVodPlayer != null) {
                this.switchResetPosition = this.computeResetPosition();
                KSLogger.debug(LOG_TAG, "mSwitchVideoQualityResetPosition = " + this.switchResetPosition);
            }

            this.switchDataSource("", "", qualityType);
        }

    }

    private void sendEvent(int what, int arg1, int arg2, Object obj) {
        // The single route from engine threads to client listeners: every event becomes a Message
        // handled by mainHandler.
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        this.mainHandler.sendMessage(message);
    }

    private KSRepresentation findRepresentationByType(ManifestParseResult result, String qualityType) {
        KSRepresentation representation = null;
        if (result != null && result.isValid()) {
            // The given result is checked, but the list and default are read from the
            // manifestResult field; the one caller passes that same field. The first entry whose
            // qualityType matches wins.
            Iterator<KSRepresentation> iterator = this.manifestResult.manifest.representationList.iterator();

            while (iterator.hasNext()) {
                KSRepresentation item = iterator.next();
                if (item != null && TextUtils.equals(item.qualityType, qualityType)) {
                    representation = item;
                    break;
                }
            }

            if (representation == null) {
                representation = this.manifestResult.defaultRepresentation;
            }
        }

        return representation;
    }

    private KSRepresentation findRepresentationById(KSManifest manifest, int id) {
        KSRepresentation representation = null;
        // Returns null for a negative id, a missing or empty list, or no match. Otherwise it
        // returns the first entry with that id.
        if (manifest != null && manifest.representationList != null && !manifest.representationList.isEmpty() && id >= 0) {
            Iterator<KSRepresentation> iterator = manifest.representationList.iterator();

            while (iterator.hasNext()) {
                KSRepresentation item = iterator.next();
                if (item.id == id) {
                    representation = item;
                    break;
                }
            }
        }

        return representation;
    }

    @Override
    public String getCurrentPlayUrl() {
        // These getters read whichever engine is current, which changes after a URL-based quality
        // switch.
        return this.wayneVodPlayer.getCurrentPlayUrl();
    }

    @Override
    public int getPlayerType() {
        return this.wayneVodPlayer.getPlayerType();
    }

    @Override
    public boolean isLooping() {
        return this.wayneVodPlayer.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return this.wayneVodPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return this.wayneVodPlayer.isPrepared();
    }

    @Override
    public void resizeWindow(int width, int height) {
    }

    @Override
    public void setBufferingUpdateListener(IKSMediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    @Override
    public void setOnDownloadListener(KSMediaPlayerDownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public void setOnErrorListener(IKSMediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnErrorRefreshUrlInternalListener(IKSMediaPlayer.OnErrorRefreshUrlInternalListener listener) {
        this.errorRefreshUrlInternalListener = listener;
    }

    @Override
    public void setOnErrorRefreshUrlListener(IKSMediaPlayer.OnErrorRefreshUrlListener listener) {
    }

    @Override
    public void setOnEventListener(IKSMediaPlayer.OnEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void setOnPlayFinishReportListener(IKSMediaPlayer.OnPlayFinishReportListener listener) {
        this.playFinishReportListener = listener;
    }

    @Override
    public void setOnPreparedListener(IKSMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void setOnRepresentationSelectListener(IKSMediaPlayer.OnRepresentationSelectListener listener) {
        this.representationSelectListener = listener;
    }

    @Override
    public void setOnSubtitleListener(IKSMediaPlayer.OnSubtitleListener listener) {
        this.subtitleListener = listener;
    }

    @Override
    public void setOnSyncFatalEventListener(IKSMediaPlayer.OnSyncFatalEventListener listener) {
        this.syncFatalEventListener = listener;
    }

    @Override
    public void setRenderInfoListener(IKSMediaPlayer.OnRenderInfoListener listener) {
        this.renderInfoListener = listener;
    }

    @Override
    public void setSpeed(float v1) {
        this.wayneVodPlayer.setSpeed(v1);
    }

    @Override
    public void setVideoSizeChangedListener(IKSMediaPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    @Override
    public void stop() {
        this.wayneVodPlayer.stop();
    }
}
