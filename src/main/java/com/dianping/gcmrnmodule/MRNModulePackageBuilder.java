/*
 * Registers the voice React package with MRN. buildReactPackage returns a list holding a single
 * VoiceReactPackage.
 */
package com.dianping.gcmrnmodule;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MRNModulePackageBuilder implements IMRNPackageBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d126088ee3c1d20db8410f9ddacfb9dc");
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3389375)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3389375);
        }
        // A new list is built on each call and nothing is cached, so callers may modify it without
        // affecting later calls.
        List<ReactPackage> list = new ArrayList<>();
        list.add(new VoiceReactPackage());
        return list;
    }
}
