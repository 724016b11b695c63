package com.meituan.msc.views.view;

import com.meituan.msc.uimanager.ReactShadowNodeImpl;

/** The shadow node of the React Native style views (the root view and plain view groups). */
public class RNLayoutShadowNode extends ReactShadowNodeImpl {
}
