/*
 * Configuration object under a KnbConfig key that Gson fills from the url_set_id field.
 * isBlacklisted answers whether a given string appears in that list.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_pageLoadStrategy_blacklist")
public class PageLoadBlacklistConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4791749907463514748L);
    }

    /**
     * Filled only through the exposed name url_set_id; a null list from deserialisation is handled
     * in isBlacklisted.
     */
    @Expose
    @SerializedName("url_set_id")
    public List<String> urlSetIds;

    public PageLoadBlacklistConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12312129)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12312129);
        } else {
            this.urlSetIds = new ArrayList<>();
        }
    }

    public boolean isBlacklisted(String url) {
        // 检查是否在黑名单中的逻辑
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 14728693)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 14728693);
        } else if (!TextUtils.isEmpty(url) && urlSetIds != null && !urlSetIds.isEmpty()) {
            return urlSetIds.contains(url);
        } else {
            return false;
        }

    }
}
