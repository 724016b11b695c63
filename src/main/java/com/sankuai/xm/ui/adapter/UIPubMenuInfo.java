/*
 * Describes a public-account menu item; every field starts null, and value is untyped.
 */
package com.sankuai.xm.ui.adapter;

public class UIPubMenuInfo {
    public String type = null;
    public String name = null;
    public Object value = null;

}
