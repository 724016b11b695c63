package unnamed;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default editing operations of ElsaClipperBase, each done on the clipper's native wrapper
 * (its recorder). Codes are the wrapper's: 0 for success, -1 when there is no native instance or
 * the call fails.
 */
public final class ElsaClipperApi {

    private ElsaClipperApi() {
    }

    public static int addEffect(ElsaClipperBase clipper, String trackId, ElsaEffectInfo effectInfo) {
        if (effectInfo == null) {
            return -1;
        }
        return clipper.recorder.addEffect(effectInfo.shaderId, trackId, effectInfo);
    }

    public static int removeEffect(ElsaClipperBase clipper, String trackId, ElsaEffectInfo effectInfo) {
        if (effectInfo == null) {
            return -1;
        }
        return clipper.recorder.deleteEffect(effectInfo.shaderId, trackId);
    }

    public static int addTrack(ElsaClipperBase clipper, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return clipper.recorder.addMediaInfo(trackInfo, mediaInfo);
    }

    public static int updateTrack(ElsaClipperBase clipper, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return clipper.recorder.updateMediaInfo(trackInfo, mediaInfo);
    }

    public static int removeTrack(ElsaClipperBase clipper, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return clipper.recorder.deleteMediaInfoWithTrackInfo(trackInfo, mediaInfo);
    }

    public static int removeMedia(ElsaClipperBase clipper, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        if (trackInfo == null || mediaInfo == null) {
            return -1;
        }
        return clipper.recorder.deleteMediaInfo(trackInfo.trackId, mediaInfo.mediaId);
    }

    /**
     * Adds the file at path to the track of the given type.
     */
    public static int addTrackClip(ElsaClipperBase clipper, ElsaTrackType trackType, String path, ElsaClipperMediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return -1;
        }
        if (path != null) {
            mediaInfo.filePath = path;
        }
        return clipper.recorder.addMediaInfoWithId(trackType, mediaInfo);
    }

    /**
     * The wrapper has no playback-speed parameter.
     */
    public static int setSpeed(ElsaClipperBase clipper, String key, float value) {
        Logger20.warn("ElsaClipper_", "ElsaClipperApi", "float param not supported: " + key);
        return -1;
    }

    /**
     * The wrapper has no background resource.
     */
    public static int setBackgroundPath(ElsaClipperBase clipper, String key, String path) {
        Logger20.warn("ElsaClipper_", "ElsaClipperApi", "string param not supported: " + key);
        return -1;
    }

    /**
     * The wrapper has no subtitle resource.
     */
    public static int setSubtitlePath(ElsaClipperBase clipper, String key, String path) {
        Logger20.warn("ElsaClipper_", "ElsaClipperApi", "resource path not supported: " + key);
        return -1;
    }

    /**
     * Keeps the part from start to end, both in seconds.
     */
    public static int setTrimRange(ElsaClipperBase clipper, float start, float end) {
        return clipper.recorder.clip((int) (start * 1000.0f), (int) (end * 1000.0f));
    }

    /**
     * Orders the tracks as listed.
     */
    public static int setTrackOrder(ElsaClipperBase clipper, List<String> trackIds) {
        if (trackIds == null) {
            return -1;
        }
        Map<String, Integer> order = new HashMap<>();
        for (int i = 0; i < trackIds.size(); i++) {
            order.put(trackIds.get(i), i);
        }
        clipper.recorder.updateTrackOrder(order);
        return 0;
    }

    /**
     * Composes the output into name; returns name, or null when composing failed.
     */
    public static String exportOutputPath(ElsaClipperBase clipper, String name, OutputInfo outputInfo) {
        if (outputInfo == null) {
            return null;
        }
        clipper.recorder.setOutputConfig(outputInfo);
        return clipper.recorder.generateComposeVideo(name, outputInfo) == 0 ? name : null;
    }

    public static int exportTrack(ElsaClipperBase clipper, ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaList, OutputInfo outputInfo) {
        return clipper.recorder.prepareMediaInfos(trackInfo, mediaList, outputInfo);
    }
}
