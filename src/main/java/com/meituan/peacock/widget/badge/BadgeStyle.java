package com.meituan.peacock.widget.badge;

import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Colors are hex strings for PckUtils.parseColor. size, height and padding are dp
 * and textSize is sp. size only sizes the dot form, height only the text form.
 */
@PckName(name = "badge")
public class BadgeStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("96c423a14d7a38ef9b612b940ae1abc8");
    }

    public String textColor;
    public float height;
    public float padding;
    public float textSize;
    public float size;
    public String backgroundColor;

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5200964)) {
            Gson gson = new Gson();
            return "PckBadgeBean: " + gson.toJson(this);
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5200964);
        }
    }
}
