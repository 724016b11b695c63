/*
 * Turns real-time call events, API calls and periodic TRTC statistics into QoS reports, each made
 * of a float metric map and a string dimension map. Most public entry points build a small map and
 * pass it through reportApi, reportCallback or reportMetricCallback, which stamp a scene key and a
 * timestamp and then call sendReport; reportStatistics calls sendReport directly, and
 * reportTrtcLog goes to LogPrinter2 instead. sendReport adds the session's identifiers and hands
 * the maps, with a ReportData header from buildReportData, to ReportSender2. The shared state is
 * appId, networkType, resolution, context and session, all filled by setters. The session may be
 * null, in which case session-derived fields are skipped and the first-frame timing reports are
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.mtrtc.tx.MTTxRTCEngine;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports read these fields when they are built, so a setter call only affects reports built after
 * it. Apart from the setters, each method first asks the patch proxy whether a patch claims the
 * call, and runs its own body only when none does.
 */
public class RtcEventReporter {
    // Hot-patch hook; every method first offers its call to a loaded patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied into every ReportData header. While it is null, reportTrtcLog drops its log entries
     * entirely.
     */
    public String appId;
    /**
     * Sent only by reportStatistics, cast to float under the MTLIVE_NET metric. It stays 0 until
     * setNetworkType is called.
     */
    public int networkType;
    /**
     * Width-by-height text. reportStatistics overwrites it from the first local stream, and
     * buildReportData sends "0x0" in its place while it is null or empty.
     */
    public String resolution;
    /**
     * Handed unchanged to ReportSender2.send and LogPrinter2.print; nothing here checks it for
     * null.
     */
    public Context context;
    /**
     * Optional session record. When it is null, sendReport adds no session dimensions,
     * buildReportData uses the UNKNOWN live type and sets no duration, and the first-audio and
     * first-video reports return without sending anything.
     */
    public LoadRecord session;

    static {
        com.meituan.android.paladin.a.c(-5527348416851778053L);
    }

