/*
 * Static allow-lists of URL schemes, domains and non-http scheme keywords, filled once in the
 * static initializer.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;
import java.util.List;

public class UrlWhitelist {
    public static ChangeQuickRedirect changeQuickRedirect;
    // http scheme白名单
    public static final List<String> httpSchemes;
    public static final List<String> trustedDomains;
    public static final List<String> defaultDomains;

    // 非http scheme白名单
    public static final List<String> schemeKeywords;

    static {
        com.meituan.android.paladin.a.c(5593678026728011106L);
        // The list holds only "https", so a plain "http" scheme is not in it.
        httpSchemes = Arrays.asList("https");
        // Arrays.asList returns a fixed-size list, so add or remove throws
        // UnsupportedOperationException while set still works.
        trustedDomains = Arrays.asList("shopco.example", "shopcdn.example", "reviews.example", "tickets.example", "ticketsteam.example", "corp.example", "corpinfo.example", "reviewstest.example", "delivery.example", "shorturl.example");
        // defaultDomains points to the same list object as trustedDomains, so an element replaced
        // through either is seen in both.
        defaultDomains = trustedDomains;
        schemeKeywords = Arrays.asList("shopapp", "yoda");
    }
}
