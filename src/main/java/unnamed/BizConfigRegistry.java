/*
 * Keeps one shared registry of AlitaBizConfigManager objects and finds the one allowed for a URL.
 * Registration wraps each manager in a ConfigHolder keyed by manager.g(); lookup asks the
 * RegisterManager's findAllowed and unwraps the holder.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.waimai.alita.core.config.AlitaBizConfigManager;

/**
 * 配置管理器注册
 */
public class BizConfigRegistry {
    static {
        com.meituan.android.paladin.a.c(-7396227978530745367L);
    }

    public static volatile BizConfigRegistry instance;
    public RegisterManager<String, ConfigHolder> managers;

    public BizConfigRegistry() {
        managers = new RegisterManager<>();
    }

    public static BizConfigRegistry getInstance() {
        // Double-checked locking: the second null check under the lock stops two racing threads
        // from each building an instance.
        if (instance == null) {
            synchronized (BizConfigRegistry.class) {
                if (instance == null) {
                    instance = new BizConfigRegistry();
                }
            }
        }
        return instance;
    }

    @Nullable
    public AlitaBizConfigManager getManager(@NonNull String url) {
        ConfigHolder holder = managers.findAllowed(url);
        // Null when no registered holder accepts the URL.
        return holder != null ? holder.getValue() : null;
    }

    public void registerManager(@NonNull AlitaBizConfigManager manager) {
        managers.register(new ConfigHolder(manager));
    }

    private static class ConfigHolder extends StringMatchFilter<AlitaBizConfigManager> {
        public ConfigHolder(@NonNull AlitaBizConfigManager manager) {
            super(manager.g(), manager);
        }
    }
}
