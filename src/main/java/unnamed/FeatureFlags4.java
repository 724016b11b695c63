/*
 * Holds two mutable static switches for logging and tracing, both false when the class is
 * initialized.
 */
package unnamed;

public class FeatureFlags4 {
    public static boolean enableLogging;
    public static boolean enableTracing;

    static {
        enableLogging = false;
        enableTracing = false;
    }
}
