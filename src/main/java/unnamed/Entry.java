/*
 * Holds one public name, string value and integer type, with no behaviour of its own.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class Entry {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(3332411154879327490L);
    }

    public String name;

    public String value;

    public int type;
}
