/*
 * Holds one flag, interceptorEnable, which Gson fills from the JSON name interceptor_enable. The
 * KnbConfig annotation ties the class to the key android_knb_request, and isInterceptorEnabled
 * returns the flag.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc: knb request config
 */
@KnbConfig(key = "android_knb_request")
public class KnbRequestConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-8047367995416130441L);
    }

    @SerializedName("interceptor_enable")
    @Expose
    public boolean interceptorEnable;

    public KnbRequestConfig() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = KnbRequestConfig.changeQuickRedirect;
        // If PatchProxy reports a patch for this constructor, the patch runs instead. The field
        // then keeps Java's default, which is also false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12052618)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12052618);
        } else {
            interceptorEnable = false;
        }
    }

    public boolean isInterceptorEnabled() {
        return interceptorEnable;
    }
}
