package com.sankuai.meituan.model.dao;

import java.io.Serializable;

/**
 * A stored order (a greenDAO entity): its fields are read from the server's JSON by name.
 */
public class Order implements Serializable {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
