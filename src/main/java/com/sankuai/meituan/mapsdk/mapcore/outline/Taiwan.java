/*
 * A BaseGeo subtype whose constructor forwards its three-level nested Double coordinate lists to
 * the superclass and adds no fields or behaviour.
 */
package com.sankuai.meituan.mapsdk.mapcore.outline;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class Taiwan extends BaseGeo {
  public static ChangeQuickRedirect changeQuickRedirect;
  static { b.a("469acd00873103f921d22564ad0ae609"); }

  public Taiwan(ArrayList<ArrayList<ArrayList<Double>>> coordinates) {
    super(coordinates);
  }
}
