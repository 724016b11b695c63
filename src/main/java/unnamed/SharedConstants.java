/*
 * Holds two mutable public static strings, emptyValue and defaultValue, both set to the empty
 * string when the class initialises.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class SharedConstants {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String emptyValue;
    public static String defaultValue;

    static {
        com.meituan.android.paladin.a.c(-4876261398131690702L);
        emptyValue = "";
        defaultValue = "";
    }
}
