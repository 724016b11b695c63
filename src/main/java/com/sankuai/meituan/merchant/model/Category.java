package com.sankuai.meituan.merchant.model;

import java.util.List;

/**
 * A shop category of the category pickers, in a tree: a leaf is picked, any other category opens
 * its children. Picking a notMixd category goes straight to registration.
 */
public class Category {
    private long id;
    private String name;
    private boolean leaf;
    private boolean notMixd;
    private List<Category> children;
    /** The id of the category this one is under (0 at the top level). */
    private long parentId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public boolean isNotMixd() {
        return notMixd;
    }

    public List<Category> getChildren() {
        return children;
    }

    /** The parent category's id, as the older category picker's tracking reads it. */
    public long getParenId() {
        return parentId;
    }
}
