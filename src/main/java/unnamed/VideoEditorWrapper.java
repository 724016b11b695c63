/*
 * Wraps a native video-clipping engine behind one long handle. initCodec serializes a CodecConfig
 * to JSON with Gson, passes it to VideoJNI.objInit and stores the returned handle; release frees
 * that handle and sets it back to 0. Most other methods pass the handle and their arguments to a
 * matching VideoJNI call. Each wrapper first checks that the handle is nonzero and catches any
 * Throwable, logging it instead of rethrowing, and methods with a result then return a fallback:
 * -1 for numbers, "" for strings, an empty list for lists and 0 for progress. Most methods are
 * synchronized on the instance; prepareMediaInfos, generateProgressTemplate,
 * prepareMediaInfosFromJson, generateComposeVideo, stopGenerateVideo and getComposeProgress take
 * no lock.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.elsa.bean.clipper.ElsaClipperGraffitiInfo;
import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.CodecConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.elsa.video.jni.VideoJNI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 剪辑JNI 包装类
 */
public class VideoEditorWrapper {

    /**
     * Zero means no native instance exists. Every method compares against 0 before touching native
     * code, so calls made before initCodec or after a successful release only return their
     * fallback. The field is public, so code outside this class can read or overwrite it without
     * taking the lock.
     */
    public long nativeHandle;

    /**
     * The wrapper starts with no native instance, so initCodec has to run before any other call
     * can reach native code.
     */
    public VideoEditorWrapper(){
        nativeHandle = 0;
    }

