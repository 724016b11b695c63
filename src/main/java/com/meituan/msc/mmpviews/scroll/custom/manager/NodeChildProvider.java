/*
 * Adapts a single ShadowNode to NodeProvider, so get(i) returns that node's i-th child; any index
 * range check is left to getChildAt.
 */
package com.meituan.msc.mmpviews.scroll.custom.manager;

import unnamed.ShadowNode;

final class NodeChildProvider implements MSCCustomScrollController.NodeProvider {
    private final ShadowNode node;

    private NodeChildProvider(ShadowNode node) {
        this.node = node;
    }

    public static MSCCustomScrollController.NodeProvider of(ShadowNode node) {
        return new NodeChildProvider(node);
    }

    @Override
    public ShadowNode get(int index) {
        return node.getChildAt(index);
    }
}
