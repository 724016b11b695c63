/*
 * Supplies the backing map for ItemMap, created on the first getCache call and reused afterwards.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2 extends ItemMap<String, com.sankuai.waimai.alita.core.dataupload.a> {
    static {
        com.meituan.android.paladin.a.c(8330372683009881221L);
    }

    public Map<String, com.sankuai.waimai.alita.core.dataupload.a> cache;

    @NonNull
    @Override
    public Map<String, com.sankuai.waimai.alita.core.dataupload.a> getCache() {
        if (cache == null) {
            // 超过 1024 条时淘汰最早插入的条目
            cache = new LinkedHashMap<String, com.sankuai.waimai.alita.core.dataupload.a>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, com.sankuai.waimai.alita.core.dataupload.a> eldest) {
                    // This is checked after each insertion. The map keeps insertion order, so
                    // reading an entry does not protect it; the 1025th distinct key evicts the
                    // first one inserted.
                    return size() > 1024;
                }
            };
        }
        return cache;
    }
}
