package com.sankuai.merchant.food.datacenter.data;

import android.support.annotation.Keep;

/**
 * One choice of a data center drop-down as the server sends it: its id and the name shown.
 */
@Keep
public class IdAndName {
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
}
