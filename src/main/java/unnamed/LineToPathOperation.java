/*
 * Adds a straight line to an Android Path ending at params 0 and 1, returning false on a null path
 * or fewer than two values.
 */
package unnamed;

import android.graphics.Path;

import com.meituan.msi.util.a;

public class LineToPathOperation implements PathCommand {
    @Override
    public String getMethod() {
        return "lineTo";
    }

    @Override
    public boolean applyPath(Path path, double[] params) {
        if (path == null || (params == null || params.length < 2)) {
            return false;
        }
        path.lineTo(a.f(params, 0), a.f(params, 1));
        return true;
    }
}
