/*
 * Supplies React Native packages to an MRN host: buildReactPackage returns a one-element list
 * holding a new LiveReactPackage, unless a patch dispatched through PatchProxy answers the call
 * first.
 */
package com.dianping.live.live.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MLivePackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("145afdae0fd2325e2c0413e57621378c");
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] args = new Object[0];
        // Reading the static field once into a local means the support check and the dispatch both
        // see the same redirect.
        ChangeQuickRedirect changeQuickRedirect = MLivePackageBuilder.changeQuickRedirect;
        // Hot-patch hook: delegate to an installed patch if one is present
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7500c54b8fa6fbc2c3d65bae88903d50",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "7500c54b8fa6fbc2c3d65bae88903d50");
        }
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove packages.
        return Arrays.asList(new LiveReactPackage());
    }
}
