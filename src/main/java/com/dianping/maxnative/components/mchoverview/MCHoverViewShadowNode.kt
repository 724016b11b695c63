package com.dianping.maxnative.components.mchoverview

import com.dianping.maxnative.common.basic.MCBasicStyleShadowNode

/**
 * Hover插件shadow节点
 */
class MCHoverViewShadowNode : MCBasicStyleShadowNode()
