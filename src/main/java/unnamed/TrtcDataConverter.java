/*
 * Copies fields one by one between TRTC SDK types and the app's own snapshot and config types.
 * Statistics, speed-test, quality and volume results are copied from the SDK into app objects.
 * QoS, room-entry and video-encoding settings are copied from app objects into new SDK objects.
 * Every converter returns null for null input and copies values as they are, with no unit or range
 * changes. convertStatistics builds its per-stream lists with convertLocalStatistics and
 * convertRemoteStatistics. Each method first offers its call to the PatchProxy redirect, and when
 * the redirect takes the call, its result replaces the body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

public class TrtcDataConverter {
    /**
     * Patch redirect read by the first line of every method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1878330242804726172L);
    }

    /**
     * 转换 TRTCLocalStatistics
     */
    public static StatisticsSnapshot.LocalStatsSnapshot convertLocalStatistics(TRTCStatistics.TRTCLocalStatistics stats) {
        // Copies eight fields: the audio and video bitrates, sample rate, frame rate, width and
        // height, stream type and capture state.
        if (PatchProxy.isSupport(new Object[]{stats}, null, changeQuickRedirect, 6484881)) return (StatisticsSnapshot.LocalStatsSnapshot) PatchProxy.accessDispatch(new Object[]{stats}, null, changeQuickRedirect, 6484881);
        if (stats == null) return null;
        StatisticsSnapshot.LocalStatsSnapshot snapshot = new StatisticsSnapshot.LocalStatsSnapshot();
        snapshot.audioBitrate = stats.audioBitrate;
        snapshot.audioSampleRate = stats.audioSampleRate;
        snapshot.frameRate = stats.frameRate;
        snapshot.height = stats.height;
        snapshot.streamType = stats.streamType;
        snapshot.videoBitrate = stats.videoBitrate;
        snapshot.width = stats.width;
        snapshot.audioCaptureState = stats.audioCaptureState;
        return snapshot;
    }

    /**
     * 转换 TRTCNetworkQosParam
     */
    public static TRTCCloudDef.TRTCNetworkQosParam convertNetworkQosParam(TrtcQosConfig config) {
        // Maps app QoS settings onto a fresh SDK object. Only preference and control mode are set;
        // every other field keeps whatever value the SDK constructor gives it.
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, 16461550)) return (TRTCCloudDef.TRTCNetworkQosParam) PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, 16461550);
        if (config == null) return null;
        TRTCCloudDef.TRTCNetworkQosParam qos = new TRTCCloudDef.TRTCNetworkQosParam();
        qos.preference = config.preference;
        qos.controlMode = config.controlMode;
        return qos;
    }

    /**
     * 转换 TRTCParams
     */
    public static TRTCCloudDef.TRTCParams convertParams(TrtcParamsInput input) {
        // Copies ten room-entry fields, including both the numeric roomId and the string
        // strRoomId. Values pass through unchanged, so the input must already hold what the SDK
        // expects.
        if (PatchProxy.isSupport(new Object[]{input}, null, changeQuickRedirect, 788306)) return (TRTCCloudDef.TRTCParams) PatchProxy.accessDispatch(new Object[]{input}, null, changeQuickRedirect, 788306);
        if (input == null) return null;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.businessInfo = input.businessInfo;
        params.privateMapKey = input.privateMapKey;
        params.role = input.role;
        params.roomId = input.roomId;
        params.sdkAppId = input.sdkAppId;
        params.streamId = input.streamId;
        params.userDefineRecordId = input.userDefineRecordId;
        params.userId = input.userId;
        params.userSig = input.userSig;
        params.strRoomId = input.strRoomId;
        return params;
    }

    /**
     * 转换 TRTCRemoteStatistics
     */
    public static StatisticsSnapshot.RemoteStatsSnapshot convertRemoteStatistics(TRTCStatistics.TRTCRemoteStatistics stats) {
        // Copies sixteen fields: the seven stream basics shared with the local form, plus final,
        // audio and video loss, jitter-buffer and point-to-point delay, and audio and video block
        // time and rate.
        if (PatchProxy.isSupport(new Object[]{stats}, null, changeQuickRedirect, 9054225)) return (StatisticsSnapshot.RemoteStatsSnapshot) PatchProxy.accessDispatch(new Object[]{stats}, null, changeQuickRedirect, 9054225);
        if (stats == null) return null;
        StatisticsSnapshot.RemoteStatsSnapshot snapshot = new StatisticsSnapshot.RemoteStatsSnapshot();
        snapshot.audioBitrate = stats.audioBitrate;
        snapshot.audioSampleRate = stats.audioSampleRate;
        snapshot.frameRate = stats.frameRate;
        snapshot.height = stats.height;
        snapshot.streamType = stats.streamType;
        snapshot.videoBitrate = stats.videoBitrate;
        snapshot.finalLoss = stats.finalLoss;
        snapshot.width = stats.width;
        snapshot.audioPacketLoss = stats.audioPacketLoss;
        snapshot.videoPacketLoss = stats.videoPacketLoss;
        snapshot.jitterBufferDelay = stats.jitterBufferDelay;
        snapshot.point2PointDelay = stats.point2PointDelay;
        snapshot.audioTotalBlockTime = stats.audioTotalBlockTime;
        snapshot.audioBlockRate = stats.audioBlockRate;
        snapshot.videoTotalBlockTime = stats.videoTotalBlockTime;
        snapshot.videoBlockRate = stats.videoBlockRate;
        return snapshot;
    }

    /**
     * 转换 TRTCSpeedTestResult
     */
    public static TrtcSpeedTestItem convertSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result) {
        // Copies five speed-test figures: server ip, quality, rtt, and the up and down loss rates.
        if (PatchProxy.isSupport(new Object[]{result}, null, changeQuickRedirect, 3811388)) return (TrtcSpeedTestItem) PatchProxy.accessDispatch(new Object[]{result}, null, changeQuickRedirect, 3811388);
        if (result == null) return null;
        TrtcSpeedTestItem item = new TrtcSpeedTestItem();
        item.downLostRate = result.downLostRate;
        item.ip = result.ip;
        item.quality = result.quality;
        item.rtt = result.rtt;
        item.upLostRate = result.upLostRate;
        return item;
    }

    /**
     * 转换 TRTCStatistics
     */
    public static StatisticsSnapshot convertStatistics(TRTCStatistics stats) {
        // Builds the whole-call snapshot from eight scalar fields (CPU use, loss, byte counts and
        // round-trip times) plus per-stream lists converted element by element.
        if (PatchProxy.isSupport(new Object[]{stats}, null, changeQuickRedirect, 14665096)) return (StatisticsSnapshot) PatchProxy.accessDispatch(new Object[]{stats}, null, changeQuickRedirect, 14665096);
        if (stats == null) return null;
        StatisticsSnapshot snapshot = new StatisticsSnapshot();
        snapshot.appCpu = stats.appCpu;
        snapshot.downLoss = stats.downLoss;
        snapshot.receiveBytes = stats.receiveBytes;
        snapshot.gatewayRtt = stats.gatewayRtt;
        // A null SDK collection leaves localStreams at whatever StatisticsSnapshot sets. Null
        // elements are skipped, so [a, null, b] gives a two-item list in the same order.
        if (stats.localArray != null) {
            ArrayList<StatisticsSnapshot.LocalStatsSnapshot> locals = new ArrayList<>();
            for (TRTCStatistics.TRTCLocalStatistics item : stats.localArray) {
                // Each element goes through convertLocalStatistics, including that method's own
                // patch hook.
                if (item != null) locals.add(convertLocalStatistics(item));
            }
            snapshot.localStreams = locals;
        }
        // Remote streams follow the same rules as the local ones above.
        if (stats.remoteArray != null) {
            ArrayList<StatisticsSnapshot.RemoteStatsSnapshot> remotes = new ArrayList<>();
            for (TRTCStatistics.TRTCRemoteStatistics item : stats.remoteArray) {
                if (item != null) remotes.add(convertRemoteStatistics(item));
            }
            snapshot.remoteStreams = remotes;
        }
        snapshot.rtt = stats.rtt;
        snapshot.sendBytes = stats.sendBytes;
        snapshot.systemCpu = stats.systemCpu;
        snapshot.upLoss = stats.upLoss;
        return snapshot;
    }

    /**
     * 转换 TRTCVideoEncParam
     */
    public static TRTCCloudDef.TRTCVideoEncParam convertVideoEncParam(TrtcVideoEncConfig config) {
        // Copies six encoding settings: bitrate and minimum bitrate, frame rate, resolution and
        // resolution mode, and the adjust-resolution switch.
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, 4503357)) return (TRTCCloudDef.TRTCVideoEncParam) PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, 4503357);
        if (config == null) return null;
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoBitrate = config.videoBitrate;
        param.videoFps = config.videoFps;
        param.videoResolution = config.videoResolution;
        param.videoResolutionMode = config.videoResolutionMode;
        param.enableAdjustRes = config.enableAdjustRes;
        param.minVideoBitrate = config.minVideoBitrate;
        return param;
    }

    /**
     * 转换 TRTCQuality
     */
    public static TrtcQualityInfo convertQuality(TRTCCloudDef.TRTCQuality quality) {
        // Keeps the user id together with that user's quality value.
        if (PatchProxy.isSupport(new Object[]{quality}, null, changeQuickRedirect, 14696180)) return (TrtcQualityInfo) PatchProxy.accessDispatch(new Object[]{quality}, null, changeQuickRedirect, 14696180);
        if (quality == null) return null;
        TrtcQualityInfo info = new TrtcQualityInfo();
        info.quality = quality.quality;
        info.userId = quality.userId;
        return info;
    }

    /**
     * 转换 TRTCVolumeInfo
     */
    public static TrtcVolumeInfoItem convertVolumeInfo(TRTCCloudDef.TRTCVolumeInfo info) {
        // Keeps the user id together with that user's volume value.
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, 2255151)) return (TrtcVolumeInfoItem) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, 2255151);
        if (info == null) return null;
        TrtcVolumeInfoItem item = new TrtcVolumeInfoItem();
        item.userId = info.userId;
        item.volume = info.volume;
        return item;
    }
}
