/*
 * Plays a real-time video call stream through an RTC engine and turns its callbacks into numbered
 * player events and log reports. The constructor stores the context and project id, then initCloud
 * obtains an engine and attaches an anonymous listener. That listener updates shared state: the
 * latest statistics, an error counter and the list of users offering a sub stream. Error callbacks
 * are mapped to player event codes through sendPlayerEvent or notifyPlayEvent. Warnings go through
 * logEvent, which builds a ReportData and LogRecord and sends them once isValid confirms or
 * rebuilds the engine.
 */
package com.sankuai.meituan.mtlive.player.rtc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.TextureView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReportData;
import unnamed.NetworkQuality;
import unnamed.ReportSender;
import unnamed.BasePlayer;
import unnamed.AbstractStateNode;
import unnamed.RtcEventListener;
import unnamed.PlayerEventListener2;
import unnamed.RtcEngineManager;
import unnamed.RtcEngineFactory;
import unnamed.NetworkStatistics;
import unnamed.LogRecord;

public class MTTxRTCPlayer extends BasePlayer {

    static {
        a.c(-8591376522126497639L);
    }

    public String projectId;
    public AbstractStateNode trtcCloud;
    public RtcEventListener trtcListener;
    public Context context;
    public String tag;

    /**
     * Counts errors with codes -6, -7 and -8, and is reset only after it passes 3.
     */
    public int errorCount;

    public boolean useCloudInstance;
    /**
     * Latest statistics from onStatistics; buildReport reads the first stream's size from it.
     */
    public NetworkStatistics videoInfo;

    public PlayerEventListener2 playerListener;

    public static ChangeQuickRedirect changeQuickRedirect;

    public int status;
    /**
     * User ids currently offering a sub stream, kept free of duplicates by
     * onUserSubStreamAvailable and checked by onFirstVideoFrame.
     */
    public List<String> subStreamUserIds;
    public boolean subStreamAvailable;

    public TextureView textureView;

