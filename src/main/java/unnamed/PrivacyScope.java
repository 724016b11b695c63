/*
 * Holds one public, non-final static string, appKey, assigned during class initialization, so any
 * code can read or reassign it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class PrivacyScope {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String appKey;

    static {
        com.meituan.android.paladin.a.c(-4771985037776142426L);
        appKey = "YOUR_APP_KEY";
    }
}
