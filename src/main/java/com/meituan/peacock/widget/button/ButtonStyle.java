package com.meituan.peacock.widget.button;

import com.google.gson.Gson;
import com.meituan.android.paladin.b;
import com.meituan.peacock.PckName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * "button" is also the key PckButton uses to look up its enabled and disabled alpha. width and
 * height arrive in dp, but PckButton replaces them with pixels. Colors are hex strings.
 */
@PckName(name = "button")
public class ButtonStyle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("7d687582d7dbf45a03dfaa2d513c3917");
    }

    public float alpha;
    public String backgroundColor;
    public String strokeColor;
    public String textColor;
    public float width;
    public float height;
    public float strokeWidth;
    public float cornerRadius;
    public float textSize;

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11139744)) {
            Gson gson = new Gson();
            return "PckButtonBean: " + gson.toJson(this);
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11139744);
        }
    }
}
