/*
 * Supplies the React package list for this module. Each call to buildReactPackage returns a new
 * list holding one EdfuReactPackage, unless the Robust patch hook supplies the result instead.
 */
package com.meituan.android.elsa.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ClipperMrnPackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(7151310776478234376L);
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ClipperMrnPackageBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8214392)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 8214392);
        }
        // A fresh list is built on every call, so a caller that modifies it does not affect later
        // calls.
        List<ReactPackage> packageList = new ArrayList<>();

        packageList.add(new EdfuReactPackage());

        return packageList;
    }
}
