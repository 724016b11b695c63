/*
 * Result of an operation on a dish: a success flag plus separate failure messages for the dish
 * name and for the description, all set through setters after the no-arg constructor. The fields
 * start at false and null, so a fresh instance reads as a failure with no reasons until it is
 * filled. The constructor checks PatchProxy first and defers to it when a replacement is reported.
 */
package com.sankuai.merchant.business.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DigitalDishOpResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String describeFailReason;
    private String dishNameFailReason;
    private boolean isSuccess;

    public DigitalDishOpResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8dc1484ca1370d515c2b97946b67326", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8dc1484ca1370d515c2b97946b67326", new Class[0], Void.TYPE);
        }
    }

    public String getDescribeFailReason() {
        return this.describeFailReason;
    }

    public String getDishNameFailReason() {
        return this.dishNameFailReason;
    }

    /**
     * Getter and setter for the isSuccess field are isSuccess() and setSuccess();
     * DishCategoryOptionResultModel names the same kind of pair isIsSuccess() and setIsSuccess().
     */
    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setDescribeFailReason(String describeFailReason) {
        this.describeFailReason = describeFailReason;
    }

    public void setDishNameFailReason(String dishNameFailReason) {
        this.dishNameFailReason = dishNameFailReason;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
