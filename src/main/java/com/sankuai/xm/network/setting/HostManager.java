/*
 * Chooses the host Setting for the current environment and keeps it in the static sSetting.
 * initSetting tries a Setting built from the compass value "IM.URL", then one registered with
 * setSetting for that env, then the built-in test, staging or release default. It then records the
 * env in mEnvType and writes it back to EnvContext. The single instance is built lazily through
 * Holder and resolves once with the context's env.
 */
package com.sankuai.xm.network.setting;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.log.BaseLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 域名配置管理
 * 区分 环境, 本地化
 * 依次使用compass配置, setSetting设置的配置, 都无效则使用默认的
 */
public class HostManager {
    /**
     * When a patch redirect is installed, each method below hands its call to PatchProxy and
     * returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3260483170519250642L);
    }

    /**
     * The instance is created on the first getInstance call, so the constructor and its
     * initSetting run once, under class-initialization locking.
     */
    private static final class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final HostManager HOST_MANAGER = new HostManager();

        public Holder() {}
    }

    /**
     * This only registers the Setting. It is used after initSetting runs for that env, and only
     * when no compass Setting can be built.
     */
    public synchronized void setSetting(EnvType envType, Setting setting) {
        Object[] objArr = {envType, setting};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4104365)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4104365);
        } else {
            mSettingHashMap.put(envType, setting);
        }
    }

    public synchronized Setting getSetting() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1355118)) {
            return (Setting) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1355118);
        }
        // sSetting is null after clearSetting. Re-resolving here with ENV_RELEASE also sets
        // EnvContext's env to release, so a cleared manager comes back as release.
        if (sSetting == null) {
            BaseLog.i("HostManager.getInstance()::getSetting => use default env : release.");
            initSetting(EnvType.ENV_RELEASE);
        }
        return sSetting;
    }

    private HostManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15027211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15027211);
            return;
        }
        // The map must exist before initSetting below, which looks up registered settings in it.
        // It is still empty at this point, so the compass or default Setting is chosen.
        this.mSettingHashMap = new HashMap<>();
        short appId = EnvContext.get().getAppId();
        this.mAppId = appId;
        // An app id of 0 is treated as unset and replaced by 1.
        if (appId == 0) {
            this.mAppId = (short) 1;
        }

        initSetting(EnvContext.get().getEnvType());
    }

    public static HostManager getInstance() {
        return Holder.HOST_MANAGER;
    }

    /**
     * 从compass配置解析相应的配置地址
     *
     * @return Setting
     */
    private Setting createSettingByI18nInfo(EnvType envType) {
        Object[] objArr = {envType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10603023)) {
            return (Setting) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10603023);
        }
        try {
            // The value is a JSON object holding host keys for every env. If it is empty or
            // absent, there is no compass Setting.
            String compassConfig = EnvContext.get().getCompassConfig("IM.URL");
            BaseLog.i("HostManager createSettingByI18nInfo IM.URL value:" + compassConfig + " region:" + EnvContext.get().getCountryRegion());
            if (TextUtils.isEmpty(compassConfig)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(compassConfig);
            String httpHost;
            String httpHost2;
            String lvsTcpHost;
            String fallbackUrl;
            // Each env reads its own key prefix, e.g. ENV_STAGING reads StHttpHost, StLvsHttpHost,
            // StLvsTcpHost and StHostFallBack. Any env other than test and staging reads the
            // Release keys. A missing key becomes an empty string instead of an error.
            if (envType == EnvType.ENV_TEST) {
                // 返回测试环境
                httpHost = jSONObject.optString("TestHttpHost", "");
                httpHost2 = jSONObject.optString("TestLvsHttpHost", "");
                lvsTcpHost = jSONObject.optString("TestLvsTcpHost", "");
                fallbackUrl = jSONObject.optString("TestHostFallBack", "");
            } else if (envType == EnvType.ENV_STAGING) {
                // 返回集成环境
                httpHost = jSONObject.optString("StHttpHost", "");
                httpHost2 = jSONObject.optString("StLvsHttpHost", "");
                lvsTcpHost = jSONObject.optString("StLvsTcpHost", "");
                fallbackUrl = jSONObject.optString("StHostFallBack", "");
            } else {
                // 返回线上
                httpHost = jSONObject.optString("ReleaseHttpHost", "");
                httpHost2 = jSONObject.optString("ReleaseLvsHttpHost", "");
                lvsTcpHost = jSONObject.optString("ReleaseLvsTcpHost", "");
                fallbackUrl = jSONObject.optString("ReleaseHostFallBack", "");
            }

            UdfSettings udfSettings = new UdfSettings();
            udfSettings.setEnvType(envType);
            udfSettings.setHttpUrl(httpHost);
            udfSettings.setHttpUrl2(httpHost2);
            udfSettings.setLVSTcpUrl(lvsTcpHost);
            udfSettings.setFallbackUrl(fallbackUrl);
            // One fallback value fills both the normal and the live fallback slot.
            udfSettings.setFallbackUrlLive(fallbackUrl);
            return udfSettings;
        } catch (Throwable e) {
            BaseLog.e(e);
            return null;
        }
    }

    /**
     * 初始化配置项
     */
    public synchronized void initSetting(EnvType envType) {
        Object[] objArr = {envType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3527261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3527261);
            return;
        }
        Setting setting = createSettingByI18nInfo(envType);
        // The registered and default branches are reached only when the compass Setting is null,
        // so a valid compass value overrides setSetting.
        if (setting == null) {
            setting = mSettingHashMap.get(envType);
            if (setting == null) {
                switch (envType) {
                    case ENV_TEST:
                        setting = new DefaultTestSettings();
                        break;
                    case ENV_STAGING:
                        setting = new DefaultStagingSettings();
                        break;
                    default:
                        setting = new DefaultReleaseSettings();
                        break;
                }
                BaseLog.i("HostManager.getInstance()::initSetting => use default setting: " + setting + " region:" + EnvContext.get().getCountryRegion());
            } else {
                BaseLog.i("HostManager.getInstance()::initSetting => use hashmap setting: " + setting + " region:" + EnvContext.get().getCountryRegion());
            }
        } else {
            BaseLog.i("HostManager.getInstance()::initSetting => use i18n setting: " + setting + " region:" + EnvContext.get().getCountryRegion());
        }
        // getReportEnv reads mEnvType, which holds the requested env. getEnvType instead reads the
        // type from the Setting itself.
        sSetting = setting;
        mEnvType = envType;

        // Writing the env back keeps EnvContext in step, because the constructor and
        // notifyCountryRegionChanged read the env from there.
        EnvContext.get().setEnvType(envType);
    }

    public synchronized void clearSetting() {
        // mEnvType is left as it is. The next getSetting call rebuilds a release Setting and
        // resets it.
        sSetting = null;
    }

    public short getAppId() {
        return mAppId;
    }

    public synchronized EnvType getEnvType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13428582)) {
            return (EnvType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13428582);
        }
        return getSetting().getType();
    }

    public synchronized String getReportEnv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6794529)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6794529);
        }
        // Anything other than staging or test reports prod, including a null mEnvType.
        String str = "prod";
        if (mEnvType == EnvType.ENV_STAGING) {
            str = "st";
        } else if (mEnvType == EnvType.ENV_TEST) {
            str = "test";
        }
        return str;
    }

    public void notifyCountryRegionChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 685861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 685861);
        } else {
            // Resolution runs again with the context's env, so the compass value is read afresh
            // and replaces sSetting.
            initSetting(EnvContext.get().getEnvType());
        }
    }

    private String getSettingSPKey(EnvType envType) {
        Object[] objArr = {envType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The key is envType's string form followed by _LOGIN_HOST_LIST, giving one stored entry
        // per env.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 560427) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 560427) : envType + "_LOGIN_HOST_LIST";
    }

    private String getSettingJson(EnvType envType) {
        Object[] objArr = {envType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The empty string passed here is the value used when nothing is stored for the key.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14667464) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14667464) : ServiceManager.localConfigService().getString(getSettingSPKey(envType), "");
    }

    private boolean isLocalHostChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5681249)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5681249)).booleanValue();
        }
        // Compares the stored JSON for the context's env with the serialized current Setting. If
        // sSetting is null, the serialized form is empty, so no change is reported only when the
        // stored value is empty too.
        return !TextUtils.equals(getSettingJson(EnvContext.get().getEnvType()), getSaveJsonData(sSetting));
    }

    private void saveToSP(Setting setting) {
        Object[] objArr = {setting};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4289702)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4289702);
        } else {
            // Stored under the key of the Setting's own type, which is the same key getSettingJson
            // reads for that env.
            ServiceManager.localConfigService().put(getSettingSPKey(setting.getType()), getSaveJsonData(setting));
        }
    }

    private String getSaveJsonData(Setting setting) {
        Object[] objArr = {setting};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6833308)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6833308);
        }
        // A null Setting and a serialization failure both give an empty string, the same value as
        // an absent stored entry.
        if (setting == null) {
            return "";
        }
        try {
            JSONObject jSONObject = new JSONObject();
            // These keys form the stored format. isLocalHostChanged compares whole strings, so
            // changing them makes any earlier stored value count as changed.
            jSONObject.put("urlHttpHost", setting.getHttpHost(false));
            jSONObject.put("urlLvsHttpHost", setting.getHttpHost2());
            jSONObject.put("urlLvsTcpHost", setting.getDNS());
            jSONObject.put("urlHostFallBack", setting.getFallbackHost(0));
            jSONObject.put("urlHostFallBackLive", setting.getFallbackHost(1));
            return jSONObject.toString();
        } catch (Throwable th) {
            BaseLog.e(th);
            return "";
        }
    }

    /**
     * This is static, so the chosen Setting is shared across the process. Only initSetting and
     * clearSetting write it.
     */
    public static Setting sSetting = null;
    public static EnvType mEnvType;
    /**
     * Holds the settings registered per env by setSetting. No entry is ever removed.
     */
    public HashMap<EnvType, Setting> mSettingHashMap;
    public short mAppId;
}
