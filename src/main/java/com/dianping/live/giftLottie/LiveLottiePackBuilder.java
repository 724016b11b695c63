/*
 * Builds the React package list MRN uses for the Lottie feature. Each call returns a fresh list
 * holding one new LiveLottieReactPackage, unless PatchProxy reports a redirect and the list comes
 * from accessDispatch instead.
 */
package com.dianping.live.giftLottie;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LiveLottiePackBuilder implements IMRNPackageBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("be416d4e6cc923764461274c6cd83869");
    }

    @Override
    public List<ReactPackage> buildReactPackage() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd111c5af75ab9b19ce12cecea775b07", 4611686018427387904L)) {
            return (List<ReactPackage>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd111c5af75ab9b19ce12cecea775b07");
        }
        List<ReactPackage> packages = new ArrayList<>();
        // A new package instance is created per call, so separate callers never share one.
        packages.add(new LiveLottieReactPackage());
        return packages;
    }
}
