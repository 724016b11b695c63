/*
 * Holds the android_knb_router config entry as read by Gson: a router flag and a whitelist, each
 * mapped from the JSON key named in its @SerializedName and taken part in because of @Expose.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@KnbConfig(key = "android_knb_router")
public class KnbRouterConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(1080178119022182511L);
    }

    /**
     * The JSON key is enableKnbRouter, not the field name; a missing key leaves the primitive
     * default, false.
     */
    @SerializedName("enableKnbRouter")
    @Expose
    public boolean enableRouter;

    @Expose
    @SerializedName("whitelist")
    public List<Object> whitelist;

    /**
     * Gson uses this no-argument constructor, so whitelist is an empty list rather than null when
     * the JSON has no whitelist key.
     */
    public KnbRouterConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14855202)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14855202);
        } else {
            whitelist = new ArrayList<>();
        }
    }
}
