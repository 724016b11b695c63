/*
 * Supplies FaceApi to the shared API factory: getInstance hands out one lazily built instance,
 * getApiClass names the interface, and getBaseUrl picks a host from an integer. Both getInstance
 * and getBaseUrl first ask PatchProxy whether changeQuickRedirect covers them, and if so they
 * return the dispatched value instead of running their own body.
 */
package com.meituan.passport.api;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceApiFactory extends AbsApiFactory<FaceApi> {

    /**
     * Static redirect checked at the start of getInstance and getBaseUrl.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("f56815750215ddf807fca4a32898b960");
    }

    /**
     * Set on the first getInstance call and then returned on every later call.
     */
    protected static FaceApiFactory instance;


    public static FaceApiFactory getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8cbc415f711e4392cc76eadc47a1edf6", 4611686018427387904L)) {
            return (FaceApiFactory) PatchProxy.accessDispatch(args, null, redirect, true, "8cbc415f711e4392cc76eadc47a1edf6");
        }
        if (instance == null) {
            instance = new FaceApiFactory();
        }
        return instance;
    }

    @Override
    public Class<FaceApi> getApiClass() {
        return FaceApi.class;
    }

    @Override
    public String getBaseUrl(int i) {
        Object[] args = {Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d394953f0f0fc798aa1c05bbd691b93e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "d394953f0f0fc798aa1c05bbd691b93e");
        }
        // For 2, "vendor" in the host becomes "wpt.st.vendorlab" and the scheme drops from https
        // to http. For 3 the host part becomes "wpt.test.vendorlab", also over http.
        switch (i) {
            case 2:
                return "https://passport.vendor.example/user/api/".replace("vendor", "wpt.st.vendorlab").replace("https://", "http://");
            case 3:
                return "https://passport.vendor.example/user/api/".replace("vendor", "wpt.test.vendorlab").replace("https://", "http://");
            // Any other value, including 0, 1 or a negative number, gets the unchanged https base.
            default:
                return "https://passport.vendor.example/user/api/";
        }
    }
}
