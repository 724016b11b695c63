/*
 * Keeps the app-info provider for the whole process and runs setup once. getConfig returns the
 * provider passed to init, or a built-in default while none is stored. init also registers remote
 * configs, then starts a topic sync only when a context is given and the remote switch is on.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class KnbInitializer2 {

    public static volatile AppInfoProvider11 customConfig = null;
    public static final AppInfoProvider11 defaultConfig = new AppInfoProvider3();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    @NonNull
    public static AppInfoProvider11 getConfig() {
        return customConfig == null ? defaultConfig : customConfig;
    }

    public static void init(final Context context, AppInfoProvider11 config, String mapApiKey) {
        // compareAndSet lets exactly one caller through, even when calls race. Any later call
        // returns at once, so a config passed to a later call is ignored.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        // Stored before any remote work, so getConfig returns the custom provider from here on. A
        // null config leaves the default in effect.
        customConfig = config;
        RemoteConfigRegistry.registerRemoteConfigs();
        KnbLog.j("knb_core", "KnbInitializer", "pull horn config end");
        boolean openMtKnb = KnbRemoteConfigManager.f().d(KnbCommonConfig.class, new KnbCommonConfig()).pikeSetupSwitch;
        if (context != null && openMtKnb) {
            PikeSyncManager.getInstance(context).syncTopic(mapApiKey);
        }
    }
}
