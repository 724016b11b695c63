package com.meituan.msc.mmpviews.shell;

import com.meituan.msc.uimanager.ReactShadowNodeImpl;

/**
 * The shadow node of the mini-program views (view, image, label, scroll-view, ...): a flexbox node whose style the
 * page sets.
 */
public class MPLayoutShadowNode extends ReactShadowNodeImpl {
}
