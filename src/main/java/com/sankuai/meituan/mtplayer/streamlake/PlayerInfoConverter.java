/*
 * Converts player data from the media player kit's download-info and debug-info objects, or from a
 * JSON string, into the app's own record beans. The two converters copy fields across directly.
 * The two parsers read the JSON with a shared Gson instance into a string-keyed map. They then
 * pull values from named nested sections through the get* helpers, which turn absent, null or
 * unparsable values into "" or zero. The integer infoType picks what is read: values above 65536
 * name one entry in the playSingleInfo section, and lower values are a bit mask over four
 * sections.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.video.ksmediaplayerkit.download.KSMediaPlayerDownloadInfo;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerDebugInfo;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

import java.util.Map;

import unnamed.PlaybackStatsBean;
import unnamed.VideoSourceInfo;

/**
 * Holds no per-instance state; every method is static and builds a fresh result per call, so
 * nothing is shared between callers.
 */
public class PlayerInfoConverter {

    /**
     * Reused by both parsers, so Gson's adapters are built once rather than on each call.
     */
    public static final Gson gson = new Gson();
    /**
     * The anonymous subclass keeps the generic Map<String, Object> type at runtime, so fromJson
     * builds a map with String keys; nested JSON objects come back as Map values and JSON numbers
     * as Double by default.
     */
    public static final TypeToken<Map<String, Object>> mapType = new TypeToken<Map<String, Object>>() {
    };

    static {
        com.meituan.android.paladin.a.c(-491182231443624450L);
    }

