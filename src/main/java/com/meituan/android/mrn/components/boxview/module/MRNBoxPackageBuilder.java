/*
 * Supplies the box view's React packages to the MRN host through IMRNPackageBuilder, returning a
 * list that holds one new MRNBoxPackage.
 */
package com.meituan.android.mrn.components.boxview.module;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MRNBoxPackageBuilder implements IMRNPackageBuilder {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  static {
    a.c(3890482366623506307L);
  }
  
  /**
   * Each call builds a fresh package, so repeated builds never share a package instance.
   */
  public List<ReactPackage> buildReactPackage() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2275014))
      return (List<ReactPackage>)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2275014); 
    MRNBoxPackage mRNBoxPackage = new MRNBoxPackage();
    return Arrays.asList(new ReactPackage[] { mRNBoxPackage });
  }
}