    public MTTxRTCPlayer(Context context, int i) {
        super(context);
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // In each method of this class outside the listener, a redirect reported by PatchProxy
        // takes over the call, and any result comes from it instead of the body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5390437)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5390437);
            return;
        }
        // Must be set before initCloud runs so a newly created engine is swapped for its
        // sharedInstance; the field would otherwise still hold its default false.
        this.useCloudInstance = true;
        this.status = 0;
        // Created before initCloud so the list exists before the listener is attached.
        this.subStreamUserIds = new ArrayList<>();
        this.subStreamAvailable = false;
        this.textureView = null;
        this.context = context;
        // Stored as a string, and isValid parses it back with Integer.valueOf when it has to
        // rebuild the engine.
        this.projectId = String.valueOf(i);
        initCloud(context, i);
    }

    private ReportData buildReport(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7143866)) {
            return (ReportData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7143866);
        }
        ReportData reportData = new ReportData();
        reportData.liveType = LiveConstant.MTLiveType.VIDEO_CALL;
        reportData.metricSource = LiveConstant.MetricSource.TCRC;
        reportData.projectId = this.projectId;
        reportData.tag = this.tag;
        NetworkStatistics networkStatistics = this.videoInfo;
        // Resolution is filled only when statistics exist and list at least one stream. For
        // example, a first stream of 1280 by 720 gives "1280x720"; otherwise the field stays
        // unset.
        if (!(networkStatistics == null || networkStatistics.streams == null || this.videoInfo.streams.size() <= 0)) {
            reportData.resolution = this.videoInfo.streams.get(0).width + "x" + this.videoInfo.streams.get(0).height;
        }
        return reportData;
    }

    private void initCloud(Context context, int i) {
        Object[] objArr = {context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7502692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7502692);
            return;
        }
        // Reuses an engine already held by RtcEngineManager, and a new one is created for the
        // project id only when none exists.
        this.trtcCloud = RtcEngineManager.getInstance().getEngine();
        if (this.trtcCloud == null) {
            this.trtcCloud = RtcEngineFactory.create(context, i);
            if (this.useCloudInstance) {
                this.trtcCloud = this.trtcCloud.sharedInstance();
            }
        }
        // The listener is attached only if an engine was obtained, so a null trtcListener marks an
        // unfinished setup that isValid retries.
        if (this.trtcCloud != null) {
            this.trtcListener = new RtcEventListener() {
                @Override
                public void onStatistics(NetworkStatistics xt) {
                    MTTxRTCPlayer.this.videoInfo = xt;
                }

                @Override
                public void onWarning(int i, String str, Bundle bundle) {
                    String str2 = "onError() : warningCode = [" + i + "], warningMsg = [" + str + "], extraInfo = [" + bundle + "]";
                    MTTxRTCPlayer.this.logEvent("onWarning", "MTTxRTCPlayer" + str2);
                }

                @Override
                public void onError(int i, String str, Bundle bundle) {
                    // Four engine codes collapse into the single player event -1302, with the
                    // engine message passed along.
                    if (i == -1302 || i == -1317 || i == -1318 || i == -1319) {
                        MTTxRTCPlayer.this.sendPlayerEvent(-1302, str);
                    } else if (i == -6 || i == -7 || i == -8) {
                        MTTxRTCPlayer.this.sendPlayerEvent(2104, str);
                        MTTxRTCPlayer.this.errorCount++;
                        if (MTTxRTCPlayer.this.errorCount > 3) {
                            MTTxRTCPlayer.this.sendPlayerEvent(-2301, str);
                            MTTxRTCPlayer.this.errorCount = 0;
                        }
                    } else if (i == -4) {
                        // Sent without a message bundle, through notifyPlayEvent.
                        MTTxRTCPlayer.this.notifyPlayEvent(-1309);
                    } else if (i == -3333 || i == -3334 || i == -3335 || i == -3336) {
                        // The engine's code and message are folded into the text; codes not
                        // matched by any branch are ignored.
                        MTTxRTCPlayer.this.sendPlayerEvent(-1308, "errorCode:" + i + "errMsg" + str);
                    }
                }

                @Override
                public void onFirstVideoFrame(String str, int i, int i2, int i3) {
                    // Only a user already recorded by onUserSubStreamAvailable counts, so that
                    // callback must arrive first for 2003 to be sent.
                    if (MTTxRTCPlayer.this.subStreamUserIds != null && MTTxRTCPlayer.this.subStreamUserIds.contains(str)) {
                        MTTxRTCPlayer.this.subStreamAvailable = true;
                        MTTxRTCPlayer.this.notifyPlayEvent(2003);
                    }
                }

                @Override
                public void onNetworkQuality(NetworkQuality nt, ArrayList<NetworkQuality> vt) {
                    if (MTTxRTCPlayer.this.playerListener != null) {
                        MTTxRTCPlayer.this.playerListener.onNetStatus(null);
                    }
                }

                @Override
                @SuppressLint({"LongLogTag"})
                public void onUserSubStreamAvailable(String str, boolean z) {
                    MTTxRTCPlayer.this.logEvent("onUserSubStreamAvailable", "MTTxRTCPlayeruserId" + str + "available" + z);
                    if (MTTxRTCPlayer.this.subStreamUserIds != null) {
                        // False removes the user, while true adds it only if absent, keeping the
                        // list free of duplicates.
                        if (!z) {
                            MTTxRTCPlayer.this.subStreamUserIds.remove(str);
                        } else if (!MTTxRTCPlayer.this.subStreamUserIds.contains(str)) {
                            MTTxRTCPlayer.this.subStreamUserIds.add(str);
                        }
                    }
                }
            };
            trtcCloud.setListener(this.trtcListener);
        }
    }

    private boolean isValid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6798529)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6798529)).booleanValue();
        } else if (this.context == null) {
            logMessage("MTTxRTCPlayerisValid", "mContext is null");
            return false;
        } else if (this.projectId == null) {
            logMessage("MTTxRTCPlayerisValid", "mProjectID is null");
            return false;
        } else if (this.trtcCloud == null || this.trtcListener == null) {
            logMessage("MTTxRTCPlayerisValid", "trtcCloud is first null");
            // Retries setup. A Throwable is rethrown only when both engine and listener are set
            // anyway; otherwise it is swallowed and false returned.
            try {
                initCloud(this.context, Integer.valueOf(this.projectId).intValue());
            } catch (Throwable e) {
                if (this.trtcCloud != null && this.trtcListener != null) {
                    throw e;
                }
                logMessage("MTTxRTCPlayerisValid", "trtcCloud is null");
                return false;
            }
            // Setup can finish without throwing yet still leave the engine or listener null, so
            // both are checked again.
            if (this.trtcCloud == null || this.trtcListener == null) {
                logMessage("MTTxRTCPlayerisValid", "trtcCloud is null");
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Writes through logMessage, then reports the same event and text remotely via reportEvent.
     */
    private void logEvent(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6584062)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6584062);
            return;
        }
        logMessage(str, str2);
        reportEvent(str, str2);
    }

    private void reportEvent(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1669236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1669236);
        } else if (isValid()) {
            LogRecord logRecord = new LogRecord();
            logRecord.message = str2;
            logRecord.event = str;
            // Identifies this instance, for example "MTTxRTCPlayer: " followed by its hashCode.
            logRecord.source = MTTxRTCPlayer.class.getSimpleName() + ": " + hashCode();
            ReportSender.report(this.context, buildReport(false), logRecord, null);
        }
    }

    private void notifyPlayEvent(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6406873)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6406873);
            return;
        }
        // With no listener the event is dropped silently, unlike sendPlayerEvent, which logs the
        // miss.
        PlayerEventListener2 playerEventListener2 = this.playerListener;
        if (playerEventListener2 != null) {
            playerEventListener2.onPlayEvent(i, null);
        }
    }

    private void sendPlayerEvent(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11200007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11200007);
            return;
        }
        PlayerEventListener2 playerEventListener2 = this.playerListener;
        if (playerEventListener2 == null) {
            logEvent("sendPlayerEvent", "mPlayerListener = null");
            return;
        }
        Bundle bundle = new Bundle();
        // A null message becomes an empty string, so the EVT_MSG entry is put into every bundle
        // sent.
        if (str == null) {
            str = "";
        }
        bundle.putString("EVT_MSG", str);
        playerEventListener2.onPlayEvent(i, bundle);
    }

    private void logMessage(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10769843)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10769843);
            return;
        }
        new StringBuilder().append(str).append(str2);
    }
}
