/*
 * Holds one row of the list of ways to verify an account: a display name, the mode code that picks
 * the next screen, the person's name, a hint text and an item type.
 * FindAccountVerificationFragment creates each row empty and fills it through the setters before
 * giving the list to its adapter.
 */
package com.meituan.epassport.manage.customerv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class VerificationAdapterInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4228163835404163320L);
    }

    public String findCategoryModeName;
    public String findCategoryName;
    public String findCategoryHint;
    public String findCategoryMode;
    /**
     * The code shown sets only two values: 1 for a group header row, which carries only a mode
     * name, and 2 for a selectable method row, which has all four strings set.
     */
    public int itemType;

    public String getFindCategoryHint() {
        return findCategoryHint;
    }

    public String getFindCategoryMode() {
        return findCategoryMode;
    }

    public String getFindCategoryModeName() {
        return findCategoryModeName;
    }

    public String getFindCategoryName() {
        return findCategoryName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setFindCategoryHint(String findCategoryHint) {
        this.findCategoryHint = findCategoryHint;
    }

    public void setFindCategoryMode(String findCategoryMode) {
        this.findCategoryMode = findCategoryMode;
    }

    public void setFindCategoryModeName(String findCategoryModeName) {
        this.findCategoryModeName = findCategoryModeName;
    }

    public void setFindCategoryName(String findCategoryName) {
        this.findCategoryName = findCategoryName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
