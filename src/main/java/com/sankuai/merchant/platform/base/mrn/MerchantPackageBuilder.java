/*
 * Lists the React Native packages registered for MRN: one MerchantReactPackage, one
 * MRNLottiePackage and one MerchantExtraReactPackage. A new instance of each is created on every
 * buildReactPackage call.
 */
package com.sankuai.merchant.platform.base.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import unnamed.MerchantExtraReactPackage;
import unnamed.MRNLottiePackage;

public class MerchantPackageBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7864993652422422768L);
    }

    public MerchantPackageBuilder() {
    }

    @Override
    public List<ReactPackage> buildReactPackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantPackageBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 676645)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 676645);
        }
        // Arrays.asList returns a fixed-size list backed by the array, so callers can replace
        // elements but cannot add or remove packages.
        return Arrays.asList(new ReactPackage[]{new MerchantReactPackage(), new MRNLottiePackage(), new MerchantExtraReactPackage()});
    }
}
