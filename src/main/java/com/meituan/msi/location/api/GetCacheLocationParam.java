/*
 * Request parameters for the cached-location call: a coordinate type plus a nested _mt block with
 * privacy fields and two flags.
 */
package com.meituan.msi.location.api;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class GetCacheLocationParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not set by the constructor, so it is null unless filled in afterwards.
     */
    public CacheLocationMtParam _mt;

    /**
     * The checker annotation limits type to wgs84 or gcj02.
     */
    @MsiParamChecker(in = {"wgs84", "gcj02"})
    public String type;

    static {
        Paladin.c(-9150628718502947810L);
    }

    public GetCacheLocationParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetCacheLocationParam.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9732720)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9732720);
        } else {
            // Without a patch, type starts as wgs84, so an object that never sets it still meets
            // the allowed-values check.
            this.type = "wgs84";
        }
    }

    @MsiSupport
    public class CacheLocationMtParam extends MtPrivacyParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean autoToggleCoordinates;
        public boolean geoCacheOnly;
    }
}
