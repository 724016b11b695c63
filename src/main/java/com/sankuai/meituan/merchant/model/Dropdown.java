/*
 * Defines two interfaces: each supplies display text through getString, and a Parent also returns
 * its Child list.
 */
package com.sankuai.meituan.merchant.model;

import java.util.List;

public class Dropdown {

    /**
     * 子节点
     */
    public interface Child {

        public String getString();

    }

    /**
     * 父节点
     */
    public interface Parent {

        public List<Child> getChildren();

        public String getString();

    }
}
