/*
 * Holds a single on/off prefetch setting that Gson can fill from JSON under the name
 * prefetch_switch, registered under a config key through the KnbConfig annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_prefetch")
public class PrefetchConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("prefetch_switch")
    @Expose
    public boolean prefetchSwitch;

    static {
        com.meituan.android.paladin.a.c(-462347247549856747L);
    }

    public PrefetchConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PrefetchConfig.changeQuickRedirect;
        // Hand the call over to a hot patch when one is installed
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2909807)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2909807);
            return;
        }
        // Defaults to on: because Gson builds the object with this constructor, the value stays
        // true when the JSON lacks prefetch_switch.
        prefetchSwitch = true;
    }
}