    public RtcEventReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        // When a patch claims the constructor, networkType is not assigned here and keeps the
        // field default, which is also 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11331059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11331059);
        } else {
            this.networkType = 0;
        }
    }

    /**
     * Common sink for every metric report in this class. It is synchronized, so reports from
     * different threads build and send one at a time. map2 is changed in place: the six session
     * keys overwrite any same-named keys the caller put there. Each caller here passes a freshly
     * built map, so no caller sees these additions.
     */
    private synchronized void sendReport(Map<String, Float> map, Map<String, String> map2) {
        Object[] objArr = {map, map2};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15177727)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15177727);
            return;
        }
        // The header is built first, so its timestamp and duration reflect the moment the send
        // begins.
        ReportData buildReportData = buildReportData();
        // A null dimension map is replaced here so the session keys can still be added.
        if (map2 == null) {
            map2 = new HashMap();
        }
        if (this.session != null) {
            // The session fields are copied under the keys exactly as written: sourceId under
            // MT_RTC_ROLE_TYPE, version under MT_RTC_BUSINESS_ID, sourceName under MT_RTC_USER_ID
            // and sourceType under MT_RTC_ROOM_ID. The "" + prefix turns each value into text, so
            // a null reference field becomes the string "null".
            map2.put("MT_RTC_ROLE_TYPE", "" + this.session.sourceId);
            map2.put("MT_RTC_BUSINESS_ID", "" + this.session.version);
            map2.put("MT_RTC_USER_ID", "" + this.session.sourceName);
            map2.put("MT_RTC_ROOM_ID", "" + this.session.sourceType);
            // The session signature is used twice: as the MTLIVE_SESSION_ID dimension and as the
            // header's sessionId set below.
            map2.put("MTLIVE_SESSION_ID", this.session.getSignature());
            map2.put("MT_LIVE_PUSH_START_TIMESTAMP", "" + this.session.getCreateTime());
            buildReportData.sessionId = this.session.getSignature();
        }
        // Metrics and dimensions travel as separate maps alongside the header.
        ReportSender2.send(this.context, buildReportData, map, map2);
    }

    /**
     * Builds the header that each report carries. Both sendReport and reportTrtcLog call it, and
     * reportTrtcLog does so outside the sendReport lock.
     */
    private ReportData buildReportData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13237425)) {
            return (ReportData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13237425);
        }
        ReportData reportData = new ReportData();
        LoadRecord loadRecord = this.session;
        if (loadRecord != null) {
            // The session's numeric sourceId decides the live type; see convertLiveType for the
            // mapping.
            reportData.liveType = convertLiveType(loadRecord.sourceId);
        } else {
            reportData.liveType = LiveConstant.MTLiveType.UNKNOWN;
        }
        reportData.metricSource = LiveConstant.MetricSource.TCRC;
        reportData.appId = this.appId;
        reportData.sdkVersion = "4.0.0";
        // TextUtils.isEmpty treats null and "" alike, so both fall back to "0x0".
        if (TextUtils.isEmpty(this.resolution)) {
            reportData.resolution = "0x0";
        } else {
            reportData.resolution = this.resolution;
        }
        // A single clock read feeds both the duration and the timestamp, so the two agree with
        // each other.
        long currentTimeMillis = System.currentTimeMillis();
        LoadRecord loadRecord2 = this.session;
        // Duration is whole seconds since the session's base time, using long division that drops
        // the remainder. For example, a base of 10000 ms and a current time of 12500 ms give 2500
        // / 1000 = 2. A base time of 0 or less skips this step and leaves duration at whatever
        // ReportData starts with.
        if (loadRecord2 != null && loadRecord2.getBaseTime() > 0) {
            reportData.duration = (currentTimeMillis - this.session.getBaseTime()) / 1000;
        }
        reportData.timestamp = currentTimeMillis;
        return reportData;
    }

    /**
     * Maps the session's sourceId to a live type. 0 gives VIDEO_CALL, 1 gives LIVE, 2 gives
     * AUDIO_CALL and 3 gives VOICE_CHAT_ROOM; any other value, such as -1 or 4, gives UNKNOWN. The
     * boxed Integer is built only to pass the argument to the patch proxy.
     */
    private LiveConstant.MTLiveType convertLiveType(int i) {
        LiveConstant.MTLiveType mTLiveType;
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9507519)) {
            return (LiveConstant.MTLiveType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9507519);
        } else if (i == 1) {
            mTLiveType = LiveConstant.MTLiveType.LIVE;
        } else if (i == 2) {
            mTLiveType = LiveConstant.MTLiveType.AUDIO_CALL;
        } else if (i == 0) {
            mTLiveType = LiveConstant.MTLiveType.VIDEO_CALL;
        } else if (i == 3) {
            mTLiveType = LiveConstant.MTLiveType.VOICE_CHAT_ROOM;
        } else {
            mTLiveType = LiveConstant.MTLiveType.UNKNOWN;
        }
        return mTLiveType;
    }

    /**
     * Reports that an API call was made. It does nothing while the QoS switch from
     * EngineHornSelector is off. The scene name becomes both a dimension and a metric key with
     * value 1.0, so each report counts one occurrence. The call time goes under
     * MT_RTC_API_CALL_TS, which is a different key from the one callback reports use.
     */
    private void reportApi(Map<String, String> map, String str) {
        Object[] objArr = {map, str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7834178)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7834178);
        } else if (!EngineHornSelector.getInstance().isReportQos()) {
        } else {
            if (map == null) {
                map = new HashMap<>();
            }
            // The caller's map is modified in place, so a scene or timestamp key it already holds
            // is overwritten.
            map.put("MT_LIVE_REPORT_SCENE", str);
            map.put("MT_RTC_API_CALL_TS", "" + System.currentTimeMillis());
            HashMap hashMap = new HashMap();
            hashMap.put(str, Float.valueOf(1.0f));
            sendReport(hashMap, map);
        }
    }

    /**
     * Has the same shape as reportApi but is used for engine callbacks. The scene is written under
     * both MT_LIVE_REPORT_SCENE and MT_RTC_REPORT_SCENE, and the time under MT_RTC_CALLBACK_TS.
     * The metric map is always new and holds only scene → 1.0, so callers can supply dimensions
     * but not metrics.
     */
    private void reportCallback(Map<String, String> map, String str) {
        Object[] objArr = {map, str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8262001)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8262001);
        } else if (!EngineHornSelector.getInstance().isReportQos()) {
        } else {
            if (map == null) {
                map = new HashMap<>();
            }
            HashMap hashMap = new HashMap();
            hashMap.put(str, Float.valueOf(1.0f));
            map.put("MT_LIVE_REPORT_SCENE", str);
            map.put("MT_RTC_REPORT_SCENE", str);
            map.put("MT_RTC_CALLBACK_TS", "" + System.currentTimeMillis());
            sendReport(hashMap, map);
        }
    }

    /**
     * Variant for callbacks that carry measured values. The caller's metric map is kept and the
     * scene key with 1.0 is added to it, so a send-first-audio report carries both
     * MT_RTC_SEND_FIRST_AUDIO_TIME_COST and MT_RTC_CALLBACK_SEND_FIRST_AUDIO. Unlike
     * reportCallback, it does not write MT_RTC_REPORT_SCENE.
     */
    private void reportMetricCallback(Map<String, Float> map, Map<String, String> map2, String str) {
        Object[] objArr = {map, map2, str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5884429)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5884429);
        } else if (!EngineHornSelector.getInstance().isReportQos()) {
        } else {
            if (map2 == null) {
                map2 = new HashMap<>();
            }
            if (map == null) {
                map = new HashMap<>();
            }
            // If the metric map already has a key equal to the scene name, its value is replaced
            // by 1.0.
            map.put(str, Float.valueOf(1.0f));
            map2.put("MT_LIVE_REPORT_SCENE", str);
            map2.put("MT_RTC_CALLBACK_TS", "" + System.currentTimeMillis());
            sendReport(map, map2);
        }
    }

    /**
     * The join cost arrives as a long and is sent as a text dimension rather than a metric; 350
     * becomes "350".
     */
    private void reportJoinRoomCost(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14519785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14519785);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_CALLBACK_JOIN_ROOM_COST_TIME", "" + j);
        reportCallback(hashMap, "MT_RTC_CALLBACK_JOIN_ROOM");
    }

    private void reportUserJoined(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6650221)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6650221);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        reportCallback(hashMap, "MT_RTC_CALLBACK_USER_JOINED");
    }

    /**
     * The reason code is sent as decimal text, and a null user id becomes the text "null".
     */
    public void reportUserLeave(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10846439)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10846439);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        hashMap.put("MT_RTC_CALLBACK_REMOTE_USER_LEAVE_ROOM_REASON", "" + i);
        reportCallback(hashMap, "MT_RTC_CALLBACK_USER_LEAVE");
    }

    /**
     * Both the status and the reason are sent as decimal text, keyed per remote user.
     */
    public void reportRemoteVideoStatus(String str, int i, int i2) {
        Object[] objArr = {str, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10025898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10025898);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        hashMap.put("MT_RTC_REMOTE_VIDEO_STATUS", "" + i);
        hashMap.put("MT_RTC_REMOTE_VIDEO_REASON", "" + i2);
        reportCallback(hashMap, "MT_RTC_CALLBACK_REMOTE_VIDEO_STATUS_UPDATED");
    }

    /**
     * Skipped entirely when there is no session, because the cost comes from the session's elapsed
     * time, which is cast to float for the metric.
     */
    public void reportFirstAudioSend() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3640057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3640057);
        } else if (this.session == null) {
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("MT_RTC_SEND_FIRST_AUDIO_TIME_COST", Float.valueOf((float) this.session.getElapsedTime()));
            reportMetricCallback(hashMap, null, "MT_RTC_CALLBACK_SEND_FIRST_AUDIO");
        }
    }

    /**
     * Same flow as the first-audio-send report, using the video cost key and scene.
     */
    public void reportFirstVideoSend() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12456003)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12456003);
        } else if (this.session == null) {
        } else {
            HashMap hashMap = new HashMap();
            hashMap.put("MT_RTC_SEND_FIRST_VIDEO_TIME_COST", Float.valueOf((float) this.session.getElapsedTime()));
            reportMetricCallback(hashMap, null, "MT_RTC_CALLBACK_SEND_FIRST_VIDEO");
        }
    }

    /**
     * Sent as an API report, with the remote user id as the only dimension the caller supplies.
     */
    public void reportSubVideo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14380227)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14380227);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        reportApi(hashMap, "MT_RTC_API_SUB_VIDEO");
    }

    /**
     * Sends a periodic snapshot under the MT_RTC_REAL_TIME scene. With the QoS switch on, it is
     * sent even when the statistics object is null; it then carries only the scene marker and the
     * network type. Only the first local entry and the first remote entry are read, and any
     * further entries are ignored.
     */
    public void reportStatistics(TRTCStatistics tRTCStatistics) {
        Object[] objArr = {tRTCStatistics};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12466137)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12466137);
        } else if (!EngineHornSelector.getInstance().isReportQos()) {
        } else {
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            if (tRTCStatistics != null) {
                // Byte counters are multiplied by 8 and divided by 1024 in float arithmetic, so
                // 256 bytes gives 2048 / 1024 = 2.0 and 1000 bytes gives 7.8125. The other
                // counters below are cast to float unchanged.
                hashMap.put("MT_RTC_NET_SEND_RATE", Float.valueOf((((float) tRTCStatistics.sendBytes) * 8.0f) / 1024.0f));
                hashMap.put("MT_RTC_NET_RECEIVED_RATE", Float.valueOf((((float) tRTCStatistics.receiveBytes) * 8.0f) / 1024.0f));
                hashMap.put("MT_RTC_NET_UP_LOSS", Float.valueOf((float) tRTCStatistics.upLoss));
                hashMap.put("MT_RTC_NET_DOWN_LOSS", Float.valueOf((float) tRTCStatistics.downLoss));
                hashMap.put("MT_RTC_NET_GATEWAY_RTT", Float.valueOf((float) tRTCStatistics.gatewayRtt));
                hashMap.put("MT_RTC_NET_RTT", Float.valueOf((float) tRTCStatistics.rtt));
                hashMap.put("MT_RTC_CPU_APP_USAGE", Float.valueOf((float) tRTCStatistics.appCpu));
                hashMap.put("MT_RTC_CPU_SYS_USAGE", Float.valueOf((float) tRTCStatistics.systemCpu));
                ArrayList<TRTCStatistics.TRTCLocalStatistics> arrayList = tRTCStatistics.localArray;
                // Checking for both a null list and an empty list keeps get(0) from throwing.
                if (arrayList != null && arrayList.size() > 0) {
                    TRTCStatistics.TRTCLocalStatistics tRTCLocalStatistics = tRTCStatistics.localArray.get(0);
                    // Stores the local size as the shared resolution before the send, so this
                    // report's header carries it, as do later reports and log entries. A 1280 by
                    // 720 stream stores "1280x720", and a zero-sized stream stores "0x0".
                    setResolution(tRTCLocalStatistics.width + "x" + tRTCLocalStatistics.height);
                    hashMap.put("MT_RTC_AUDIO_BITRATE", Float.valueOf((float) tRTCLocalStatistics.audioBitrate));
                    hashMap.put("MT_RTC_AUDIO_SAMPLE_RATE", Float.valueOf((float) tRTCLocalStatistics.audioSampleRate));
                    hashMap.put("MT_RTC_AUDIO_CAPTURE_STATE", Float.valueOf((float) tRTCLocalStatistics.audioCaptureState));
                    hashMap.put("MT_RTC_VIDEO_WIDTH", Float.valueOf((float) tRTCLocalStatistics.width));
                    hashMap.put("MT_RTC_VIDEO_HEIGHT", Float.valueOf((float) tRTCLocalStatistics.height));
                    hashMap.put("MT_RTC_VIDEO_FRAME_RATE", Float.valueOf((float) tRTCLocalStatistics.frameRate));
                    hashMap.put("MT_RTC_VIDEO_BITRATE", Float.valueOf((float) tRTCLocalStatistics.videoBitrate));
                    hashMap.put("MT_RTC_VIDEO_STREAM_TYPE", Float.valueOf((float) tRTCLocalStatistics.streamType));
                }
                ArrayList<TRTCStatistics.TRTCRemoteStatistics> arrayList2 = tRTCStatistics.remoteArray;
                // The same null-and-empty guard applies to the remote list; only the first remote
                // user's figures are reported.
                if (arrayList2 != null && arrayList2.size() > 0) {
                    TRTCStatistics.TRTCRemoteStatistics tRTCRemoteStatistics = tRTCStatistics.remoteArray.get(0);
                    hashMap.put("MT_RTC_AUDIO_PACKET_LOSS", Float.valueOf((float) tRTCRemoteStatistics.audioPacketLoss));
                    hashMap.put("MT_RTC_AUDIO_TOTAL_BLOCK_TIME", Float.valueOf((float) tRTCRemoteStatistics.audioTotalBlockTime));
                    hashMap.put("MT_RTC_AUDIO_BLOCK_RATE", Float.valueOf((float) tRTCRemoteStatistics.audioBlockRate));
                    hashMap.put("MT_RTC_VIDEO_PACKET_LOSS", Float.valueOf((float) tRTCRemoteStatistics.videoPacketLoss));
                    hashMap.put("MT_RTC_VIDEO_TOTAL_BLOCK_TIME", Float.valueOf((float) tRTCRemoteStatistics.videoTotalBlockTime));
                    hashMap.put("MT_RTC_VIDEO_BLOCK_RATE", Float.valueOf((float) tRTCRemoteStatistics.videoBlockRate));
                    hashMap.put("MT_RTC_VIDEO_JITTER_BUFFER_DELAY", Float.valueOf((float) tRTCRemoteStatistics.jitterBufferDelay));
                    hashMap.put("MT_RTC_VIDEO_POINT2POINT_DELAY", Float.valueOf((float) tRTCRemoteStatistics.point2PointDelay));
                }
            }
            // Unlike the other report paths, only MT_LIVE_REPORT_SCENE is set and no timestamp
            // dimension is added; the header timestamp from buildReportData is the only time
            // recorded.
            hashMap2.put("MT_LIVE_REPORT_SCENE", "MT_RTC_REAL_TIME");
            hashMap.put("MT_RTC_REAL_TIME", Float.valueOf(1.0f));
            // networkType is read at send time, so a setNetworkType call between snapshots shows
            // up in the next one.
            hashMap.put("MTLIVE_NET", Float.valueOf((float) this.networkType));
            sendReport(hashMap, hashMap2);
        }
    }

    /**
     * Mirrors reportSubVideo with the unsubscribe scene.
     */
    public void reportUnsubVideo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8860411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8860411);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        reportApi(hashMap, "MT_RTC_API_UNSUB_VIDEO");
    }

    /**
     * The boolean picks the scene: true sends MT_RTC_CALLBACK_USER_PUB_AUDIO and false sends
     * MT_RTC_CALLBACK_USER_UNPUB_AUDIO. Both carry the same user id dimension.
     */
    public void reportRemoteAudioPublish(String str, boolean z) {
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8928063)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8928063);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        if (z) {
            reportCallback(hashMap, "MT_RTC_CALLBACK_USER_PUB_AUDIO");
        } else {
            reportCallback(hashMap, "MT_RTC_CALLBACK_USER_UNPUB_AUDIO");
        }
    }

    /**
     * Same choice as the audio version, using the video publish and unpublish scenes.
     */
    public void reportRemoteVideoPublish(String str, boolean z) {
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12824938)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12824938);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        if (z) {
            reportCallback(hashMap, "MT_RTC_CALLBACK_USER_PUB_VIDEO");
        } else {
            reportCallback(hashMap, "MT_RTC_CALLBACK_USER_UNPUB_VIDEO");
        }
    }

    /**
     * The code is sent as decimal text; the message is prefixed with "", so a null message becomes
     * "null".
     */
    public void reportWarning(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4799350)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4799350);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_CALLBACK_WARNING_CODE", "" + i);
        hashMap.put("MT_RTC_CALLBACK_WARNING_MSG", "" + str);
        reportCallback(hashMap, "MT_RTC_CALLBACK_WARNING");
    }

    /**
     * The session is marked updated first, and then the cost goes out as a callback report. With
     * no session, only the report is sent.
     */
    public void onJoinRoomComplete(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5326088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5326088);
            return;
        }
        LoadRecord loadRecord = this.session;
        if (loadRecord != null) {
            loadRecord.markUpdated();
        }
        reportJoinRoomCost(j);
    }

    /**
     * The session is initialised from the event and the integer first, so the join-room API report
     * that follows is built from the initialised session's fields and base time.
     */
    public void onEnterRoom(RtcEvent rtcEvent, int i) {
        Object[] objArr = {rtcEvent, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13827073)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13827073);
            return;
        }
        LoadRecord loadRecord = this.session;
        if (loadRecord != null) {
            loadRecord.init(rtcEvent, i);
        }
        reportJoinRoomApi();
    }

    /**
     * The leave-room report goes out before reset is called, so it is built from the session as it
     * stood during the call. Swapping the two steps would send values taken after the reset.
     */
    public void onLeaveRoom() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5047432)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5047432);
            return;
        }
        reportLeaveRoomApi();
        LoadRecord loadRecord = this.session;
        if (loadRecord != null) {
            loadRecord.reset();
        }
    }

    /**
     * Forwards a TRTC log line to LogPrinter2 with a fresh report header. It is gated on appId
     * being set rather than on the QoS switch. str becomes the tag, str2 the message, and the
     * source is the simple class name of MTTxRTCEngine.
     */
    public void reportTrtcLog(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6217558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6217558);
        } else if (this.appId == null) {
        } else {
            if (AppContextHolder2.instance().isLogEnabled()) {
                StringBuilder sb = new StringBuilder();
                sb.append("TRTC: ");
                sb.append(str);
                sb.append(":");
                sb.append(str2);
            }
            LogRecord2 logRecord2 = new LogRecord2();
            logRecord2.message = str2;
            logRecord2.tag = str;
            logRecord2.source = MTTxRTCEngine.class.getSimpleName();
            // No dimension map is passed, so log entries carry none of the session keys that
            // sendReport adds, only the header.
            LogPrinter2.print(this.context, buildReportData(), logRecord2, null);
        }
    }

    /**
     * The URL and the message use str + "", so nulls become "null". The status and the code are
     * sent as decimal text under separate keys.
     */
    public void reportCdnPushStatus(String str, int i, int i2, String str2) {
        Object[] objArr = {str, new Integer(i), new Integer(i2), str2};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3424648)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3424648);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_CALLBACK_CDN_PUSH_URL", str + "");
        hashMap.put("MT_RTC_CALLBACK_CDN_PUSH_STATUS_CHANGED", "" + i);
        hashMap.put("MT_RTC_CALLBACK_CDN_PUSH_CODE", "" + i2);
        hashMap.put("MT_RTC_CALLBACK_CDN_PUSH_MSG", str2 + "");
        reportCallback(hashMap, "MT_RTC_CALLBACK_CDN_PUSH_STATUS");
    }

    /**
     * The error code is sent as decimal text and the message as text, with null shown as "null".
     */
    public void reportError(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9264624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9264624);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_CALLBACK_ERROR_CODE", "" + i);
        hashMap.put("MT_RTC_CALLBACK_ERROR_MSG", str + "");
        reportCallback(hashMap, "MT_RTC_CALLBACK_ERROR");
    }

    /**
     * Only the integer reason is sent, as decimal text under its own key.
     */
    public void reportLeaveRoomReason(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6354546)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6354546);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_CALLBACK_LEAVE_ROOM_REASON", "" + i);
        reportCallback(hashMap, "MT_RTC_CALLBACK_LEAVE_ROOM");
    }

    /**
     * A session is required even for the remote branch, so a remote first-audio event is dropped
     * while session is null. The local branch sends a timing metric through reportMetricCallback
     * with an empty dimension map. The remote branch sends no timing, only the user id.
     */
    public void reportFirstAudioPlay(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2173348)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2173348);
        } else if (this.session == null) {
        } else {
            HashMap hashMap = new HashMap();
            // An empty user id means the local first audio frame.
            if (TextUtils.isEmpty(str)) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("MT_RTC_PLAY_FIRST_AUDIO_TIME_COST", Float.valueOf((float) this.session.getElapsedTime()));
                reportMetricCallback(hashMap2, hashMap, "MT_RTC_CALLBACK_PLAY_FIRST_AUDIO");
                return;
            }
            hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
            reportCallback(hashMap, "MT_RTC_CALLBACK_PLAY_REMOTE_FIRST_AUDIO");
        }
    }

    /**
     * Same split as reportFirstAudioPlay, using the video render cost key and scenes.
     */
    public void reportFirstVideoRender(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4392768)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4392768);
        } else if (this.session == null) {
        } else {
            HashMap hashMap = new HashMap();
            // An empty user id means the local first video frame.
            if (TextUtils.isEmpty(str)) {
                HashMap hashMap2 = new HashMap();
                hashMap2.put("MT_RTC_RENDER_FIRST_VIDEO_TIME_COST", Float.valueOf((float) this.session.getElapsedTime()));
                reportMetricCallback(hashMap2, hashMap, "MT_RTC_CALLBACK_RENDER_FIRST_VIDEO");
                return;
            }
            hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
            reportCallback(hashMap, "MT_RTC_CALLBACK_RENDER_REMOTE_FIRST_VIDEO");
        }
    }

    /**
     * The audio counterpart of reportRemoteVideoStatus: the status and the reason are sent as
     * decimal text.
     */
    public void reportRemoteAudioStatus(String str, int i, int i2) {
        Object[] objArr = {str, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6045147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6045147);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("MT_RTC_REMOTE_USER_ID", "" + str);
        hashMap.put("MT_RTC_REMOTE_AUDIO_STATUS", "" + i);
        hashMap.put("MT_RTC_REMOTE_AUDIO_REASON", "" + i2);
        reportCallback(hashMap, "MT_RTC_CALLBACK_REMOTE_AUDIO_STATUS_UPDATED");
    }

    /**
     * Shorthand for an API report with no caller dimensions; reportApi creates the map.
     */
    private void reportApiCall(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9172689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9172689);
        } else {
            reportApi(null, str);
        }
    }

    /**
     * Shorthand for a callback report with no caller dimensions; reportCallback creates the map.
     */
    private void reportCallbackEvent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5007250)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5007250);
        } else {
            reportCallback(null, str);
        }
    }

    /**
     * Called from onEnterRoom after the session has been initialised.
     */
    private void reportJoinRoomApi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8499858)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8499858);
        } else {
            reportApiCall("MT_RTC_API_JOIN_ROOM");
        }
    }

    /**
     * Called from onLeaveRoom before the session is reset.
     */
    private void reportLeaveRoomApi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3190659)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3190659);
        } else {
            reportApiCall("MT_RTC_API_LEAVE_ROOM");
        }
    }

    /**
     * This handler and the other capture, camera, microphone and connection handlers each send a
     * callback report whose only content is its scene name, plus the session keys.
     */
    public void onCapturePaused() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9487806)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9487806);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CAPTURE_PAUSED");
        }
    }

    public void onCaptureResumed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 243470)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 243470);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CAPTURE_RESUMED");
        }
    }

    public void onCaptureStarted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15484372)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15484372);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CAPTURE_STARTED");
        }
    }

    public void onCaptureStopped() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6642028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6642028);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CAPTURE_STOPPED");
        }
    }

    /**
     * Start and stop of local video and audio are recorded as API reports with no extra
     * dimensions.
     */
    public void reportStartVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14652452)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14652452);
        } else {
            reportApiCall("MT_RTC_API_START_VIDEO");
        }
    }

    public void reportStopVideo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7668272)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7668272);
        } else {
            reportApiCall("MT_RTC_API_STOP_VIDEO");
        }
    }

    public void onTryConnection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4482125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4482125);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_TRY_CONNECTION");
        }
    }

    /**
     * The setters store values without checking them; each takes effect on the next report built.
     */
    public void setContext(Context context2) {
        this.context = context2;
    }

    public void setNetworkType(int i) {
        this.networkType = i;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    /**
     * Also called by reportStatistics with the first local stream's size.
     */
    public void setResolution(String str) {
        this.resolution = str;
    }

    /**
     * Passing null turns off the session dimensions and the first-frame timing reports.
     */
    public void setSession(LoadRecord loadRecord) {
        this.session = loadRecord;
    }

    public void reportStartAudio() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9058203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9058203);
        } else {
            reportApiCall("MT_RTC_API_START_AUDIO");
        }
    }

    public void reportStopAudio() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2357661)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2357661);
        } else {
            reportApiCall("MT_RTC_API_STOP_AUDIO");
        }
    }

    /**
     * The boolean picks the scene: true sends MT_RTC_API_MUTE_AUDIO and false sends
     * MT_RTC_API_UNMUTE_AUDIO.
     */
    public void reportMuteAudio(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12095166)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12095166);
        } else {
            reportApiCall(z ? "MT_RTC_API_MUTE_AUDIO" : "MT_RTC_API_UNMUTE_AUDIO");
        }
    }

    /**
     * Delegates to reportUserJoined, which adds the remote user id as a dimension.
     */
    public void onUserJoined(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2179699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2179699);
        } else {
            reportUserJoined(str);
        }
    }

    public void onCameraReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2776724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2776724);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CAMERA_READY");
        }
    }

    /**
     * Connection break and success each go out as a callback scene with no extra dimensions.
     */
    public void onConnectionBreak() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4546052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4546052);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CONNECTION_BREAK");
        }
    }

    public void onConnectionSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5931561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5931561);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_CONNECTION_SUCCESS");
        }
    }

    public void onMicReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RtcEventReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2384074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2384074);
        } else {
            reportCallbackEvent("MT_RTC_CALLBACK_MIC_READY");
        }
    }
}
