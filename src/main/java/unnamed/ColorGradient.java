/*
 * Holds parallel arrays of stop positions and colors, and interpolate overwrites both in place
 * with a blend of two other gradients at a given fraction.
 */
package unnamed;

public class ColorGradient {
    private final float[] positions;
    private final int[] colors;

    public ColorGradient(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * Writes one entry for each color in first, so this gradient's arrays and second's must be at
     * least that long. A fraction of 0 gives first's stops and 1 gives second's; positions 0.2 and
     * 0.6 at fraction 0.5 give 0.4.
     */
    public void interpolate(ColorGradient first, ColorGradient second, float fraction) {
        if (first.colors.length != second.colors.length) {
            StringBuilder message = new StringBuilder();
            message.append("Cannot interpolate between gradients. Lengths vary (");
            message.append(first.colors.length);
            message.append(" vs ");
            message.append(second.colors.length);
            message.append(")");
            throw new IllegalArgumentException(message.toString());
        } else {
            for(int i = 0; i < first.colors.length; ++i) {
                this.positions[i] = com.airbnb.lottie.utils.MiscUtils.lerp(first.positions[i], second.positions[i], fraction);
                this.colors[i] = ColorUtils5.blendColors(fraction, first.colors[i], second.colors[i]);
            }

        }
    }

    public int[] getColors() {
        return this.colors;
    }

    public float[] getPositions() {
        return this.positions;
    }

    /**
     * Counts only the colors array; positions is read with the same indexes.
     */
    public int size() {
        return this.colors.length;
    }
}
