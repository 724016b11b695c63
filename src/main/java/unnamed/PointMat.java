/*
 * Builds an OpenCV matrix of 2D points, one two-channel element per row, from Point values.
 */
package unnamed;

import org.opencv.core.CvType;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;

public class PointMat extends MatOfPoint2f {
    public PointMat() {

    }

    public void setPoints(Point... points) {
        // Null or empty input returns at once and leaves the matrix unchanged.
        if (points == null || points.length == 0) return;
        int N = points.length;
        allocate(N);
        // Points are stored as interleaved x/y floats, one two-channel element per row.
        float[] buff = new float[N * 2];
        for (int i = 0; i < N; i++) {
            Point p = points[i];
            buff[i * 2 + 0] = (float) p.x;
            buff[i * 2 + 1] = (float) p.y;
        }
        // For points (1,2) and (3,4) the buffer is 1,2,3,4, written from row 0 into the 2x1
        // matrix.
        put(0, 0, buff);
    }

    public PointMat(Point... points) {
        setPoints(points);
    }

    public void allocate(int numPoint) {
        if (numPoint > 0) {
            create(numPoint, 1, CvType.makeType(5, 2));
        }
    }

}
