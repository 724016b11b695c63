/*
 * Holds an integer rectangle as a top-left corner plus width and height. It offers a half-open
 * point test and value-based equality and hashing.
 */
package unnamed;

public class Rect2 {
    public int height;
    public int left;
    public int top;
    public int width;

    public Rect2(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Rect2() {
        this(0, 0, 0, 0);
    }

    public Rect2 clone() {
        return new Rect2(this.left, this.top, this.width, this.height);
    }

    /**
     * The test is half-open on both axes. Rect2(0, 0, 10, 5) contains (9.5, 4.9) but not (10, 0),
     * and a rectangle with zero width or height contains no point.
     */
    public boolean contains(Point2 point2) {
        int i = this.left;
        double d = point2.x;
        if (i <= d && d < i + this.width) {
            int i2 = this.top;
            double d2 = point2.y;
            if (i2 <= d2 && d2 < i2 + this.height) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rect2)) {
            return false;
        }
        Rect2 rect2 = (Rect2) obj;
        if (this.left == rect2.left && this.top == rect2.top && this.width == rect2.width && this.height == rect2.height) {
            return true;
        }
        return false;
    }

    /**
     * Each field is widened to double and its 64 bits are folded into 32 before mixing with 31, so
     * equal fields always give equal hashes. With every field zero the result is 31 × 31 × 31 × 31
     * = 923521.
     */
    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits((double) this.height);
        long doubleToLongBits2 = Double.doubleToLongBits((double) this.width);
        long doubleToLongBits3 = Double.doubleToLongBits((double) this.left);
        long doubleToLongBits4 = Double.doubleToLongBits((double) this.top);
        return (((((((((int) ((doubleToLongBits >>> 32) ^ doubleToLongBits)) + 31) * 31) + ((int) ((doubleToLongBits2 >>> 32) ^ doubleToLongBits2))) * 31) + ((int) ((doubleToLongBits3 >>> 32) ^ doubleToLongBits3))) * 31) + ((int) ((doubleToLongBits4 >>> 32) ^ doubleToLongBits4)));
    }

    /**
     * Rect2(1, 2, 30, 40) prints as {1, 2, 30x40}.
     */
    public String toString() {
        return "{" + this.left + ", " + this.top + ", " + this.width + "x" + this.height + "}";
    }
}
