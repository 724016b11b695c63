package com.sankuai.meituan.merchant.model;

/**
 * A branch (poi) of the account: its id and name; the child rows of the branch dropdowns.
 */
public class Poi implements Dropdown.Child {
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
}
