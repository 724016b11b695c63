/*
 * Plain data holder for a permission's name, description, icon int and type. clone() makes a
 * shallow field copy through Object.clone.
 */
package com.meituan.doraemon.api.permission.internal;

public class PermissionItem implements Cloneable {
    public String name;
    public String describe;
    public int icon;
    public String type;

    @Override
    public PermissionItem clone() {
        try {
            return (PermissionItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
