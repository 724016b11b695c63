/*
 * Outcome of a dish category operation: a success flag and one failure message for the category,
 * left at false and null until their setters run. The constructor defers to PatchProxy when it
 * reports a replacement and otherwise does nothing.
 */
package com.sankuai.merchant.business.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DishCategoryOptionResultModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String categoryFailReason;
    private boolean isSuccess;

    public DishCategoryOptionResultModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eab18e13f02c6c743662385da84c395", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eab18e13f02c6c743662385da84c395", new Class[0], Void.TYPE);
        }
    }

    public String getCategoryFailReason() {
        return this.categoryFailReason;
    }

    /**
     * Reads the isSuccess field; the doubled prefix matches setIsSuccess below.
     */
    public boolean isIsSuccess() {
        return this.isSuccess;
    }

    public void setCategoryFailReason(String categoryFailReason) {
        this.categoryFailReason = categoryFailReason;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
