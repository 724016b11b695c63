package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.business.ui.FoodSelectBlock;

import java.util.List;

/**
 * A store category of the category picker, with its sub-categories.
 */
@Keep
public class Category implements FoodSelectBlock.SelectNode<Category> {
    private int id;
    private String name;
    private List<Category> children;

    @Override
    public List<Category> getChildren() {
        return children;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /** A category with nothing under it ends the choice. */
    @Override
    public boolean isLeaf() {
        return children == null || children.isEmpty();
    }
}
