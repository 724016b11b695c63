/*
 * Holds two public flag fields; isEnabled returns false whatever they hold.
 */
package unnamed;

public class FeatureFlags {
    
    static {
        com.meituan.android.paladin.a.c(4970166351776957397L);
    }
    
    public static Boolean defaultEnabled = false;
    public static Boolean overrideEnabled = null;
    
    public static boolean isEnabled() {
        return false;
    }
}
