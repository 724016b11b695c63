package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.design.internal.Experimental;

import java.util.ArrayList;
import java.util.List;

@Experimental("The shapes API is currently experimental and subject to change")
public class ShapePath {

  /** The x coordinate of the starting point. */
  public float startX;
  /** The y coordinate of the starting point. */
  public float startY;
  /** The x coordinate of the last point. */
  public float lastX;
  /** The y coordinate of the last point. */
  public float lastY;

  /**
   * applyTo replays segments in insertion order, and each call reshapes the whole path. moveTo
   * empties the list.
   */
  private final List<Segment2> segments = new ArrayList<>();

  public ShapePath() {
    // Starts at the origin with no segments.
    moveTo(0, 0);
  }

  public void addArc(float left, float top, float right, float bottom, float startAngle,
                     float sweepAngle) {
    ArcSegment arc = new ArcSegment(left, top, right, bottom);
    arc.startAngle = startAngle;
    arc.sweepAngle = sweepAngle;
    segments.add(arc);

    // Compute the coordinates of the end of the arc.
    float endAngle = startAngle + sweepAngle;
    // Angles are in degrees. The end point lies on the ellipse inside the bounds. For bounds
    // (0,0,100,50), start 0 and sweep 90: the center is (50,25), the radii are 50 and 25, and the
    // end is (50,50).
    float cosEndAngle = (float) Math.cos(Math.toRadians(endAngle));
    float sinEndAngle = (float) Math.sin(Math.toRadians(endAngle));
    float rx = (right - left) / 2f;
    float ry = (bottom - top) / 2f;
    float cx = (left + right) * 0.5f;
    float cy = (top + bottom) * 0.5f;
    lastX = cx + rx * cosEndAngle;
    lastY = cy + ry * sinEndAngle;
  }

  /**
   * @param matrix transformation matrix
   * @param path 路径
   */
  public void applyTo(Matrix matrix, Path path) {
    for (int i = 0, size = segments.size(); i < size; i++) {
      Segment2 segment = segments.get(i);
      segment.applyTo(matrix, path);
    }
  }

  public void lineTo(float x, float y) {
    LineSegment line = new LineSegment();
    line.x = x;
    line.y = y;
    segments.add(line);
    lastX = x;
    lastY = y;
  }

  public void moveTo(float x, float y) {
    startX = x;
    startY = y;
    lastX = x;
    lastY = y;
    // Earlier segments are discarded, so only what is added after the last moveTo is applied.
    segments.clear();
  }

  public abstract static class Segment2 {
    /**
     * Scratch matrix for each segment, overwritten on every applyTo call.
     */
    protected final Matrix inverse = new Matrix();

    public abstract void applyTo(Matrix matrix, Path path);
  }

  public static class ArcSegment extends Segment2 {
    /**
     * Shared by all arcs and overwritten before every use.
     */
    private static final RectF tempRect = new RectF();
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float startAngle;
    public float sweepAngle;

    public ArcSegment(float left, float top, float right, float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }

    @Override
    public void applyTo(Matrix matrix, Path path) {
      // Map the path back with the inverted matrix, add the arc, then apply the matrix again.
      Matrix inverse = this.inverse;
      matrix.invert(inverse);
      path.transform(inverse);

      tempRect.set(left, top, right, bottom);
      // With forceMoveTo false, a line joins the current point to the arc's start.
      path.arcTo(tempRect, /* startAngle= */ startAngle, /* sweepAngle= */ sweepAngle, false);
      path.transform(matrix);
    }
  }

  public static class LineSegment extends Segment2 {
    private float x;
    private float y;

    @Override
    public void applyTo(Matrix matrix, Path pathToBounds) {
      // Map the path back with the inverted matrix, add the line, then apply the matrix again.
      Matrix inverse = this.inverse;
      matrix.invert(inverse);
      pathToBounds.transform(inverse);

      pathToBounds.lineTo(x, y);

      pathToBounds.transform(matrix);
    }
  }
}
