/*
 * Tells the MRN host which React packages to load: this SDK's own MCMainReactPackage plus the map
 * package. The map package gets its extra provider from MCEnviroment when one is set.
 */
package com.meituan.doraemon.sdk.reactpackage;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.mrn.component.map.MRNMapReactPackage;
import com.meituan.android.mrn.component.map.SimpleMRNMapExtraProvider;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MCMainPackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3822402459747557424L);
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 368219)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 368219);
        }
        // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from it.
        // Without a provider in MCEnviroment, a new SimpleMRNMapExtraProvider is passed instead.
        // Constructing MCMainReactPackage here also loads that class, and its static block
        // registers the API environment.
        return Arrays.asList(new ReactPackage[]{new MCMainReactPackage(),
                new MRNMapReactPackage(
                        MCEnviroment.getMapExtraProvider() != null ? MCEnviroment.getMapExtraProvider() : new SimpleMRNMapExtraProvider())});
    }
}
