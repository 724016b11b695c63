package com.sankuai.waimai.mach.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a Mach template after its data is bound: the tag, its attributes and styles with
 * their values, and its children. The renderer makes a RenderNode of each.
 */
public class VirtualNode {

    private final String tagName;
    private final Map<String, Object> attrs = new HashMap<>();
    private final Map<String, Object> styles = new HashMap<>();
    private final List<VirtualNode> children = new ArrayList<>();
    private VirtualNode parent;

    public VirtualNode(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public Map<String, Object> getAttrsMap() {
        return attrs;
    }

    public Map<String, Object> getStylesMap() {
        return styles;
    }

    public VirtualNode getParent() {
        return parent;
    }

    public List<VirtualNode> getChildren() {
        return children;
    }

    public void addChild(VirtualNode child) {
        if (child != null) {
            child.parent = this;
            children.add(child);
        }
    }
}
