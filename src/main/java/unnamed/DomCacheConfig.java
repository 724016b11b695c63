/*
 * Holds two flags that Gson reads from the configuration entry keyed "android_knb_domcache":
 * "domcache_enable" and "default_domcache_enable". Each flag is exposed through a plain getter.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_domcache")
public class DomCacheConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    @SerializedName(value = "domcache_enable")
    public boolean domcacheEnable;

    @Expose
    @SerializedName(value = "default_domcache_enable")
    public boolean defaultDomcacheEnable;

    static {
        com.meituan.android.paladin.a.c(-5661143265678965710L);
    }

    public DomCacheConfig() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15560341)) {
            PatchProxy.accessDispatch(params, this, redirect, 15560341);
            return;
        }
        // Gson builds the object with this no-argument constructor, so these false values stay in
        // place for any key missing from the JSON.
        domcacheEnable = false;
        defaultDomcacheEnable = false;
    }

    public boolean isDomcacheEnabled() {
        return domcacheEnable;
    }

    public boolean isDefaultDomcacheEnabled() {
        return defaultDomcacheEnable;
    }
}
