/*
 * Holds the display data for one market tool: title, detail text and a highlighted variant, a
 * picture url, tip, button label and jump url. It also holds the int codes tipStyle, type and
 * bizType and a visible flag. Every accessor is a plain read or write, so the codes read 0 and
 * visible reads false until set, and no method checks their values.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MarketToolModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private int tipStyle;
    private String detailText;
    private int type;
    private String tip;
    private String detailPicUrl;
    private String btnName;

    static {
        b.a("2b6dc6cac85ecd58cee814240a01575e");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTipStyle() {
        return tipStyle;
    }

    public void setTipStyle(int tipStyle) {
        this.tipStyle = tipStyle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getDetailText() {
        return detailText;
    }

    public void setDetailText(String detailText) {
        this.detailText = detailText;
    }

    /**
     * Kept separately from detailText; setting one leaves the other as it was.
     */
    public String getHighlightDetailText() {
        return highlightDetailText;
    }

    public void setHighlightDetailText(String highlightDetailText) {
        this.highlightDetailText = highlightDetailText;
    }

    public String getDetailPicUrl() {
        return detailPicUrl;
    }

    public void setDetailPicUrl(String detailPicUrl) {
        this.detailPicUrl = detailPicUrl;
    }

    /**
     * These are declared after the accessors that use them; in Java, field order has no effect on
     * those methods.
     */
    private String jumpUrl;
    private String highlightDetailText;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    /**
     * Defaults to false, so isVisible returns false until setVisible(true) is called.
     */
    private boolean visible;
    private int bizType;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
