/*
 * Request body for registerHorn: type is required, and params is left as Object so HornApi can
 * reject non-Map values with its own error.
 */
package com.meituan.msi.api.horn;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class RegisterHornConfigParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    @MsiParamChecker(required = true)
    public String type;
    public Object params;

    static {
        a.c(-8466866837398837586L);
    }
}
