package unnamed;

/**
 * Measure values as the layout engine passes them: an undefined size is NaN.
 */
public class MeasureUtils {
    public static boolean isUndefined(float value) {
        return Float.isNaN(value);
    }
}
