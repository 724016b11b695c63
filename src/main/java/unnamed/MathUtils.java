/*
 * Static numeric helpers; the private constructor throws, so the class cannot be instantiated.
 */
package unnamed;

public final class MathUtils {
    private MathUtils() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Smallest power of two at least x: x=5 gives 1<<3=8, x=8 gives 8, x=1 gives 1.
     */
    public static int nextPowerOfTwo(int x) {
        return 1 << (32 - Integer.numberOfLeadingZeros(x - 1));
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }
}
