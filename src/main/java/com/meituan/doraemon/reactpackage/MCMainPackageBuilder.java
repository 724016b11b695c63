/*
 * Supplies the React packages this builder contributes: a new MCMainReactPackage and a new b built
 * with the location source from MCMap. PatchProxy is asked first, so an active patch can return
 * its own list instead.
 */
package com.meituan.doraemon.reactpackage;

import com.facebook.react.j;
import com.meituan.android.mrn.a;
import com.meituan.doraemon.sdk.media.map.MCMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.b;

import java.util.Arrays;
import java.util.List;

public class MCMainPackageBuilder implements a {

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<j> buildReactPackage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MCMainPackageBuilder.changeQuickRedirect;
        // When isSupport reports a patch for this method, the patched result is returned as is and
        // the default list below is never built.
        if (PatchProxy.isSupport(args, this, redirect, false, "8a2c38289b678da0aed876a1d4bec33b",
                4611686018427387904L)) {
            return (List<j>) PatchProxy.accessDispatch(args, this, redirect, false,
                    "8a2c38289b678da0aed876a1d4bec33b");
        }
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove packages from it;
        // each unpatched call creates fresh instances.
        return Arrays.asList(new MCMainReactPackage(), new b(MCMap.getLocationSource()));
    }
}
