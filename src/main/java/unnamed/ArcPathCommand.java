/*
 * Appends a circular arc to a reused Android Path from five or six numbers: centre x, centre y,
 * radius, then start and end angles in radians, which are turned into degrees for Path. A null
 * path or fewer than five params returns false and leaves the path untouched. Otherwise the arc is
 * added and true is returned. getMethod names the command "arc".
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import com.meituan.msi.util.a;

public class ArcPathCommand implements PathCommand {
    @Override
    public boolean applyPath(Path reusePath, double[] params) {
        if (reusePath == null) {
            return false;
        }
        if (params == null || params.length < 5) {
            return false;
        }
        int paramPos = 0;

        float x = a.f(params, paramPos++);
        float y = a.f(params, paramPos++);
        float r = a.f(params, paramPos++);
        float startAngle = (float) Math.toDegrees(params[paramPos++]);
        float endAngle = (float) Math.toDegrees(params[paramPos++]);
        float sweepAngle;

        float left = x - r;
        float top = y - r;
        float right = x + r;
        float bottom = y + r;
        // The angle in degrees that one unit of arc length covers on this circle, 360 / (2πr). For
        // r = 10 it is about 5.73 degrees.
        float step = (float) (360d / (r * (2 * Math.PI)));
        // params[5] > 1 means drawing counter-clockwise
        if (params.length >= 6 && params[paramPos] > 1) {
            // Once the start runs at least a full turn past the end, a whole circle is drawn.
            // Otherwise both angles are folded into [0, 360) and the sweep is made negative. For
            // start 10 and end 350: t2 >= t1, so the sweep is 350 - 10 - 360 = -20.
            if (startAngle - endAngle >= 360) {
                sweepAngle = -360f;
            } else {
                float t1 = startAngle % 360;
                float t2 = endAngle % 360;
                t1 = t1 >= 0 ? t1 : t1 + 360;
                t2 = t2 >= 0 ? t2 : t2 + 360;
                sweepAngle = t2 >= t1 ? t2 - t1 - 360 : t2 - t1;
            }
        } else {
            // Clockwise case, mirroring the branch above with a positive sweep. For start 350 and
            // end 10: t2 < t1, so the sweep is 10 + 360 - 350 = 20.
            if (endAngle - startAngle >= 360) {
                sweepAngle = 360f;
            } else {
                float t1 = startAngle % 360;
                float t2 = endAngle % 360;
                t1 = t1 >= 0 ? t1 : t1 + 360;
                t2 = t2 >= 0 ? t2 : t2 + 360;
                sweepAngle = t2 >= t1 ? t2 - t1 : t2 + 360 - t1;
            }
        }
        // A sweep of exactly ±360 leaves a remainder of 0 and therefore takes the else branch.
        if (sweepAngle % 360 > step || sweepAngle % 360 < -step) {
            reusePath.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
        } else {
            reusePath.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
            reusePath.addArc(new RectF(left, top, right, bottom), startAngle, sweepAngle);
        }
        return true;
    }

    @Override
    public String getMethod() {
        return "arc";
    }
}
