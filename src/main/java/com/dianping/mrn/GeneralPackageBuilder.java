/*
 * Supplies the React Native package list for an MRN container. Each call to buildReactPackage
 * returns a new list holding one fresh MrnReactPackage, unless PatchProxy redirects the call.
 */
package com.dianping.mrn;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import unnamed.MrnReactPackage;

public class GeneralPackageBuilder implements IMRNPackageBuilder {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(-8235824897986683546L);
  }

  @Override
  public List<ReactPackage> buildReactPackage() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3071186)) {
      return (List<ReactPackage>) PatchProxy.accessDispatch(args, this, redirect, 3071186);
    }
    // Arrays.asList gives a fixed-size list, so callers cannot add packages to it or remove them;
    // the cast makes ReactPackage the element type.
    return Arrays.asList((ReactPackage) new MrnReactPackage());
  }
}
