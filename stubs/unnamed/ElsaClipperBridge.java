// A stand-in for the clipper's native editing engine bridge: no native engine here, so every
// operation reports failure (-1, or an empty/null result) to its caller.
package unnamed;

import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ElsaClipperBridge {
    private static final int NO_ENGINE = -1;

    private ElsaClipperBridge() {
    }

    public static String getVersion() {
        return "";
    }

    public static void release() {
    }

    public static void setConfig(Map<String, Integer> map) {
    }

    public static int setStringParam(String key, String value) {
        return NO_ENGINE;
    }

    public static int setFloatParam(String key, float value) {
        return NO_ENGINE;
    }

    public static int setResourcePath(String key, String path) {
        return NO_ENGINE;
    }

    public static List<ElsaTrackInfo> getTrackList() {
        return new ArrayList<>();
    }

    public static List<ElsaClipperMediaInfo> getClipList(String trackId) {
        return new ArrayList<>();
    }

    public static int setTimeRange(int startMs, int endMs) {
        return NO_ENGINE;
    }

    public static int checkMediaInfo(ElsaTrackType trackType, ElsaClipperMediaInfo mediaInfo) {
        return NO_ENGINE;
    }

    public static int checkTrackType(int trackType, String path) {
        return NO_ENGINE;
    }

    public static int exportTracks(ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaList, OutputInfo outputInfo) {
        return NO_ENGINE;
    }

    public static int setTrackList(List<String> trackIds) {
        return NO_ENGINE;
    }

    public static int addEffect(String trackId, ElsaEffectInfo effectInfo) {
        return NO_ENGINE;
    }

    public static int updateEffect(String trackId, String shaderId, ElsaEffectInfo effectInfo) {
        return NO_ENGINE;
    }

    public static int applyGraffiti(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, ElsaEffectInfo effectInfo, ElsaClipperGraffitiInfo graffitiInfo) {
        return NO_ENGINE;
    }

    public static int updateTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return NO_ENGINE;
    }

    public static int removeClipFromTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return NO_ENGINE;
    }

    public static int moveClip(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        return NO_ENGINE;
    }

    public static int getEffectCode(String effectId) {
        return NO_ENGINE;
    }

    public static String exportFile(String name, OutputInfo outputInfo) {
        return null;
    }

    public static String formatColor(float r, float g, float b, float a, int format) {
        return null;
    }
}
