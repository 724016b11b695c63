package com.sankuai.merchant.business.main.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import unnamed.TreeNode;

/**
 * One store of a {@link City} ("bizs" of the city list): its id and name. A leaf of the
 * city / store tree the store pickers show, so it has no children.
 */
@Keep
public class Poi implements TreeNode, Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getString() {
        return name;
    }

    @Override
    public List<TreeNode> getChildren() {
        return Collections.emptyList();
    }
}
