/*
 * Handles the canvas command named "strokeRect": getMethod returns that name, and drawOverlay
 * outlines one rectangle with the paint state's stroke paint, returning whether it drew.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StrokeRectDrawer implements CanvasDrawHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-5328608354304721087L);
  }

  @Override
  public final String getMethod() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = StrokeRectDrawer.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7028279)) {
      return (String) PatchProxy.accessDispatch(args, this, redirect, 7028279);
    }
    return "strokeRect";
  }

  @Override
  public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray params) {
    Object[] args = {paintState, canvas, params};
    ChangeQuickRedirect redirect = StrokeRectDrawer.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 5348002)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 5348002);
    }
    // Fewer than four parameters returns false without drawing; entries after the fourth are
    // ignored.
    if (params.size() < 4) {
      return false;
    }
    float x = com.meituan.msi.util.a.g(params, 0);
    float y = com.meituan.msi.util.a.g(params, 1);
    float width = com.meituan.msi.util.a.g(params, 2);
    float height = com.meituan.msi.util.a.g(params, 3);
    // The values read at indices 0 to 3 are used as left, top, width and height, so the right and
    // bottom edges are x + width and y + height; e.g. 10, 20, 30, 40 outlines (10, 20) to (40,
    // 60).
    canvas.drawRect(x, y, x + width, y + height, paintState.strokePaint);
    return true;
  }
}
