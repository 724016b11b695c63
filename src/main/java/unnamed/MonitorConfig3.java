/*
 * Four mutable static fields with default values, read and written directly by any caller.
 */
package unnamed;

public class MonitorConfig3 {
    public static int level = 5;
    public static boolean enabled = true;
    public static int count = 0;
    public static boolean flagged = false;
}
