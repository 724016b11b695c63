/*
 * Stores the text and the two colors of a card button as strings. The getters return exactly what
 * was set and the color values are never parsed, so a malformed color string is kept as it is.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CardContentButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String btnTxtColor;
    private String btnTxt;
    private String btnBgColor;

    static {
        b.a("f6bd2af01fbf7c5bcf8c0259c42a3012");
    }

    public String getBtnTxtColor() {
        return btnTxtColor;
    }

    public void setBtnTxtColor(String btnTxtColor) {
        this.btnTxtColor = btnTxtColor;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getBtnBgColor() {
        return btnBgColor;
    }

    public void setBtnBgColor(String btnBgColor) {
        this.btnBgColor = btnBgColor;
    }
}
