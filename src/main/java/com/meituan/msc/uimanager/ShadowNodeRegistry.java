package com.meituan.msc.uimanager;

import android.util.SparseArray;

import unnamed.NodeFilter;
import unnamed.ShadowNode;

/**
 * The shadow nodes of a page by tag. As a filter it keeps the nodes it holds, so a search over a node's
 * children leaves out those already dropped from the page.
 */
public class ShadowNodeRegistry implements NodeFilter {
    private final SparseArray<ShadowNode> nodes = new SparseArray<>();

    public synchronized void addNode(ShadowNode node) {
        nodes.put(node.getReactTag(), node);
    }

    public synchronized void removeNode(int tag) {
        nodes.remove(tag);
    }

    public synchronized ShadowNode getNode(int tag) {
        return nodes.get(tag);
    }

    public synchronized int size() {
        return nodes.size();
    }

    @Override
    public synchronized boolean accept(ShadowNode node) {
        return node != null && nodes.get(node.getReactTag()) == node;
    }
}
