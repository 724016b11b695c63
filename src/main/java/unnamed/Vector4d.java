/*
 * Holds four doubles in a fixed-length array with value semantics. equals and hashCode compare
 * contents, clone and the array constructor copy the data, and toString prints all four as "[a, b,
 * c, d]".
 */
package unnamed;

import java.util.Arrays;

public class Vector4d {
    public double[] components;

    public Vector4d(double d, double d2, double d3, double d4) {
        double[] dArr = {d, d2, d3, d4};
        this.components = dArr;
    }

    /**
     * Copies up to four values into the existing array and zero-fills the rest, while a null array
     * zeroes all four. For {1.5, 2} the result is [1.5, 2.0, 0.0, 0.0], and elements past the
     * fourth are ignored.
     */
    public void setComponents(double[] dArr) {
        double last = 0.0d;
        if (dArr != null) {
            double[] dArr2 = this.components;
            dArr2[0] = dArr.length > 0 ? dArr[0] : 0.0d;
            dArr2[1] = dArr.length > 1 ? dArr[1] : 0.0d;
            dArr2[2] = dArr.length > 2 ? dArr[2] : 0.0d;
            if (dArr.length > 3) {
                last = dArr[3];
            }
            dArr2[3] = last;
            return;
        }
        double[] dArr3 = this.components;
        dArr3[3] = 0.0d;
        dArr3[2] = 0.0d;
        dArr3[1] = 0.0d;
        dArr3[0] = 0.0d;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vector4d)) {
            return false;
        }
        return Arrays.equals(this.components, ((Vector4d) obj).components);
    }

    public Vector4d(double d) {
        double[] dArr = {d, 0.0d, 0.0d, 0.0d};
        this.components = dArr;
    }

    /**
     * Only an exact length-4 array is cloned; any other length or null goes through setComponents,
     * so components starts with four slots.
     */
    public Vector4d(double[] dArr) {
        if (dArr != null && dArr.length == 4) {
            this.components = dArr.clone();
        } else {
            this.components = new double[4];
            setComponents(dArr);
        }
    }

    @Override
    public Vector4d clone() {
        return new Vector4d(this.components);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.components) + 31;
    }

    @Override
    public String toString() {
        return "[" + this.components[0] + ", " + this.components[1] + ", " + this.components[2] + ", " + this.components[3] + "]";
    }
}
