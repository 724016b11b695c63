/*
 * Config model marked with a KnbConfig key whose url_set_id JSON array is mapped by Gson onto
 * urlSetIds.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_prefetch_blackList")
public class PrefetchBlackList {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson reads this field under the JSON name url_set_id. Expose matters only when Gson is built
     * to skip unannotated fields.
     */
    @Expose
    @SerializedName("url_set_id")
    public List<String> urlSetIds;

    static {
        com.meituan.android.paladin.a.c(-8188702462745636717L);
    }

    public PrefetchBlackList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrefetchBlackList.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8658836)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8658836);
        } else {
            // Because Gson uses this no-arg constructor, a config that omits url_set_id leaves an
            // empty list rather than null.
            this.urlSetIds = new ArrayList<>();
        }
    }
}
