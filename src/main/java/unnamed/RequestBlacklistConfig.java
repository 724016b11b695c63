/*
 * Holds the URL set ids read from the config key named in the annotation, bound by Gson from
 * url_set_id, and answers whether a given id is on that list.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求黑名单配置
 */
@KnbConfig(key = "android_knb_request_blackList")
public class RequestBlacklistConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(9134148350679571044L);
    }

    @SerializedName("url_set_id")
    @Expose
    public List<String> urlSetIds;

    public RequestBlacklistConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13099507)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13099507);
            return;
        }
        // The list starts empty, so isBlocked sees a non-null list until something replaces it.
        urlSetIds = new ArrayList<>();
    }

    public boolean isBlocked(final String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 640554)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 640554);
        }
        // Exact, case-sensitive match of the whole string via List.contains: with [a1, b2], b2 is
        // blocked but B2 and b2x are not. A null list or a null or empty argument logs a warning
        // and returns false.
        if (this.urlSetIds != null && !TextUtils.isEmpty(url)) {
            return this.urlSetIds.contains(url);
        }
        KnbLog.warn("knb_request", "KnbRequestBlacklistConfig", "URL_SET_ID 为空");
        return false;
    }
}
