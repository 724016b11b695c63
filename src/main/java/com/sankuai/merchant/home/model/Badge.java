package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * A badge (red point or bubble) the server puts on a tab or entry. uniqueId names it across
 * launches; a clickDisable badge goes away for good once the user has clicked it. Colours are
 * colour strings such as "#FF6633" and may be empty.
 */
@Keep
public class Badge implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public String uniqueId;
    public boolean clickDisable;
    public String textColor;
    public String bgColor;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isClickDisable() {
        return this.clickDisable;
    }

    public void setClickDisable(boolean clickDisable) {
        this.clickDisable = clickDisable;
    }

    public String getTextColor() {
        return this.textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }
}
