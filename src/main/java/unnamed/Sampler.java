/*
 * Returns true with probability sampleRate; non-positive rates always return false.
 */
package unnamed;

public class Sampler {
    public static boolean shouldSample(double sampleRate) {
        if (sampleRate <= 0) {
            return false;
        }
        return Math.random() < sampleRate;
    }
}
