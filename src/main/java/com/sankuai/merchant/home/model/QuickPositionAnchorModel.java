package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * One anchor of the home page's quick position bar: the module it jumps to (typeId), its title and
 * badge. selected marks the anchor shown as current.
 */
@Keep
public class QuickPositionAnchorModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int typeId;
    private String title;
    private boolean hasBadge;
    private Badge badge;
    private boolean selected;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasBadge() {
        return hasBadge;
    }

    public void setHasBadge(boolean hasBadge) {
        this.hasBadge = hasBadge;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return title;
    }
}
