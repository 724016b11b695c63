package com.sankuai.titans.protocol.webcompat.elements;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): one
 * element of a DynamicTitleBarEntity (width as a share of the bar, paddings and font size in dp).
 */
public class DynamicTitleBarElementEntity {
    public String name;
    public String type;
    public String content;
    public String action;
    public double width;
    public int paddingTop;
    public int paddingBottom;
    public boolean primary;
    public String textAlign;
    public int fontSize;
    public String fontColor;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
