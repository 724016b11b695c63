/*
 * Holds a single static flag, initially false, that callers can only read through its getter.
 */
package unnamed;

public class ConfigFlag {
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }
}
