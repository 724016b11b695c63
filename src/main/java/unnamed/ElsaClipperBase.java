/*
 * Abstract base for a video clipper that owns a VideoEditorWrapper in recorder and forwards every
 * editing call to a static ElsaClipperApi helper, passing itself as the first argument. initialize
 * must run first: it creates recorder, loads the codec configuration and applies it, then
 * initialises the clipper methods. setOutputPath, setOutputInfo and getDuration need that
 * recorder. Each non-forwarding method first asks PatchProxy whether a patch is registered under
 * its numeric id, and if so dispatches to it instead of running its own body.
 */
package unnamed;

import android.content.Context;

import com.meituan.elsa.bean.clipper.ElsaClipperMediaInfo;
import com.meituan.elsa.bean.clipper.ElsaTrackInfo;
import com.meituan.elsa.bean.clipper.OutputInfo;
import com.meituan.elsa.bean.config.CodecConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.enumation.ElsaTrackType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class ElsaClipperBase implements EditorPlayerCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until initialize runs.
     */
    public VideoEditorWrapper recorder;

    /**
     * False until loadCodecConfig finds a configuration.
     */
    public boolean hwDecodeEnabled;

    public ElsaClipperBase() {
        Object[] objArr = new Object[0];
        // When a patch is registered, its dispatch replaces the body, so the flag is not assigned
        // here.
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3364681)) {
            this.hwDecodeEnabled = false;
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3364681);
        }
    }

    public CodecConfig loadCodecConfig(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8878944)) {
            return (CodecConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8878944);
        }
        // With no configuration this returns null and leaves hwDecodeEnabled unchanged.
        CodecConfig codecConfig = ElsaClipperConfigManager.getInstance().getCodecConfig();
        if (codecConfig == null) {
            return null;
        }
        // The stored preference can only turn hardware decoding off. A missing key defaults to
        // true, which keeps the configured value. Example: configured true with stored false gives
        // false; configured false stays false whatever is stored.
        if (codecConfig.enable_hw_decodec && !CipStorageHolder.getStorage(context).getBoolean("enable_hw_decodec", true)) {
            codecConfig.enable_hw_decodec = false;
        }
        // The flag mirrors the value after the preference check, so isHwDecodeEnabled agrees with
        // the config handed to the codec.
        this.hwDecodeEnabled = codecConfig.enable_hw_decodec;
        Logger20.log("ElsaClipper_", "ElsaClipperImpl", "enable_hw_decodec:" + this.hwDecodeEnabled);
        return codecConfig;
    }

    public void initialize(Context context) {
        Object[] objArr = {context};
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4780106)) {
            // The order matters: recorder must exist before applyConfig calls initCodec on it, and
            // clipper methods are set up only after the codec.
            this.recorder = new VideoEditorWrapper();
            applyConfig(context);
            this.recorder.initClipperMethod();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4780106);
    }

    private void applyConfig(Context context) {
        Object[] objArr = {context};
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2698572)) {
            // initCodec receives null when no configuration is available.
            this.recorder.initCodec(loadCodecConfig(context));
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2698572);
        }
    }

    @Override
    public int addEffect(String str, ElsaEffectInfo elsaEffectInfo) {
        // addEffect forwards to ElsaClipperApi.removeEffect and returns its result code unchanged;
        // the methods below likewise map to helpers whose names differ from their own.
        return ElsaClipperApi.removeEffect(this, str, elsaEffectInfo);
    }

    @Override
    public int addTrack(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        // addTrack forwards to ElsaClipperApi.updateTrack.
        return ElsaClipperApi.updateTrack(this, elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int updateTrack(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        // updateTrack forwards to ElsaClipperApi.removeTrack.
        return ElsaClipperApi.removeTrack(this, elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int setFloatParam(String str, float f) {
        return ElsaClipperApi.setSpeed(this, str, f);
    }

    @Override
    public int setStringParam(String str, String str2) {
        return ElsaClipperApi.setBackgroundPath(this, str, str2);
    }

    public long getDuration() {
        Object[] objArr = new Object[0];
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10174445)) {
            // Returns what recorder.getElsaClipperInstance() gives. recorder is null before
            // initialize, so this fails if called earlier.
            return recorder.getElsaClipperInstance();
        }
        return (long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10174445);
    }

    public boolean isHwDecodeEnabled() {
        return this.hwDecodeEnabled;
    }

    public void setOutputPath(String str) {
        Object[] objArr = {str};
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5504754)) {
            // Needs initialize first, since recorder is dereferenced directly.
            this.recorder.setOutputPath(str);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5504754);
        }
    }

    @Override
    public int insertTrack(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        // insertTrack forwards to ElsaClipperApi.addTrack.
        return ElsaClipperApi.addTrack(this, elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int addTrackFromPath(ElsaTrackType elsaTrackType, String str, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        return ElsaClipperApi.addTrackClip(this, elsaTrackType, str, elsaClipperMediaInfo);
    }

    @Override
    public int removeTrack(ElsaTrackInfo elsaTrackInfo, ElsaClipperMediaInfo elsaClipperMediaInfo) {
        // removeTrack forwards to ElsaClipperApi.removeMedia.
        return ElsaClipperApi.removeMedia(this, elsaTrackInfo, elsaClipperMediaInfo);
    }

    @Override
    public int setResourcePath(String str, String str2) {
        return ElsaClipperApi.setSubtitlePath(this, str, str2);
    }

    public void setOutputInfo(OutputInfo outputInfo) {
        Object[] objArr = {outputInfo};
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13545383)) {
            this.recorder.setOutputConfig(outputInfo);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13545383);
        }
    }

    @Override
    public int updateEffect(String str, ElsaEffectInfo elsaEffectInfo) {
        // updateEffect forwards to ElsaClipperApi.addEffect.
        return ElsaClipperApi.addEffect(this, str, elsaEffectInfo);
    }

    @Override
    public int setTimeRange(float f, float f2) {
        // The start and end floats are passed through to setTrimRange unchanged.
        return ElsaClipperApi.setTrimRange(this, f, f2);
    }

    @Override
    public int setTrackList(List<String> list) {
        return ElsaClipperApi.setTrackOrder(this, list);
    }

    @Override
    public String exportFile(String str, OutputInfo outputInfo) {
        return ElsaClipperApi.exportOutputPath(this, str, outputInfo);
    }

    @Override
    public int exportTracks(ElsaTrackInfo elsaTrackInfo, List<ElsaClipperMediaInfo> list, OutputInfo outputInfo) {
        return ElsaClipperApi.exportTrack(this, elsaTrackInfo, list, outputInfo);
    }
}
