package unnamed;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

public class PointMat2 extends MatOfPoint {
    public PointMat2() {
    }

    /**
     * The buffer holds x,y pairs: entries 2i and 2i+1 form point i. For example, {3, 4, 7, 1}
     * gives (3, 4) and (7, 1).
     */
    public Point[] toPointArray() {
        Point[] worldVertexArray = new Point[((int) total())];
        // An empty result returns before the buffer is allocated or get is called.
        if (worldVertexArray.length == 0) {
            return worldVertexArray;
        }
        int[] convertArry = new int[(worldVertexArray.length * 2)];
        get(0, 0, convertArry);
        for (int i = 0; i < worldVertexArray.length; i++) {
            int index = i * 2;
            worldVertexArray[i] = new Point(convertArry[index], convertArry[index + 1]);
        }
        return worldVertexArray;
    }

    public PointMat2(Mat source) {
        super(source);
        // The source is accepted when it is empty or checkVector(2, 4) is non-negative; otherwise
        // the constructor throws.
        if (!empty() && checkVector(2, 4) < 0) {
            throw new IllegalArgumentException("Incompatible Mat");
        }
    }
}
