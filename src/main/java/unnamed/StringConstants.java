package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class StringConstants {
    public  static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are public and non-final, so any code can reassign them after static initialization.
     */
    public static String EMPTY_STRING_A;
    public static String EMPTY_STRING_B;

    static {
        com.meituan.android.paladin.a.c(5857842662638114923L);
        EMPTY_STRING_A = "";
        EMPTY_STRING_B = "";
    }
}
