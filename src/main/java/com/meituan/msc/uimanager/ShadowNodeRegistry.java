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

    /** The root nodes held: those that are the root of their own tree. */
    @Override
    public synchronized int getCount() {
        int count = 0;
        for (int i = 0; i < nodes.size(); i++) {
            if (isRoot(nodes.valueAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** The tag of the index-th root node, in tag order; -1 past the last. */
    @Override
    public synchronized int getChildId(int index) {
        int seen = 0;
        for (int i = 0; i < nodes.size(); i++) {
            if (isRoot(nodes.valueAt(i))) {
                if (seen == index) {
                    return nodes.keyAt(i);
                }
                seen++;
            }
        }
        return -1;
    }

    @Override
    public synchronized ShadowNode getNodeById(int tag) {
        return nodes.get(tag);
    }

    private static boolean isRoot(ShadowNode node) {
        return node != null && node.getRootTag() == node.getReactTag();
    }
}
