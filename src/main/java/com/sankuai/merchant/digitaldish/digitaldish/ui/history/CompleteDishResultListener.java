/*
 * Receives a successful network result through SuccessListener and passes it to onSubmitSuccess of
 * DigitalDishCompleteDishActivity as a String. A Robust patch set on the static
 * changeQuickRedirect field can handle the result instead.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.history;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

public final class CompleteDishResultListener implements SuccessListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final DigitalDishCompleteDishActivity activity;

    public CompleteDishResultListener(DigitalDishCompleteDishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {

        Object[] objArr = new Object[1];
        objArr[0] = result;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch gets the raw result, and the activity is then not called.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9fbfa02f2beffcd74fa43de87f837df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9fbfa02f2beffcd74fa43de87f837df");
            return;
        }
        // A result that is not a String throws ClassCastException here, while null is passed
        // through.
        activity.onSubmitSuccess((String)result);
    }

}
