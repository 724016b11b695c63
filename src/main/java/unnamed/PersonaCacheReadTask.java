/*
 * A task step that restores cached persona player config from the "MT-VOD" CIP storage. When the
 * secondary switch is on, it first passes the whole cached config string to
 * RemoteConfigManager.updateConfig. Then, only when the primary switch is on, it parses the cached
 * hardware-decode JSON into a PersonaConfigHWDecodeModel and sets it. Exceptions from either read
 * are caught, so a failed first read does not stop the second. Outside the patched path, finish()
 * is reached exactly once on every route.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.video.persona.PersonaConfigHWDecodeModel;

public class PersonaCacheReadTask extends BaseTask3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6469494729607470433L);
    }

    /**
     * Used only to open the "MT-VOD" storage instance.
     */
    public Context context;

    public PersonaCacheReadTask(PersonaManager personaManager, Context context) {
        super(personaManager);
        Object[] objArr = {personaManager, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15529985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15529985);
        } else {
            this.context = context;
        }
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4979261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4979261);
            return;
        }
        try {
            if (PersonaManager.getInstance().isSecondaryEnabled()) {
                String string = CIPStorageCenter.instance(this.context, "MT-VOD").getString("MT_VOD_PERSONA_CACHE_CONFIG_ALL_KEY", "");
                // The empty-string default means a missing key skips the update.
                if (!TextUtils.isEmpty(string)) {
                    RemoteConfigManager.getInstance().updateConfig(string);
                }
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("readMTVodCache: ");
            sb.append("error cause by ");
            sb.append(e.toString());
        }
        // When the primary switch is off, the step ends at once and the hardware-decode cache is
        // not read.
        if (!PersonaManager.getInstance().isPrimaryEnabled()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("horn: ");
            sb2.append(PlayerFlags.isBuffering);
            sb2.append(" ");
            sb2.append("ABTest:");
            sb2.append(ArenaDevicePersonaConfig.getInstance().isCacheExperiment());
            sb2.append(" ");
            sb2.append("not read cache");
            onReadFinished();
            return;
        }
        try {
            String string2 = CIPStorageCenter.instance(this.context, "MT-VOD").getString("MT_VOD_PERSONA_CACHE_KEY", "");
            StringBuilder sb3 = new StringBuilder();
            sb3.append("readCache ");
            sb3.append(string2);
            if (!TextUtils.isEmpty(string2)) {
                // Malformed JSON throws and is caught below. The model is applied only when it and
                // its config are both non-null.
                PersonaConfigHWDecodeModel personaConfigHWDecodeModel = JsonUtils4.gson.fromJson(string2, PersonaConfigHWDecodeModel.class);
                if (personaConfigHWDecodeModel != null && personaConfigHWDecodeModel.config != null) {
                    RemoteConfigManager.getInstance().setHwDecodeModel(personaConfigHWDecodeModel);
                }
            }
        } catch (Exception e) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("readCache: ");
            sb4.append("error cause by ");
            sb4.append(e.toString());
        } finally {
            // Ends the step after success, empty cache or error alike.
            onReadFinished();
        }
    }

    /** Ends the step, which starts the next one of the chain. */
    private void onReadFinished() {
        finish();
    }
}
