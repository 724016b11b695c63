/*
 * A single static check that treats a coordinate as unset when its latitude or its longitude is
 * exactly zero.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public class LatLngUtils2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-5495833624553630590L);
  }

  public static boolean isZeroLatLng(LatLng latLng) {
    Object[] args = {latLng};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9044543)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9044543);
    }
    // Null yields false. A point such as (0.0, 121.5) counts as zero because only one axis needs
    // to be zero, while (31.2, 121.5) does not.
    if (latLng == null || (Math.abs(latLng.latitude) != 0 && Math.abs(latLng.longitude) != 0)) {
      return false;
    } else {
      return true;
    }
  }
}
