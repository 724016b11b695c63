/*
 * Mutable width-and-height pair of doubles, with loading from an array, area, an emptiness test
 * and value equality.
 */
package unnamed;

public class SizeF {
    public double width;
    public double height;

    public SizeF(double w, double h) {
        this.width = w;
        this.height = h;
    }

    public SizeF(double[] data) {
        setFromArray(data);
    }

    public SizeF() {
        this(0.0d, 0.0d);
    }

    /**
     * A null array gives 0x0, and missing entries read as 0, so {5} gives width 5 and height 0.
     * Entries past the second are ignored.
     */
    public void setFromArray(double[] d) {
        if (d != null) {
            this.width = d.length > 0 ? d[0] : 0.0d;
            this.height = d.length > 1 ? d[1] : 0.0d;
            return;
        }
        this.width = 0.0d;
        this.height = 0.0d;
    }

    public double area() {
        return this.width * this.height;
    }

    @Override // java.lang.Object
    public SizeF clone() {
        return new SizeF(this.width, this.height);
    }

    /**
     * Empty when either side is zero or negative. A NaN side compares false here, so it does not
     * make the size empty.
     */
    public boolean isEmpty() {
        return this.width <= 0.0d || this.height <= 0.0d;
    }

    @Override // java.lang.Object
    public String toString() {
        // Each side is cast to int, which truncates toward zero, so 2.9 by 3.5 prints as 2x3.
        return ((int) this.width) + "x" + ((int) this.height);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SizeF)) {
            return false;
        }
        SizeF s = (SizeF) o;
        // Sides are compared with exact ==, so 1.0 and 1.0000001 count as different.
        if (this.width == s.width && this.height == s.height) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        long temp = Double.doubleToLongBits(this.height);
        int result = ((int) (temp ^ (temp >>> 32))) + 31;
        long temp2 = Double.doubleToLongBits(this.width);
        return (result * 31) + ((int) (temp2 ^ (temp2 >>> 32)));
    }
}
