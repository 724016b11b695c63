/*
 * Holds one Geometry through a plain getter and setter; the field starts null and the setter
 * accepts any value without checks.
 */
package com.sankuai.meituan.mapsdk.mapcore.outline;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class Feature {
  public static ChangeQuickRedirect changeQuickRedirect;
  private Geometry geometry;
  static { b.a("2693542d0db48a0a2486f896c4d98e7f"); }

  public Geometry getGeometry () {
    return geometry;
  }

  public void setGeometry (Geometry geometry) {
    this.geometry = geometry;
  }
}
