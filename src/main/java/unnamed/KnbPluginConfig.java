/*
 * Holds the android_knb_plugin config entry, whose one field is read from the JSON key
 * params_plugin_switch through Gson annotations.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_plugin")
public class KnbPluginConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Expose
    @SerializedName("params_plugin_switch")
    public boolean paramsPluginSwitch;

    static {
        com.meituan.android.paladin.a.c(1432051518331340925L);
    }

    public KnbPluginConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7897019)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7897019);
        } else {
            // Defaults to true. Gson uses a no-argument constructor when one exists, so the switch
            // stays on when the JSON omits the key.
            this.paramsPluginSwitch = true;
        }
    }
}
