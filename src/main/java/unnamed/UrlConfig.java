/*
 * Plain holder for a domain and a scheme string, both public, mutable and initially null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class UrlConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String domain;
    public String scheme;

    static {
        com.meituan.android.paladin.a.c(3289887614459546675L);
    }
}
