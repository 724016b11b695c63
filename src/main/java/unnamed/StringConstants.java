/*
 * Two non-final static strings start empty in the static block and can be reassigned; the two
 * page-link strings are compile-time constants, inlined into the code that reads them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public final class StringConstants {
    public  static ChangeQuickRedirect changeQuickRedirect;

    public static String EMPTY_STRING_A;
    public static String EMPTY_STRING_B;

    public static final String PRIVACY_POLICY_URL = "https://rules-center.example/rules-notices/1/224?commonType=1";
    public static final String SERVICE_AGREEMENT_URL = "https://rules-center.example/rules-detail/545?commonType=1";

    static {
        com.meituan.android.paladin.a.c(5857842662638114923L);
        EMPTY_STRING_A = "";
        EMPTY_STRING_B = "";
    }
}
