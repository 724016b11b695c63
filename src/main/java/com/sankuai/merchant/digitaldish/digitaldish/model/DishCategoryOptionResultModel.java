/*
 * Reports the outcome of an operation on one dish category: the category id, a success flag and a
 * failure reason. Only setCategoryId goes through PatchProxy; the other accessors read or assign
 * fields directly.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishCategoryOptionResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String categoryFailReason;
    public long categoryId;
    public boolean isSuccess;

    static {
        a.c(8437302668987601206L);
    }

    public String getCategoryFailReason() {
        return this.categoryFailReason;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    /**
     * Nothing ties this flag to categoryFailReason, so a false result may come with a null reason.
     */
    public boolean isIsSuccess() {
        return this.isSuccess;
    }

    public void setCategoryFailReason(String categoryFailReason) {
        this.categoryFailReason = categoryFailReason;
    }

    public void setCategoryId(long categoryId) {
        Object[] args = {new Long(categoryId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1079859)) {
            PatchProxy.accessDispatch(args, this, redirect, 1079859);
        } else {
            this.categoryId = categoryId;
        }
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
