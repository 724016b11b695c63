/*
 * Registers one boolean feature key, should_pre_download_block, with default true under the horn
 * key mrn_pre_download_config_android, and reads it back through MRNFeatureConfigManager.
 * Registration happens once, when the static initializer builds INSTANCE. The registration call
 * takes the extra options argument only when MRNCommonConfig's enableOptHorn is on. Those options
 * are the default options with validWhenRelaunch set to false.
 */
package com.meituan.android.mrn.config.horn;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.config.MRNFeatureConfigManager;
import com.meituan.android.mrn.utils.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigOptions;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public class MRNBundlePreDownloadHornConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static MRNBundlePreDownloadHornConfig INSTANCE;
    public static final String HORN_KEY = "mrn_pre_download_config_android";
    public static final String KEY_SHOULD_PRE_DOWNLOAD_BLOCK = "should_pre_download_block";

    static {
        a.c(7138753153635939313L);
        // Building the singleton runs the constructor's registerKey call, so the key is registered
        // before any caller can reach shouldPreDownloadBlock through INSTANCE.
        INSTANCE = new MRNBundlePreDownloadHornConfig();
    }

    public MRNBundlePreDownloadHornConfig() {
        // When PatchProxy reports a patch for this method, the call is handed to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16479841)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16479841);
            return;
        }
        registerKey(KEY_SHOULD_PRE_DOWNLOAD_BLOCK, boolean.class, Boolean.TRUE, "是否开启拦截预下载");
    }

    private void registerKey(String key, Type type, Object defValue, String desc) {
        if (PatchProxy.isSupport(new Object[]{key, type, defValue, desc}, this, changeQuickRedirect, 14683132)) {
            PatchProxy.accessDispatch(new Object[]{key, type, defValue, desc}, this, changeQuickRedirect, 14683132);
        } else if (MRNCommonConfig.getInstance().enableOptHorn()) {
            MRNFeatureConfigManager.registerKey(key, type, defValue, HORN_KEY, desc, getOptions());
        } else {
            MRNFeatureConfigManager.registerKey(key, type, defValue, HORN_KEY, desc);
        }
    }

    private ConfigOptions getOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3463837)) {
            return (ConfigOptions) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3463837);
        }
        ConfigOptions options = ConfigManager.getDefaultOptions();
        // Only validWhenRelaunch is changed from what getDefaultOptions returns.
        options.validWhenRelaunch = false;
        return options;
    }

    public boolean shouldPreDownloadBlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13726418)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13726418);
        }
        // The key is registered with Boolean.TRUE as its default, so this returns true unless the
        // horn config supplies another value.
        return (boolean) MRNFeatureConfigManager.INSTANCE.getValue(KEY_SHOULD_PRE_DOWNLOAD_BLOCK);
    }
}
