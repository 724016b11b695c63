/*
 * Mutable holder for two public string fields, first and second, with no behavior.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class StringPair3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String first;
    public String second;

    static {
        com.meituan.android.paladin.a.c(-7765121262930999908L);
    }
}
