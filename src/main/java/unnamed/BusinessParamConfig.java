/*
 * Gson-mapped switch read under the config key named on the annotation. The JSON field
 * business_param_enable fills businessParamEnabled, which the getter returns.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@KnbConfig(key = "android_knb_business_param")
public class BusinessParamConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-860850288567282339L);
    }

    @SerializedName("business_param_enable")
    @Expose
    public boolean businessParamEnabled;

    /**
     * Gson uses this no-argument constructor, so a payload that lacks the field leaves the flag
     * false.
     */
    public BusinessParamConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4751566)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4751566);
        } else {
            this.businessParamEnabled = false;
        }
    }

    public boolean getBusinessParamEnabled() {
        return this.businessParamEnabled;
    }
}
