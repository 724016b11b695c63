/*
 * Provides a list of React packages that holds only a ScanReactPackage, so ScanModule's package
 * can be built into the React Native host. A fresh list is built on every call.
 */
package com.dianping.scan;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ScanPackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("91a47ec3a7ec1c64f058902c9f4dbdf0");
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a42a06b5c986084c723d4cbd46b37299", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a42a06b5c986084c723d4cbd46b37299");
        }
        // A new list each time, so a caller that changes it does not change the next result.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ScanReactPackage());
        return arrayList;
    }
}
