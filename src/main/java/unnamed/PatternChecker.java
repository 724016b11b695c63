/*
 * Matches a URL against a pattern through UrlSetIdChecker in two steps. A pattern that fails
 * isValidPattern yields false at once, and only a valid pattern reaches the match itself.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PatternChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2410667703350030212L);
    }

    public static boolean matches(String url, String urlPattern) {
        if (PatchProxy.isSupport(new Object[]{url, urlPattern}, null, changeQuickRedirect, 8097215)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url, urlPattern}, null, changeQuickRedirect, 8097215);
        }
        if (!UrlSetIdChecker.isValidPattern(urlPattern)) {
            return false;
        }
        return UrlSetIdChecker.matches(url, urlPattern);
    }
}
