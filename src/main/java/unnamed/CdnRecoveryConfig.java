/*
 * Holds CDN recovery settings that Gson fills from the JSON keys named in each SerializedName
 * annotation. The no-argument constructor sets the defaults (Phoenix off, Horn fetch on, two empty
 * lists), so any key missing from the JSON keeps its default.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CdnRecoveryConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2215095723107035122L);
    }

    public CdnRecoveryConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CdnRecoveryConfig.changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the dispatched code runs
        // instead and none of the defaults below are assigned.
        if (PatchProxy.isSupport(args, this, redirect, 8998061)) {
            PatchProxy.accessDispatch(args, this, redirect, 8998061);
            return;
        }
        this.enablePhoenix = false;
        this.cdnRecoveryKeys = new ArrayList<>();

        this.useHornFetch = true;
        this.cdnRecoveryDetails = new ArrayList<>();
    }

    @SerializedName("enablePhoenix")
    public boolean enablePhoenix;

    @SerializedName("cdn_recovery_key_list")
    public List<String> cdnRecoveryKeys;

    @SerializedName("use_horn_fetch")
    public boolean useHornFetch;

    @SerializedName("cdn_recovery_detail_list")
    public List<CdnRecoveryDetail> cdnRecoveryDetails;
}
