/*
 * Brings map overlay options into range in place before use. Each static method reads fields
 * through the options' getters, passes them through RangeUtils.normalizeLevel or normalizeAlpha,
 * and writes each result back through the matching setter. The methods differ only in which fields
 * they touch. None of them creates a new options object or returns a value, so callers keep using
 * the object they passed in. Each method first checks PatchProxy with its id and skips the body
 * when a replacement is dispatched; otherwise a null options argument fails at the first getter
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.ArcOptions;
import com.sankuai.meituan.mapsdk.maps.model.ArrowOptions;
import com.sankuai.meituan.mapsdk.maps.model.CircleOptions;
import com.sankuai.meituan.mapsdk.maps.model.GroundOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.PolygonOptions;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;

public class MapOptionsNormalizer {
  /**
   * Passed to PatchProxy at the top of each method to decide whether the normalizing body runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(7854356456165176719L);
  }

  public static void normalizeArrow(ArrowOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14254037)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14254037);
      return;
    }
    // Arrows set their level through setLevel rather than a level builder; the width is then
    // floored at zero, so -2.5 becomes 0 and 3 stays 3.
    options.setLevel(RangeUtils.normalizeLevel(options.getLevel()));
    options.width(Math.max(0.0F, options.getWidth()));
  }

  public static void normalizeCircle(CircleOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1883553)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1883553);
      return;
    }
    options.level(RangeUtils.normalizeLevel(options.getLevel()));
    // Fill alpha and stroke alpha are normalized independently, so one being out of range does not
    // change the other.
    options.circleAlpha(RangeUtils.normalizeAlpha(options.getCircleAlpha()));
    options.circleStrokeAlpha(RangeUtils.normalizeAlpha(options.getCircleStrokeAlpha()));
  }

  public static void normalizeHeat(HeatOverlayOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 164685)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 164685);
      return;
    }
    options.level(RangeUtils.normalizeLevel(options.getLevel()));
    // Heat overlays get their level and alpha normalized, nothing else.
    options.setAlpha(RangeUtils.normalizeAlpha(options.getAlpha()));
  }

  public static void normalizeMarker(MarkerOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2173939)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2173939);
      return;
    }
    options.level(RangeUtils.normalizeLevel(options.getLevel()));
    options.alpha(RangeUtils.normalizeAlpha(options.getAlpha()));
    // The info window level goes through the same level rule as the marker's own level, after the
    // marker's alpha.
    options.infoWindowLevel(RangeUtils.normalizeLevel(options.getInfoWindowLevel()));
  }

  public static void normalizePolyline(PolylineOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5007082)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5007082);
      return;
    }
    options.level(RangeUtils.normalizeLevel(options.getLevel()));
    // Polylines get the same level and alpha pair as heat overlays, but through the builder-style
    // alpha setter.
    options.alpha(RangeUtils.normalizeAlpha(options.getAlpha()));
  }

  public static void normalizeArc(ArcOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13909933)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13909933);
      return;
    }
    // Only the level is normalized for arcs; no alpha is touched here.
    options.level(RangeUtils.normalizeLevel(options.getLevel()));
  }

  public static void normalizeGroundOverlay(GroundOverlayOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11566540)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11566540);
      return;
    }
    // Ground overlays get no level change; their transparency goes through the same rule as an
    // alpha value.
    options.transparency(RangeUtils.normalizeAlpha(options.getTransparency()));
  }

  public static void normalizePolygon(PolygonOptions options) {
    Object[] os = {options};
    ChangeQuickRedirect changeQuickRedirect = MapOptionsNormalizer.changeQuickRedirect;
    if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12965564)) {
      PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12965564);
      return;
    }
    // Only the level changes for polygons, unlike circles, whose alphas are normalized as well.
    options.level(RangeUtils.normalizeLevel(options.getLevel()));
  }
}
