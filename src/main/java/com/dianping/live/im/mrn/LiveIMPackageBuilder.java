/*
 * Supplies the React Native package list for an MRN container: buildReactPackage returns a new
 * list holding one LiveIMReactPackage, unless PatchProxy reports a patch for this method and takes
 * over the call.
 */
package com.dianping.live.im.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveIMPackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("38dd409739a08b7388a8823acc63c4f4");
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        // The method has no parameters, so an empty argument array is what gets forwarded to the
        // patch.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LiveIMPackageBuilder.changeQuickRedirect;
        // Hand the call to a Robust hotfix patch if one is installed
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "02a49677de1ea322ce770daad0f3869f",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "02a49677de1ea322ce770daad0f3869f");
        }
        // Each call builds a fresh ArrayList, so no list is shared between callers.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new LiveIMReactPackage());
        return packages;
    }
}
