package unnamed;

/**
 * Size helpers for views drawn at a scale: a size in pixels times the scale, rounded.
 */
public final class DipUtils {
    private DipUtils() {
    }

    public static int applyScale(int value, float scale) {
        return Math.round(value * scale);
    }
}
