/*
 * Immutable pairing of an id, an icon resource and a display name; iconRes is transient, so
 * serializers that honor that modifier drop it and leave it zero on restore.
 */
package com.sankuai.android.share.bean;

public class ShareItem {

    private int id;
    private transient int iconRes;
    private String name;

    public ShareItem(int id, int iconRes, String name) {
        this.id = id;
        this.iconRes = iconRes;
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
