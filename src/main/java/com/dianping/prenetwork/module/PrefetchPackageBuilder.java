/*
 * Supplies React packages through IMRNPackageBuilder: buildReactPackage returns a new one-element
 * list containing a PrefetchPackage, which in turn provides PrefetchModule.
 */
package com.dianping.prenetwork.module;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PrefetchPackageBuilder implements IMRNPackageBuilder {

    static {
        com.meituan.android.paladin.b.a("65a695fcd93537cb8091ff377bba684e");
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ReactPackage> buildReactPackage() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b9faf370e1612cda9c16d7d69474a1dc", 4611686018427387904L)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b9faf370e1612cda9c16d7d69474a1dc");
        }
        // A new list and package are made on each call; no state is kept between calls.
        List<ReactPackage> packageList = new ArrayList<>();
        packageList.add(new PrefetchPackage());
        return packageList;
    }
}
