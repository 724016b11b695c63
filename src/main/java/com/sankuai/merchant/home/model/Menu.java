package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.home.data.DialogData;

import java.io.Serializable;

/**
 * One entry of the home page's business menus. A menu with hasDialog shows its dialog instead of
 * opening jumpUrl; the badge is shown only while hasBadge is set. index is the entry's place in
 * its group, as the server numbers it.
 */
@Keep
public class Menu implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String name;
    private String iconUrl;
    private String jumpUrl;
    private int index;
    private boolean hasBadge;
    private Badge badge;
    private boolean hasDialog;
    private DialogData dialog;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public boolean isHasDialog() {
        return hasDialog;
    }

    public void setHasDialog(boolean hasDialog) {
        this.hasDialog = hasDialog;
    }

    public DialogData getDialog() {
        return dialog;
    }

    public void setDialog(DialogData dialog) {
        this.dialog = dialog;
    }

    /**
     * The badge of a menu entry: the same fields as the home page's other badges.
     */
    @Keep
    public static class Badge extends com.sankuai.merchant.home.model.Badge {
    }
}
