package com.sankuai.xm.ui.entity;

import java.util.List;

/**
 * One entry of a public account's menu: its name, its type ("menu" for one that opens a sub menu)
 * and the action sent when it is clicked; a sub menu holds its entries as children.
 */
public class MenuItem {
    private String name;
    private String type;
    private String action;
    private List<MenuItem> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<MenuItem> children) {
        this.children = children;
    }
}
