/*
 * Resolves A/B test groups for an area code by loading configs named
 * "ab_arena_msc_<area>[_<scheme>]" through ABConfigLoader. A rollback whitelist can turn off A/B
 * for an area, and getABValue and isShiyanzuEnabled both build on getABConfig. The shared INSTANCE
 * takes its context getter from MSCEnvHelper when it is constructed.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import java.util.Map;
import java.util.Set;

public class ConfigManager6 {
    public static final ConfigManager6 INSTANCE;
    public ContextGetter contextGetter;

    static {
        com.meituan.android.paladin.a.c(-5044795548001988485L);
        INSTANCE = new ConfigManager6();
    }

    /**
     * Returns true when the area code is whitelisted in the rollback config, either for every
     * scheme through the "__ALL__" entry or for this exact scheme name; an empty area code never
     * matches.
     */
    private boolean isRenderABWhiteListed(String vc, String ab) {
        if (TextUtils.isEmpty(vc)) {
            return false;
        }
        Map<String, Set<String>> whiteList = MSCHornRollbackConfig.j2().renderABStrategyWhiteList;
        if (whiteList == null || whiteList.isEmpty()) {
            return false;
        }

        Set<String> vcAbSet = whiteList.get(vc);
        if (vcAbSet == null) {
            return false;
        }
        // For example, a whitelist of {"home": ["v2"]} matches ("home", "v2") but not ("home",
        // "v3"), while {"home": ["__ALL__"]} matches any scheme, even a null one.
        return vcAbSet.contains("__ALL__") || !TextUtils.isEmpty(ab) && vcAbSet.contains(ab);
    }

    /**
     * Returns the group name from the resolved config, or null when no config applies.
     */
    public String getABValue(String abAreaCode, String schemeName) {
        ABConfigItem abCfg = getABConfig(abAreaCode, schemeName, true);
        if (abCfg == null) {
            return null;
        }

        String abTestGroup = abCfg.groupName;
        return abTestGroup;
    }

    @Nullable
    public ABConfigItem getABConfig(String abAreaCode, String subScheme, boolean withCommonScheme) {
        if (TextUtils.isEmpty(abAreaCode)) {
            return null;
        }
        // A whitelisted area is treated as having no A/B config at all, so callers fall back to
        // their default behaviour.
        if (isRenderABWhiteListed(abAreaCode, subScheme)) {
            return null;
        }
        ABConfigItem result = null;
        String dynamicABTestGroup = null;
        // The scheme-specific key is tried first. For example, area "home" with scheme "v2" loads
        // "ab_arena_msc_home_v2".
        if (!TextUtils.isEmpty(subScheme)) {
            result = ABConfigLoader.loadConfig("ab_arena_msc_" + abAreaCode + "_" + subScheme, this.contextGetter);
            if (result != null) {
                dynamicABTestGroup = result.groupName;
            }
        }
        // The area-wide key (for example "ab_arena_msc_home") replaces the result only when the
        // caller allows it and the specific config gave no group name. A specific config without a
        // group is therefore discarded in that case.
        if (withCommonScheme && TextUtils.isEmpty(dynamicABTestGroup)) {
            result = ABConfigLoader.loadConfig("ab_arena_msc_" + abAreaCode, this.contextGetter);
        }
        return result;
    }

    public static ConfigManager6 getInstance() {
        return INSTANCE;
    }

    /**
     * True only when the resolved group name starts with "shiyanzu"; a null group counts as
     * disabled.
     */
    public boolean isShiyanzuEnabled(String vc, String ab) {
        String gray = getABValue(vc, ab);
        if (gray != null && gray.startsWith("shiyanzu")) {
            return true;
        }
        return false;
    }

    public ConfigManager6() {
        this.contextGetter = MSCEnvHelper.CONTEXT_GETTER;
    }
}
