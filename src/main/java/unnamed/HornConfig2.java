/*
 * Holds boolean switches read from the Horn config key "ddd_msc_adaptor_config_android". The
 * constructor sets defaults and, when Horn has a cached value, overwrites them by parsing that
 * JSON. registerConfigCallback subscribes to later changes, which updateConfig parses the same
 * way. The static getters read from the lazily built singleton, so the first getter call
 * constructs it and reads the cache. Live updates arrive only after registerConfigCallback has
 * been called on the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class HornConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile HornConfig2 instance;

    public boolean enableCheckAndAddPkgExtraParam;
    public boolean enablePkgExtraParamWhenCache;
    public boolean enableLocalMscAppsWithPkgExtraParam;
    public boolean enableCheckMetaInfoProductType;
    public boolean enableMetaInfoAddColorTag;
    public boolean enableVersionCheck;
    public boolean enableNotifyPreDownloadResult;
    public boolean enableUpdateHttpStatusToDDD;
    public boolean enableInterfaceMove;

    static {
        com.meituan.android.paladin.a.c(434835878457388139L);
    }

    public static HornConfig2 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15077968)) {
            return (HornConfig2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15077968);
        }
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (HornConfig2.class) {
                if (instance == null) {
                    instance = new HornConfig2();
                }
            }
        }
        return instance;
    }

    public HornConfig2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13662214)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13662214);
            return;
        }
        // These defaults equal the fallbacks in parseConfig, so a switch has the same value
        // whether the cache is empty or the JSON omits its key.
        this.enableVersionCheck = false;
        this.enablePkgExtraParamWhenCache = false;
        this.enableLocalMscAppsWithPkgExtraParam = true;
        this.enableCheckAndAddPkgExtraParam = true;
        this.enableCheckMetaInfoProductType = true;
        this.enableNotifyPreDownloadResult = true;
        this.enableInterfaceMove = false;
        this.enableUpdateHttpStatusToDDD = true;
        this.enableMetaInfoAddColorTag = true;
        // Reads only the locally cached value; an empty or missing cache leaves the defaults above
        // in place.
        String cacheConfig = Horn.accessCache("ddd_msc_adaptor_config_android");
        if (TextUtils.isEmpty(cacheConfig)) {
            return;
        }
        parseConfig(cacheConfig);
    }

    /**
     * synchronized so two parses on the same instance cannot interleave their field writes.
     */
    private synchronized void parseConfig(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14749108)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14749108);
            return;
        }
        try {
            // Malformed JSON throws here, before any field is written, and the catch leaves every
            // switch at its previous value.
            JSONObject jSONObject = new JSONObject(str);
            // Each key is read with its default, so an update that omits a key resets that switch
            // instead of keeping the earlier value. For example, an update without
            // "enableInterfaceMove" sets it back to false. The version-check key is the only
            // snake_case one.
            this.enableVersionCheck = jSONObject.optBoolean("enable_version_check", false);
            this.enablePkgExtraParamWhenCache = jSONObject.optBoolean("enablePkgExtraParamWhenCache", false);
            this.enableLocalMscAppsWithPkgExtraParam = jSONObject.optBoolean("enableLocalMscAppsWithPkgExtraParam", true);
            this.enableCheckAndAddPkgExtraParam = jSONObject.optBoolean("enableCheckAndAddPkgExtraParam", true);
            this.enableCheckMetaInfoProductType = jSONObject.optBoolean("enableCheckMetaInfoProductType", true);
            this.enableNotifyPreDownloadResult = jSONObject.optBoolean("enableNotifyPreDownloadResult", true);
            this.enableInterfaceMove = jSONObject.optBoolean("enableInterfaceMove", false);
            this.enableUpdateHttpStatusToDDD = jSONObject.optBoolean("enableUpdateHttpStatusToDDD", true);
            this.enableMetaInfoAddColorTag = jSONObject.optBoolean("enableMetaInfoAddColorTag", true);
        } catch (Throwable unused) {
        }
    }

    /**
     * Static entry used by the Horn callback; it forwards the content to parseConfig on the given
     * instance.
     */
    public static void updateConfig(final HornConfig2 hornConfig, final String content) {
        hornConfig.parseConfig(content);
    }

    public void registerConfigCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6042098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6042098);
            return;
        }
        Horn.register("ddd_msc_adaptor_config_android", new HornCallback() {
            @Override
            public void onChanged(boolean z, String str) {
                // Changes are applied only when the flag is true and the string is non-empty;
                // otherwise the current switches stay as they are.
                if (!z || TextUtils.isEmpty(str)) {
                    return;
                }
                updateConfig(HornConfig2.this, str);
            }
        });
    }

    /**
     * Each static getter goes through getInstance, so it returns the cached or default value until
     * an update is parsed.
     */
    public static boolean isEnableCheckAndAddPkgExtraParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13379383) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13379383)).booleanValue() : getInstance().enableCheckAndAddPkgExtraParam;
    }

    public static boolean isEnablePkgExtraParamWhenCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9086203) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9086203)).booleanValue() : getInstance().enablePkgExtraParamWhenCache;
    }

    public static boolean isEnableLocalMscAppsWithPkgExtraParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4309735) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4309735)).booleanValue() : getInstance().enableLocalMscAppsWithPkgExtraParam;
    }

    public static boolean isEnableMetaInfoAddColorTag() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 162659)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 162659)).booleanValue();
        }
        return getInstance().enableMetaInfoAddColorTag;
    }

    public static boolean isEnableVersionCheck() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14234101) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14234101)).booleanValue() : getInstance().enableVersionCheck;
    }

    public static boolean isEnableUpdateHttpStatusToDDD() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4497484) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4497484)).booleanValue() : getInstance().enableUpdateHttpStatusToDDD;
    }

    public static boolean isEnableInterfaceMove() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9345747) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9345747)).booleanValue() : getInstance().enableInterfaceMove;
    }
}
