/*
 * Implements the path command that appends a cubic Bézier segment to an Android Path from six
 * numeric arguments, reporting success as a boolean and naming itself "bezierCurveTo" through
 * getMethod.
 */
package unnamed;

import android.graphics.Path;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 三次贝塞尔曲线，参数为 [cp1x, cp1y, cp2x, cp2y, x, y]
 */
public class BezierCurveCommand implements PathCommand {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-495578979069389192L);
  }

  @Override
  public boolean applyPath(Path path, double[] args) {// 三次贝塞尔曲线
    // When PatchProxy reports a redirect for this method, the redirected result is returned in
    // place of the body below.
    if (PatchProxy.isSupport(new Object[]{path, args}, this, changeQuickRedirect, 2168595)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{path, args}, this, changeQuickRedirect, 2168595);
    }
    if (path == null) {
      return false;
    }
    // Null or short arrays leave the path unchanged and return false, so indexes 0 to 5 below are
    // always present.
    if (args == null || args.length < 6) {
      return false;
    }
    path.cubicTo(
        com.meituan.msi.util.a.f(args, 0),
        com.meituan.msi.util.a.f(args, 1),
        com.meituan.msi.util.a.f(args, 2),
        com.meituan.msi.util.a.f(args, 3),
        com.meituan.msi.util.a.f(args, 4),
        com.meituan.msi.util.a.f(args, 5)
    );
    return true;
  }

  @Override
  public String getMethod() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2318121)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2318121);
    }
    return "bezierCurveTo";
  }
}
