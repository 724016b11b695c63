package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.meituan.msi.util.a;

/**
 * 圆角连接，参数为 [x1, y1, x2, y2, radius]: the canvas arcTo. From the path's current point a line
 * runs towards (x1, y1) up to where a circle of the radius touches both the line to (x1, y1) and
 * the line from (x1, y1) to (x2, y2); the corner is then rounded along that circle, drawn as cubic
 * Bezier curves.
 */
public class PathCubicCommand implements PathCommand {

    @Override
    public boolean applyPath(Path path, double[] args) {
        // Returns false instead of throwing when there is no path or fewer than five values.
        if (path == null || args == null || args.length < 5) {
            return false;
        }
        float x1 = a.f(args, 0);
        float y1 = a.f(args, 1);
        float x2 = a.f(args, 2);
        float y2 = a.f(args, 3);
        float r = a.f(args, 4);
        float[] current = currentPoint(path);
        if (current == null) {
            // an empty path starts at (x1, y1)
            path.moveTo(x1, y1);
            return true;
        }
        double x0 = current[0];
        double y0 = current[1];
        double v1x = x0 - x1;
        double v1y = y0 - y1;
        double v2x = x2 - x1;
        double v2y = y2 - y1;
        double len1 = Math.hypot(v1x, v1y);
        double len2 = Math.hypot(v2x, v2y);
        double cross = v1x * v2y - v1y * v2x;
        if (r <= 0 || len1 == 0 || len2 == 0 || Math.abs(cross) < 1e-6) {
            // no corner to round: a straight line to (x1, y1)
            path.lineTo(x1, y1);
            return true;
        }
        v1x /= len1;
        v1y /= len1;
        v2x /= len2;
        v2y /= len2;
        double angle = Math.acos(Math.max(-1, Math.min(1, v1x * v2x + v1y * v2y)));
        double tangent = r / Math.tan(angle / 2);
        // the two points where the circle touches the lines
        double t1x = x1 + v1x * tangent;
        double t1y = y1 + v1y * tangent;
        double t2x = x1 + v2x * tangent;
        double t2y = y1 + v2y * tangent;
        path.lineTo((float) t1x, (float) t1y);
        // the arc spans pi - angle; one cubic with handles of k * r approximates it
        double sweep = Math.PI - angle;
        double k = 4.0 / 3.0 * Math.tan(sweep / 4);
        // the handles run from each point along its line towards the corner
        path.cubicTo(
                (float) (t1x - v1x * k * r), (float) (t1y - v1y * k * r),
                (float) (t2x - v2x * k * r), (float) (t2y - v2y * k * r),
                (float) t2x, (float) t2y);
        return true;
    }

    /** The end of the path's last contour, or null when the path has none. */
    private static float[] currentPoint(Path path) {
        if (path.isEmpty()) {
            return null;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float[] point = null;
        do {
            float length = measure.getLength();
            float[] pos = new float[2];
            if (measure.getPosTan(length, pos, null)) {
                point = pos;
            }
        } while (measure.nextContour());
        return point;
    }

    @Override
    public String getMethod() {
        return "arcTo";
    }
}
