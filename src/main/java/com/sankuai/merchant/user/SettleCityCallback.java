/*
 * Success callback for a network request: it casts the response to SettleAvailableCity and passes
 * it to sendSignUpRequest, along with two strings fixed when the callback was built.
 */
package com.sankuai.merchant.user;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.user.data.SettleAvailableCity;

public final class SettleCityCallback implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * firstText and secondText are passed to sendSignUpRequest in that order, as its first and
     * second arguments.
     */
    private final String firstText;
    private final RegisterActivityV2 registerActivity;
    private final String secondText;

    public SettleCityCallback(RegisterActivityV2 registerActivityV2, String firstText, String secondText) {
        this.registerActivity = registerActivityV2;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void onSuccess(Object obj) {
        Object[] params = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "19a86a6632bac9bdf85c1fa8c7f949ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "19a86a6632bac9bdf85c1fa8c7f949ab");
        } else {
            // The cast requires the response object to be a SettleAvailableCity or null; any other
            // type throws ClassCastException here.
            this.registerActivity.sendSignUpRequest(this.firstText, this.secondText, (SettleAvailableCity) obj);
        }
    }
}
