package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.meituan.msi.util.a;

/**
 * 椭圆弧，参数为 [x, y, radiusX, radiusY, rotation, startAngle, endAngle, anticlockwise]: the
 * canvas ellipse. Angles are radians; the arc is joined to the path's current point by a line.
 */
public class PathOvalCommand implements PathCommand {

    @Override
    public boolean applyPath(Path path, double[] args) {
        // Seven values are needed; an optional eighth (> 1, as booleans arrive) draws
        // anticlockwise.
        if (path == null || args == null || args.length < 7) {
            return false;
        }
        float x = a.f(args, 0);
        float y = a.f(args, 1);
        float rx = a.f(args, 2);
        float ry = a.f(args, 3);
        if (rx < 0 || ry < 0) {
            return false;
        }
        float rotation = (float) Math.toDegrees(args[4]);
        float startAngle = (float) Math.toDegrees(args[5]);
        float endAngle = (float) Math.toDegrees(args[6]);
        boolean anticlockwise = args.length >= 8 && args[7] > 1;
        float sweepAngle;
        if (anticlockwise) {
            sweepAngle = startAngle - endAngle >= 360 ? -360f : -positive(startAngle - endAngle);
        } else {
            sweepAngle = endAngle - startAngle >= 360 ? 360f : positive(endAngle - startAngle);
        }
        RectF oval = new RectF(x - rx, y - ry, x + rx, y + ry);
        if (rotation == 0 && Math.abs(sweepAngle) < 360f) {
            // joined to the current point by a line, as ArcPathCommand's arc is
            path.arcTo(oval, startAngle, sweepAngle, false);
            return true;
        }
        Path arc = new Path();
        if (Math.abs(sweepAngle) >= 360f) {
            arc.addOval(oval, anticlockwise ? Path.Direction.CCW : Path.Direction.CW);
        } else {
            arc.arcTo(oval, startAngle, sweepAngle, true);
        }
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotation, x, y);
            arc.transform(matrix);
        }
        if (!path.isEmpty()) {
            // the line from the current point to where the arc starts
            double start = Math.toRadians(startAngle);
            float[] first = {(float) (x + rx * Math.cos(start)), (float) (y + ry * Math.sin(start))};
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotation, x, y);
                matrix.mapPoints(first);
            }
            path.lineTo(first[0], first[1]);
        }
        path.addPath(arc);
        return true;
    }

    private static float positive(float degrees) {
        float d = degrees % 360;
        return d >= 0 ? d : d + 360;
    }

    @Override
    public String getMethod() {
        return "ellipse";
    }
}
