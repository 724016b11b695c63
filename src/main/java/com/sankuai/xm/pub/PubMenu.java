/*
 * Holds one menu entry: type and name strings plus an untyped value.
 */
package com.sankuai.xm.pub;

public class PubMenu {
    public String type = null;
    public String name = null;
    public Object value = null;
}
