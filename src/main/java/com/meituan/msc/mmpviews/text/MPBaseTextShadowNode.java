package com.meituan.msc.mmpviews.text;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;

public abstract class MPBaseTextShadowNode extends MPLayoutShadowNode {
}
