package com.sankuai.merchant.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the all-business page: its name and its menus.
 */
public class AllMenu implements Serializable {
    private String name;
    private List<Menu> menus;

    public String getName() {
        return name;
    }

    public List<Menu> getMenus() {
        return menus;
    }
}
