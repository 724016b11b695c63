/*
 * Supplies the MRN container with the React packages for the scan component. Each call to
 * buildReactPackage creates a new MCReactPackage and returns it as the only element of the list.
 */
package com.meituan.android.doraemon.components.scan;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import unnamed.MCReactPackage;

public class MCScanPackageBuilder implements IMRNPackageBuilder {
    // hot-patch hook; when a patch supports a method, the call is dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1074709721792461297L);
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8633827)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(args, this, redirect, 8633827);
        }
        // Arrays.asList gives a fixed-size list, so a caller that tries to add or remove packages
        // gets an UnsupportedOperationException.
        return Arrays.asList(
                new MCReactPackage()
        );
    }
}
