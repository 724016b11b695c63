/*
 * Tests a package name against collections held on UrlWhitelist. The first check accepts an exact
 * match or a dot-separated suffix match against defaultDomains; the other two test plain
 * membership in schemeKeywords and httpSchemes. Each method first offers its arguments to the
 * patch proxy, whose dispatched value replaces the method's own answer when supported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 包名白名单控制类
 */
public class PackageWhitelist {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7781160637131133137L);
    }

    /**
     * 检查包名是否在白名单
     * 与白名单中某项相同，或以 "." 加该项结尾，即视为在白名单中
     *
     * @param packageName 包名
     * @return 是否在白名单
     */
    public static boolean isWhitelistedPackage(Context context, String packageName) {
        Object[] args = {context, packageName};
        ChangeQuickRedirect changeQuickRedirect = PackageWhitelist.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11078729)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11078729);
        }
        // Null or empty names are rejected before any list is consulted.
        if(TextUtils.isEmpty(packageName)){
            return false;
        }

        for(String domain: UrlWhitelist.defaultDomains){
            // The leading dot forces a boundary, so domain "b.c" accepts "b.c" and "a.b.c" but not
            // "ab.c". The first hit returns true.
            if (packageName.equals(domain) || packageName.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 第一份名单
     *
     * @param packageName 包名
     * @return 是否在第一份名单
     */
    public static boolean isInPrimaryList(String packageName) {
        Object[] args = {packageName};
        ChangeQuickRedirect changeQuickRedirect = PackageWhitelist.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4326304)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4326304);
        }
        // Exact membership only, with no suffix matching.
        return UrlWhitelist.schemeKeywords.contains(packageName);
    }

    /**
     * 第二份名单
     *
     * @param packageName 包名
     * @return 是否在第二份名单
     */
    public static boolean isInSecondaryList(Context context, String packageName) {
        Object[] args = {context, packageName};
        ChangeQuickRedirect changeQuickRedirect = PackageWhitelist.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14571479)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14571479);
        }
        // Also exact membership, here in httpSchemes.
        return UrlWhitelist.httpSchemes.contains(packageName);
    }
}
