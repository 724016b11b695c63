/*
 * Config entry whose Gson-exposed field url_set_id holds a list of URL set ids and answers
 * membership checks against it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_domcache_blackList")
public class DomCacheBlackList {
    static {
        Paladin.record(3743434569709830808L);
    }

    @SerializedName("url_set_id")
    @Expose
    public List<String> urlSetIds;

    public DomCacheBlackList() {
        this.urlSetIds = new ArrayList<>();
    }

    /**
     * Uses exact string equality. A list left null by deserialization, or an empty one, answers
     * false.
     */
    public boolean containsUrl(String url) {
        if (urlSetIds == null || urlSetIds.isEmpty()) {
            return false;
        }
        return urlSetIds.contains(url);
    }
}
