/*
 * Models a rectangle of a given width and height, rotated by an angle in degrees about its center.
 * computeCorners derives the four vertices from the angle's cosine and sine, and toBounds rounds
 * their extremes outward into an integer Rect2. setFromArray fills all five values from an array,
 * and equals, hashCode and clone each cover those same five values.
 */
package unnamed;

public class RotatedRect {
    public Point2 center = new Point2();
    public SizeF size = new SizeF();
    public double angle = 0;

    public RotatedRect() {
    }

    public RotatedRect(Point2 center, SizeF size, double angle) {
        this.center = center.clone();
        this.size = size.clone();
        this.angle = angle;
    }

    /**
     * Starts from zeroed fields, then overwrites whichever of the five values the array supplies.
     */
    public RotatedRect(double[] data) {
        this();
        setFromArray(data);
    }

    /**
     * Returns the minimal up-right rectangle containing the rotated rectangle
     */
    public Rect2 toBounds() {
        Point2[] corners = new Point2[4];
        computeCorners(corners);

        Rect2 bounds = new Rect2(
                (int) Math.floor(Math.min(Math.min(Math.min(corners[0].x, corners[1].x), corners[2].x), corners[3].x)),
                (int) Math.floor(Math.min(Math.min(Math.min(corners[0].y, corners[1].y), corners[2].y), corners[3].y)),
                (int) Math.ceil(Math.max(Math.max(Math.max(corners[0].x, corners[1].x), corners[2].x), corners[3].x)),
                (int) Math.ceil(Math.max(Math.max(Math.max(corners[0].y, corners[1].y), corners[2].y), corners[3].y)));
        // Turns the stored width into width - left + 1, so both edge columns are counted: left 2
        // and width 5 give 4. Height is adjusted the same way from top.
        bounds.width -= bounds.left - 1;
        bounds.height -= bounds.top - 1;
        return bounds;
    }

    /**
     * Computes the vertices of the rotated rectangle
     *
     * @param corners Outputs the Point2s of the rectangle vertices, passed as array of 4 elements
     */
    public void computeCorners(Point2[] corners) {
        // The angle is in degrees. dx and dy are half the cosine and sine, so multiplying one by a
        // side length gives half of that side's projection.
        double rad = Math.PI * angle / 180d;
        double dx = Math.cos(rad) * 0.5f;
        double dy = Math.sin(rad) * 0.5f;

        // Needs an array with at least four slots. With center (0,0), size 4x2 and angle 0, dx is
        // 0.5 and dy is 0, so corner 0 is (-2, 1) and corner 1 is (-2, -1).
        corners[0] = new Point2(center.x - dy * size.height - dx * size.width,
                center.y + dx * size.height - dy * size.width);
        corners[1] = new Point2(center.x + dy * size.height - dx * size.width,
                center.y - dx * size.height - dy * size.width);
        // Corners 2 and 3 mirror corners 0 and 1 through the center, giving (2, -1) and (2, 1) in
        // the example above.
        corners[2] = new Point2(center.x * 2 - corners[0].x,
                center.y * 2 - corners[0].y);
        corners[3] = new Point2(center.x * 2 - corners[1].x,
                center.y * 2 - corners[1].y);
    }

    /**
     * Extracts the double data from the array parts
     */
    public void setFromArray(double[] buff) {
        // A short array leaves the missing trailing values at 0, and a null array zeroes
        // everything. Either way, the existing center and size objects are written in place rather
        // than replaced.
        if (buff != null) {
            //setFromArray takes 5 numbers as input
            center.x = buff.length > 0 ? buff[0] : 0d;      //x of the RotatedRect center point
            center.y = buff.length > 1 ? buff[1] : 0d;      //y of the RotatedRect center point
            size.width = buff.length > 2 ? buff[2] : 0d;    //width of the RotatedRect
            size.height = buff.length > 3 ? buff[3] : 0d;   //height of the RotatedRect
            angle = buff.length > 4 ? buff[4] : 0d;         //angle of rotation of the RotatedRect
        } else {
            center.x = center.y = 0d;
            size.width = size.height = 0d;
            angle = 0d;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RotatedRect)) return false;
        RotatedRect it = (RotatedRect) obj;
        return center.equals(it.center) && size.equals(it.size) && angle == it.angle;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        long temp;
        temp = Double.doubleToLongBits(center.x);
        // Each double's 64-bit pattern is folded into an int by xoring its two halves, then mixed
        // in with the prime 31 in field order.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(center.y);
        result = prime * result + (int) (temp ^ (temp >>> 32));

        temp = Double.doubleToLongBits(size.width);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(size.height);
        result = prime * result + (int) (temp ^ (temp >>> 32));

        temp = Double.doubleToLongBits(angle);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public RotatedRect clone() {
        // Goes through the constructor, which calls clone on center and size rather than reusing
        // these references.
        return new RotatedRect(center, size, angle);
    }

    @Override
    public String toString() {
        return "{ " + center + " " + size + " * " + angle + " }";
    }
}
