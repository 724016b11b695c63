/*
 * Startup loader, run in the main process on the main thread, that initializes VoicePlayManager
 * with a MediaModuleProvider. It then points the voice engine stored under encode_zcm_qrcode at
 * the folder for the dialect saved in the merchant preferences.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.voice.v2.VoicePlayManager;

public class VoicePlayManagerInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5896236080069949798L);
    }
    public VoicePlayManagerInitTask() {
        super("VoicePlayManagerInitTask");
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10765607)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10765607);
        }
    }

    @Override
    public void execute(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 12439920)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 12439920);
            return;
        }
        MediaModuleProvider mediaModuleProvider = new MediaModuleProvider(application);
        VoicePlayManager.getInstance().init2(mediaModuleProvider);
        // When no dialect is saved the id is -1, so the folder name ends in "-1".
        int dialectId = SharedPrefsProvider.getMerchantPrefs().getInt("current_using_dialect_id", -1);
        // The id is appended to dialectDir as plain string concatenation, so dialect 3 gives
        // dialectDir followed by "3".
        String voiceFolder = DialectManager.dialectDir + dialectId;
        // The cast requires this key to exist in getVoiceModels and to map to a
        // ConcatenatingVoiceEngine; otherwise setVoiceFolder cannot be reached and execute throws.
        ConcatenatingVoiceEngine concatenatingVoiceEngine = (ConcatenatingVoiceEngine) mediaModuleProvider.getVoiceModels().get("encode_zcm_qrcode");
        concatenatingVoiceEngine.setVoiceFolder(voiceFolder);
    }

    @Override
    public boolean isMainProcessOnly() {
        return true;
    }
    @Override
    public boolean isMainThreadRequired() {
        return true;
    }
}
