/*
 * Float helpers for distances, linear interpolation and sum comparison, with maxSideLength built
 * from distance and maxOfFour.
 */
package unnamed;

public final class GeometryUtils {
    private GeometryUtils() {
    }
    /**
     * Measures distances from (leftX, leftY) to the four points pairing x from {rightX, midX} with
     * y from {rightY, midY}, and returns the largest.
     */
    public static float maxSideLength(float leftX, float leftY, float rightX, float rightY, float midX, float midY) {
        float a = distance(leftX, leftY, rightX, rightY);
        float b = distance(leftX, leftY, midX, rightY);
        float c = distance(leftX, leftY, midX, midY);
        float d = distance(leftX, leftY, rightX, midY);
        return maxOfFour(a, b, c, d);
    }
    public static float distance(float aX, float aY, float bX, float bY) {
        return (float) Math.hypot(bX - aX, bY - aY);
    }

    /**
     * t = 0 gives a and t = 1 gives b; lerp(10, 20, 0.25) = 12.5, and t outside 0..1 extrapolates.
     */
    public static float lerp(float a, float b, float t) {
        return (1 - t) * a + t * b;
    }
    /**
     * Strict comparisons let ties fall through to a later argument, which holds the same value, so
     * the maximum is still returned.
     */
    private static float maxOfFour(float a, float b, float c, float d) {
        if (a > b && a > c && a > d)
            return a;
        if (b > c && b > d)
            return b;
        if (c > d)
            return c;
        return d;
    }
    public static boolean isSumAtLeast(float a, float sum, float b) {
        return a + b >= sum;
    }
}
