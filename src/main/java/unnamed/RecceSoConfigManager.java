/*
 * Holds the config loaded under the recce_so key and answers downgrade, timeout and
 * dynamic-loading questions from it, using defaults until a config is applied. init registers the
 * global holder, turns on Horn debug for debuggable apps and starts loading with a callback bound
 * to this manager; applyConfig stores a loaded config and, when dynamic loading is enabled, calls
 * RecceSoManager.o().
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.recce.so.RecceSoHornConfig;
import com.meituan.android.recce.so.RecceSoManager;

public class RecceSoConfigManager {

    public RecceSoHornConfig soConfig;
    public static RecceSoConfigManager instance;

    public static synchronized RecceSoConfigManager getInstance() {
        if (instance == null) {
            instance = new RecceSoConfigManager();
        }
        return instance;
    }

    public boolean isDowngrade() {
        // 无so缓存时是否降级
        return soConfig == null || soConfig.isDowngradeWhenNoSoCache();
    }

    public long getTimeout() {
        // 动态下载超时时间
        return soConfig == null ? 6000 : soConfig.getTimeout();
    }

    public boolean isEnableDynamicSo() {
        // 动态下载开关
        return soConfig != null && soConfig.isEnableDynamicSo();
    }

    public void init(Context context, GlobalHolder eg) {
        GlobalHolder.setInstance(eg);
        boolean isDebug = ValidationUtils.isDebuggable(context);
        if (isDebug) {
            Horn.debug(context, "recce_so", true);
        }
        // The TypeToken subclass keeps the generic type so the config can be parsed into
        // RecceSoHornConfig.
        JsonUtil2.loadConfig(
                context,
                "recce_so",
                new TypeToken<RecceSoHornConfig>() {
                },
                SoConfigResultCallback.create(this)
        );
    }

    public static void applyConfig(RecceSoConfigManager manager, RecceSoHornConfig soHornConfig) {
        manager.soConfig = soHornConfig;
        // The config is dereferenced without a check, so a null config throws here.
        if (manager.soConfig.isEnableDynamicSo()) {
            RecceSoManager.o();
        }
    }
}
