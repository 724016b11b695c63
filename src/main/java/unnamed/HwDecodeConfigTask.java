/*
 * Probes the device's hardware decoders for H.264 (video/avc) and HEVC (video/hevc), turns their
 * instance counts and maximum resolutions into on-demand and live player settings, and uploads
 * them as JSON with the SoC name and device model. Every exit path calls finish(): when the player
 * flag is not set, when probing throws, and after the upload request is made.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;
import com.sankuai.meituan.video.persona.network.VideoPersonaConfigUploadRequestBean;
import com.sankuai.meituan.video.persona.network.VideoPersonaService;

public class HwDecodeConfigTask extends BaseTask3 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2530408588494218426L);
    }

    public HwDecodeConfigTask(PersonaManager personaManager) {
        super(personaManager);
        Object[] objArr = {personaManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this constructor it runs after the base constructor;
        // there is no early return because nothing else follows.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5104542)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5104542);
        }
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8602911)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8602911);
            return;
        }
        // Without a prepared player nothing is probed or sent, but finish() still runs so the task
        // is marked complete.
        if (!PlayerFlags.isPrepared) {
            finish();
            return;
        }
        Context appContext = PersonaManager.getInstance().getAppContext();
        int maxInstances;
        int maxInstances2;
        Size maxResolution;
        Size maxResolution2;
        // All four probes must succeed; any exception abandons the whole upload, so a partial
        // config is never sent.
        try {
            maxInstances = CodecUtils.getMaxInstances("video/avc", false);
            maxInstances2 = CodecUtils.getMaxInstances("video/hevc", false);
            maxResolution = CodecUtils.getMaxResolution("video/avc", false);
            maxResolution2 = CodecUtils.getMaxResolution("video/hevc", false);
        } catch (Exception unused) {
            finish();
            return;
        }
        PersonaConfigHWDecodeModel.VodHwPlayerConfig vodHwPlayerConfig = new PersonaConfigHWDecodeModel.VodHwPlayerConfig();
        PersonaConfigHWDecodeModel.LiveHwPlayerConfig liveHwPlayerConfig = new PersonaConfigHWDecodeModel.LiveHwPlayerConfig();
        // The slot count is the larger of the two codec counts, e.g. avc 16 and hevc 8 give 16.
        vodHwPlayerConfig.vodMaxCnt = Math.max(maxInstances2, maxInstances);
        boolean z = true;
        // Each enable flag is 1 when at least one instance of that codec exists and 0 otherwise,
        // so 0 avc instances disable both 264 paths.
        vodHwPlayerConfig.useVod264Hw = maxInstances > 0 ? 1 : 0;
        vodHwPlayerConfig.useHls264Hw = maxInstances > 0 ? 1 : 0;
        vodHwPlayerConfig.heightLimit264Hw = maxResolution.getHeight();
        vodHwPlayerConfig.heightLimit265Hw = maxResolution2.getHeight();
        vodHwPlayerConfig.useVod265Hw = maxInstances2 > 0 ? 1 : 0;
        // z ends up equal to maxInstances2 > 0, so useHls265Hw always matches useVod265Hw.
        if (maxInstances2 <= 0) {
            z = false;
        }
        vodHwPlayerConfig.useHls265Hw = z ? 1 : 0;
        vodHwPlayerConfig.widthLimit264Hw = maxResolution.getWidth();
        vodHwPlayerConfig.widthLimit265Hw = maxResolution2.getWidth();
        // The live config repeats the same count and size limits but carries no per-codec enable
        // flags.
        liveHwPlayerConfig.hwMaxCnt = Math.max(maxInstances2, maxInstances);
        liveHwPlayerConfig.heightLimit264Hw = maxResolution.getHeight();
        liveHwPlayerConfig.heightLimit265Hw = maxResolution2.getHeight();
        liveHwPlayerConfig.widthLimit264Hw = maxResolution.getWidth();
        liveHwPlayerConfig.widthLimit265Hw = maxResolution2.getWidth();
        PersonaConfigHWDecodeModel personaConfigHWDecodeModel = new PersonaConfigHWDecodeModel(vodHwPlayerConfig, liveHwPlayerConfig);
        // The combined model is serialized with the shared Gson instance and sent together with
        // the SoC name and device model.
        VideoPersonaService.uploadConfig(new VideoPersonaConfigUploadRequestBean("vod", "mt", DeviceInfoUtils.getSocName(appContext), DeviceInfoUtils.getModel(), JsonUtils4.gson.toJson(personaConfigHWDecodeModel)));
        // Called right after the upload request is handed off, whatever the request's outcome.
        finish();
    }
}
