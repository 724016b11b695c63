package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

/**
 * Page cache (prerender) blacklist, loaded under the config key android_knb_cache.
 */
@KnbConfig(key = "android_knb_cache")
public class CacheRemoteConfig {

    static {
        Paladin.record(6163980251144926427L);
    }

    /** Url set ids whose pages are never served from a prerendered view. */
    @SerializedName("black_list")
    @Expose
    public List<String> blackList = new ArrayList<>();

    /** Exact membership of urlSetId in blackList; an empty id or list is never blacklisted. */
    public boolean isBlacklisted(String urlSetId) {
        return blackList != null && !TextUtils.isEmpty(urlSetId) && blackList.contains(urlSetId);
    }
}
