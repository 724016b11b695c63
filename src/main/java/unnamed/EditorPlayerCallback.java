package unnamed;

import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;

import java.util.List;
import java.util.Map;

/**
 * The clipper's editing operations: tracks, clips, effects, parameters and export. The int results
 * are the engine's codes, 0 for success.
 */
public interface EditorPlayerCallback {
    String getVersion();

    void release();

    void setConfig(Map<String, Integer> map);

    List<ElsaTrackInfo> getTrackList();

    List<ElsaClipperMediaInfo> getClipList(String trackId);

    int addEffect(String effectId, ElsaEffectInfo effectInfo);

    int updateEffect(String effectId, ElsaEffectInfo effectInfo);

    int getEffectCode(String effectId);

    int addTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    int insertTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    int updateTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    int removeTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    int addTrackFromPath(ElsaTrackType trackType, String path, ElsaClipperMediaInfo mediaInfo);

    int removeClipFromTrack(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    int moveClip(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    int applyGraffiti(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, ElsaEffectInfo effectInfo, ElsaClipperGraffitiInfo graffitiInfo);

    int setFloatParam(String key, float value);

    int setStringParam(String key, String value);

    int setResourcePath(String key, String path);

    int setTimeRange(float start, float end);

    int setTrackList(List<String> trackIds);

    String exportFile(String name, OutputInfo outputInfo);

    int exportTracks(ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaList, OutputInfo outputInfo);

    String formatColor(float r, float g, float b, float a, int format);
}
