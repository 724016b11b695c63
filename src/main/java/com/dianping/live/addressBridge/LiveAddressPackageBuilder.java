/*
 * Supplies MRN with the React packages for this address bridge. buildReactPackage returns a new,
 * empty list on each call unless PatchProxy dispatches it, so this builder registers no native
 * modules or views by itself.
 */
package com.dianping.live.addressBridge;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveAddressPackageBuilder implements IMRNPackageBuilder  {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("93eeb4b230ccceeb0666943de15d3e78");
    }

    @Override
    public List<ReactPackage> buildReactPackage() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ab87ae6ae030771e4a0b3f448e9f8d56", 4611686018427387904L)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ab87ae6ae030771e4a0b3f448e9f8d56");
        }
        return new ArrayList<>();
    }
}
