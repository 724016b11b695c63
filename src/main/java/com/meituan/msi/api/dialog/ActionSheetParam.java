/*
 * Holds the request for an action sheet: optional prompt text, the item labels and two color
 * strings, with the item color starting as black.
 */
package com.meituan.msi.api.dialog;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@MsiSupport
public class ActionSheetParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4792071766122634771L);
    }

    public String alertText;

    /**
     * The annotation names String as the element class, which the list's generic type cannot
     * supply at runtime because of erasure.
     */
    @MsiParamChecker(genericClass = String.class)
    public List<String> itemList;

    public String itemColor;

    public String cancelButtonColor;

    /**
     * 构造函数
     */
    public ActionSheetParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = com.meituan.msi.api.dialog.ActionSheetParam.changeQuickRedirect;
        // If a patch is registered for this constructor, it runs instead and returns early, so the
        // default item color below is never set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13470499)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13470499);
            return;
        }
        // 初始化默认颜色为黑色
        itemColor = "#000000";
    }
}
