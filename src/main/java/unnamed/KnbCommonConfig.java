/*
 * Holds boolean switches that Gson fills from JSON, each field taking the value under the key
 * named in its SerializedName annotation; the KnbConfig annotation attaches the key
 * "android_knb_common" to the class.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_common")
public class KnbCommonConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Expose marks the field for Gson instances built to skip unexposed fields; all eight fields
     * carry it, so none is left out.
     */
    @Expose
    @SerializedName("urlsetid_checker_switch")
    public boolean urlsetIdCheckerSwitch;
    @Expose
    @SerializedName("raptor_switch")
    public boolean raptorSwitch;
    @Expose
    @SerializedName("raptor_js_load_switch")
    public boolean raptorJsLoadSwitch;
    @Expose
    @SerializedName("pike_setup_switch")
    public boolean pikeSetupSwitch;
    @Expose
    @SerializedName("trace_id_append_switch")
    public boolean traceIdAppendSwitch;
    @Expose
    @SerializedName("disable_append_monitor_library")
    public boolean disableAppendMonitorLibrary;
    @Expose
    @SerializedName("should_add_single_quote")
    public boolean shouldAddSingleQuote;
    @Expose
    @SerializedName("pike_push_delete_domcache_switch")
    public boolean pikePushDeleteDomcacheSwitch;

    static {
        com.meituan.android.paladin.a.c(4290886543677071449L);
    }

    /**
     * Sets the values a parse keeps for keys missing from the JSON, since Gson runs an available
     * no-argument constructor before assigning fields: the first three switches start on and the
     * other five start off.
     */
    public KnbCommonConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbCommonConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4609542)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4609542);
            return;
        }
        urlsetIdCheckerSwitch = true;
        raptorSwitch = true;
        raptorJsLoadSwitch = true;
        pikeSetupSwitch = false;
        traceIdAppendSwitch = false;
        disableAppendMonitorLibrary = false;
        shouldAddSingleQuote = false;
        pikePushDeleteDomcacheSwitch = false;
    }
}
