/*
 * Holds one shared set of experiment settings for device persona features, filled in by the load
 * methods and read by the check methods. Each string load takes a value for a fixed experiment key
 * through the abtestv2 package and stores it in a public field, and each check compares that field
 * with one fixed group literal. A check made before its load sees a null field and returns false.
 * loadHwConfig instead reads the "source" extra of one experiment and sets the enabled flag,
 * device type and source group through the setters. The load and check methods, and getInstance,
 * first ask PatchProxy whether to dispatch the call elsewhere and return that result instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;

import java.util.HashMap;

public class ArenaDevicePersonaConfig {
    /**
     * Shared by every method here that starts with a PatchProxy.isSupport check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile ArenaDevicePersonaConfig instance;
    public String fetchConfig;// 拉取列表
    public String liveFetchConfig;// 直播拉取列表
    public String deviceType;//保存  ks、mt
    public String cacheConfig;//加载缓存的实验
    public boolean hwConfigEnabled;//高加配置开关
    public String hwSourceGroup;//数据源组别

    static {
        com.meituan.android.paladin.a.c(-3978787886666458759L);
    }

    public static ArenaDevicePersonaConfig getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7797442)) {
            return (ArenaDevicePersonaConfig) PatchProxy.accessDispatch(args, null, redirect, 7797442);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ArenaDevicePersonaConfig.class) {
                if (instance == null) {
                    instance = new ArenaDevicePersonaConfig();
                }
            }
        }
        return instance;
    }

    public void loadFetchConfig(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8979842)) {
            PatchProxy.accessDispatch(args, this, redirect, 8979842);
            return;
        }
        // A null context leaves the field unchanged, so it stays null until a later call with a
        // real context.
        if (context == null) {
            return;
        }
        // Loads only while the field is empty, so the first value sticks for the life of the
        // instance. When the key yields nothing, "none" is stored: a second call then skips the
        // lookup, and isFetchExperiment returns false.
        if (TextUtils.isEmpty(fetchConfig)) {
            fetchConfig = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_device_persona_fetch_config_all");
            if (TextUtils.isEmpty(fetchConfig)) {
                fetchConfig = "none";
            }
        }
    }

    public void loadLiveFetchConfig(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11142909)) {
            PatchProxy.accessDispatch(args, this, redirect, 11142909);
            return;
        }
        if (context == null) {
            return;
        }
        // Same load-once rule as loadFetchConfig, with "none" stopping repeat lookups.
        if (TextUtils.isEmpty(liveFetchConfig)) {
            liveFetchConfig = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_device_persona_fetch_live_config_all");
            if (TextUtils.isEmpty(liveFetchConfig)) {
                liveFetchConfig = "none";
            }
        }
    }

    public void loadHwConfig(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 109378)) {
            PatchProxy.accessDispatch(args, this, redirect, 109378);
            return;
        }
        if (context == null) {
            return;
        }
        // Unlike the string loads, this runs on every call and overwrites whatever earlier calls
        // set.
        ABTestConfig abTestConfig = com.sankuai.meituan.abtestv2.a.b(context).a("ab_arena_player_device_persona_hwconfig_abtest");
        if (abTestConfig == null) {
            setHwConfigEnabled(false);
            return;
        }
        HashMap<String, ABTestStrategyExtraBean> extras = abTestConfig.extras;
        if (extras == null) {
            setHwConfigEnabled(false);
            return;
        }
        if (extras.containsKey("source")) {
            ABTestStrategyExtraBean bean = extras.get("source");
            // The experiment id is stored as soon as a "source" key exists, before the bean itself
            // is checked.
            setHwSourceGroup(abTestConfig.expId);
            // Only a string value with paramType 1 is read. Example: paramValue "mt" sets the flag
            // true and deviceType "mt". Any other string sets the flag back to false and leaves
            // deviceType as it was.
            if (bean != null && bean.paramType == 1 && bean.paramValue instanceof String) {
                setHwConfigEnabled(true);
                if ("ks".equals(bean.paramValue)) {
                    setDeviceType("ks");
                } else if ("mt".equals(bean.paramValue)) {
                    setDeviceType("mt");
                } else {
                    setHwConfigEnabled(false);
                }
            }

        } else {
            setHwConfigEnabled(false);
        }

    }

    public void loadCacheConfig(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9619901)) {
            PatchProxy.accessDispatch(args, this, redirect, 9619901);
            return;
        }
        if (context == null) {
            return;
        }
        // Same load-once rule with a "none" fallback as the other string loads.
        if (TextUtils.isEmpty(cacheConfig)) {
            cacheConfig = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_device_persona_load_cache");
            if (TextUtils.isEmpty(cacheConfig)) {
                cacheConfig = "none";
            }
        }
    }

    /**
     * 判断是否是 数据源实验 ab_arena_device_persona_fetch_config_all
     */
    public boolean isFetchExperiment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2660500)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 2660500);
        }
        // Calling equals on the literal means a null field, before any load, returns false instead
        // of throwing.
        return "shiyanzu1".equals(fetchConfig);
    }

    /**
     * 判断是否是 数据源实验 ab_arena_device_persona_fetch_live_config_all
     */
    public boolean isLiveFetchExperiment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15473695)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 15473695);
        }
        return "shiyanzu1".equals(liveFetchConfig);
    }

    //加载缓存的实验
    public boolean isCacheExperiment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1574158)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 1574158);
        }
        return "shiyanzu1".equals(cacheConfig);
    }

    /**
     * Null until loadHwConfig accepts a "ks" or "mt" value; it is not cleared when the flag later
     * turns false.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public boolean isHwConfigEnabled() {
        return hwConfigEnabled;
    }

    public void setHwSourceGroup(String hwSourceGroup) {
        this.hwSourceGroup = hwSourceGroup;
    }

    public void setHwConfigEnabled(boolean hwConfigEnabled) {
        this.hwConfigEnabled = hwConfigEnabled;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
