package unnamed;

import java.util.Arrays;

/**
 * One float a side of a box: 0 left, 1 top, 2 right, 3 bottom (border widths, margins). Unset sides are 0.
 */
public class EdgeValues {
    public final float[] values = new float[4];

    public float get(int side) {
        return side >= 0 && side < values.length ? values[side] : 0f;
    }

    public void set(int side, float value) {
        if (side >= 0 && side < values.length) {
            values[side] = value;
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(values);
    }
}
