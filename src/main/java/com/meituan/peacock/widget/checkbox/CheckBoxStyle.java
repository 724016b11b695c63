package com.meituan.peacock.widget.checkbox;

import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Colors are hex strings for PckUtils.parseColor. iconColor is the unchecked icon color and
 * checkedIconColor the checked one. textSize applies to both icon and label, in sp.
 */
@PckName(name = "checkbox")
public class CheckBoxStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("50cc393776a3b909695b295b6bf45ce8");
    }

    public String textColor;
    public float alpha;
    public float textSize;
    public String backgroundColor;
    public String iconColor;
    public String checkedIconColor;

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14440499)) {
            Gson gson = new Gson();
            return "PckCheckBoxBean: " + gson.toJson(this);
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14440499);
        }
    }
}
