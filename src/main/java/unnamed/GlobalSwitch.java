/*
 * Holds one process-wide flag, false until code assigns the public field.
 */
package unnamed;

public class GlobalSwitch {

    static {
        com.meituan.android.paladin.a.c(6539780631430918204L);
    }

    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

}
