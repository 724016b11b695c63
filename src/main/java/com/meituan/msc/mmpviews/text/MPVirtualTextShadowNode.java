package com.meituan.msc.mmpviews.text;

/**
 * A text node nested in another text node: it has no view and no layout of its own; the enclosing
 * text node lays out its text and applies its style over its range.
 */
public class MPVirtualTextShadowNode extends MPBaseTextShadowNode {

    @Override
    public boolean isVirtual() {
        return true;
    }
}
