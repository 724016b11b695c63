package unnamed;

/**
 * A point with double coordinates. The fields are public and mutable.
 */
public class Point2 {
    public double x;
    public double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Point2() {
        this(0, 0);
    }

    public Point2 clone() {
        return new Point2(this.x, this.y);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Point2)) {
            return false;
        }
        Point2 point2 = (Point2) obj;
        return this.x == point2.x && this.y == point2.y;
    }

    public int hashCode() {
        long bits = Double.doubleToLongBits(this.x);
        int result = 31 + ((int) (bits ^ (bits >>> 32)));
        bits = Double.doubleToLongBits(this.y);
        return (result * 31) + ((int) (bits ^ (bits >>> 32)));
    }

    public String toString() {
        return "{" + this.x + ", " + this.y + "}";
    }
}
