package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;

/**
 * JS bridge switches, loaded under the config key android_knb_jsbridge.
 */
@KnbConfig(key = "android_knb_jsbridge")
public class JsBridgeRemoteConfig {

    static {
        Paladin.record(-5290710264337183517L);
    }

    /** Adds the first-screen resize snippet to the injected bridge script. */
    @SerializedName("enable")
    @Expose
    public boolean enabled = false;

    /** openPage accepts a call without query. */
    @SerializedName("allow_no_query")
    @Expose
    public boolean allowNoQuery = true;

    /** openPage wraps http urls with the app's router scheme instead of the web scheme. */
    @SerializedName("use_router_scheme")
    @Expose
    public boolean useRouterScheme = false;
}
