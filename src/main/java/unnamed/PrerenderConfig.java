/*
 * Holds two switches read through Gson from the config stored under the key
 * "android_knb_prerender": whether prerendering is on and whether its resource degrade is on. The
 * constructor sets the defaults, prerender on and degrade off, which remain for any key the JSON
 * lacks.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_prerender")
public class PrerenderConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(6662911238054921201L);
    }

    @SerializedName("prerender_switch")
    @Expose
    public boolean prerenderEnabled;

    @SerializedName("prerender_resource_degrade_switch")
    @Expose
    public boolean resourceDegradeEnabled;

    public PrerenderConfig() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, 15619383)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, 15619383);
            return;
        }
        this.prerenderEnabled = true;
        this.resourceDegradeEnabled = false;
    }
}
