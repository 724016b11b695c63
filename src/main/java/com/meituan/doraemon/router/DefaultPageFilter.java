/*
 * Decides whether a URI string belongs to the pages this filter accepts, where a match on a host
 * suffix or on an exact scheme is enough. The suffix and scheme lists are protected instance
 * fields set by the constructors, so a subclass can also replace them before process runs.
 */
package com.meituan.doraemon.router;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultPageFilter implements com.meituan.doraemon.router.IPageFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each host suffix starts with a dot, so ".site-one.example" matches "m.site-one.example" but
     * not the bare "site-one.example".
     */
    protected String[] HOST;
    protected String[] SCHEME;

    public DefaultPageFilter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f4742eb29aaa04ec8244d26dd80c650", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f4742eb29aaa04ec8244d26dd80c650");
            return;
        }
        this.HOST = new String[]{".site-one.example", ".site-two.example", ".site-three.example"};
        this.SCHEME = new String[]{"dp", "dpmer"};
    }

    /**
     * Keeps the default scheme list but replaces the host suffixes with the given array, which is
     * stored as passed rather than copied.
     */
    public DefaultPageFilter(String[] strArr) {
        Object[] objArr = {strArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0fe3538fac22838bf854fa2311e2620e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0fe3538fac22838bf854fa2311e2620e");
            return;
        }
        this.HOST = new String[]{".site-one.example", ".site-two.example", ".site-three.example"};
        this.SCHEME = new String[]{"dp", "dpmer"};
        this.HOST = strArr;
    }

    @Override // com.meituan.doraemon.router.IPageFilter
    public boolean process(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43805a5068f722f937ad75200e3500f4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43805a5068f722f937ad75200e3500f4")).booleanValue();
        }
        Uri parse = Uri.parse(str);
        if (parse == null) {
            return false;
        }
        if (!TextUtils.isEmpty(parse.getHost())) {
            for (String str2 : this.HOST) {
                if (parse.getHost().endsWith(str2)) {
                    return true;
                }
            }
        }
        if (!TextUtils.isEmpty(parse.getScheme())) {
            for (String str3 : this.SCHEME) {
                if (str3.equals(parse.getScheme())) {
                    return true;
                }
            }
        }
        return false;
    }
}
