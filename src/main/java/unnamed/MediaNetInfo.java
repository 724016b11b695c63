package unnamed;

/**
 * The media link figures of one transport as the quality monitor hands them out: loss (left),
 * delay (top), bandwidth (right), jitter (bottom) and scale. All 0 when nothing is known.
 */
public class MediaNetInfo {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private double scale;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "MediaNetInfo{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ", scale=" + scale + "}";
    }
}
