/*
 * Builds a BaseGeo from three-level nested lists of Double coordinates by handing them straight to
 * the superclass constructor, adding no state of its own.
 */
package com.sankuai.meituan.mapsdk.mapcore.outline;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class Mainland extends BaseGeo {
  public static ChangeQuickRedirect changeQuickRedirect;
  static { b.a("062fdc84c332be0459f0d36e9f65dfe0"); }

  public Mainland(ArrayList<ArrayList<ArrayList<Double>>> coordinates) {
    super(coordinates);
  }
}
