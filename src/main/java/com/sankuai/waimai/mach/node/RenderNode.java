package com.sankuai.waimai.mach.node;

import android.view.View;

import com.facebook.yoga.YogaNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node of the rendered tree: made from a VirtualNode, it carries the node's place in the tree,
 * its layout node and the view that shows it (of type V).
 */
public class RenderNode<V extends View> {

    private final VirtualNode virtualNode;
    private RenderNode parent;
    private final List<RenderNode> children = new ArrayList<>();
    private V view;
    private YogaNode yogaNode;

    public RenderNode(VirtualNode virtualNode) {
        this.virtualNode = virtualNode;
    }

    public VirtualNode getVirtualNode() {
        return virtualNode;
    }

    public RenderNode getParent() {
        return parent;
    }

    public List<RenderNode> getChildren() {
        return children;
    }

    public void addChild(RenderNode child) {
        if (child != null) {
            child.parent = this;
            children.add(child);
        }
    }

    public void removeChild(RenderNode child) {
        if (child != null && children.remove(child)) {
            child.parent = null;
        }
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public Map<String, Object> getAttrsMap() {
        return virtualNode != null ? virtualNode.getAttrsMap() : null;
    }

    public Map<String, Object> getStylesMap() {
        return virtualNode != null ? virtualNode.getStylesMap() : null;
    }

    /** The node's layout: the renderer lays the tree out through these (Yoga) nodes. */
    public YogaNode getYogaNode() {
        return yogaNode;
    }

    public void setYogaNode(YogaNode yogaNode) {
        this.yogaNode = yogaNode;
    }

    /** Where the layout put the node, relative to its parent, in pixels; 0 before any layout. */
    public float getLayoutX() {
        return yogaNode != null ? yogaNode.getLayoutX() : 0;
    }

    public float getLayoutY() {
        return yogaNode != null ? yogaNode.getLayoutY() : 0;
    }
}
