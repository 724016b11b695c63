/*
 * Holds the outcome of a dish operation: a success flag, plus separate failure messages for the
 * description and for the dish name.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DigitalDishOpResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8142496435923258801L);
    }

    /**
     * Read by isSuccess and written by setSuccess; it stays false until set.
     */
    public boolean isSuccess;//菜品操作是否成功
    public String describeFailReason;//菜品描述失败原因
    public String dishNameFailReason;//菜品名称失败原因

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getDescribeFailReason() {
        return describeFailReason;
    }

    public void setDescribeFailReason(String describeFailReason) {
        this.describeFailReason = describeFailReason;
    }

    public String getDishNameFailReason() {
        return dishNameFailReason;
    }

    public void setDishNameFailReason(String dishNameFailReason) {
        this.dishNameFailReason = dishNameFailReason;
    }
}
