package com.sankuai.titans.protocol.webcompat.elements;

/**
 * Part of the plain stand-in for the Titans web-container SDK (the maker's own, not served): the
 * description of a title bar drawn from data (height in dp, colour as "#RRGGBB", opacity 0..1).
 */
public class DynamicTitleBarEntity {
    public int height;
    public int zIndex;
    public String backgroundColor;
    public double opacity;
    public DynamicTitleBarElementEntity[] elements;

    public void setHeight(int height) {
        this.height = height;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public void setElements(DynamicTitleBarElementEntity[] elements) {
        this.elements = elements;
    }
}
