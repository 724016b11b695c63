/*
 * Exposes static enableMode and disableMode calls that each take an integer mode.
 */
package unnamed;

public class ResourceFlags {
    static {
        com.meituan.android.paladin.a.c(-6815354706629847789L);
    }

    public static void enableMode(int mode) {
    }

    public static void disableMode(int mode) {
    }
}
