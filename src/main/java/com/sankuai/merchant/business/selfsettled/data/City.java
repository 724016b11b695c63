package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.business.ui.FoodSelectBlock;

import java.util.List;

/**
 * A province, city or district of the address picker, with the places under it.
 */
@Keep
public class City implements FoodSelectBlock.SelectNode<City> {
    private int id;
    private String name;
    private List<City> children;

    @Override
    public List<City> getChildren() {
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

    /** A place with nothing under it ends the choice. */
    @Override
    public boolean isLeaf() {
        return children == null || children.isEmpty();
    }
}
