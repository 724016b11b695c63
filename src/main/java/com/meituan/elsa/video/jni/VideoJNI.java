/*
 * Declares the native interface for a video clip and compose engine, plus Java wrappers around
 * native media probes. objInit turns template JSON into a long, and most other natives take such a
 * long as clipInstance. The wrappers isSupportDecoding, getVideoDuration, getAudioDuration and
 * getMetaInfo catch any Throwable from the native call or from JSON parsing and return a fallback
 * value instead.
 */
package com.meituan.elsa.video.jni;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.Logger;

@Keep
public class VideoJNI {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG;

    static {
        a.c(2571273682061882093L);
        // Assigned once in the static block, after the a.c call, so the final field holds the
        // simple class name, VideoJNI.
        TAG = VideoJNI.class.getSimpleName();
    }

    public static native long getElsaClipperInstance(long clipInstance);

    public static native void setOutput(long clipInstance, String output);

    public static native void start(long clipInstance);

    /**
     * The WithId and WithType variants name the track by type, while the plain variants take an
     * ElsaTrackInfo or a track id string.
     */
    public static native int addMediaInfosWithId(long clipInstance, ElsaTrackType currentTrackType, List<ElsaClipperMediaInfo> mediaInfos);

    public static native int addMediaInfos(long clipInstance, ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaInfos);

    public static native int addMediaInfoWithId(long clipInstance, ElsaTrackType trackType, ElsaClipperMediaInfo mediaInfo);

