/*
 * A BaseTask3 that, when ArenaDevicePersonaConfig enables hardware config, builds request beans
 * from the SoC name and device model and hands each with a callback to network.a.a. The secondary
 * callback applies the ksconfigall string to RemoteConfigManager and stores it; the main callback
 * parses the body into a PersonaConfigHWDecodeModel for RemoteConfigManager and may store the raw
 * string. The task finishes on the disabled path or in the main callback, on success or failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;
import com.sankuai.meituan.video.persona.network.VideoPersonaConfigFetchRequestBean;
import com.sankuai.meituan.video.persona.network.VideoPersonaResponseBean;

import org.json.JSONObject;

public class PersonaConfigFetcher extends BaseTask3 {

    static {
        com.meituan.android.paladin.a.c(4243758420076023586L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to open the MT-VOD CIPStorageCenter in the callbacks.
     */
    public Context context;

    public PersonaConfigFetcher(PersonaManager manager, Context context) {
        super(manager);
        if (PatchProxy.isSupport(new Object[]{manager, context}, this, changeQuickRedirect, 11969046)) {
            PatchProxy.accessDispatch(new Object[]{manager, context}, this, changeQuickRedirect, 11969046);
            return;
        }
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4340667)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4340667);
            return;
        }
        // With hardware config off, the task finishes at once and no bean is built.
        if (!ArenaDevicePersonaConfig.getInstance().isHwConfigEnabled()) {
            finish();
            return ;
        }
        // This "ks" bean is built in addition to the main one below, and completion of the task is
        // tied only to the main callback.
        if (PersonaManager.getInstance().isSecondaryEnabled()){
            VideoPersonaConfigFetchRequestBean requestBean = new VideoPersonaConfigFetchRequestBean("vod", "ks",
                    DeviceInfoUtils.getSocName(PersonaManager.getInstance().getAppContext()), DeviceInfoUtils.getModel(), "");
            com.sankuai.meituan.video.persona.network.a.a(requestBean, new NetworkCallback4<VideoPersonaResponseBean>() {
                @Override
                public void onResponse(Call<VideoPersonaResponseBean> call, Response<VideoPersonaResponseBean> response) {
                    try {
                        VideoPersonaResponseBean config = response.body();
                        // A null body or nested field, or text that is not JSON, lands in the
                        // catch block with config and storage untouched.
                        JSONObject json = new JSONObject(config.data.b.a);
                        String configAll = json.optString("ksconfigall");
                        // optString yields an empty string for an absent key, so in that case
                        // neither config nor storage changes.
                        if (!TextUtils.isEmpty(configAll)) {
                            RemoteConfigManager.getInstance().updateConfig(configAll);
                            // This key is separate from MT_VOD_PERSONA_CACHE_KEY, which the main
                            // callback writes.
                            CIPStorageCenter.instance(context,"MT-VOD").setString("MT_VOD_PERSONA_CACHE_CONFIG_ALL_KEY",configAll);
                        }
                    } catch (Exception e) {
                        new StringBuilder().append("onResponse: error cause by ").append(e.toString());
                    }
                }

                @Override
                public void onFailure(Call<VideoPersonaResponseBean> call, Throwable t) {
                    new StringBuilder().append("onFailure: ").append(t.toString());
                }
            });
        }
        VideoPersonaConfigFetchRequestBean requestBean = new VideoPersonaConfigFetchRequestBean("vod", ArenaDevicePersonaConfig.getInstance().getDeviceType(),
                DeviceInfoUtils.getSocName(PersonaManager.getInstance().getAppContext()), DeviceInfoUtils.getModel(),"");
        com.sankuai.meituan.video.persona.network.a.a(requestBean, new NetworkCallback4<VideoPersonaResponseBean>() {
            @Override
            public void onResponse(Call<VideoPersonaResponseBean> call, Response<VideoPersonaResponseBean> response) {
                try {
                    VideoPersonaResponseBean config = response.body();
                    String configStr = config.data.b.a;
                    PersonaConfigHWDecodeModel model = JsonUtils4.gson.fromJson(configStr, PersonaConfigHWDecodeModel.class);
                    // A model without config is not applied, though the raw string may still be
                    // cached below.
                    if (model != null && model.config != null) {
                        RemoteConfigManager.getInstance().setHwDecodeModel(model);
                    }
                    // The raw string is cached only when the primary switch is on.
                    if (PersonaManager.getInstance().isPrimaryEnabled()) {
                        new StringBuilder().append("writeCache: ").append(configStr);
                        CIPStorageCenter.instance(context, "MT-VOD").setString("MT_VOD_PERSONA_CACHE_KEY", configStr);
                    } else {
                        new StringBuilder().append("not need write cache\uff1bthe cache:").append(configStr);
                    }
                } catch (Exception e) {
                    new StringBuilder().append("onResponse: error cause by ").append(e.toString());
                }finally {
                    // Runs after success and after any parse or storage exception, so the task
                    // always completes once this callback fires.
                    PersonaConfigFetcher.this.finish();
                }
            }

            @Override
            public void onFailure(Call<VideoPersonaResponseBean> call, Throwable t) {
                new StringBuilder().append("onFailure: ").append(t.toString());
                // Failure completes the task too, so it does not stay pending.
                PersonaConfigFetcher.this.finish();
            }
        });

    }

}
