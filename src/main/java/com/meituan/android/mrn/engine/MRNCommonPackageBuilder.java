/*
 * Supplies the React packages an MRN engine registers, as a fixed list of core, SVG, BindingX,
 * component, WebView, extra, network-info and MSI packages.
 */
package com.meituan.android.mrn.engine;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.horcrux.svg.SvgPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.mrn.bindingx.BindingXPackage;
import com.meituan.android.mrn.component.MRNComponentPackage;
import com.meituan.android.mrn.module.msi.msiviews.MRNMSIPackage;
import com.meituan.android.mrn.shell.MRNMainPackage;
import com.meituan.android.mrn.shell.MRNReplaceReactPackage;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.MRNExtraPackage1;
import unnamed.MRNExtraPackage2;
import unnamed.MRNExtraPackage3;
import unnamed.NetInfoPackage;
import unnamed.RNCWebViewPackage;

public class MRNCommonPackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-4519916198966974347L);
    }

    /**
     * Each call builds new package instances in a new list, so callers never share package objects
     * between calls.
     */
    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MRNCommonPackageBuilder.changeQuickRedirect;
        // A registered hot patch can return its own list in place of the one built below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10589400)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10589400);
        }
        // Packages are added in a fixed order, and the returned list keeps that order.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new MRNReplaceReactPackage());
        packages.add(new MRNMainPackage());
        packages.add(new SvgPackage());
        packages.add(new BindingXPackage());
        packages.add(new MRNComponentPackage());
        packages.add(new RNCWebViewPackage());
        packages.add(new MRNExtraPackage1());
        packages.add(new MRNExtraPackage2());
        packages.add(new MRNExtraPackage3());
        packages.add(new NetInfoPackage());
        packages.add(new MRNMSIPackage());
        return packages;
    }
}