    public static native int addMediaInfo(long clipInstance, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    /**
     * Deletion by type takes the track type as a plain int, unlike the add calls, which take the
     * ElsaTrackType enum.
     */
    public static native int deleteMediaInfosWithType(long clipInstance, int currentTrackType, List<String> mediaIds);

    public static native int deleteMediaInfos(long clipInstance, String trackId, List<String> mediaIds);

    public static native int deleteMediaInfoWithType(long clipInstance, int currentTrackType, String mediaId);

    public static native int deleteMediaInfoWithTrackInfo(long clipInstance, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    public static native int deleteMediaInfo(long clipInstance,String trackId, String mediaId);

    /**
     * Needs the track id as well as the media id, while setVolume below takes only the media id.
     */
    public static native int setVolumeWithMediaId(long clipInstance, String trackId, String mediaId, float volume);

    public static native int setVolume(long clipInstance, String mediaId, float volume);

    public static native int deleteTrackInfos(long clipInstance, List<String> trackIds);

    public static native int setOutputConfig(long clipInstance, OutputInfo outputInfo);

    public static native void objFree(long clipInstance);

    public static native List<ElsaTrackInfo> getTrackInfos(long clipInstance);

    public static native List<ElsaClipperMediaInfo> getMediaInfos(long clipInstance, String trackInfo);

    public static native double getComposeProgress(long clipInstance);

    public static native int setOutputPath(long clipInstance, String filePath);

    /**
     * Takes only a template JSON string and returns a long, while getElsaClipperInstance also
     * returns a long but takes one.
     */
    public static native long objInit(String elsaClipperTemplateJson);

    public static native void updateTrackOrder(long clipInstance, Map<String, Integer> newTracksInfo);

    /**
     * There are three ways to prepare media: explicit size and frame rate with a temp directory, a
     * single JSON string, or an OutputInfo object.
     */
    public static native int prepareMediaInfos(long clipInstance, ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaInfos, String tempDirectory, int width, int height, int framerate);

    public static native int prepareMediaInfosWithJson(long clipInstance, String json);

    public static native int prepareMediaInfosWithOutputInfo(long clipInstance, ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> mediaInfos, OutputInfo outputInfo);

    public static native int addEffect(long clipInstance, String trackId, String mediaId, ElsaEffectInfo elsaEffectInfo);

    public static native int updateMediaInfo(long clipInstance, ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo);

    public static native int deleteEffect(long clipInstance, String trackId, String effectId);

    public static native int updateEffect(long clipInstance, String trackId, String key, String value, String effectId, String parameter);

    public static native String getClipInfoJson(long clipInstance,  String effectId);

    public static native String preProgressTemplate(long clipInstance, String templateJSon, String cacheDir, int width, int height, int fps, int gop);

    public static native int prepareTemplate(long clipInstance, String jsonFilePath);

    public static native int generatePreviewVideoFile(long clipInstance, String tempPath);

    /**
     * Takes output size, fps and gop as separate arguments, while generateComposeMediaFile below
     * takes an OutputInfo instead.
     */
    public static native int generateComposeVideoFile(long clipInstance, String templatePath, String tempPath, int width, int height, int fps, int gop);

    public static native int generateComposeMediaFile(long clipInstance,  String cachePath, OutputInfo outputInfo);

    public static native int updateGraffitiInfo(long clipInstance,  ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, ElsaEffectInfo elsaEffectInfo, ElsaClipperGraffitiInfo elsaClipperGraffitiInfo);

    public static native void stopGenerateVideoFile(long clipInstance);

    public static native void onFrameAvailable(long clipInstance);

    public static native void resetCodecConfig(long clipInstance,  String configJsonPath);

    public static native void initClipperMethod();

    public static native int clip(long clipInstance,  int startTime, int endTime);

    public static native int addTemplateAudio(long clipInstance, ElsaClipperMediaInfo itemData);

    public static native int deleteTemplateAudio(long clipInstance, String audioId);

    public static native String getTemplateJson(long clipInstance);

    /**
     * Private, and reached only through isSupportDecoding, which catches its failures.
     */
    private static native boolean supportDecodingMedia(String nPath);

    public static boolean isSupportDecoding(String nPath) {
        if (PatchProxy.isSupport(new Object[]{nPath}, null, changeQuickRedirect, 16516609)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{nPath}, null, changeQuickRedirect, 16516609);
        }
        try {
            return supportDecodingMedia(nPath);
        } catch (Throwable e) {
            Logger.exception("ElsaLog_", TAG, e);
        }
        // On any Throwable, such as UnsatisfiedLinkError when the native method cannot be bound,
        // the answer is true rather than false.
        return true;
    }

    public static native String getCutTemplateJson(long clipInstance, float xOffSet, float yOffSet, float width, float height, int rotation);


    /**
     * Its result is parsed as a JSON object by getDuration and returned as is by getMetaInfo.
     */
    private static native String nGetVideoInfo(String path);

    private static int getDuration(String path, String durationKey) {
        if (PatchProxy.isSupport(new Object[]{path, durationKey}, null, changeQuickRedirect, 1032159)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path, durationKey}, null, changeQuickRedirect, 1032159);
        }
        try {
            String jsonInfo = nGetVideoInfo(path);
            JSONObject jsonObject = new JSONObject(jsonInfo);
            // optInt gives 0 when the key is missing. For example, {"video_duration":1500} yields
            // 1500 for the video key and 0 for the audio key.
            return jsonObject.optInt(durationKey);
        } catch (Throwable e) {
            // Only the message is logged, not the stack trace, so a returned 0 can mean either no
            // duration or a failure.
            Logger.error("ElsaLog_", TAG, e.getMessage());
        }
        return 0;
    }

    public static int getVideoDuration(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 7679525)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 7679525);
        }
        // The key picks which field of the info JSON is read, and the native probe runs again on
        // every call.
        return getDuration(path, "video_duration");
    }

    public static int getAudioDuration(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 11279271)) {
            return (int) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 11279271);
        }
        return getDuration(path, "audio_duration");
    }

    public static String getMetaInfo(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, 10834437)) {
            return (String) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, 10834437);
        }
        try {
            return nGetVideoInfo(path);
        } catch (Throwable e) {
            Logger.exception("ElsaLog_", TAG, e);
        }
        // When the native call throws, the result is an empty string rather than null.
        return "";
    }
}
