/*
 * Request body for image preview: urls is a required list of strings, current is an optional
 * string, _mt carries privacy parameters, and showmenu is true after construction.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@MsiSupport
public class PreviewImageParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String current;

    @MsiParamChecker(genericClass = String.class, required = true)
    public ArrayList<String> urls;

    public MtPrivacyParam _mt;
    public boolean showmenu; //true:显示菜单

    public PreviewImageParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2483950)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2483950);
        } else {
            // A freshly built object has showmenu true, unlike the field's Java default of false.
            showmenu = true;
        }
    }

    static {
        a.c(7930432424920151489L);
    }
}
