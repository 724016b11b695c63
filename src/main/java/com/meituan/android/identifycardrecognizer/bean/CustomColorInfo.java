package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * The colours a business gives the ID card recognizer (colour strings such as "#FF0000"): main
 * colour, the checked and unchecked marks of the demo, and the text colour.
 */
@JsonBean
public class CustomColorInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    private String commonColor;
    private String demoCheckedColor;
    private String demoFaultColor;
    private String textColor;

    public String getCommonColor() {
        return commonColor;
    }

    public void setCommonColor(String commonColor) {
        this.commonColor = commonColor;
    }

    public String getDemoCheckedColor() {
        return demoCheckedColor;
    }

    public void setDemoCheckedColor(String demoCheckedColor) {
        this.demoCheckedColor = demoCheckedColor;
    }

    public String getDemoFaultColor() {
        return demoFaultColor;
    }

    public void setDemoFaultColor(String demoFaultColor) {
        this.demoFaultColor = demoFaultColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
