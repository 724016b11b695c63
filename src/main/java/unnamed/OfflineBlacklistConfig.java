/*
 * Configuration bound by Gson to the KnbConfig key shown, holding two URL lists that are checked
 * by exact string match. One list serves ordinary lookups and the other serves preload lookups.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_offline_blackList")
public class OfflineBlacklistConfig {
    @Expose
    @SerializedName("url_set_id")
    public List<String> urlSet;

    @Expose
    @SerializedName("preload_url_set_id")
    public List<String> preloadUrlSet;

    static {
        com.meituan.android.paladin.a.c(-7190187240386848885L);
    }

    /**
     * Both lists start empty so lookups work when the config omits a key; a null from the JSON is
     * still caught by the checks below.
     */
    public OfflineBlacklistConfig() {
        this.urlSet = new ArrayList<>();
        this.preloadUrlSet = new ArrayList<>();
    }

    /**
     * Uses List.contains, so a match needs exact string equality: with "page/x" in the list,
     * "page/x?y=1" returns false. A null list or an empty url is logged and gives false.
     */
    public boolean isInBlacklist(String url) {
        if (urlSet != null && !TextUtils.isEmpty(url)) {
            return urlSet.contains(url);
        }
        KnbLog.n("knb_offline", "KnbOfflineBlacklistConfig", "isInBlacklist failed, params is invalid");
        return false;
    }

    public boolean isInPreloadBlacklist(String url) {
        if (preloadUrlSet != null && !TextUtils.isEmpty(url)) {
            return preloadUrlSet.contains(url);
        }
        KnbLog.n("knb_offline", "KnbOfflineBlacklistConfig", "isInPreloadBlacklist failed, params is invalid");
        return false;
    }
}
