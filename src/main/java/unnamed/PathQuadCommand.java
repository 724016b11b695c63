package unnamed;

import android.graphics.Path;

/**
 * 二次贝塞尔曲线，参数为 [cpx, cpy, x, y]; the curve starts at the path's current point.
 */
public class PathQuadCommand implements PathCommand {

    @Override
    public boolean applyPath(Path path, double[] args) {
        // Returns false instead of throwing when there is no path or fewer than four values; values
        // past the fourth are ignored.
        if (path == null || args == null || args.length < 4) {
            return false;
        }
        path.quadTo(
                com.meituan.msi.util.a.f(args, 0),
                com.meituan.msi.util.a.f(args, 1),
                com.meituan.msi.util.a.f(args, 2),
                com.meituan.msi.util.a.f(args, 3));
        return true;
    }

    @Override
    public String getMethod() {
        return "quadraticCurveTo";
    }
}
