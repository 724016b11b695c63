package com.sankuai.meituan.model.dao;

import java.io.Serializable;

/**
 * A stored poi (a greenDAO entity): its fields are read from the server's JSON by name.
 */
public class Poi implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
