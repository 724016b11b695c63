/*
 * Supplies MRN with a list holding one ReactPackage, the package that registers the
 * Picasso-in-React view manager.
 */
package com.dianping.communication.plugins.mrnview;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

public class MRNPicassoPackageBuilder implements IMRNPackageBuilder {
  static {
    Paladin.c(-3162726802181849690L);
  }

  @Override
  public List<ReactPackage> buildReactPackage() {
    // A new mutable list is built on each call.
    List<ReactPackage> reactPackages = new ArrayList<>();
    reactPackages.add(new MRNPicassoReactPackage());
    return reactPackages;
  }

}