    /**
     * Returns the value's toString form, or "" when the map is null, the key is absent or the
     * value is null. Because Gson yields Double for numbers, a JSON 5 comes back as "5.0".
     */
    private static String getString(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value != null) {
                return value.toString();
            }
        }
        return "";
    }

    /**
     * Double from Gson is narrowed to float and boxed integers widen. Any other non-null value is
     * parsed from its text, so "2.5" gives 2.5f and "abc" gives 0.0f. Zero also stands for a
     * missing key, a null value or a null map, so callers cannot tell absent from zero.
     */
    private static float getFloat(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Double) {
                return ((Double) value).floatValue();
            } else if (value instanceof Float) {
                return (Float) value;
            } else if (value instanceof Integer) {
                return ((Integer) value).floatValue();
            } else if (value instanceof Long) {
                return ((Long) value).floatValue();
            } else if (value != null) {
                try {
                    return Float.parseFloat(value.toString());
                } catch (NumberFormatException e) {
                    return 0.0f;
                }
            }
        }
        return 0.0f;
    }

    /**
     * Doubles truncate toward zero (3.9 gives 3, -3.9 gives -3), and Longs keep only their low 32
     * bits, so 4294967297L gives 1. Text such as "12" parses, while "12.5" fails parseInt and
     * yields 0.
     */
    private static int getInt(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Double) {
                return ((Double) value).intValue();
            } else if (value instanceof Integer) {
                return (Integer) value;
            } else if (value instanceof Long) {
                return ((Long) value).intValue();
            } else if (value != null) {
                try {
                    return Integer.parseInt(value.toString());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * The Double branch is the usual one for Gson-parsed maps. longValue truncates, so 1500.7
     * gives 1500, and whole numbers above 2^53 have already lost precision inside the Double.
     * Unparsable text gives 0L.
     */
    private static long getLong(Map<String, Object> map, String key) {
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value instanceof Double) {
                return ((Double) value).longValue();
            } else if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof Integer) {
                return ((Integer) value).longValue();
            } else if (value != null) {
                try {
                    return Long.parseLong(value.toString());
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }
        }
        return 0L;
    }

    /**
     * Copies each download-info field into one VideoSourceInfo field, in the pairs listed below,
     * and tags the record with the given file type. A null info yields an empty record rather than
     * null, and in that case even fileType is left unset.
     */
    public static VideoSourceInfo toDownloadRecord(KSMediaPlayerDownloadInfo info, MTVodPlayerConstants.SourceFileType type) {
        VideoSourceInfo sourceInfo = new VideoSourceInfo();
        if (info != null) {
            sourceInfo.sourceId = info.uri;
            sourceInfo.sourceName = info.ip;
            sourceInfo.sourcePath = info.host;
            sourceInfo.sourceUrl = info.cacheKey;
            sourceInfo.sourceMd5 = info.sessionUUID;
            sourceInfo.sourceKey = info.downloadUUID;
            sourceInfo.fileSize = info.contentLength;
            sourceInfo.duration = info.totalBytes;
            sourceInfo.bitrate = info.position;
            sourceInfo.width = info.downloadState;
            sourceInfo.height = info.httpResponseCode;
            sourceInfo.rotation = info.errorCode;
            sourceInfo.sourceTag = info.errorMsg;
            sourceInfo.startOffset = info.downloadBytes;
            sourceInfo.endOffset = info.timeCost;
            sourceInfo.retryCount = info.stopReason;
            sourceInfo.priority = info.networkType;
            sourceInfo.fileType = type;
        }
        return sourceInfo;
    }

    public static PlaybackStatsBean toPlayerStats(KSMediaPlayerDebugInfo info) {
        PlaybackStatsBean bean = new PlaybackStatsBean();
        bean.sessionId = info.version;
        bean.url = info.inputUrl;
        bean.host = info.playingUrl;
        bean.protocol = info.videoCodec;
        bean.errorCode = info.audioCodec;
        bean.writeTime = info.duration;
        bean.width = info.width;
        bean.height = info.height;
        bean.bitrate = info.metaFps;
        bean.codec = info.deviceId;
        bean.cdn = info.host;
        bean.userAgent = info.ip;
        bean.startupTime = info.mDownloadSpeed;
        bean.quality = info.playerType;
        bean.rate = info.videoBitrate;
        bean.pingTime = info.playableDuration;
        bean.playTime = info.audioBitrate;
        bean.rotation = info.audioCacheDurationMs;
        bean.sampleRate = info.audioCacheBytes;
        bean.channels = info.videoCacheDurationMs;
        bean.volume = info.videoCacheBytes;
        bean.speed = info.videoDecodeFps;
        bean.audioChannelCount = info.blockCnt;
        bean.videoTrack = info.blockTimeMs;
        bean.deviceModel = info.dropFrame;
        bean.errorCount = info.videoRenderDroppedFrame;
        bean.retryCount = info.decodeDroppedFrame;
        bean.errorMessage = info.firstScreenStepCostInfo;
        bean.startTime = info.firstScreenWithoutAppCost;
        bean.endTime = info.totalCostFirstScreen;
        bean.duration = info.totalCostFirstForceScreen;

        bean.firstFrameTime = info.firstScreenCostDnsAnalyze;
        bean.loadTime = info.firstScreenCostHTTPConnect;
        bean.seekTime = info.firstScreenCostOpenInput;
        bean.bufferTime = info.firstScreenCostFindStreamInfo;
        bean.stallTime = info.firstScreenCostDecodeFirstFrame;
        bean.stallCount = info.stepCostFirstFrameReceived;
        bean.bytesReceived = info.firstScreenTimeHttpFstData;
        bean.bytesSent = info.firstScreenTimePktReceive;
        bean.packetLoss = info.stepCostFirstFrameRender;
        bean.latency = info.firstScreenTimeCodecOpen;
        bean.jitter = info.firstScreenTimeWaitForPlay;
        bean.preDecodeTime = info.firstScreenTimePreDecode;

        bean.decodeTime = info.vppDispatch;
        bean.droppedFrames = info.vppThreadDispatch;
        bean.renderTime = info.vppBeforeSinkPrepare;
        bean.networkTime = info.vppSinkPrepare;
        bean.cpuTime = info.vppSinkMarkCur;
        bean.memoryUsage = info.vppFramePrepare;
        bean.diskUsage = info.vppFrameRender;
        bean.timestamp = info.vppFramePresent;

        bean.cacheTime = info.localCacheSize;
        bean.drainTime = info.videoRenderBytes;
        bean.seekCount = info.videoRenderRealBytes;
        bean.prepareTime = info.tsFirstFrameForceScreen;
        bean.connectTime = info.tsFirstFrameScreen;
        bean.pauseTime = info.tsFirstFrameDecoded;

        bean.lastStatus = info.cronetState;
        bean.avgOrigVolume = info.avgOrigVolume;
        bean.avgAudioGainVolume = info.avgAudioGainVolume;
        bean.avgAudioGainProcessCost = info.avgAudioGainProcessCost;
        // hotFixInfo is the only source field with a null guard; reportTag gets "" in its place,
        // so this field is never null on the bean.
        bean.reportTag = info.hotFixInfo != null ? info.hotFixInfo : "";

        return bean;
    }

    /**
     * Parses the JSON once and fills only the fields of the requested part; every other field
     * stays as a fresh bean holds it. jsonString must parse to a JSON object, because rootMap is
     * used without a null check.
     */
    public static PlaybackStatsBean parsePlayerStats(String jsonString, int infoType) {
        PlaybackStatsBean bean = new PlaybackStatsBean();
        Map<String, Object> rootMap = gson.fromJson(jsonString, mapType.getType());

        // 65536 itself is not above the bound, so it takes the mask branch, where none of bits 1,
        // 16, 256 or 4096 is set and nothing is read.
        if (infoType > 65536) {
            // A single value from playSingleInfo is requested
            if (rootMap.containsKey("playSingleInfo")) {
                Object item = rootMap.get("playSingleInfo");
                if (item instanceof Map) {
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    // Only these four codes are recognised; any other value above 65536 returns
                    // the bean untouched. Each code fills a single field; for example, 65538 reads
                    // downloadCurrentSpeedKbps into startupTime.
                    if (infoType == 65537) {
                        bean.speed = getFloat(itemMap, "videoDecodeFps");
                    } else if (infoType == 65538) {
                        bean.startupTime = getLong(itemMap, "downloadCurrentSpeedKbps");
                    } else if (infoType == 65539) {
                        bean.pauseTime = getLong(itemMap, "tsFirstFrameDecoded");
                    } else if (infoType == 65540) {
                        bean.prepareTime = getLong(itemMap, "tsFirstFrameForceScreen");
                    }
                }
            }
        } else {
            // infoType is a bit mask selecting the sections to read
            if ((infoType & 1) != 0 && rootMap.containsKey("playCommonInfo")) {
                Object item = rootMap.get("playCommonInfo");
                if (item instanceof Map) {
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    bean.cacheTime = getLong(itemMap, "localCacheSize");
                    bean.errorCode = getString(itemMap, "audioCodec");
                    bean.drainTime = getLong(itemMap, "videoRenderBytes");
                    bean.seekCount = getLong(itemMap, "videoRenderRealBytes");
                    // Unlike the long and int reads around it, bitrate is read as a float, so a
                    // value of 850.5 keeps its fraction.
                    bean.rate = getFloat(itemMap, "bitrate");
                    bean.playTime = getLong(itemMap, "audioBitrate");
                    bean.width = getInt(itemMap, "width");
                    bean.height = getInt(itemMap, "height");
                    bean.protocol = getString(itemMap, "videoCodec");
                    bean.userAgent = getString(itemMap, "playingHostIp");
                    bean.cdn = getString(itemMap, "host");
                    bean.bitrate = getLong(itemMap, "fps");
                }
            }

            // A key missing from a selected section still sets its field to 0 through getLong, so
            // present-but-zero and absent look the same.
            if ((infoType & 16) != 0 && rootMap.containsKey("playPreparedInfo")) {
                Object item = rootMap.get("playPreparedInfo");
                if (item instanceof Map) {
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    bean.firstFrameTime = getLong(itemMap, "firstScreenCostDnsAnalyze");
                    bean.loadTime = getLong(itemMap, "firstScreenCostHTTPConnect");
                    bean.seekTime = getLong(itemMap, "firstScreenCostOpenInput");
                    bean.bufferTime = getLong(itemMap, "firstScreenCostFindStreamInfo");
                    bean.bytesReceived = getLong(itemMap, "firstScreenCostHttpFstData");
                    bean.bytesSent = getLong(itemMap, "stepFirstVideoPktReceived");
                }
            }

            if ((infoType & 256) != 0 && rootMap.containsKey("playRenderingInfo")) {
                Object item = rootMap.get("playRenderingInfo");
                if (item instanceof Map) {
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    bean.stallTime = getLong(itemMap, "firstScreenCostDecodeFirstFrame");
                    bean.latency = getLong(itemMap, "firstScreenCostOpenDecoder");
                    bean.packetLoss = getLong(itemMap, "firstScreenCostRenderFirstFrame");
                    bean.endTime = getLong(itemMap, "totalCostFirstScreen");
                    bean.duration = getLong(itemMap, "totalCostFirstForceScreen");
                    bean.preDecodeTime = getLong(itemMap, "firstScreenCostPreDecode");
                    bean.jitter = getLong(itemMap, "firstScreenCostWaitForPlay");
                    // prepareTime and pauseTime are also filled by codes 65540 and 65539 in the
                    // single-value branch, and both paths read the same JSON key names.
                    bean.prepareTime = getLong(itemMap, "tsFirstFrameForceScreen");
                    bean.connectTime = getLong(itemMap, "tsFirstFrameScreen");
                    bean.pauseTime = getLong(itemMap, "tsFirstFrameDecoded");
                }
            }

            if ((infoType & 4096) != 0 && rootMap.containsKey("playDoneInfo")) {
                Object item = rootMap.get("playDoneInfo");
                if (item instanceof Map) {
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    // dropFrame is read as text, so a numeric 3 arrives as "3.0", whereas the two
                    // dropped-frame counts below are read with getInt.
                    bean.deviceModel = getString(itemMap, "dropFrame");
                    bean.osVersion = getString(itemMap, "extraVodQosInfo");
                    bean.errorCount = getInt(itemMap, "videoRenderDroppedFrame");
                    bean.retryCount = getInt(itemMap, "decodeDroppedFrame");
                    bean.reportTag = getString(itemMap, "hotFixInfo");
                }
            }
        }
        return bean;
    }

    /**
     * Returns the raw long for a single-value code without building a bean. It handles only 65538,
     * 65539 and 65540. Every other code, including 65537 and any mask value, yields 0L, as do a
     * missing section or key. jsonString must parse to a JSON object.
     */
    public static long parseSingleInfoLong(String jsonString, int infoType) {
        Map<String, Object> rootMap = gson.fromJson(jsonString, mapType.getType());

        if (infoType > 65536) {
            if (rootMap.containsKey("playSingleInfo")) {
                Object item = rootMap.get("playSingleInfo");
                if (item instanceof Map) {
                    Map<String, Object> itemMap = (Map<String, Object>) item;
                    if (infoType == 65538) {
                        return getLong(itemMap, "downloadCurrentSpeedKbps");
                    } else if (infoType == 65539) {
                        return getLong(itemMap, "tsFirstFrameDecoded");
                    } else if (infoType == 65540) {
                        return getLong(itemMap, "tsFirstFrameForceScreen");
                    }
                }
            }
        }
        return 0L;
    }
}
