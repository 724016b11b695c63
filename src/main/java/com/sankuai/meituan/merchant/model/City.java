package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A city and the account's branches (pois) in it; the parent rows of the cascading branch
 * dropdowns.
 */
public class City implements Dropdown.Parent {
    private String name;
    private List<Poi> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Never null: no branches give an empty list. */
    public List<Poi> getList() {
        return list == null ? new ArrayList<Poi>() : list;
    }

    public void setList(List<Poi> list) {
        this.list = list;
    }

    @Override
    public List<Dropdown.Child> getChildren() {
        return new ArrayList<Dropdown.Child>(getList());
    }

    @Override
    public String getString() {
        return name;
    }
}
