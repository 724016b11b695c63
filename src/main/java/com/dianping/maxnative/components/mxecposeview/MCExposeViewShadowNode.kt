/*
 * Declares a layout shadow node that adds nothing to LayoutShadowNode.
 */
package com.dianping.maxnative.components.mxecposeview

import com.facebook.react.uimanager.LayoutShadowNode

class MCExposeViewShadowNode : LayoutShadowNode() {
}
