/*
 * Two public mutable static floats that any code can reassign process-wide.
 */
package unnamed;

public class AudioThresholds {
    public static float smoothingFactor = 0.1f;
    public static float tolerance = 0.01f;
}
