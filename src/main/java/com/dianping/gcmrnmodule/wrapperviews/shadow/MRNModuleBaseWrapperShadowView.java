package com.dianping.gcmrnmodule.wrapperviews.shadow;

import com.facebook.react.uimanager.LayoutShadowNode;

/**
 * The shadow node of a module wrapper view: the wrapper only describes a piece of the module, so it lays its
 * children out like a plain view and draws nothing of its own.
 */
public class MRNModuleBaseWrapperShadowView extends LayoutShadowNode {
}