    public synchronized List<ElsaTrackInfo> getTrackInfos() {
        // Catching Throwable also covers JNI errors such as UnsatisfiedLinkError, so a missing or
        // failing native method yields the fallback instead of propagating.
        if (nativeHandle != 0) try {
            return VideoJNI.getTrackInfos(nativeHandle);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "getTrackInfos failed: " + e.getMessage());
        }
        // A fresh empty list is returned both when no instance exists and when the native call
        // throws, so the caller cannot tell either case from a real empty track list.
        return new ArrayList<ElsaTrackInfo>();
    }

    public synchronized String getTemplateJson() {
        // ret keeps "" unless the native call returns normally, so an uninitialised wrapper and a
        // failed call both give "".
        String ret = "";
        if (nativeHandle != 0) try {
            ret = VideoJNI.getTemplateJson(nativeHandle);
            return ret;
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Get template json failed: " + e.getMessage());
        }
        return ret;
    }

    public synchronized String getCutTemplateJson(float startTime, float endTime, float coverTime, float resultStartTime, int isOverwrite) {
        String ret = "";
        if (nativeHandle != 0) try {
            // The three times, the result start time and the isOverwrite flag are forwarded
            // unchanged, and no range or ordering checks are made on this side.
            ret = VideoJNI.getCutTemplateJson(nativeHandle, startTime, endTime, coverTime, resultStartTime, isOverwrite);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Get cut template json failed: " + e.getMessage());
        }
        return ret;
    }

    public synchronized long getElsaClipperInstance() {
        if (nativeHandle != 0) try {
            return VideoJNI.getElsaClipperInstance(nativeHandle);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Get elsa clipper instance failed: " + e.getMessage());
            // -1 is the failure value here, so the caller must not treat it as an instance; the 0
            // stored in nativeHandle is never returned from this method.
            return -1;
        }
        return -1;
    }

    public synchronized void initClipperMethod() {
        if (nativeHandle != 0) try {
            // Unlike the other calls, this native method takes no handle, but it still runs only
            // once an instance exists.
            VideoJNI.initClipperMethod();
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Init clipper method failed: " + e.getMessage());
        }
    }

    public synchronized List<ElsaClipperMediaInfo> getMediaInfos(String trackId) {
        if (nativeHandle != 0) try {
            // trackId is passed through as is, and a null or unknown id is not checked before the
            // call.
            return VideoJNI.getMediaInfos(nativeHandle, trackId);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Get media infos failed: " + e.getMessage());
        }
        return new ArrayList<ElsaClipperMediaInfo>();
    }

    public synchronized int deleteMediaInfo(String trackId, String mediaId) {
        if (nativeHandle != 0) try {
            // The native status code is returned as is, and -1 also stands for a missing instance
            // or a thrown error, so callers cannot tell these cases apart.
            return VideoJNI.deleteMediaInfo(nativeHandle, trackId, mediaId);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Delete media info with track id failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int deleteMediaInfoWithType(int trackType, String mediaId) {
        if (nativeHandle != 0) try {
            return VideoJNI.deleteMediaInfoWithType(nativeHandle, trackType, mediaId);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Delete media info failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int deleteMediaInfoWithTrackInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        if (nativeHandle != 0) try {
            return VideoJNI.deleteMediaInfoWithTrackInfo(nativeHandle, trackInfo, mediaInfo);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Delete media info with track id failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int deleteEffect(String effectId, String trackId) {
        if (nativeHandle != 0) try {
            return VideoJNI.deleteEffect(nativeHandle, effectId, trackId);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Delete effect failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int addMediaInfoWithId(ElsaTrackType trackTypeTarget, ElsaClipperMediaInfo mediaInfo) {
        if (nativeHandle != 0) try {
            // The track type is handed to native code as the enum object itself, not as an int as
            // in deleteMediaInfoWithType.
            return VideoJNI.addMediaInfoWithId(nativeHandle, trackTypeTarget, mediaInfo);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Add media info failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int addMediaInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        if (nativeHandle != 0) try {
            return VideoJNI.addMediaInfo(nativeHandle, trackInfo, mediaInfo);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Add media info failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int updateMediaInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo) {
        if (nativeHandle != 0) try {
            new StringBuilder().append("update media info width: ").append(mediaInfo.getWidth()).append(" height ").append(mediaInfo.getHeight());
            return VideoJNI.updateMediaInfo(nativeHandle, trackInfo, mediaInfo);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Add media info failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    /**
     * No lock is taken here, and the whole stack trace is logged through Logger.exception instead
     * of only the message; ret stays -1 when there is no instance or the call throws.
     */
    public int prepareMediaInfos(ElsaTrackInfo trackInfo, List<ElsaClipperMediaInfo> medias, OutputInfo outputInfo) {
        int ret = -1;
        if (nativeHandle != 0) try {
             ret = VideoJNI.prepareMediaInfosWithOutputInfo(nativeHandle, trackInfo, medias, outputInfo);
        } catch (Throwable e) {
            Logger.exception("ElsaLog_", "VideoEditorWrapper", e);
            return ret;
        }
        return ret;
    }

    // Output path
    public synchronized int setOutputPath(String outputPath) {
        if (nativeHandle != 0) try {
            // The path is forwarded unchecked, and -1 also covers a missing instance or a thrown
            // error.
            return VideoJNI.setOutputPath(nativeHandle, outputPath);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Set output config failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    // Output config
    public synchronized int setOutputConfig(OutputInfo outputInfo) {
        if (nativeHandle != 0) try {
            return VideoJNI.setOutputConfig(nativeHandle, outputInfo);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Set output config failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int updateEffect(String effectId, ElsaEffectInfo infoEdit) {
        if (nativeHandle != 0) try {
            // The effect is unpacked into its shaderId, operation, textureName and resourcePath
            // before crossing JNI, so a null infoEdit throws NullPointerException inside the try
            // and gives -1.
            return VideoJNI.updateEffect(nativeHandle, effectId, infoEdit.shaderId, infoEdit.getOperation(), infoEdit.textureName, infoEdit.resourcePath);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Update effect failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int updateGraffitiInfo(ElsaTrackInfo trackInfo, ElsaClipperMediaInfo mediaInfo, ElsaEffectInfo effectInfo, ElsaClipperGraffitiInfo graffitiInfo) {
        if (nativeHandle != 0) try {
            // All four objects are passed in one native call, and -1 also covers a missing
            // instance or a thrown error.
            return VideoJNI.updateGraffitiInfo(nativeHandle, trackInfo, mediaInfo, effectInfo, graffitiInfo);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "update graffiti info failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int addEffect(String effectId, String trackId, ElsaEffectInfo info) {
        if (nativeHandle != 0) try {
            return VideoJNI.addEffect(nativeHandle, effectId, trackId, info);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Add effect failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized void updateTrackOrder(Map<String, Integer> orderMap) {
        if (nativeHandle != 0) try {
            // The map goes to native code unchanged, and because nothing is returned, a failure
            // shows only in the log.
            VideoJNI.updateTrackOrder(nativeHandle, orderMap);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "updateTrackOrder failed: " + e.getMessage());
        }
    }

    public synchronized int deleteTrackInfos(List<String> unSelectTrackIds) {
        if (nativeHandle != 0) try {
            // The id list is forwarded as is, and an empty list still reaches the native call.
            return VideoJNI.deleteTrackInfos(nativeHandle, unSelectTrackIds);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Delete track infos failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public synchronized int clip(int startIndex, int endIndex) {
        if (nativeHandle != 0) try {
            // Both indices are forwarded unchecked, and their meaning and valid range are not
            // checked in this class.
            return VideoJNI.clip(nativeHandle, startIndex, endIndex);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Clip failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    // Releases any existing native instance, then creates a new one from the JSON-serialized config
    public synchronized long initCodec(CodecConfig codecConfig) {
        // Freeing the current instance first keeps at most one native instance per wrapper when
        // initCodec is called again.
        if (nativeHandle != 0) {
            release();
        }
        try {
            Gson gson = new Gson();
            Logger.info("ElsaLog_", "VideoEditorWrapper", "init codecConfig:" + gson.toJson(codecConfig));
            // The config crosses JNI as a JSON string. If objInit throws, nativeHandle keeps
            // whatever release left behind (0 after a successful free, the old handle if freeing
            // failed), and that value is returned.
            nativeHandle = VideoJNI.objInit(new Gson().toJson(codecConfig));
        } catch(Throwable e){
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Init failed: " + e.getMessage());
        }
        return nativeHandle;
    }

    public synchronized void release() {
        if (nativeHandle != 0) try {
            VideoJNI.objFree(nativeHandle);
            // The reset runs only after objFree returns, so if freeing throws, the old handle
            // stays and later calls keep using it.
            nativeHandle = 0;
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Release failed: " + e);
        }
    }

    public String generateProgressTemplate(String name, OutputInfo output) {
        String ret = "";
        if (nativeHandle != 0) try {
            // Height is passed before width, as in generateComposeVideoFile. A null output throws
            // inside the try and gives "".
            ret = VideoJNI.preProgressTemplate(nativeHandle, name, output.getOutput(), output.getHeight(), output.getWidth(), output.getFps(), output.getVideoBitRate());
            Logger.error("ElsaLog_", "VideoEditorWrapper", "generateComposeVideo ret: " + ret);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Generate video failed: " + e.getMessage());
            return "";
        }

        return ret;
    }

    public int prepareMediaInfosFromJson(String outputJson) {
        if (nativeHandle != 0) try {
            return VideoJNI.prepareMediaInfosWithJson(nativeHandle, outputJson);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "prepare media infos failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public int generateComposeVideo(String name, OutputInfo output) {
        if (nativeHandle != 0) try {
            int ret = -1;
            // For the two named formats the whole OutputInfo goes to generateComposeMediaFile. Any
            // other format sends path, height, width, fps and video bit rate as separate values to
            // generateComposeVideoFile.
            if (output.getOutputFormat() == OutputFormat.MEDIA_FORMAT_FIRST || output.getOutputFormat() == OutputFormat.MEDIA_FORMAT_SECOND) {
                ret = VideoJNI.generateComposeMediaFile(nativeHandle, name, output);
            } else {
                ret = VideoJNI.generateComposeVideoFile(nativeHandle, name, output.getOutput(), output.getHeight(), output.getWidth(), output.getFps(), output.getVideoBitRate());
            }
            Logger.error("ElsaLog_", "VideoEditorWrapper", "generateComposeVideo ret: " + ret);
            return ret;
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Generate video failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public void stopGenerateVideo() {
        // Because this takes no lock, a synchronized method running on another thread does not
        // block it.
        if (nativeHandle != 0) try {
            VideoJNI.stopGenerateVideoFile(nativeHandle);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Stop failed: " + e.getMessage());
        }
    }

    public synchronized int setVolume(String trackId, float volume) {
        // The volume is forwarded without a range check, and -1 also covers a missing instance or
        // a thrown error.
        if (nativeHandle != 0) try {
            return VideoJNI.setVolume(nativeHandle, trackId, volume);
        } catch (Throwable e) {
            Logger.error("ElsaLog_", "VideoEditorWrapper", "Set volume failed: " + e.getMessage());
            return -1;
        }
        return -1;
    }

    public double getComposeProgress() {
        // progress starts at 0 and stays 0 without an instance or when the native call throws. No
        // lock is taken, so it can be polled while a synchronized method holds the monitor.
        double progress = 0;
        if (nativeHandle != 0) try {
            progress = VideoJNI.getComposeProgress(nativeHandle);
        } catch (Throwable e) {
            Logger.exception("ElsaLog_", "VideoEditorWrapper", e);
            return progress;
        }
        return progress;
    }

}
