/*
 * Holds one static, publicly writable string label shared across the whole process.
 */
package unnamed;

public final class ConfigHolder2 {

    public static String label;
}
