/*
 * Process-wide registry of data-upload objects: put registers each one under the string its b()
 * returns, and get looks it up again by that key.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 按key缓存数据上传对象的注册表
 */
public class DataUploadCache {

    public static volatile DataUploadCache instance;

    public RegisterManager<String, CacheEntry> entries;

    public DataUploadCache() {
        this.entries = new RegisterManager<>();
    }

    public static DataUploadCache getInstance() {
        // The volatile field plus the second null check inside the lock make concurrent first
        // callers share a single fully built instance.
        if (instance == null) {
            synchronized (DataUploadCache.class) {
                if (instance == null) {
                    instance = new DataUploadCache();
                }
            }
        }
        return instance;
    }

    /**
     * 根据key获取对应的对象
     */
    @Nullable
    public com.sankuai.waimai.alita.core.dataupload.c get(@NonNull String key) {
        // Yields null when findAllowed finds no entry for the key.
        CacheEntry entry = entries.findAllowed(key);
        return entry != null ? entry.getValue() : null;
    }

    //注册新的对象
    public void put(@NonNull com.sankuai.waimai.alita.core.dataupload.c data) {
        entries.register(new CacheEntry(data));
    }


    private static class CacheEntry extends StringMatchFilter<com.sankuai.waimai.alita.core.dataupload.c> {

        public CacheEntry(@NonNull com.sankuai.waimai.alita.core.dataupload.c data) {
            // The key is read from data.b() once, when the entry is registered.
            super(data.b(), data);
        }
    }
}
