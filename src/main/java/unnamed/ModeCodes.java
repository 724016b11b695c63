/*
 * Holds a shared table of eleven short string codes in a public static array.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ModeCodes {
    static {
        com.meituan.android.paladin.a.c(1997620715860545392L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] SHORT_CODES = {"u", "cv", "uv", "mc", "sc", "ul", "ue", "lrb", "lrbb", "rb", "hf"};
}
