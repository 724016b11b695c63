package com.meituan.msc.mmpviews.msiviews.pickerview;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

import unnamed.ThemedContext;

/**
 * A node the picker makes for itself to lay over its columns: the mask or the selection indicator, styled by the
 * picker's maskClass/maskStyle or indicatorClass/indicatorStyle. It has no view of its own.
 */
public class MPPickerVirtualNode extends MPLayoutShadowNode {

    /** What the node stands for. */
    public enum NodeType {
        MASK,
        INDICATOR
    }

    public final NodeType nodeType;
    public final ReactApplicationContext reactContext;

    public MPPickerVirtualNode(int tag, ReactApplicationContext reactContext, NodeType nodeType, ThemedContext themedContext) {
        this.reactContext = reactContext;
        this.nodeType = nodeType;
        setReactTag(tag);
        setThemedContext(themedContext);
    }

    @Override
    public boolean isVirtual() {
        return true;
    }
}
