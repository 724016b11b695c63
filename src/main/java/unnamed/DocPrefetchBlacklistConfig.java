/*
 * Holds a list of URL set ids, loaded under the KnbConfig key, and answers whether a given id is
 * on it. Gson fills the list from the "url_set_id" JSON field, and isInBlacklist is the only
 * query.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档预拉取黑名单
 */
@KnbConfig(key = "android_knb_docPrefetch_blackList")
public class DocPrefetchBlacklistConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1774131129686656100L);
    }

    /**
     * Deserialised JSON can set this to null, which is why the lookup checks it.
     */
    @SerializedName("url_set_id")
    @Expose
    public List<String> urlSetIds;

    public DocPrefetchBlacklistConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1787717)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1787717);
            return;
        }
        // Defaults to an empty list, so when the field is absent no id is blacklisted.
        urlSetIds = new ArrayList<>();
    }

    public boolean isInBlacklist(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 106910)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 106910);
        }
        // A null list or a null or empty id logs the problem and counts as not blacklisted;
        // otherwise the match is exact via List.contains.
        if (urlSetIds == null || TextUtils.isEmpty(str)) {
            KnbLog.n("knb_offline", "KnbDocPrefetchBlacklistConfig", "isInBlacklist failed, params is invalid");
            return false;
        }
        return urlSetIds.contains(str);
    }
}
